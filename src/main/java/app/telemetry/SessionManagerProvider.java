/*
 * Wires seven dependencies into a new SessionManager whenever get is called. They are settings,
 * session data, a builder, session info, a key-value store of session records, a publisher and a
 * work context. Six come from memoized factories and the work context from a constant factory.
 */
package app.telemetry;

import app.concurrent.WorkContext;
import app.inject.InstanceSupplier;
import app.inject.factory.ComponentFactory;
import app.inject.factory.ConstantFactory;
import app.inject.factory.MemoizedFactory;
import app.store.KeyValueStore;
import app.telemetry.settings.SessionSettings;

public final class SessionManagerProvider implements ComponentFactory {
    public final InstanceSupplier<WorkContext> sessionConfigProvider;
    public final InstanceSupplier<SessionBuilder> sessionBuilderProvider;
    /**
     * The names are misleading: sessionInfoProvider holds the SessionSettings, settingsProvider
     * holds the SessionInfo, and configProvider yields the SessionPublisher.
     */
    public final InstanceSupplier<SessionSettings> sessionInfoProvider;
    public final InstanceSupplier<KeyValueStore<SessionRecord>> sessionInfoListProvider;
    public final MemoizedFactory configProvider;
    public final InstanceSupplier<SessionInfo> settingsProvider;
    public final InstanceSupplier<SessionData> sessionDataProvider;

    public SessionManagerProvider(MemoizedFactory sessionInfoProvider, MemoizedFactory sessionDataProvider, MemoizedFactory sessionBuilderProvider, MemoizedFactory settingsProvider, MemoizedFactory sessionInfoListProvider, MemoizedFactory configProvider, ConstantFactory sessionConfigProvider) {
        this.sessionInfoProvider = sessionInfoProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.sessionBuilderProvider = sessionBuilderProvider;
        this.settingsProvider = settingsProvider;
        this.sessionInfoListProvider = sessionInfoListProvider;
        this.configProvider = configProvider;
        this.sessionConfigProvider = sessionConfigProvider;
    }

    @Override
    public Object get() {
        // The arguments follow this provider's constructor parameter order, so the wiring stays in
        // one sequence; swapping two suppliers of different types throws ClassCastException here.
        return new SessionManager(
                (SessionSettings) this.sessionInfoProvider.get(),
                (SessionData) this.sessionDataProvider.get(),
                (SessionBuilder) this.sessionBuilderProvider.get(),
                (SessionInfo) this.settingsProvider.get(),
                (KeyValueStore<SessionRecord>) this.sessionInfoListProvider.get(),
                (SessionPublisher) this.configProvider.get(),
                (WorkContext) this.sessionConfigProvider.get());
    }
}
