/*
 * Holds one clock entry as Gson reads it, plus ad and display state set by the app, and turns
 * stored paths and type strings into what drawing code needs. Type and position strings become int
 * indices. The extra_values JSON text is parsed into a new ExtraValues on each call, and the
 * digital text colours default to white. The transient nativeAd field is skipped by both Gson and
 * Java serialization.
 */
package com.solletor.analog.antique.clockwally.Model;

import android.graphics.Color;

import app.helper.ClockSetupHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

import app.device.AppUtils;
import app.analytics.AnalyticsHelper;

/**
 * Clock description. Image and font getters prepend AnalyticsHelper.getBaseUrl() to the stored
 * path (getCoverImg and getFullImg not to a full URL or a local file). String concatenation turns a
 * null path into the base followed by "null".
 */
public class ClockPackage implements Serializable {

    @SerializedName("folder_name")
    public String folderName;
    @SerializedName("clock_type")
    public String clockType;
    @SerializedName("clock_type_position")
    public String clockTypePosition;
    /**
     * Raw JSON object text that getExtraValues parses on every call, so a value stored through
     * setExtraValues shows up on the next call.
     */
    @SerializedName("extra_values")
    public String extraValuesStr;


    @SerializedName("min")
    public String min;
    @SerializedName("hr")
    public String hr;
    @SerializedName("sec")
    public String sec;
    @SerializedName("clock_bg_img")
    public String clockBgImg;
    @SerializedName("full_img")
    public String fullImg;
    @SerializedName("push_img")
    public String pushImg;
    @SerializedName("cover_img")
    public String coverImg;


    public int adsType;
    public transient Object nativeAd;
    public boolean isAds;


    /**
     * These defaults hold when the JSON lacks the keys, because the class has an implicit no-arg
     * constructor, so the initialisers run before Gson fills fields.
     */
    public boolean show_on_lock = true;
    public boolean show_on_home = true;

    @SerializedName("font1")
    public String font1;
    @SerializedName("font2")
    public String font2;
    /**
     * Color.WHITE is the ARGB int 0xFFFFFFFF, which is -1 as a signed int; the getters' -1 test
     * therefore matches white itself.
     */
    public int textColor1_Digial = Color.WHITE;
    public int textColor2_Digial = Color.WHITE;

    public boolean needToShowDateforAnalog = true;
    public boolean isCustomClock = false;

    public int getAdsType() {
        return adsType;
    }

    /**
     * Always prefixes the base URL, even to a full URL or a device path, unlike getCoverImg and
     * getFullImg.
     */
    public String getClockBgImg() {
        return AnalyticsHelper.getBaseUrl() + clockBgImg;
    }

    /**
     * Maps the name to an index: "Analog" gives 0, "Antique" and "Smart" give 1, and "Digital" or
     * any other name gives 2. The test is case-sensitive, so "analog" gives 2. A value that
     * AppUtils.isEmpty flags counts as "Antique", so a missing clock_type yields 1.
     */
    public int getClockType() {
        String typeStr = clockType;
        // value unused; the read only touches ClockSetupHelper
        int setupState = ClockSetupHelper.setupState;
        if (AppUtils.isEmpty(typeStr)) {
            typeStr = "Antique";
        }
        if (typeStr.equals("Analog")) {
            return 0;
        } else if (typeStr.equals("Antique") || typeStr.equals("Smart")) {
            return 1;
        } else if (typeStr.equals("Digital")) {
            return 2;
        }
        return 2;
    }

    /**
     * Turns a code such as "type10" into a zero-based index: removing "type" leaves "10", which
     * parses to 10, and minus 1 gives 9. An empty value becomes "-1", giving -2. Text that is not
     * an integer after the removal makes parseInt throw NumberFormatException, which is not caught
     * here.
     */
    public int getClockTypePosition() {
        String typeStr = clockTypePosition;
        // value unused; the read only touches ClockSetupHelper
        int setupState = ClockSetupHelper.setupState;
        if (AppUtils.isEmpty(typeStr)) {
            typeStr = "-1";
        }
        typeStr = typeStr.replace("type", "");//type10
        int pos = Integer.parseInt(typeStr) - 1;
        return pos;
    }

