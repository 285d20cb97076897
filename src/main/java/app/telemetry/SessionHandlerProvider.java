/*
 * On each get, builds a new SessionHandler around the SessionData supplied by its one factory,
 * which is named sessionStateProvider here.
 */
package app.telemetry;

import app.inject.InstanceSupplier;
import app.inject.factory.ComponentFactory;
import app.inject.factory.MemoizedFactory;

public final class SessionHandlerProvider implements ComponentFactory {
    public final InstanceSupplier<SessionData> sessionStateProvider;

    public SessionHandlerProvider(MemoizedFactory sessionStateProvider) {
        this.sessionStateProvider = sessionStateProvider;
    }

    @Override
    public Object get() {
        return new SessionHandler(
                (SessionData) this.sessionStateProvider.get());
    }
}
