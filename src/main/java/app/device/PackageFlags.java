/*
 * Wraps a zero flag value in PackageInfoFlags for the API 33 getPackageInfo overload.
 */
package app.device;

import android.content.pm.PackageManager;

public final class PackageFlags {

    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

}
