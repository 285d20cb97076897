/*
 * Builds a new SessionData on each get from the session info and session details supplied by two
 * factories.
 */
package app.telemetry;

import app.inject.InstanceSupplier;
import app.inject.factory.ComponentFactory;
import app.inject.factory.MemoizedFactory;

public final class SessionDataProvider implements ComponentFactory {
    public final InstanceSupplier<SessionInfo> sessionInfoProvider;
    public final MemoizedFactory sessionDetailsProvider;

    public SessionDataProvider(MemoizedFactory sessionInfoProvider, MemoizedFactory sessionDetailsProvider) {
        this.sessionInfoProvider = sessionInfoProvider;
        this.sessionDetailsProvider = sessionDetailsProvider;
    }

    @Override
    public Object get() {
        // The info is fetched before the details, in the same order as the SessionData
        // constructor's parameters.
        return new SessionData(
                (SessionInfo) this.sessionInfoProvider.get(),
                (SessionDetails) this.sessionDetailsProvider.get());
    }
}
