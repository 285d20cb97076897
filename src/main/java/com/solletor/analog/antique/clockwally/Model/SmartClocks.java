/*
 * Pairs an int thumb value with an int background colour, where DigitalClocks stores a string.
 * bgColor has package access.
 */
package com.solletor.analog.antique.clockwally.Model;

public class SmartClocks {
    private int thumb;
    int bgColor;

    public SmartClocks(int thumb, int bgColor) {
        this.thumb = thumb;
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getThumb() {
        return thumb;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }
}
