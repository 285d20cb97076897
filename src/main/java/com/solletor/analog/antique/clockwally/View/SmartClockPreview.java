/*
 * Draws a digital clock face inside an Android view: a background image, the hour and minute, a
 * date line and the battery percentage. The layout is chosen by textClockPosition. initPaints
 * builds the text paints, colours, typefaces and a background scaled to radius for that layout. It
 * takes colours, fonts and the image from clockPackage, and falls back to white, bundled asset
 * fonts and a drawable. Each draw reads the current time, date and battery level again and places
 * every element at fractions of radius around centerX and centerY. setTextClockPosition and
 * applyLayout rerun initPaints and request a redraw, and clockPackage must be set before
 * initPaints for its colours, fonts and image to be used.
 */
package com.solletor.analog.antique.clockwally.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;

import helpers.BitmapFiles;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mathutil.MathOps;

import app.device.AppUtils;

/**
 * Every field is public and shared between initPaints, which sets the paints and the background,
 * and drawClock, which reads them on each frame.
 */
public class SmartClockPreview extends View {
    /**
     * Selects the layout in both the initPaints switch and the drawClock switch. Values 0 to 10
     * and 100 have layouts; any other value draws only the background and leaves the paints at
     * their starting colours.
     */
    public int textClockPosition ;
    /**
     * Half the size handed to applyLayout. It is also the pixel side of the scaled background and
     * the unit for every text size and offset. The constructor sets 800 and applyLayout at once
     * halves it to 400.
     */
    public int radius ;
    /**
     * batteryPaint is used only in layouts 2, 4 and 100; the other layouts that show the battery
     * draw it with monthPaint.
     */
    public TextPaint weekdayPaint, dayPaint, monthPaint,minutePaint,hourPaint,ampmPaint,batteryPaint;
    /**
     * Filled during each draw of a known layout, the hour and minute by drawClock and the rest by
     * updateDate. The constructor's placeholder strings show only until the first such draw.
     */
    public String hourText,minuteText,dayText,monthAbbrev,monthName,weekdayName;
    public Context context ;
    public ClockPackage clockPackage;
    /**
     * Loaded lazily from the package by loadFonts. They stay null if no package is set or the file
     * is absent, and the getters then fall back to asset fonts.
     */
    public Typeface font1, font2;
    /**
     * Background scaled to radius by radius in initPaints and drawn on each frame, centred on the
     * centre point.
     */
    public Bitmap clockBgBitmap;
    /**
     * Unscaled decode of the package background, so each rescale in initPaints starts from the
     * source image; clearCache empties it.
     */
    public Bitmap clockBgCache;
    /**
     * Passed to BitmapFiles.getFile for every font lookup and every background lookup.
     */
    public boolean preferCache;
    /**
     * Anchor points recomputed in each layout case on every frame. Text is centre-aligned, so X is
     * the middle of a string and Y is its baseline.
     */
    public float hourX, hourY, minuteX, minuteY, colonX, colonY;
    public float centerX, centerY;
    /**
     * Compared with the unhalved size in applyLayout to decide whether the paints are rebuilt. The
     * constructor sets it to -1, so the first comparison always leads to a rebuild.
     */
    public int lastRadius;
    /**
     * Replaced with a fresh instance at the start of each draw, so the hour, minute and AM/PM all
     * come from one reading.
     */
    public Calendar calendar;
    public int hour, minute;
    /**
     * Starting colour for every paint except the minute and AM/PM paints, which start yellow.
     * initPaints overwrites most of these from the package colours.
     */
    public int textColor;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday, which is 1, maps to index 0.
     */
    public String[] weekdayNames;


    /**
     * Leaves every field at its Java default and creates no paints; the two-argument constructor
     * does that set-up.
     */
    public SmartClockPreview(Context context) {
        super(context);
    }


