/*
 * Pairs an int thumb value with a mutable background colour string. bgColor has package access, so
 * classes in this package can bypass the accessors.
 */
package com.solletor.analog.antique.clockwally.Model;

public class DigitalClocks {

    private int thumb;
    String bgColor;

    public DigitalClocks(int thumb, String bgColor) {

        this.thumb = thumb;
        this.bgColor = bgColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getThumb() {
        return thumb;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }
}
