// Stand-in for the AppLovin SDK configuration handed to the init listener (see AppLovinSdk): carries nothing.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