    /**
     * Sets defaults and then builds the paints twice. initPaints with radius 800 scales the
     * background to 800 pixels. applyLayout then halves radius to 400 and, because 800 differs
     * from lastRadius -1, calls initPaints again at the new size.
     */
    public SmartClockPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor=Color.WHITE;
        centerX=200;
        centerY=200;
        radius=800;
        lastRadius=-1;
        weekdayNames=new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        textClockPosition=0;
        dayText="";
        monthAbbrev="MM";
        monthName="MMMM";
        weekdayName="DD";
        preferCache=true;
        PreferenceManager.getDefaultSharedPreferences(context);
        // Stored before initPaints, because the background lookup, the font lookup and the battery
        // service all go through this field.
        this.context = context;
        initPaints();
        applyLayout(radius,centerX,centerY);
    }

    /**
     * Any exception from the lookup is swallowed, including the one raised while clockPackage is
     * still null. A blank result becomes white, so initPaints always has a string to parse. A
     * non-blank value that is not a valid colour string still makes Color.parseColor throw.
     */
    private String getDate_color() {
        String color = null;
        try {
            color = clockPackage.getExtraValues().getDate_color();
        } catch (Exception e) {
        }
        if (AppUtils.isBlank(color))
            color = "#ffffff";
        return color;
    }

    /**
     * Asks loadFonts for the package font only while font1 is unset, so a missing file is looked
     * up again on every call. Without a package font it creates a new typeface from the bold asset
     * each time.
     */
    private Typeface getFont1() {

        if (font1 == null) {
            loadFonts();
        }
        if (font1 != null)
            return font1;
        return Typeface.createFromAsset(getContext().getAssets(), "montser_alternates_bold.ttf");
    }

    /**
     * Falls back in three steps: the package's second font, then the package's first font, then
     * the light asset. It checks the font1 field directly, so the bold asset is never chosen here.
     */
    private Typeface getFont2() {
        if (font2 == null) {
            loadFonts();
        }
        if (font2 != null)
            return font2;
        if (font1 != null)
            return font1;
        return Typeface.createFromAsset(getContext().getAssets(), "montser_alternates_light.ttf");
    }

    /**
     * Same fallback to white as getDate_color, applied to the hour colour.
     */
    private String getHr_color() {
        String color = null;
        try {
            color = clockPackage.getExtraValues().getHr_color();
        } catch (Exception e) {
        }
        if (AppUtils.isBlank(color))
            color = "#ffffff";
        return color;
    }

    /**
     * Same fallback to white as getDate_color, applied to the minute colour, which also colours
     * AM/PM and the colon.
     */
    private String getMin_color() {
        String color = null;
        try {
            color = clockPackage.getExtraValues().getMin_color();
        } catch (Exception e) {

        }
        if (AppUtils.isBlank(color))
            color = "#ffffff";
        return color;
    }

    /**
     * Same fallback to white as getDate_color, applied to the per colour used for the battery text
     * in several layouts.
     */
    private String getPer_color() {
        String color = null;
        try {
            color = clockPackage.getExtraValues().getPer_color();
        } catch (Exception e) {

        }
        if (AppUtils.isBlank(color))
            color = "#ffffff";
        return color;
    }

    /**
     * Fills dayText, monthAbbrev, weekdayName and monthName from the current date.
     */
    public final void updateDate()
    {
        // One instant feeds both the formatter and the calendar, so the day, month and weekday
        // cannot straddle midnight.
        Date date = Calendar.getInstance().getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);


        // The text has the form year-month-day, so the split gives year, abbreviated month and
        // day. For "…-Mar-05" the result is dayText "05" and monthAbbrev "MAR". The month
        // abbreviation follows the default locale, while the weekday comes from the fixed English
        // array.
        String formattedDate = new SimpleDateFormat("yyyy-MMM-dd").format(date);

        String[]dateArray=formattedDate.split("-");

        this.dayText=dateArray[2] ;
        this.monthAbbrev=dateArray[1].toUpperCase() ;
        // Wednesday gives DAY_OF_WEEK 4, which is index 3 and "WED".
        this.weekdayName= weekdayNames[cal.get(Calendar.DAY_OF_WEEK)-1] ;

        // Full month name in the default locale, upper-cased; only layout 4 draws it.
        String Month = new SimpleDateFormat("MMMM").format(date);
        this.monthName=Month.toUpperCase() ;
    }
    /**
     * Stores the centre and halves the size: applyLayout(800, 200, 200) leaves radius 400 centred
     * at (200, 200). The size check compares the argument with lastRadius, not the halved value.
     * invalidate schedules a redraw either way.
     */
    public final void applyLayout(int radius, float centerX, float centerY) {

        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius/2;
        if (radius != lastRadius) {
            initPaints();
        }
        invalidate();
    }

    /**
     * Converts a fraction of radius to whole pixels by truncation: with radius 400, 0.037 gives
     * 14.8 and the method returns 14.
     */
    public final int scaleToRadius(double d) {
        return (int) (d * radius);
    }



    /**
     * Draws one frame: the background, then the time, date and battery for the current layout. The
     * clock and the battery are read on every call, so nothing shown depends on earlier values.
     */
    public final void drawClock(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        if (clockBgBitmap != null) {
            // Offsetting by half of radius centres the radius-sized bitmap: with radius 400 and
            // centre (200, 200), its top-left corner lands at (0, 0).
            canvas.drawBitmap(clockBgBitmap,  centerX-(radius/2.0f), centerY-(radius/2.0f), null);
        }
        calendar = Calendar.getInstance();
         // Calendar.HOUR is the 12-hour field, 0 to 11, so noon and midnight both read 0.
         hour = calendar.get(Calendar.HOUR);
         hourText =  (hour+"");
         minute = calendar.get(Calendar.MINUTE);
         minuteText =  (minute+"");
        if(hour==0)
        {
            hourText =  "12";
        }
        // Zero-pads single digits, so 7 becomes "07". For hour 0 this also turns the "12" set
        // above into "00".
        if(hour<10)
        {
            hourText =  "0"+(hour);
        }
        if(minute<10)
        {
            minuteText =  "0"+(minute);
        }
        if(minute<10)
        {
            minuteText =  "0"+(minute);
        }
        // Runs after the padding, so hour 0 ends as "12" rather than "00"; without it noon and
        // midnight would show 00.
        if (hour == 0) {
            hourText =  "12";
        }

        // Read inside the cases through getIntProperty(BATTERY_PROPERTY_CAPACITY), which gives the
        // remaining charge as a percentage; each layout appends "%" itself.
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

        // Each layout places text at fractions of radius from the centre, with some fixed pixel
        // nudges that do not scale. Text sizes are set on the shared paints on every frame, just
        // before each layout draws.
        switch (textClockPosition)
        {
            case 0:

                // Layout 0 puts the hour and minute side by side with a colon between them. Below
                // come the weekday, day and month abbreviation in one row, then the battery. With
                // radius 400 and centre (200, 200), the hour is centred at x 136 and the minute at
                // x 264.
                hourPaint.setTextSize((float) (this.radius * 0.16));
                minutePaint.setTextSize((float) (this.radius * 0.16));

                hourX = (float) (this.centerX - (this.radius * 0.16));
                hourY = this.centerY;

                colonX = this.centerX;
                colonY = (float) (this.centerY - (this.radius * 0.02));


                minuteX = (float) (this.centerX + (this.radius * 0.16));
                minuteY = this.centerY;

                canvas.drawText(hourText, hourX, hourY , hourPaint);
                // The colon is drawn with minutePaint, so it takes the minute colour, and it sits
                // 0.02 radius above the digits' baseline.
                canvas.drawText(":", colonX, colonY , minutePaint);
                canvas.drawText(minuteText, minuteX, minuteY , minutePaint);


                updateDate();
                weekdayPaint.setTextSize((float) (this.radius * 0.06));
                dayPaint.setTextSize((float) (this.radius * 0.06));
                this.monthPaint.setTextSize((float) (this.radius * 0.06));

                // The 10-pixel nudges pull the weekday and the month toward the day. With radius
                // 400 the row baseline is 200 + 48 = 248.
                canvas.drawText(weekdayName, (float) (this.centerX-(this.radius *0.18))+10, (float) (this.centerY+(this.radius *0.12)), weekdayPaint);
                canvas.drawText(dayText, centerX, (float) (this.centerY+(this.radius *0.12)), dayPaint);
                canvas.drawText(monthAbbrev, (float) (this.centerX+(this.radius *0.17))-10, (float) (this.centerY+(this.radius *0.12)), monthPaint);
                // The battery shares monthPaint, so in this layout it has the month's size and the
                // date colour.
                canvas.drawText(((bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)))+"%", centerX, (float)(this.centerY+(this.radius *0.25))+15, monthPaint);

                    break;

            case 1:
                // Layout 1 has a large hour on the left, with smaller minutes and AM/PM to its
                // right. The colon coordinates serve as the AM/PM anchor, and no colon is drawn.
                minutePaint.setTextSize((float) (this.radius * 0.13));
                hourPaint.setTextSize((float) (this.radius * 0.34));
                ampmPaint.setTextSize((float) (this.radius * 0.06));

                hourX = (float) (this.centerX - (this.radius * 0.10));
                hourY = (float) (this.centerY + (this.radius * 0.05));

                minuteX = (float) (this.centerX + (this.radius * 0.11));
                minuteY = (float) (this.centerY + (this.radius * 0.0));

                colonX = (float) (this.centerX + (this.radius * 0.10));
                colonY = (float) (this.centerY + (this.radius * 0.06));

                String amPM = "AM";
                // AM_PM is 0 before noon and 1 after, so "AM" is kept only for the first half of
                // the day.
                if (calendar.get(Calendar.AM_PM) == 0) {
                    amPM = "AM";
                } else {
                    amPM = "PM";
                }

                canvas.drawText(hourText, hourX , hourY+20, hourPaint);
                canvas.drawText(amPM, colonX+25, colonY, ampmPaint);
                canvas.drawText(minuteText, minuteX+25, minuteY-10, minutePaint);

                updateDate();
                weekdayPaint.setTextSize((float) (this.radius * 0.05));
                dayPaint.setTextSize((float) (this.radius * 0.07));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));

                // The weekday and day are anchored to minuteX rather than the centre, so moving
                // the minutes moves them too.
                canvas.drawText(weekdayName, (float) (minuteX -(this.radius *0.07))+20, (float) (this.centerY+(this.radius *0.13))+15, weekdayPaint);
                canvas.drawText(dayText, (float) (minuteX +(this.radius *0.05))+15, (float) (this.centerY+(this.radius *0.13))+15, dayPaint);
                // Here monthPaint carries the package's per colour, set in initPaints case 1.
                canvas.drawText(((bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)))+"%", centerX, (float)(this.centerY+(this.radius *0.25))+15, monthPaint);
                break;
            case 2:
                // Layout 2 stacks the hour above the minute, both centred, followed by a date row
                // and the battery.
                hourPaint.setTextSize((float) (this.radius * 0.22));
                minutePaint.setTextSize((float) (this.radius * 0.22));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = centerX;
                hourY = (float) (this.centerY - (this.radius * 0.11));

                minuteX = centerX;
                minuteY = (float) (this.centerY + (this.radius * 0.13));

                colonX = (float) (this.centerX + (this.radius * 0.20));
                colonY = (float) (this.centerY + (this.radius * 0.05));

                canvas.drawText(hourText, hourX, hourY+10 , hourPaint);
                canvas.drawText(minuteText, minuteX , minuteY-20, minutePaint);


                updateDate();
                weekdayPaint.setTextSize((float) (this.radius * 0.07));
                dayPaint.setTextSize((float) (this.radius * 0.07));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));
                this.batteryPaint.setTextSize((float) (this.radius * 0.07));

                // With radius 400 the date row baseline is 200 + 92 - 25 = 267 and the battery
                // baseline is 200 + 100 + 15 = 315.
                canvas.drawText(weekdayName, (float) (this.centerX -(this.radius *0.11))-10, (float) (this.centerY+(this.radius *0.23))-25, weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX -(this.radius *0.0)), (float) (this.centerY+(this.radius *0.23))-25, dayPaint);
                canvas.drawText(monthAbbrev, (float) (this.centerX +(this.radius *0.10))+10, (float) (this.centerY+(this.radius *0.23))-25, monthPaint);
                canvas.drawText(((bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)))+"%", centerX, (float)(this.centerY+(this.radius *0.25))+15, batteryPaint);
                break;
            case 3:
                // Layout 3 has an oversized hour near the centre, the minutes to the lower right
                // and the weekday, with no day, month or battery text.
                minutePaint.setTextSize((float) (this.radius * 0.23));
                hourPaint.setTextSize((float) (this.radius * 0.38));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = (float) (this.centerX - (this.radius * 0.01));
                hourY = (float) (this.centerY + (this.radius * 0.05));

                minuteX = (float) (this.centerX + (this.radius * 0.27));
                minuteY = (float) (this.centerY + (this.radius * 0.19));

                colonX = (float) (minuteX + (this.radius * 0.20));
                colonY = hourY;
                canvas.drawText(hourText, hourX , hourY, hourPaint);
                canvas.drawText(minuteText,minuteX, minuteY , minutePaint);

                updateDate();
                weekdayPaint.setTextSize((float) (this.radius * 0.12));
                dayPaint.setTextSize((float) (this.radius * 0.07));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));

                canvas.drawText(weekdayName, (float) (this.centerX +(this.radius *0.06)), (float) (this.centerY+(this.radius *0.18)), weekdayPaint);
                break;
            case 4:
                // Layout 4 puts the hour, colon and minute above a divider on the centre line.
                // Below it come the weekday and day, then the full month name and the battery.
                minutePaint.setTextSize((float) (this.radius * 0.18));
                hourPaint.setTextSize((float) (this.radius * 0.18));

                hourX = (float) (this.centerX - (this.radius * 0.14));
                hourY = (float) (this.centerY - (this.radius * 0.05));

                colonX = (float) (this.centerX);
                colonY = (float) (this.centerY - (this.radius * 0.06));

                minuteX = (float) (this.centerX + (this.radius * 0.14));
                minuteY = hourY ;

                canvas.drawText(hourText, hourX , hourY, hourPaint);
                canvas.drawText(":", colonX, colonY , minutePaint);
                canvas.drawText(minuteText, minuteX , minuteY , minutePaint);
                updateDate();

                // Divider line under the time
                canvas.drawLine((float) (this.centerX -(this.radius *0.4)), this.centerY, (float) (this.centerX +(this.radius *0.4)), this.centerY, ampmPaint);

                weekdayPaint.setTextSize((float) (this.radius * 0.08));
                dayPaint.setTextSize((float) (this.radius * 0.08));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));
                this.batteryPaint.setTextSize((float) (this.radius * 0.07));
                canvas.drawText(weekdayName, (float) (this.centerX -(this.radius *0.06)), (float) (this.centerY+(this.radius *0.09))+10, weekdayPaint);

                canvas.drawText(dayText, (float) (this.centerX +(this.radius *0.08))+20, (float) (this.centerY+(this.radius *0.09))+10, dayPaint);
                // Only this layout shows monthName instead of monthAbbrev.
                canvas.drawText(monthName, centerX, (float)(this.centerY+(this.radius *0.17))+15, monthPaint);
                BatteryManager bm1 = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                int batLevel1 = bm1.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                monthPaint.setTypeface(getFont2());

                // batteryPaint carries the per colour from initPaints case 4. Its baseline sits 10
                // pixels lower than in layout 2.
                canvas.drawText(batLevel1+"%", centerX, (float)(this.centerY+(this.radius *0.25))+25, batteryPaint);
                break;
            case 5:
                // Layout 5 has a large hour at the exact centre and the minutes to the lower
                // right. The weekday and day are stacked on the left, and the battery sits lower
                // down at 0.35 radius plus 5 pixels.
                hourPaint.setTextSize((float) (this.radius * 0.37));
                minutePaint.setTextSize((float) (this.radius * 0.22));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = centerX;
                hourY = centerY;

                minuteX = (float) (this.centerX + (this.radius * 0.08));
                minuteY = (float) (this.centerY + (this.radius * 0.18));

                colonX = (float) (minuteX + (this.radius * 0.20));
                colonY = (float) (this.centerY + (this.radius * 0.20));
                canvas.drawText(hourText, hourX , hourY, hourPaint);
                canvas.drawText(minuteText, minuteX , minuteY, minutePaint);


                updateDate();

                weekdayPaint.setTextSize((float) (this.radius * 0.07));
                dayPaint.setTextSize((float) (this.radius * 0.07));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));

                canvas.drawText(weekdayName, (float) (this.centerX -(this.radius *0.13)), (float) (this.centerY+(this.radius *0.08)), weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX -(this.radius *0.13)), (float) (this.centerY+(this.radius *0.17)), dayPaint);

                canvas.drawText(((bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)))+"%", centerX, (float)(this.centerY+(this.radius *0.35))+5, monthPaint);
                break;
            case 6:
                // Layout 6 shifts each element by extra scaleToRadius amounts. These are truncated
                // to whole pixels, so they can differ by up to a pixel from the exact fractions.
                hourPaint.setTextSize((float) (this.radius * 0.32));
                minutePaint.setTextSize((float) (this.radius * 0.17));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = (float) (this.centerX - (this.radius * 0.10));
                hourY = centerY;

                minuteX = (float) (this.centerX + (this.radius * 0.08));
                minuteY = (float) (this.centerY + (this.radius * 0.18));

                colonX = (float) (minuteX + (this.radius * 0.20));
                colonY = (float) (this.centerY + (this.radius * 0.20));
                canvas.drawText(hourText, hourX+(scaleToRadius(0.037)), hourY, hourPaint);
                canvas.drawText(minuteText, minuteX+(scaleToRadius(0.056)), minuteY+(scaleToRadius(0.036)), minutePaint);

                updateDate();

                weekdayPaint.setTextSize((float) (this.radius * 0.07));
                dayPaint.setTextSize((float) (this.radius * 0.07));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));

                canvas.drawText(weekdayName, (float) (this.centerX -(this.radius *0.13))+(scaleToRadius(0.046)), (float) (this.centerY+(this.radius *0.08))+(scaleToRadius(0.009))+(scaleToRadius(0.036)), weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX -(this.radius *0.13))+(scaleToRadius(0.046)), (float) (this.centerY+(this.radius *0.17))+(scaleToRadius(0.009))+(scaleToRadius(0.036)), dayPaint);

                BatteryManager bm6 = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                int batLevel6 = bm6.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                // The battery sits right of centre on the centre line: with radius 400, x = 200 +
                // 52 + 33 = 285.
                canvas.drawText(batLevel6+"%", (float) (this.centerX +(this.radius *0.13))+(scaleToRadius(0.084)), (float) (this.centerY-(this.radius *0.0)), monthPaint);
                break;
            // Where the default label appears makes no difference in Java: 7 and the later values
            // still jump to their own cases. Only unknown values land here, and they draw no text.
            default:
                break;
            case 7:
                // Layout 7 uses layout 3's anchors, then moves the hour, minutes and weekday up
                // and left by scaleToRadius offsets, and adds the battery.
                minutePaint.setTextSize((float) (this.radius * 0.22));
                hourPaint.setTextSize((float) (this.radius * 0.30));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = (float) (this.centerX - (this.radius * 0.01));
                hourY = (float) (this.centerY + (this.radius * 0.05));

                minuteX = (float) (this.centerX + (this.radius * 0.27));
                minuteY = (float) (this.centerY + (this.radius * 0.19));

                colonX = (float) (minuteX + (this.radius * 0.20));
                colonY = hourY;

                canvas.drawText(hourText, (hourX-(scaleToRadius(0.15))), (hourY-(scaleToRadius(0.037))) , hourPaint);
                canvas.drawText(minuteText,(minuteX-(scaleToRadius(0.095))), (minuteY-(scaleToRadius(0.056))) , minutePaint);

                updateDate();
                weekdayPaint.setTextSize((float) (this.radius * 0.08));
                dayPaint.setTextSize((float) (this.radius * 0.07));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));

                canvas.drawText(weekdayName, (float) (this.centerX +(this.radius *0.06))-(scaleToRadius(0.15)), (float) (this.centerY+(this.radius *0.18))-(scaleToRadius(0.056)), weekdayPaint);

                // Here monthPaint has the per colour, which initPaints case 7 gives it instead of
                // the date colour.
                canvas.drawText(((bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)))+"%", centerX, (float)(this.centerY+(this.radius *0.35))+5, monthPaint);
                break;
            case 8:
                // Layout 8 has the hour on the left, the minutes to the right and lower, and the
                // weekday alone at the bottom. The date paints use the hour colour from initPaints
                // case 8.
                minutePaint.setTextSize((float) (this.radius * 0.24));
                hourPaint.setTextSize((float) (this.radius * 0.35));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = (float) (this.centerX - (this.radius * 0.25));
                hourY = (float) (this.centerY + (this.radius * 0.08));

                minuteX = (float) (this.centerX - (this.radius * 0.0));
                minuteY = (float) (this.centerY + (this.radius * 0.19));

                colonX = (float) (minuteX + (this.radius * 0.20));
                colonY = (float) (this.centerY + (this.radius * 0.05));

                canvas.drawText(hourText, (hourX+(scaleToRadius(0.046))), (hourY-(scaleToRadius(0.037))) , hourPaint);
                canvas.drawText(minuteText,(minuteX), (minuteY+(scaleToRadius(0.037))) , minutePaint);

                updateDate();
                weekdayPaint.setTextSize((float) (this.radius * 0.10));
                dayPaint.setTextSize((float) (this.radius * 0.07));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));

                canvas.drawText(weekdayName, (float) (this.centerX), (float) (this.centerY+(this.radius *0.35))+5, weekdayPaint);

                break;
            case 9:
                // Layout 9 puts the hour above the minutes right of centre, with a column further
                // right that holds the day above the weekday. The day's baseline is 0.14 radius
                // above the centre and the weekday's is 0.03.
                hourPaint.setTextSize((float) (this.radius * 0.18));
                minutePaint.setTextSize((float) (this.radius * 0.18));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = (float) (this.centerX + (this.radius * 0.15));
                hourY = (float) (this.centerY - (this.radius * 0.24));

                minuteX = hourX;
                minuteY = (float) (this.centerY - (this.radius * 0.03));

                colonX = (float) (hourX + (this.radius * 0.20));
                colonY = (float) (this.centerY + (this.radius * 0.05));

                canvas.drawText(hourText, hourX-(scaleToRadius(0.018)), hourY+(scaleToRadius(0.018)) , hourPaint);
                canvas.drawText(minuteText,minuteX-(scaleToRadius(0.018)), minuteY-(scaleToRadius(0.018)) , minutePaint);

                updateDate();

                weekdayPaint.setTextSize((float) (this.radius * 0.10));
                dayPaint.setTextSize((float) (this.radius * 0.10));
                this.monthPaint.setTextSize((float) (this.radius * 0.10));


                canvas.drawText(weekdayName, (float) (this.centerX +(this.radius *0.34))-(scaleToRadius(0.018)), (float) (this.centerY-(this.radius *0.03)), weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX +(this.radius *0.34))-(scaleToRadius(0.018)), (float) (this.centerY-(this.radius *0.14)), dayPaint);
                break;
            case 10:
                // Layout 10 puts the hour above the minutes right of centre, with the battery to
                // their lower right.
                hourPaint.setTextSize((float) (this.radius * 0.18));
                minutePaint.setTextSize((float) (this.radius * 0.18));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = (float) (this.centerX + (this.radius * 0.20));
                hourY = (float) (this.centerY - (this.radius * 0.01));

                minuteX = hourX;
                minuteY = (float) (this.centerY + (this.radius * 0.15));

                colonX = (float) (hourX + (this.radius * 0.20));
                colonY = (float) (this.centerY + (this.radius * 0.05));


                canvas.drawText(hourText, hourX-(scaleToRadius(0.056)), hourY , hourPaint);
                canvas.drawText(minuteText,minuteX-(scaleToRadius(0.056)), minuteY , minutePaint);

                updateDate();
                weekdayPaint.setTextSize((float) (this.radius * 0.10));
                dayPaint.setTextSize((float) (this.radius * 0.10));
                this.monthPaint.setTextSize((float) (this.radius * 0.10));
                BatteryManager bm10 = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                // This second size call overrides the 0.10 set just above, so the battery text is
                // drawn at 0.07 radius.
                this.monthPaint.setTextSize((float) (this.radius * 0.07));
                int batLevel10 = bm10.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                // With radius 400 the battery is centred at x = 200 + 52 + 72 = 324 and y = 200 +
                // 60 = 260.
                canvas.drawText(batLevel10+"%", (float) (this.centerX +(this.radius *0.13))+(scaleToRadius(0.18)), (float) (this.centerY-(this.radius *0.0))+(scaleToRadius(0.15)), monthPaint);

                break;
            case 100:
                // Layout 100 draws the same elements as layout 2, raises every row by shift and
                // passes the rows through MathOps.scaledDelta.
                hourPaint.setTextSize((float) (this.radius * 0.209));
                minutePaint.setTextSize((float) (this.radius * 0.209));
                ampmPaint.setTextSize((float) (this.radius * 0.07));

                hourX = centerX;
                hourY = (float) (this.centerY - (this.radius * 0.11));

                minuteX = centerX;
                minuteY = (float) (this.centerY + (this.radius * 0.13));

                colonX = (float) (this.centerX + (this.radius * 0.20));
                colonY = (float) (this.centerY + (this.radius * 0.05));

                // Whole layout is lifted by 5% of the radius
                float shift = (float) (this.radius * 0.05);
                // With radius 400 and centre y 200, shift is 20. The hour baseline is 156 + 10 -
                // 20 = 146 and the minute baseline is 252 - 20 - 20 = 212.
                float hourTextY = hourY + 10 - shift;
                float minuteTextY = minuteY - 20 - shift;

                updateDate();
                weekdayPaint.setTextSize((float) (this.radius * 0.07));
                dayPaint.setTextSize((float) (this.radius * 0.07));
                this.monthPaint.setTextSize((float) (this.radius * 0.07));
                this.batteryPaint.setTextSize((float) (this.radius * 0.07));

                // In the same example the date row is at 200 + 92 - 25 - 20 = 247 and the battery
                // at 200 + 100 + 15 - 20 = 295, before the scaledDelta step.
                float dateY = (float) (this.centerY + (this.radius * 0.23)) - 25 - shift;
                float batteryY = (float) (this.centerY + (this.radius * 0.25) + 15) - shift;

                // Vertical gaps between the rows are tightened to 95%
                float tightMinuteY = MathOps.scaledDelta(minuteTextY, hourTextY, 0.95f, hourTextY);
                float weekdayY = MathOps.scaledDelta(dateY, minuteTextY, 0.95f, tightMinuteY);
                // dateY minus itself is always zero, so dayY and monthY both equal weekdayY, and
                // the weekday, day and month share one baseline.
                float dateGap = (dateY - dateY) * 0.95f;
                float dayY = dateGap + weekdayY;
                float monthY = dateGap + dayY;
                float batteryTextY = MathOps.scaledDelta(batteryY, dateY, 0.95f, monthY);

                // Drawing waits until every position is worked out, because each later row is
                // computed from the adjusted row above it.
                canvas.drawText(hourText, hourX, hourTextY, hourPaint);
                canvas.drawText(minuteText, minuteX, tightMinuteY, minutePaint);
                canvas.drawText(weekdayName, (float) (this.centerX -(this.radius *0.11))-10, weekdayY, weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX -(this.radius *0.0)), dayY, dayPaint);
                canvas.drawText(monthAbbrev, (float) (this.centerX +(this.radius *0.10))+10, monthY, monthPaint);
                canvas.drawText(((bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)))+"%", centerX, batteryTextY, batteryPaint);
                break;
        }

    }

    /**
     * Rebuilds all seven text paints from scratch, then sets the colours, typefaces and background
     * for the current layout. The paints are new objects, so the text sizes that drawClock set are
     * lost until the next draw sets them again.
     */
    public final void initPaints()
    {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Paint bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);

        // Every paint centre-aligns its text, and the layouts depend on this: their X coordinates
        // mark the middle of each string.
        weekdayPaint = new TextPaint();
        weekdayPaint.setColor(textColor);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);
        weekdayPaint.setAntiAlias(true);

        dayPaint = new TextPaint();
        dayPaint.setColor(textColor);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setAntiAlias(true);

        monthPaint = new TextPaint();
        monthPaint.setColor(textColor);
        monthPaint.setTextAlign(Paint.Align.CENTER);
        monthPaint.setAntiAlias(true);

        batteryPaint = new TextPaint();
        batteryPaint.setColor(textColor);
        batteryPaint.setTextAlign(Paint.Align.CENTER);
        batteryPaint.setAntiAlias(true);

        hourPaint = new TextPaint();
        hourPaint.setColor(textColor);
        hourPaint.setTextAlign(Paint.Align.CENTER);
        hourPaint.setAntiAlias(true);

        // The minute and AM/PM paints start yellow. A known layout replaces this with the package
        // minute colour, while an unknown layout keeps yellow.
        minutePaint = new TextPaint();
        minutePaint.setColor(Color.YELLOW);
        minutePaint.setTextAlign(Paint.Align.CENTER);
        minutePaint.setAntiAlias(true);


        ampmPaint = new TextPaint();
        ampmPaint.setColor(Color.YELLOW);
        ampmPaint.setTextAlign(Paint.Align.CENTER);
        ampmPaint.setAntiAlias(true);


        // The date colour is applied before the switch, so unknown layouts still get it; several
        // cases set it again or replace the month colour.
        weekdayPaint.setColor(Color.parseColor(getDate_color()));
        dayPaint.setColor(Color.parseColor(getDate_color()));
        monthPaint.setColor(Color.parseColor(getDate_color()));
        // Each known case rescales the background to radius by radius. The default case does not,
        // so clockBgBitmap keeps whatever an earlier call produced, or null.
        switch (textClockPosition)
        {
            case 0:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));

                weekdayPaint.setColor(Color.parseColor(getDate_color()));
                dayPaint.setColor(Color.parseColor(getDate_color()));
                monthPaint.setColor(Color.parseColor(getDate_color()));

                // Scaling starts from the unscaled image that getClock_bg_bitmap returns, not from
                // an earlier scaled copy. radius must be positive here, because createScaledBitmap
                // rejects a zero or negative width.
                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);


                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
            break;
            case 1:
                // Layout 1 gives batteryPaint and monthPaint the per colour, since it draws the
                // battery with monthPaint. Its minute and AM/PM paints use the second font.
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));
                batteryPaint.setColor(Color.parseColor(getPer_color()));
                monthPaint.setColor(Color.parseColor(getPer_color()));
                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);

                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont2());
                ampmPaint.setTypeface(getFont2());
                break;
            case 2:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));
                // batteryPaint gets the per colour only in cases 2, 4 and 100, the layouts that
                // draw the battery with it; in the others it stays white.
                batteryPaint.setColor(Color.parseColor(getPer_color()));


                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
                break;
            case 3:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));

                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
                break;
            case 4:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));
                batteryPaint.setColor(Color.parseColor(getPer_color()));

                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);

                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
                // The stroke width matters only for the divider that drawClock draws with
                // ampmPaint in layout 4; with radius 400 it is 8 pixels.
                ampmPaint.setStrokeWidth((float) (this.radius * 0.02));
                break;
            case 5:
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));
                hourPaint.setColor(Color.parseColor(getHr_color()));
                // Layout 5 draws the battery with monthPaint, so monthPaint gets the per colour
                // here, and AM/PM uses the second font.
                monthPaint.setColor(Color.parseColor(getPer_color()));
                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont2());
                break;
            case 6:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));

                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
            break;
            case 7:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));

                weekdayPaint.setColor(Color.parseColor(getDate_color()));
                dayPaint.setColor(Color.parseColor(getDate_color()));
                // Layout 7 draws the battery with monthPaint, so the month colour here is the per
                // colour rather than the date colour.
                monthPaint.setColor(Color.parseColor(getPer_color()));
                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
                break;
            case 8:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));

                // Layout 8 colours the weekday, day and month with the hour colour instead of the
                // date colour.
                weekdayPaint.setColor(Color.parseColor(getHr_color()));
                dayPaint.setColor(Color.parseColor(getHr_color()));
                monthPaint.setColor(Color.parseColor(getHr_color()));
                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
                break;
            case 9:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));

                weekdayPaint.setColor(Color.parseColor(getDate_color()));
                dayPaint.setColor(Color.parseColor(getDate_color()));
                monthPaint.setColor(Color.parseColor(getDate_color()));

                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());
                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
                break;
            case 10:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));

                weekdayPaint.setColor(Color.parseColor(getDate_color()));
                dayPaint.setColor(Color.parseColor(getDate_color()));
                monthPaint.setColor(Color.parseColor(getDate_color()));

                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());
                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
                break;
            case 100:
                hourPaint.setColor(Color.parseColor(getHr_color()));
                minutePaint.setColor(Color.parseColor(getMin_color()));
                ampmPaint.setColor(Color.parseColor(getMin_color()));
                batteryPaint.setColor(Color.parseColor(getPer_color()));

                clockBgBitmap =Bitmap.createScaledBitmap(getClock_bg_bitmap(), radius, radius, true);
                weekdayPaint.setTypeface(getFont2());
                dayPaint.setTypeface(getFont2());
                monthPaint.setTypeface(getFont2());

                hourPaint.setTypeface(getFont1());
                minutePaint.setTypeface(getFont1());
                ampmPaint.setTypeface(getFont1());
                break;
            default:
                break;

        }


    }

    /**
     * Drops the background and fonts, so the next initPaints loads them from the package again.
     */
    public final void clearCache() {
        // Clearing clockBgCache makes getClock_bg_bitmap decode the file again. clockBgBitmap is
        // dropped too, so drawClock draws no background until initPaints makes a new scaled copy.
        clockBgCache = null;
        clockBgBitmap = null;
        font1 = null;
        font2 = null;
    }

    /**
     * Looks up both package fonts through BitmapFiles.getFile and creates a typeface only for a
     * slot that is still null and whose file exists. With no package it does nothing, and the
     * getters fall back to asset fonts.
     */
    public final void loadFonts() {
        if (clockPackage != null) {
            // The file is looked up even when font1 is already set; only creating the typeface is
            // skipped.
            File file = BitmapFiles.getFile(context, clockPackage.getFont1(), preferCache);
            if (font1 == null) {
                if (file.exists()) {
                    font1 = Typeface.createFromFile(file);
                }
            }

            file = BitmapFiles.getFile(context, clockPackage.getFont2(), preferCache);
            if (font2 == null) {
                if (file.exists()) {
                    font2 = Typeface.createFromFile(file);
                }
            }
        }
    }

    /**
     * Returns the package background, decoding its file only the first time and keeping it in
     * clockBgCache. Any decoding exception is swallowed. A failed or missing decode falls back to
     * the bundled drawable, which is decoded afresh on each call rather than cached.
     */
    public Bitmap getClock_bg_bitmap() {
        Bitmap clock_bg_bitmap = null;

        if(clockBgCache==null) {
            if (clockPackage != null) {

                try {

                    File bgFile = BitmapFiles.getFile(context, clockPackage.getClockBgImg(), preferCache);
                    // decodeFile returns null instead of throwing for an image it cannot read, and
                    // that null leads to the fallback below.
                    clockBgCache=BitmapFactory.decodeFile(bgFile.getAbsolutePath());
                } catch (Exception e) {
                }
            }
        }

        if(clockBgCache==null) {
            clock_bg_bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_clock_bg_temp);
        } else {
            clock_bg_bitmap=clockBgCache ;
        }

        return clock_bg_bitmap;
    }



    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawClock(canvas);
    }


    /**
     * Returns the halved value stored by applyLayout, not the size that was passed in.
     */
    public int getRadius() {
        return radius;
    }

    /**
     * Stores the value as given, without halving it, rebuilding the paints or requesting a redraw;
     * the background keeps its old size until initPaints runs.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
    /**
     * The paints are rebuilt because the colours, typefaces, stroke width and background all
     * depend on the layout; invalidate then redraws with them.
     */
    public void setTextClockPosition(int textClockPosition) {
        this.textClockPosition = textClockPosition;
        initPaints();
        invalidate();
    }
    public int getTextClockPosition() {
        return textClockPosition;
    }

}
