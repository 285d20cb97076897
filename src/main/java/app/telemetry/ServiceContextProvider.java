/*
 * Creates a ProcessDetails from an Android context held as a constant value and the session
 * details taken from a supplier.
 */
package app.telemetry;

import android.content.Context;

import app.inject.InstanceSupplier;
import app.inject.factory.ComponentFactory;
import app.inject.factory.ConstantFactory;
import app.inject.factory.MemoizedFactory;

public final class ServiceContextProvider implements ComponentFactory {
    public final ConstantFactory contextProvider;
    public final InstanceSupplier<SessionDetails> settingsProvider;

    public ServiceContextProvider(ConstantFactory contextProvider, MemoizedFactory settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new ProcessDetails; the session details are whatever
        // settingsProvider.get() returns at the time of the call.
        return new ProcessDetails((Context) this.contextProvider.value,
                (SessionDetails) this.settingsProvider.get());
    }
}
