/*
 * Hands the shared DefaultState singleton to the injection graph, and the nested holder keeps one
 * reusable provider instance.
 */
package app.telemetry;

import app.inject.factory.ComponentFactory;

public final class DefaultProvider implements ComponentFactory {
    @Override
    public Object get() {
        return DefaultState.INSTANCE;
    }

    public static final class DefaultHolder {
        public static final DefaultProvider INSTANCE = new DefaultProvider();
    }
}
