/*
 * Pairs int values for a background and the hour, minute and second hands with text and background
 * colour strings, plus optional Bitmaps for the same four images. The constructor fills only the
 * ints and strings. The Bitmap fields start null and are filled later through their setters, so
 * readers of the Bitmap getters must handle null.
 */
package com.solletor.analog.antique.clockwally.Model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class CustomClocks implements Serializable {

    public int backroundImage, hourHand, minuteHand, secondHand;
    public String textColor, bgColor;

    public Bitmap backroundImageBitmp, hourHandBtmp, minuteHandBtmp, secondHandBtmp;

    /**
     * Arguments map in order to background, hour hand, minute hand, second hand, text colour and
     * background colour. The colour strings are stored as given, without parsing.
     */
    public CustomClocks(int backroundImage, int hourHand, int minuteHand, int secondHand, String textColor, String bgColor) {
        this.backroundImage = backroundImage;
        this.hourHand = hourHand;
        this.minuteHand = minuteHand;
        this.secondHand = secondHand;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    public int getBackroundImage() {
        return backroundImage;
    }

    public Bitmap getBackroundImageBitmp() {
        return backroundImageBitmp;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getHourHand() {
        return hourHand;
    }

    public Bitmap getHourHandBtmp() {
        return hourHandBtmp;
    }

    public int getMinuteHand() {
        return minuteHand;
    }

    public Bitmap getMinuteHandBtmp() {
        return minuteHandBtmp;
    }

    public int getSecondHand() {
        return secondHand;
    }

    public Bitmap getSecondHandBtmp() {
        return secondHandBtmp;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setBackroundImage(int backroundImage) {
        this.backroundImage = backroundImage;
    }

    public void setBackroundImageBitmp(Bitmap backroundImageBitmp) {
        this.backroundImageBitmp = backroundImageBitmp;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setHourHand(int hourHand) {
        this.hourHand = hourHand;
    }

    public void setHourHandBtmp(Bitmap hourHandBtmp) {
        this.hourHandBtmp = hourHandBtmp;
    }

    public void setMinuteHand(int minuteHand) {
        this.minuteHand = minuteHand;
    }

    public void setMinuteHandBtmp(Bitmap minuteHandBtmp) {
        this.minuteHandBtmp = minuteHandBtmp;
    }

    public void setSecondHand(int secondHand) {
        this.secondHand = secondHand;
    }

    public void setSecondHandBtmp(Bitmap secondHandBtmp) {
        this.secondHandBtmp = secondHandBtmp;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
