/*
 * On each get, builds a new SessionRepository from the value held by the constant factory, which
 * must be an IdentitySource.
 */
package app.telemetry;

import app.identity.IdentitySource;
import app.inject.factory.ComponentFactory;
import app.inject.factory.ConstantFactory;

public final class RepositoryProvider implements ComponentFactory {
    public final ConstantFactory instanceProvider;

    public RepositoryProvider(ConstantFactory instanceProvider) {
        this.instanceProvider = instanceProvider;
    }

    @Override
    public Object get() {
        return new SessionRepository((IdentitySource) this.instanceProvider.value);
    }
}