    /**
     * Raw value, without the index conversion that getClockTypePosition does.
     */
    public String getClockTypePositionStr() {
        return clockTypePosition;
    }

    public String getClockTypeStr() {
        return clockType;
    }

    public String getCoverImg() {
        return withBaseUrl(coverImg);
    }

    /**
     * Prefixes the base URL to a path of the image host. A full URL (the digital editor's default
     * background) or the path of a file on this device (a saved custom clock) is returned as is.
     */
    private static String withBaseUrl(String path) {
        // The "://" test runs first, so a URL never reaches the File check; any other non-null
        // path costs a file-system lookup on each call.
        if (path != null && (path.contains("://") || new java.io.File(path).isFile())) {
            return path;
        }
        return AnalyticsHelper.getBaseUrl() + path;
    }

    /**
     * A key missing from the JSON comes back from optString as an empty string, which the
     * ExtraValues colour getters later replace with white. sec_color and gradient_color are never
     * set here.
     */
    public ExtraValues getExtraValues() {
        ExtraValues ev = new ExtraValues();
        try {
            JSONObject jsonObject = new JSONObject(extraValuesStr);

            ev.hr_color = jsonObject.optString("hr_color");
            ev.min_color = jsonObject.optString("min_color");
            ev.date_color = jsonObject.optString("date_color");
            ev.per_color = jsonObject.optString("per_color");

            ev.font1 = jsonObject.optString("font1");
            ev.font2 = jsonObject.optString("font2");

            return ev;
        } catch (Exception ex) {
            return ev;
        }
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Font paths always get the base URL, with no URL or local-file check.
     */
    public String getFont1() {
        return AnalyticsHelper.getBaseUrl() + font1;
    }

    public String getFont2() {
        return AnalyticsHelper.getBaseUrl() + font2;
    }

    public String getFullImg() {
        return withBaseUrl(fullImg);
    }

    /**
     * Only paths starting with "/SmartGartaVo" get the base URL. Other values, and null,
     * come back unchanged. getMin and getSec follow the same rule.
     */
    public String getHr() {
        if (hr != null && hr.startsWith("/SmartGartaVo")) {
            return AnalyticsHelper.getBaseUrl() + hr;
        }
        return hr;
    }

    public String getMin() {
        if (min != null && min.startsWith("/SmartGartaVo")) {
            return AnalyticsHelper.getBaseUrl() + min;
        }
        return min;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public String getPushImg() {
        return pushImg;
    }

    public String getSec() {
        if (sec != null && sec.startsWith("/SmartGartaVo")) {
            return AnalyticsHelper.getBaseUrl() + sec;
        }
        return sec;
    }

    /**
     * Writes the default back into the field. As the field note shows, -1 is already Color.WHITE,
     * so the value read equals the value returned.
     */
    public int getTextColor1_Digial() {
        if (textColor1_Digial == -1) {
            textColor1_Digial = Color.WHITE;
        }
        return textColor1_Digial;
    }

    public int getTextColor2_Digial() {
        if (textColor2_Digial == -1) {
            textColor2_Digial = Color.WHITE;
        }
        return textColor2_Digial;
    }

    public boolean isShow_on_home() {
        return show_on_home;
    }

    public boolean isShow_on_lock() {
        return show_on_lock;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public void setClockBgImg(String clockBgImg) {
        this.clockBgImg = clockBgImg;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public void setClockTypePosition(String clockTypePosition) {
        this.clockTypePosition = clockTypePosition;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * The text is stored unchecked; a malformed value only shows when getExtraValues falls back to
     * an empty ExtraValues.
     */
    public void setExtraValues(String extraValues) {
        this.extraValuesStr = extraValues;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFont1(String font1) {
        this.font1 = font1;
    }

    public void setFont2(String font2) {
        this.font2 = font2;
    }

    public void setFullImg(String fullImg) {
        this.fullImg = fullImg;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPushImg(String pushImg) {
        this.pushImg = pushImg;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public void setTextColor1_Digial(int textColor1_Digial) {
        this.textColor1_Digial = textColor1_Digial;
    }

    public void setTextColor2_Digial(int textColor2_Digial) {
        this.textColor2_Digial = textColor2_Digial;
    }
}
