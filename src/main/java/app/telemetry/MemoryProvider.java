/*
 * Hands the shared MemoryState singleton to the injection graph, and the nested holder keeps one
 * reusable provider instance.
 */
package app.telemetry;

import app.inject.factory.ComponentFactory;

public final class MemoryProvider implements ComponentFactory {
    @Override
    public Object get() {
        return MemoryState.INSTANCE;
    }

    public static final class SingletonHolder {
        public static final MemoryProvider INSTANCE = new MemoryProvider();
    }
}
