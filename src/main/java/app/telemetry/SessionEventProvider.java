/*
 * Creates a SessionEventHandler on each get from the app instance, held as a constant value, and
 * three supplied dependencies: session settings, a work context and a session state.
 */
package app.telemetry;

import app.concurrent.WorkContext;
import app.core.AppInstance;
import app.inject.InstanceSupplier;
import app.inject.factory.ComponentFactory;
import app.inject.factory.ConstantFactory;
import app.inject.factory.MemoizedFactory;
import app.telemetry.settings.SessionSettings;

public final class SessionEventProvider implements ComponentFactory {
    public final MemoizedFactory sessionDataProvider;
    public final ConstantFactory sessionServiceProvider;
    /**
     * The names do not match the contents: sessionStateProvider yields SessionSettings and
     * sessionDataProvider yields a SessionState, as the casts in get show.
     */
    public final InstanceSupplier<SessionSettings> sessionStateProvider;
    public final InstanceSupplier<WorkContext> sessionConfigProvider;

    public SessionEventProvider(ConstantFactory sessionServiceProvider, MemoizedFactory sessionStateProvider, ConstantFactory sessionConfigProvider, MemoizedFactory sessionDataProvider) {
        this.sessionServiceProvider = sessionServiceProvider;
        this.sessionStateProvider = sessionStateProvider;
        this.sessionConfigProvider = sessionConfigProvider;
        this.sessionDataProvider = sessionDataProvider;
    }

    @Override
    public Object get() {
        // The arguments follow the handler constructor's order, and a supplier that returns the
        // wrong type fails here with ClassCastException.
        return new SessionEventHandler(
                (AppInstance) this.sessionServiceProvider.value,
                (SessionSettings) this.sessionStateProvider.get(),
                (WorkContext) this.sessionConfigProvider.get(),
                (SessionState) this.sessionDataProvider.get());
    }
}
