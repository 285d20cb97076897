// Stand-in for Firebase Remote Config settings (see FirebaseRemoteConfig). The stand-in's fetch is local and
// immediate, so the fetch timeout and the minimum fetch interval the app sets have nothing to limit.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {

        /**
         * Ignores seconds; the library's builder keeps it in the built settings.
         */
        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
