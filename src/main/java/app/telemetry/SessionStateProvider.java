/*
 * On every get call, wraps the SessionTracker from its memoized factory in a new SessionState.
 */
package app.telemetry;

import app.inject.factory.ComponentFactory;
import app.inject.factory.MemoizedFactory;

public final class SessionStateProvider implements ComponentFactory {
    public final MemoizedFactory processProvider;

    public SessionStateProvider(MemoizedFactory processProvider) {
        this.processProvider = processProvider;
    }

    @Override
    public Object get() {
        return new SessionState(
                (SessionTracker) this.processProvider.get());
    }
}
