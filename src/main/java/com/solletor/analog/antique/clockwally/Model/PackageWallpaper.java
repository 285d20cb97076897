/*
 * Pairs a lock-screen image string with an unlocked-screen image string, set in the constructor
 * and replaceable through the setters. Neither value is checked, so null passes straight through.
 */
package com.solletor.analog.antique.clockwally.Model;

public class PackageWallpaper {

    private String Lock_Screen_Image;

    private String Unlock_Screen_Image;

    public PackageWallpaper(String lockScreenImage, String unlockScreenImage) {
        this.Lock_Screen_Image = lockScreenImage;
        this.Unlock_Screen_Image = unlockScreenImage;
    }

    public String getLock_Screen_Image() {
        return this.Lock_Screen_Image;
    }

    public String getUnlock_Screen_Image() {
        return this.Unlock_Screen_Image;
    }

    public void setLock_Screen_Image(String lockScreenImage) {
        this.Lock_Screen_Image = lockScreenImage;
    }

    public void setUnlock_Screen_Image(String unlockScreenImage) {
        this.Unlock_Screen_Image = unlockScreenImage;
    }
}
