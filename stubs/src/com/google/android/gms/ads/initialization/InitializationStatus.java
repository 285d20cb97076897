// Stand-in for Google Mobile Ads' initialization status (see MobileAds): no adapters report anything.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
