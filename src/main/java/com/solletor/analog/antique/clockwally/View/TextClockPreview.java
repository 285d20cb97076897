/*
 * Draws a digital text clock in one of ten styles, numbered 0 to 9 and chosen by
 * textClockPosition, showing 12-hour time and usually some of weekday, day and month. The
 * constructor sets the colors, the default geometry and style 9. It then has initPaints build six
 * TextPaints with fonts for the current style, and setClockLayout store the center and half the
 * given size. On each draw, onDraw reads the current time, sizes the paints and places the text as
 * fractions of clockSize around the center. Before drawing the date it calls updateDateText.
 * setTextClockPosition changes the style by rebuilding the paints and asking for a redraw.
 */
package com.solletor.analog.antique.clockwally.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import util.FontUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TextClockPreview extends android.view.View {
    /**
     * Replaced with a fresh Calendar.getInstance() at the start of every onDraw, so the AM/PM
     * branches read the time of the current draw, not the one set in initPaints.
     */
    public Calendar calendar;
    /**
     * Holds half of the size passed to setClockLayout, so the constructor default of 880 becomes
     * 440. Every text size and offset in onDraw is scaled by this value.
     */
    public int clockSize;
    /**
     * Reference point in view pixels that each style offsets from. With centered alignment, an x
     * equal to centerX puts the text's middle there, and each y is a text baseline.
     */
    public float centerX;
    public float centerY;

    // String buat teks jam/menit
    public String hourText;
    /**
     * Zero-padded to two digits in onDraw. The hour text runs 01 to 12 because Calendar.HOUR gives
     * 0 to 11 and 0 is shown as 12.
     */
    public String minuteText;

    // Warna
    public int primaryColor;
    /**
     * Both colors are read only inside initPaints. Changing these public fields later has no
     * effect on drawing until initPaints runs again, for example through setTextClockPosition.
     */
    public int secondaryColor;

    // Posisi
    public float hourX;
    public float hourY;
    /**
     * In styles 1 and 8 this point places the AM/PM text, and in styles 0, 4, 6 and 7 it places
     * the colon.
     */
    public float separatorX;
    public float separatorY;
    public float minuteX;
    public float minuteY;

    // Paint
    public TextPaint weekdayPaint;
    public TextPaint dayPaint;
    public TextPaint monthPaint;
    public TextPaint hourPaint;
    public TextPaint minutePaint;
    /**
     * Also serves as the line paint for the style 4 divider, where initPaints gives it a 12 pixel
     * stroke width.
     */
    public TextPaint ampmPaint;

    // Date/time
    public int hour;
    public int minute;
    /**
     * Fixed English abbreviations that do not follow the device locale, unlike the month name from
     * SimpleDateFormat.
     */
    public String[] weekdayNames;
    /**
     * Placeholders until updateDateText runs. Every style that draws a date calls updateDateText
     * first, so these starting values are not what appears on screen.
     */
    public String weekdayText;
    public String dayText;
    public String monthText;

    /**
     * Picks the style in both initPaints and onDraw. Only 0 to 9 are handled; any other value
     * leaves default typefaces, and onDraw then draws nothing.
     */
    public int textClockPosition;

    /**
     * Sets the same colors, layout and paints as the AttributeSet constructor.
     */
    public TextClockPreview(Context context) {
        this(context, null);
    }

    /**
     * The field assignments must come before initPaints, because initPaints reads primaryColor,
     * secondaryColor and textClockPosition when it builds the paints.
     */
    public TextClockPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // warna default
        this.primaryColor = Color.WHITE;       // untuk warna teks jam dan hari/bulan/tanggal
        this.secondaryColor = Color.YELLOW;   // default warna menit/AM-PM

        // posisi default
        this.centerX = 250.0f;
        this.centerY = 100.0f;
        // This is the full size; setClockLayout below halves it, and the 440 it stores is what
        // drawing uses.
        this.clockSize = 880;

        // data statis nama hari
        this.weekdayNames = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        // Starts in style 9: hour above minute, with day and month below.
        this.textClockPosition = 9;
        this.dayText = "";
        this.monthText = "MM";
        this.weekdayText = "DD";

        PreferenceManager.getDefaultSharedPreferences(context);

        // init Paint & atur posisi default
        initPaints();
        // Passes the field values back in, so the center stays at (250, 100) and clockSize becomes
        // 880 / 2 = 440.
        setClockLayout(this.clockSize, this.centerX, this.centerY);
    }

    /**
     * Rebuilds weekdayText, dayText and monthText from the current time. onDraw calls it in each
     * style just before drawing the date, so the date stays in step with the time shown.
     */
    public final void updateDateText() {
        // Ambil waktu sekarang
        Date now = Calendar.getInstance().getTime();
        // A second Calendar is set to the same instant as now, so the weekday comes from the same
        // moment as the formatted day and month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);

        // Ambil tanggal, bulan, dan nama hari
        // Format: "yyyy-MMM-dd"
        String[] parts = new SimpleDateFormat("yyyy-MMM-dd").format(now).split("-");

        // Set teks
        dayText = parts[2];             // misal "10"
        // Upper-cased so the month matches the capital weekday abbreviations.
        monthText = parts[1].toUpperCase(); // misal "OCT"
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives an index
        // from 0 to 6 into weekdayNames.
        weekdayText = weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Takes the full size and stores half, using integer division: 880 gives 440, and an odd size
     * such as 881 also gives 440. Passing clockSize back in would halve it again. invalidate asks
     * for a redraw with the new geometry.
     */
    public final void setClockLayout(int size, float x, float y) {
        this.centerX = x;
        this.centerY = y;
        this.clockSize = size / 2;
        invalidate();
    }

    /**
     * Creates fresh paints on each call, which drops any earlier colors, stroke width and fonts.
     * Text sizes are set later in onDraw, so this method supplies only colors, alignment,
     * anti-aliasing, fonts and the style 4 stroke.
     */
    public final void initPaints() {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Paint dasar
        Paint basePaint = new Paint();
        basePaint.setFilterBitmap(true);

        // ===== Paints utama =====
        weekdayPaint = new TextPaint();
        // Center alignment makes every x given to drawText the horizontal middle of the text,
        // which is how the layouts line items up on centerX or minuteX.
        weekdayPaint.setTextAlign(Paint.Align.CENTER);
        weekdayPaint.setAntiAlias(true);

        dayPaint = new TextPaint();
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setAntiAlias(true);

        monthPaint = new TextPaint();
        monthPaint.setTextAlign(Paint.Align.CENTER);
        monthPaint.setAntiAlias(true);

        hourPaint = new TextPaint();
        hourPaint.setTextAlign(Paint.Align.CENTER);
        hourPaint.setAntiAlias(true);

        minutePaint = new TextPaint();
        minutePaint.setTextAlign(Paint.Align.CENTER);
        minutePaint.setAntiAlias(true);

        ampmPaint = new TextPaint();
        ampmPaint.setTextAlign(Paint.Align.CENTER);
        ampmPaint.setAntiAlias(true);

        // Set default warna
        hourPaint.setColor(primaryColor);
        minutePaint.setColor(secondaryColor);
        ampmPaint.setColor(secondaryColor);
        weekdayPaint.setColor(primaryColor);
        dayPaint.setColor(primaryColor);
        monthPaint.setColor(primaryColor);

        // Each style picks its fonts by asset file name through FontUtils.setTypeface. Because the
        // font choice belongs to the style, changing style needs this method to run again.
        switch (textClockPosition) {
            case 0:
                FontUtils.setTypeface(this, "montser_alternates_bold.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "montser_alternates_light.ttf", dayPaint);
                FontUtils.setTypeface(this, "montser_alternates_light.ttf", monthPaint);
                FontUtils.setTypeface(this, "montser_alternates_bold.ttf", hourPaint);
                FontUtils.setTypeface(this, "montser_alternates_light.ttf", minutePaint);
                FontUtils.setTypeface(this, "montser_alternates_light.ttf", ampmPaint);

                break;
            case 1:
                FontUtils.setTypeface(this, "montser_alternates_bold.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "montser_alternates_light.ttf", dayPaint);
                FontUtils.setTypeface(this, "montser_alternates_light.ttf", monthPaint);
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", hourPaint);
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", minutePaint);
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", ampmPaint);
                break;
            case 2:
                FontUtils.setTypeface(this, "open_sans_bold.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "open_sans_bold.ttf", dayPaint);
                FontUtils.setTypeface(this, "open_sans_bold.ttf", monthPaint);
                FontUtils.setTypeface(this, "tokarev.ttf", hourPaint);
                FontUtils.setTypeface(this, "tokarev.ttf", minutePaint);
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", ampmPaint);
                break;
            case 3:
                FontUtils.setTypeface(this, "pathwaygothicone_regular.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "montser_alternates_light.ttf", dayPaint);
                FontUtils.setTypeface(this, "montser_alternates_light.ttf", monthPaint);
                FontUtils.setTypeface(this, "oswld_light.ttf", hourPaint);
                FontUtils.setTypeface(this, "oswld_light.ttf", minutePaint);
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", ampmPaint);
                break;
            case 4:
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", dayPaint);
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", monthPaint);
                FontUtils.setTypeface(this, "open_sans_regular.ttf", hourPaint);
                FontUtils.setTypeface(this, "open_sans_regular.ttf", minutePaint);
                FontUtils.setTypeface(this, "open_sans_regular.ttf", ampmPaint);
                // This stroke width is for the divider line that onDraw draws with ampmPaint in
                // style 4.
                ampmPaint.setStrokeWidth(12.0f);
                break;
            case 5:
                FontUtils.setTypeface(this, "jetbrains_mono_medium.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "jetbrains_mono_medium.ttf", dayPaint);
                FontUtils.setTypeface(this, "jetbrains_mono_medium.ttf", monthPaint);
                FontUtils.setTypeface(this, "DelaGothicOne-Regular.ttf", hourPaint);
                FontUtils.setTypeface(this, "DelaGothicOne-Regular.ttf", minutePaint);
                FontUtils.setTypeface(this, "rubik_variablefont_wght.ttf", ampmPaint);
                break;
            case 6:
                FontUtils.setTypeface(this, "bungee_shade_regular.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "bungee_shade_regular.ttf", dayPaint);
                FontUtils.setTypeface(this, "bungee_shade_regular.ttf", monthPaint);
                FontUtils.setTypeface(this, "bungee_shade_regular.ttf", hourPaint);
                FontUtils.setTypeface(this, "bungee_shade_regular.ttf", minutePaint);
                FontUtils.setTypeface(this, "bungee_shade_regular.ttf", ampmPaint);
                break;
            case 7:
                // Styles 7 and 8 show the weekday in secondaryColor instead of primaryColor.
                weekdayPaint.setColor(secondaryColor);
                FontUtils.setTypeface(this, "oswld_light.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "oswld_light.ttf", dayPaint);
                FontUtils.setTypeface(this, "oswld_light.ttf", monthPaint);
                FontUtils.setTypeface(this, "oswld_light.ttf", hourPaint);
                FontUtils.setTypeface(this, "oswld_light.ttf", minutePaint);
                FontUtils.setTypeface(this, "oswld_light.ttf", ampmPaint);
                break;
            case 8:
                weekdayPaint.setColor(secondaryColor);
                FontUtils.setTypeface(this, "open_sans_light.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "open_sans_light.ttf", dayPaint);
                FontUtils.setTypeface(this, "open_sans_light.ttf", monthPaint);
                FontUtils.setTypeface(this, "open_sans_light.ttf", hourPaint);
                FontUtils.setTypeface(this, "open_sans_light.ttf", minutePaint);
                FontUtils.setTypeface(this, "open_sans_light.ttf", ampmPaint);
                break;
            case 9:
                FontUtils.setTypeface(this, "bigshoulders_stencil_display_regular.ttf", weekdayPaint);
                FontUtils.setTypeface(this, "bigshoulders_stencil_display_regular.ttf", dayPaint);
                FontUtils.setTypeface(this, "bigshoulders_stencil_display_regular.ttf", monthPaint);
                FontUtils.setTypeface(this, "bigshoulders_stencil_display_regular.ttf", hourPaint);
                FontUtils.setTypeface(this, "bigshoulders_stencil_display_regular.ttf", minutePaint);
                FontUtils.setTypeface(this, "bigshoulders_stencil_display_regular.ttf", ampmPaint);
                break;
            // Values outside 0 to 9 keep the default typeface on all six paints.
            default:
                break;
        }

    }

    public int getTextClockPosition() {
        return textClockPosition;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        // Waktu sekarang
        this.calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, running 0 to 11, so noon and midnight both read 0.
        this.hour = calendar.get(Calendar.HOUR);
        this.hourText = hour + "";

        this.minute = calendar.get(Calendar.MINUTE);
        this.minuteText = minute + "";

        // ====== UPDATE FORMAT JAM & MENIT ======
        if (hour == 0){
            hourText = "12";
        }

        // Pads to two digits: 7 gives 07, and at this point 0 gives 00.
        if (hour < 10) {
            hourText = "0" + hour;
        }
        if (minute < 10) {
            minuteText = "0" + minute;
        }

        if (minute < 10) {
            minuteText = "0" + minute;
        }

        // This runs after the padding, so hour 0 finally shows as 12 rather than 00. Dropping this
        // check would bring back 00 at noon and midnight.
        if (hour == 0) {
            hourText = "12";
        }


        // Atur posisi & ukuran teks
        switch (textClockPosition) {
            // Style 0 draws a large hour, colon and minute in one row, with weekday, day and month
            // in a smaller row below. With clockSize 440 and center (250, 100), the text size is
            // 176, the hour sits at x 122.4 and the minute at x 377.6, both on baseline y 157.2,
            // and the date row is at y 232.
            case 0:
                // === POSISI 0 ===
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.4));
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.4));

                hourX = (float) (centerX - 0.29 * clockSize);
                hourY = (float) (centerY + 0.13 * clockSize);

                separatorX = centerX;
                separatorY = hourY;
                minuteX = (float) (centerX + 0.29 * clockSize);
                minuteY = hourY;

                canvas.drawText(hourText, hourX, hourY, hourPaint);

                // The colon uses minutePaint, so it takes the minute's color and size.
                canvas.drawText(":", separatorX, separatorY, minutePaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);

                // Update tanggal secara real-time
                updateDateText();

                // Ukuran teks hari/bulan/tanggal
                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.1)); // hari
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.1)); // tanggal
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.1)); // bulan

                // The date row is centered on centerX, with the weekday to the left, the day in
                // the middle and the month to the right.
                canvas.drawText(weekdayText, (float) (centerX - 0.21 * clockSize), (float) (centerY + 0.3 * clockSize), weekdayPaint);
                canvas.drawText(dayText, centerX, (float) (centerY + 0.3 * clockSize), dayPaint);
                canvas.drawText(monthText, (float) (centerX + 0.2 * clockSize), (float) (centerY + 0.3 * clockSize), monthPaint);
                break;
            // Style 1 puts the hour on the left, a smaller raised minute to its right and AM/PM
            // further right. Its date row sits under the minute and is placed from minuteX rather
            // than centerX.
            case 1:
                // === POSISI 1 ===
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.25));
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.39));
                this.ampmPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                hourX = (float) (centerX - 0.17 * clockSize);
                hourY = (float) (centerY + 0.13 * clockSize);

                minuteX = (float) (centerX + 0.20 * clockSize);
                minuteY = (float) (centerY + 0.05 * clockSize);

                // Here separatorX marks the AM/PM position, 0.20 of clockSize to the right of the
                // minute.
                separatorX = (float) (minuteX + 0.20 * clockSize);
                separatorY = minuteY;

                // AM/PM comes from the calendar read at the start of onDraw, so it matches the
                // hour shown.
                int ampmType = calendar.get(Calendar.AM_PM);
                String ampmText = ampmType == Calendar.AM ? "AM" : "PM";

                canvas.drawText(hourText, hourX, hourY, hourPaint); // Jam
                canvas.drawText(ampmText, separatorX, separatorY, ampmPaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);  // Menit


                // Update tanggal secara real-time
                updateDateText();

                // Ukuran teks hari/bulan/tanggal
                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.05));
                // In this style the weekday text is smaller than the day and month, at 0.05
                // against 0.07 of clockSize.
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.07));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                canvas.drawText(weekdayText, (float) (minuteX - 0.07 * clockSize), (float) (centerY + 0.13 * clockSize), weekdayPaint);
                canvas.drawText(dayText, (float) (minuteX + 0.05 * clockSize), (float) (centerY + 0.13 * clockSize), dayPaint);
                canvas.drawText(monthText, (float) (minuteX + 0.18 * clockSize), (float) (centerY + 0.13 * clockSize), monthPaint);
                break;

            // Style 2 stacks the hour above the minute, both centered on centerX, 0.13 of
            // clockSize above and below the center, with the date row underneath.
            case 2:
                // === POSISI 2 ===
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.27));
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.27));
                this.ampmPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                hourX = centerX;
                hourY = (float) (centerY - 0.13 * clockSize);

                minuteX = centerX;
                minuteY = (float) (centerY + 0.13 * clockSize);

                separatorX = (float) (minuteX + 0.20 * clockSize);
                separatorY = (float) (centerY + 0.05 * clockSize);


                canvas.drawText(hourText, hourX, hourY, hourPaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);

                // Update tanggal secara real-time
                updateDateText();

                // Ukuran teks hari/bulan/tanggal
                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.07));
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.07));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                canvas.drawText(weekdayText, (float) (this.centerX - 0.13 * this.clockSize), (float) (this.centerY + 0.23 * this.clockSize), this.weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX - 0. * this.clockSize), (float) (this.centerY + 0.23 * this.clockSize), this.dayPaint);
                canvas.drawText(monthText, (float) (this.centerX + 0.13 * this.clockSize), (float) (this.centerY + 0.23 * this.clockSize), this.monthPaint);
                break;
            // Style 3 draws a large hour on the left and a smaller minute raised to its right.
            case 3:
                // === POSISI 3 ===
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.23));
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.38));
                this.ampmPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                hourX = (float) (centerX - 0.17 * clockSize);
                hourY = (float) (centerY + 0.13 * clockSize);

                minuteX = (float) (centerX + 0.13 * clockSize);
                minuteY = (float) (centerY + 0.02 * clockSize);

                separatorX = (float) (minuteX + 0.20 * clockSize);
                separatorY = (float) (centerY + 0.05 * clockSize);


                canvas.drawText(hourText, hourX, hourY, hourPaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);

                // Update tanggal secara real-time
                updateDateText();

                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.12));
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.07));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                // Only the weekday is drawn in this style, centered under minuteX.
                canvas.drawText(weekdayText, (float) (minuteX + 0. * clockSize), (float) (centerY + 0.14 * clockSize), weekdayPaint);

                break;
            // Style 4 draws hour, colon and minute in a row left of center, then a vertical
            // divider, then weekday, day and month stacked on the right at centerX plus 0.35 of
            // clockSize.
            case 4:
                // === POSISI 4 ===
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.25));
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.25));

                hourX = (float) (centerX - 0.36 * clockSize);
                hourY = (float) (centerY + 0.13 * clockSize);

                separatorX = (float) (centerX - 0.18 * clockSize);
                separatorY = (float) (centerY + 0.12 * clockSize);

                minuteX = centerX;
                minuteY = hourY;

                canvas.drawText(hourText, hourX, hourY, hourPaint);
                canvas.drawText(":", separatorX, separatorY, minutePaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);

                // Update tanggal secara real-time
                updateDateText();

                // The divider uses ampmPaint, which gets its 12 pixel stroke from the style 4
                // branch of initPaints and its color from secondaryColor. With clockSize 440 and
                // centerY 100, it runs from y 42.8 to y 192.4.
                float verticalLineX = (float) (centerX + 0.20 * clockSize);
                float verticalLineStartY = (float) (centerY - 0.13 * clockSize);
                float verticalLineEndY = (float) (centerY + 0.21 * clockSize);
                canvas.drawLine(verticalLineX, verticalLineStartY, verticalLineX, verticalLineEndY, ampmPaint);

                // Ukuran teks hari/bulan/tanggal
                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.1));
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.1));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.1));

                canvas.drawText(weekdayText, (float) (centerX + 0.35 * clockSize), (float) (centerY - 0.05 * clockSize), weekdayPaint);
                canvas.drawText(dayText, (float) (centerX + 0.35 * clockSize), (float) (centerY + 0.08 * clockSize), dayPaint);
                canvas.drawText(monthText, (float) (centerX + 0.35 * clockSize), (float) (centerY + 0.20 * clockSize), monthPaint);

                break;
            // Style 5 draws a larger hour at the center point, a smaller minute below it and a
            // little to the right, and the weekday above the day to the left of the minute. No
            // month is drawn.
            case 5:
                // === POSISI 5 ===
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.27));
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.17));
                this.ampmPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                hourX = centerX;
                hourY = centerY;

                // The minute position is measured from the hour point, not the center, so moving
                // hourX or hourY also moves the minute.
                minuteX = (float) (hourX + 0.08 * clockSize);
                minuteY = (float) (hourY + 0.18 * clockSize);

                separatorX = (float) (minuteX + 0.20 * clockSize);
                separatorY = (float) (centerY + 0.20 * clockSize);

                canvas.drawText(hourText, hourX, hourY, hourPaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);

                // Update tanggal secara real-time
                updateDateText();

                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.07));
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.07));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                canvas.drawText(weekdayText, (float) (this.centerX - 0.13 * this.clockSize), (float) (this.centerY + 0.08 * this.clockSize), this.weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX - 0.13 * this.clockSize), (float) (this.centerY + 0.17 * this.clockSize), this.dayPaint);

                break;
            // Style 6 uses the same row arrangement as style 0 with smaller text. The weekday sits
            // above and to the left of the time, and the day and month sit below and to the right.
            case 6:
                // === POSISI 6 ===
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.2));
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.2));

                hourX = (float) (centerX - 0.29 * clockSize);
                hourY = (float) (centerY + 0.13 * clockSize);

                separatorX = centerX;
                separatorY = hourY;
                minuteX = (float) (centerX + 0.29 * clockSize);
                minuteY = hourY;

                canvas.drawText(hourText, hourX, hourY, hourPaint);

                canvas.drawText(":", separatorX, separatorY, minutePaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);

                // Update tanggal secara real-time
                updateDateText();

                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.1));
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.1));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.1));

                canvas.drawText(weekdayText, (float) (this.centerX - 0.25 * this.clockSize), (float) (this.centerY - 0.1 * this.clockSize), this.weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX + 0.15 * this.clockSize), (float) (this.centerY + 0.3 * this.clockSize), this.dayPaint);
                canvas.drawText(monthText, (float) (this.centerX + 0.39 * this.clockSize), (float) (this.centerY + 0.3 * this.clockSize), this.monthPaint);
                break;
            // Style 7 draws a tighter hour, colon and minute row, 0.17 of clockSize to each side
            // of center. Its date row sits above the time at centerY minus 0.1 of clockSize.
            case 7:
                // === POSISI 7 ===
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.2));
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.2));

                hourX = (float) (centerX - 0.17 * clockSize);
                hourY = (float) (centerY + 0.13 * clockSize);

                separatorX = centerX;
                separatorY = hourY;
                minuteX = (float) (centerX + 0.17 * clockSize);
                minuteY = hourY;

                canvas.drawText(hourText, hourX, hourY, hourPaint);

                canvas.drawText(":", separatorX, separatorY, minutePaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);

                // Update tanggal secara real-time
                updateDateText();

                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.1));
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.1));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.1));

                canvas.drawText(weekdayText, (float) (this.centerX - 0.3 * this.clockSize), (float) (this.centerY - 0.1 * this.clockSize), this.weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX - 0.14 * this.clockSize), (float) (this.centerY - 0.1 * this.clockSize), this.dayPaint);
                canvas.drawText(monthText, (float) (this.centerX + 0. * this.clockSize), (float) (this.centerY - 0.1 * this.clockSize), this.monthPaint);


                break;
            // Style 8 is laid out like style 1, but AM/PM sits 0.25 of clockSize past the minute
            // and the date row is placed from centerX.
            case 8:
                // === POSISI 8 ===
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.25));
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.28));
                this.ampmPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                hourX = (float) (centerX - 0.17 * clockSize);
                hourY = (float) (centerY + 0.13 * clockSize);

                minuteX = (float) (centerX + 0.15 * clockSize);
                minuteY = (float) (centerY + 0.12 * clockSize);

                separatorX = (float) (minuteX + 0.25 * clockSize);
                separatorY = (float) (centerY + 0.05 * clockSize);

                int ampmType8 = calendar.get(Calendar.AM_PM);
                String ampmText8 = ampmType8 == Calendar.AM ? "AM" : "PM";

                // Drawn before the minute and hour, so where they overlap, the later text covers
                // it.
                canvas.drawText(ampmText8, separatorX, separatorY, ampmPaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);
                canvas.drawText(hourText, hourX, hourY, hourPaint);

                // Update tanggal secara real-time
                updateDateText();

                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.05));
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.07));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                canvas.drawText(weekdayText, (float) (this.centerX - 0.07 * this.clockSize), (float) (this.centerY + 0.22 * this.clockSize), this.weekdayPaint);
                canvas.drawText(dayText, (float) (this.centerX + 0.05 * this.clockSize), (float) (this.centerY + 0.22 * this.clockSize), this.dayPaint);
                canvas.drawText(monthText, (float) (this.centerX + 0.18 * this.clockSize), (float) (this.centerY + 0.22 * this.clockSize), this.monthPaint);
                break;
            // Style 9, the constructor default, draws the hour above the minute on centerX, then
            // the day and month side by side below, with no weekday. With clockSize 440 and center
            // (250, 100), the text size is 110, the hour baseline is y 122 and the minute baseline
            // is y 227.6. The date baseline is y 276, with the day at x 219.2 and the month at x
            // 276.4.
            case 9:
                // === POSISI 9 ===
                this.hourPaint.setTextSize((float) (((double) this.clockSize) * 0.25));
                this.minutePaint.setTextSize((float) (((double) this.clockSize) * 0.25));
                this.ampmPaint.setTextSize((float) (((double) this.clockSize) * 0.07));

                hourX = centerX;
                hourY = (float) (centerY + 0.05 * clockSize);

                minuteX = centerX;
                minuteY = (float) (centerY + 0.29 * clockSize);

                separatorX = (float) (minuteX + 0.20 * clockSize);
                separatorY = hourY;


                canvas.drawText(hourText, hourX, hourY, hourPaint);
                canvas.drawText(minuteText, minuteX, minuteY, minutePaint);

                // Update tanggal secara real-time
                updateDateText();

                this.weekdayPaint.setTextSize((float) (((double) this.clockSize) * 0.1));
                this.dayPaint.setTextSize((float) (((double) this.clockSize) * 0.1));
                this.monthPaint.setTextSize((float) (((double) this.clockSize) * 0.1));

                canvas.drawText(dayText, (float) (this.centerX - 0.07 * this.clockSize), (float) (this.centerY + 0.4 * this.clockSize), this.dayPaint);
                canvas.drawText(monthText, (float) (this.centerX + 0.06 * this.clockSize), (float) (this.centerY + 0.4 * this.clockSize), this.monthPaint);
                break;
        }
    }


    /**
     * Rebuilds all paints, because the fonts, the style 4 stroke width and the weekday color
     * depend on the style; this also reapplies the current primaryColor and secondaryColor. There
     * is no range check, so a value outside 0 to 9 leaves default fonts and an empty drawing.
     */
    public void setTextClockPosition(int position) {
        textClockPosition = position;
        initPaints();
        invalidate();
    }


}
