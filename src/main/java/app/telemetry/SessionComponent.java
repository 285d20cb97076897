/*
 * Holds the providers that make up the session dependency graph and exposes its two entry points,
 * the session state and the session event handler. Derived objects come from memoized factories.
 * Context, config, time, lifecycle and process values are held in constant factories.
 */
package app.telemetry;

import app.inject.factory.ConstantFactory;
import app.inject.factory.MemoizedFactory;
import app.store.KeyValueStore;
import app.telemetry.settings.LocalSettings;
import app.telemetry.settings.RemoteSettings;
import app.telemetry.settings.SessionSettings;

public final class SessionComponent implements SessionGraph {
    public ConstantFactory contextProvider;
    public ConstantFactory configProvider;
    public MemoizedFactory<LocalSettings> localSettingsProvider;
    public MemoizedFactory<SessionInfo> sessionInfoProvider;
    public ConstantFactory timeProvider;
    public MemoizedFactory<SessionEnvironment> environmentProvider;
    public ConstantFactory lifecycleProvider;
    public MemoizedFactory<RemoteSettings> remoteSettingsProvider;
    public ConstantFactory processProvider;
    public MemoizedFactory<SessionSettings> settingsProvider;
    public MemoizedFactory<SessionDetails> sessionDetailsProvider;
    public MemoizedFactory<SessionData> sessionDataProvider;
    public MemoizedFactory<SessionCoordinator> sessionCoordinatorProvider;
    public MemoizedFactory<KeyValueStore<SessionRecord>> sessionStoreProvider;
    public MemoizedFactory<SessionManager> sessionStateProvider;
    public MemoizedFactory<SessionEventHandler> sessionEventProvider;

    @Override
    public final SessionTracker getSessionState() {
        // The fields are public and start unset, so they must be assigned before either getter is
        // called, or the call throws NullPointerException.
        return sessionStateProvider.get();
    }

    @Override
    public final SessionEventHandler getSessionEvent() {
        return sessionEventProvider.get();
    }
}
