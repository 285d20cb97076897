/*
 * Holds colour strings and font names read from a clock's extra_values JSON. The hour, minute,
 * date and per colour getters replace a value that AppUtils.isEmpty flags with "#ffffff" and store
 * it back, so the field itself changes on first read. sec_color, gradient_color and both fonts
 * come back as stored, possibly null or empty.
 */
package com.solletor.analog.antique.clockwally.Model;

import java.io.Serializable;

import app.device.AppUtils;

public class ExtraValues implements Serializable {

    public String hr_color;

    public String getFont1() {
        return font1;
    }

    public String getGradient_color() {
        return gradient_color;
    }

    public String min_color;
    public String sec_color;
    public String date_color;
    public String per_color;

    public String font1;


    public String font2;

    public String gradient_color;

    public String getDate_color() {
        if (AppUtils.isEmpty(date_color)) {
            date_color = "#ffffff";
        }
        return date_color;
    }

    public String getFont2() {
        return font2;
    }

    public String getHr_color() {
        if (AppUtils.isEmpty(hr_color)) {
            hr_color = "#ffffff";
        }
        return hr_color;
    }

    public String getMin_color() {
        if (AppUtils.isEmpty(min_color)) {
            min_color = "#ffffff";
        }
        return min_color;
    }

    public String getPer_color() {
        if (AppUtils.isEmpty(per_color)) {
            per_color = "#ffffff";
        }
        return per_color;
    }

    public String getSec_color() {
        return sec_color;
    }
}
