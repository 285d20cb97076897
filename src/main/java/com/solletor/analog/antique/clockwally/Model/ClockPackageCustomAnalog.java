/*
 * Holds one custom analog theme as Gson reads it: thumbnail and full image paths, ad state, and
 * hand, date and gradient colours kept as JSON text in extraValuesStr. getExtraValues reads that
 * text under the keys h_hand, m_hand, s_hand, date_color and gradient. The update methods rewrite
 * the hand and gradient keys in the same text, so a colour written there is seen on the next
 * getExtraValues call.
 */
package com.solletor.analog.antique.clockwally.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

import app.analytics.AnalyticsHelper;

public class ClockPackageCustomAnalog implements Serializable {

    @SerializedName("folder_name")
    public String folderName;
    @SerializedName("theme_type")
    public String ThemeType;
    @SerializedName("extra_values")
    public String extraValuesStr;

    @SerializedName("thumb_img")
    public String thumbImg;
    @SerializedName("full_img")
    public String fullImg;


    public int adsType;
    public transient Object nativeAd;
    public boolean isAds;

    public boolean needToShowDateforAnalog = true;
    public boolean isCustomClock = false;

    public int getAdsType() {
        return adsType;
    }

    /**
     * Parses afresh on each call. Keys missing from the JSON give empty strings, and a parse
     * failure returns an ExtraValues with every field null. Fonts and per_color are not read here,
     * so they stay null.
     */
    public ExtraValues getExtraValues() {
        ExtraValues ev = new ExtraValues();
        try {
            JSONObject jsonObject = new JSONObject(extraValuesStr);

            ev.hr_color = jsonObject.optString("h_hand");
            ev.min_color = jsonObject.optString("m_hand");
            ev.sec_color = jsonObject.optString("s_hand");
            ev.date_color = jsonObject.optString("date_color");
            ev.gradient_color = jsonObject.optString("gradient");

            return ev;
        } catch (Exception ex) {
            return ev;
        }
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Always prefixes the base URL, so a null path becomes the base followed by "null";
     * getThumbImg does the same.
     */
    public String getFullImg() {
        return AnalyticsHelper.getBaseUrl() + fullImg;
    }

    public Object getNativeAd() {
        return nativeAd;
    }


    public String getThemeType() {
        return ThemeType;
    }

    public String getThumbImg() {
        return AnalyticsHelper.getBaseUrl() + thumbImg;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public void setExtraValues(String extraValues) {
        this.extraValuesStr = extraValues;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFullImg(String fullImg) {
        this.fullImg = fullImg;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setThemeType(String themeType) {
        this.ThemeType = themeType;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void updateHrColor(String color) {
        updateInExtraValues("h_hand", color);
    }

    public void updateMinColor(String color) {
        updateInExtraValues("m_hand", color);
    }

    public void updateSecColor(String color) {
        updateInExtraValues("s_hand", color);
    }

    public void updateGradientColor(String color) {
        updateInExtraValues("gradient", color);
    }

    /**
     * Parses the stored text, sets one key and writes the whole object back as a new string. If
     * the text cannot be parsed, the exception is swallowed and extraValuesStr is left as it was.
     * A null value removes the key, so the next getExtraValues returns an empty string for it.
     */
    public void updateInExtraValues(String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject(extraValuesStr);
            jsonObject.put(key, value);
            extraValuesStr = jsonObject.toString();
        } catch (Exception ex) {
        }
    }
}
