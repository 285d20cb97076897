/*
 * Builds a new SessionCoordinator on each get call from five sources. The app instance is read
 * directly as a constant value, and the other four are pulled from suppliers.
 */
package app.telemetry;

import app.concurrent.WorkContext;
import app.core.AppInstance;
import app.inject.InstanceSupplier;
import app.inject.factory.ComponentFactory;
import app.inject.factory.ConstantFactory;
import app.inject.factory.MemoizedFactory;
import app.installation.InstallationSource;
import app.telemetry.settings.SessionSettings;

public final class SessionCoordinatorProvider implements ComponentFactory {
    /**
     * The field names do not match their contents; go by the casts in get. For example,
     * settingsProvider yields the InstallationSource and sessionConfigProvider yields the
     * WorkContext.
     */
    public final InstanceSupplier<WorkContext> sessionConfigProvider;
    public final InstanceSupplier<SessionSettings> sessionBuilderProvider;
    public final MemoizedFactory configProvider;
    public final ConstantFactory sessionServiceProvider;
    public final InstanceSupplier<InstallationSource> settingsProvider;

    /**
     * Parameters arrive in a different order from the fields: service, installation, settings,
     * config, and then work context.
     */
    public SessionCoordinatorProvider(ConstantFactory sessionServiceProvider, ConstantFactory settingsProvider, MemoizedFactory sessionBuilderProvider, MemoizedFactory configProvider, ConstantFactory sessionConfigProvider) {
        this.sessionServiceProvider = sessionServiceProvider;
        this.settingsProvider = settingsProvider;
        this.sessionBuilderProvider = sessionBuilderProvider;
        this.configProvider = configProvider;
        this.sessionConfigProvider = sessionConfigProvider;
    }

    @Override
    public Object get() {
        // The argument order must match the SessionCoordinator constructor: app instance,
        // installation source, session settings, config source, work context.
        return new SessionCoordinator(
                (AppInstance) this.sessionServiceProvider.value,
                (InstallationSource) this.settingsProvider.get(),
                (SessionSettings) this.sessionBuilderProvider.get(),
                (ConfigSource) this.configProvider.get(),
                (WorkContext) this.sessionConfigProvider.get());
    }
}
