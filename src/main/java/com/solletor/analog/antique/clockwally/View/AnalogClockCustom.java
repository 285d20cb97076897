package com.solletor.analog.antique.clockwally.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.Model.DialOverlay;
import com.solletor.analog.antique.clockwally.Model.HandsOverlay;
import com.solletor.analog.antique.clockwally.R;

import app.helper.ClockRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Clock themed from a CustomClocks entry, whose hands and face may be supplied as bitmaps or as
 * resource IDs. The center is fixed at (250, 250) unless the public fields are changed.
 */
public class AnalogClockCustom extends View {

    public static final int ZERO_VALUE = 0;

    public final ArrayList<DialOverlay> dialOverlays = new ArrayList<>();

    // work out the clock center
    public float centerX = 250;
    public float centerY = 250;

    public float clockSize = 500; // the size in px of the clock widget or panel to display

    // Calendar used to get time for display
    public Calendar calendar;

    // Clock face to be used as background
    public Drawable face;
    public Drawable hourHand;
    public Drawable minHand;
    public Drawable secHand;

    public int faceHeight;
    public int faceWidth;
    public int faceSize;

    // Draws the clock hands
    public HandsOverlay handsOverlay;

    // Automatically update the time due to keep this instance of the clock ticking
    public boolean autoUpdate;

    public float scale = 1;


    /**
     * Starts with the first repository clock. The calendar is created after setCustomClock, which
     * is fine because that call only invalidates and never draws.
     */
    public AnalogClockCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomClock(ClockRepository.getClocks().get(0), false);
        // set the current time
        calendar = Calendar.getInstance();
        handsOverlay = new HandsOverlay(getHourHand(), getMinHand(), getSecHand()).withScale(scale);
    }

    /**
     * Returns null for a null bitmap, and setCustomClock relies on that to fall back to a resource
     * ID. Otherwise the bitmap is stretched to 500x500 without filtering, ignoring its aspect
     * ratio. A scaling failure is logged and the unscaled bitmap is kept.
     */
    public final BitmapDrawable toScaledDrawable(Bitmap bm) {
        if (bm == null)
            return null;
        try {
            int size = 500;
            bm = Bitmap.createScaledBitmap(bm, size, size, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(getContext().getResources(), bm);
    }

    public CustomClocks customClock;

    /**
     * update=true drops the cached hands and face so the new clock's images load. With false, an
     * existing face is kept. The face prefers the clock's bitmap and uses its resource ID only
     * when the bitmap is null.
     */
    public final void setCustomClock(CustomClocks customClock, boolean update) {
        this.customClock = customClock;
        if (customClock != null) {
            if (update) {
                hourHand = null;
                minHand = null;
                secHand = null;
                face = null;
            }
            if (face == null) face = toScaledDrawable(customClock.backroundImageBitmp);
            if (face == null) face = getResources().getDrawable(customClock.backroundImage);

            // setFace recomputes faceSize, the larger face side, which the text size is derived
            // from.
            setFace(face);
        } else {
            setFace(R.drawable.ic_custom_clock_bg1);
        }
        this.faceWidth = face.getIntrinsicWidth();
        this.faceHeight = face.getIntrinsicHeight();
        setHandsOverlay(new HandsOverlay(getHourHand(), getMinHand(), getSecHand()).withScale(scale));
        invalidate();
    }

    /**
     * With no clock set, the hands already held are kept.
     */
    public Drawable getHourHand() {
        if (hourHand == null && customClock != null)
            hourHand = customClock.hourHandBtmp != null ? toScaledDrawable(customClock.hourHandBtmp)
                    : getResources().getDrawable(customClock.hourHand);
        return hourHand;
    }

    public Drawable getMinHand() {
        if (minHand == null && customClock != null)
            minHand = customClock.minuteHandBtmp != null ? toScaledDrawable(customClock.minuteHandBtmp)
                    : getResources().getDrawable(customClock.minuteHand);
        return minHand;
    }

    public Drawable getSecHand() {
        if (secHand == null && customClock != null)
            secHand = customClock.secondHandBtmp != null ? toScaledDrawable(customClock.secondHandBtmp)
                    : getResources().getDrawable(customClock.secondHand);
        return secHand;
    }


    public final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "thu", "Fri", "Sat"};


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // if the clock size is too big for our canvas then we need to scale it
        int scaleSize = (int) clockSize;
        int faceCenterX = (int) centerX;
        int faceCenterY = (int) centerY;

        int panelWidth = faceWidth;

        int panelHeight = faceHeight;
        // save the canvas for scaling
        canvas.drawColor(Color.TRANSPARENT);
        boolean needsScale = false;
        // This only shrinks: clockSize 500 against an 800x800 face gives 0.625, applied around the
        // center. save() runs only here, so restore() must stay behind the same flag.
        if (scaleSize < panelWidth || scaleSize < panelHeight) {
            needsScale = true;
            float scalePercentWidth = scaleSize / (float) panelWidth;
            float scalePercentHeight = scaleSize / (float) panelHeight;

            float min = Math.min(scalePercentWidth, scalePercentHeight);
            canvas.save();
            // do our scaling from the center of the clock
            canvas.scale(min, min, faceCenterX, faceCenterY);
        }


        int left;
        int top;
        int right;
        int bottom;
        // Integer halves: an 801 px wide face spans 800 px.
        left = faceCenterX - faceWidth / 2;
        top = faceCenterY - faceHeight / 2;
        right = faceCenterX + faceWidth / 2;
        bottom = faceCenterY + faceHeight / 2;
        face.setBounds(left, top, right, bottom);
        face.draw(canvas);
        for (DialOverlay dialOverlay : dialOverlays) {
            dialOverlay.onDraw(canvas, faceCenterX, faceCenterY, panelWidth, panelHeight, calendar, true);
        }

        // calculate and set time to the hands
        handsOverlay.onDraw(canvas, faceCenterX, faceCenterY, panelWidth, panelHeight, calendar, true);



        Paint paint = new TextPaint();

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        if (customClock != null) paint.setColor(Color.parseColor(customClock.textColor));
        paint.setTextSize((float) (faceSize * .065));
        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));

        String date = calendar.get(Calendar.DAY_OF_MONTH) + " " + dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];


        if (needsScale) {
            // restore the canvas
            canvas.restore();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Turn on auto updating of the time so that the clock will keep ticking
     *
     * @param auto
     */
    public void setAutoUpdate(boolean auto) {
        autoUpdate = auto;
        setTime(Calendar.getInstance());
    }

    /**
     * Touch handling is not supported; this does nothing.
     */
    public void setTouchEnable(boolean enable) {
    }

    /**
     * Set the dimensions of the clock
     *
     * @param clockSize default is 500
     */
    public void setClockSize(float clockSize) {
        this.clockSize = clockSize;
        invalidate();
    }

    /**
     * Set clock face drawable from a resource ID.
     *
     * @param resourceId Resource ID for clock background
     */
    public void setFace(int resourceId) {
        setFace(getResources().getDrawable(resourceId));
    }

    /**
     * Set the clock face drawable.
     */
    public void setFace(Drawable drawable) {
        this.face = drawable;
        this.faceHeight = drawable.getIntrinsicHeight();
        this.faceWidth = drawable.getIntrinsicWidth();
        faceSize = Math.max(faceHeight, faceWidth);
        invalidate();
    }

    /**
     * Set the Hands managers
     *
     * @param handsOverlay to
     */
    public void setHandsOverlay(HandsOverlay handsOverlay) {
        this.handsOverlay = handsOverlay;
    }

    /**
     * Set the scale of the clock
     *
     * @param scale default 1.0
     */
    public void setScale(float scale) {
        // The negated test also rejects NaN, which a plain scale <= 0 check would let through.
        if (!(scale > 0)) {
            throw new IllegalArgumentException("Scale must be bigger than 0");
        }
        this.scale = scale;
        handsOverlay.withScale(scale);
        invalidate();
    }

    /**
     * Updates the calendar time using a time in milliseconds
     *
     * @param timeMillis the long value representing the time to display on the clock
     */
    public void setTime(long timeMillis) {
        // Changes the current calendar in place, so a Calendar passed earlier to setTime(Calendar)
        // is modified as well. No repeat is scheduled from here.
        calendar.setTimeInMillis(timeMillis);
        invalidate();
    }

    /**
     * Updates the time for this view.
     *
     * @param calendar the Calendar object representing the time to display
     */
    public void setTime(Calendar calendar) {
        // While autoUpdate is on, each call replaces the pending tick with one 800 ms later, and
        // the chain stops at the first tick that finds it off. Posted through the view, the tick
        // waits while the view is detached and goes on once it is attached again.
        this.calendar = calendar;
        invalidate();
        removeCallbacks(tick);
        if (autoUpdate) {
            postDelayed(tick, 800);
        }
    }

    /**
     * Moves the clock to the current time in the calendar's own time zone.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setTime(Calendar.getInstance(calendar.getTimeZone()));
        }
    };

    /**
     * Set the CalendarClock timezone
     *
     * @param tz the TimeZone to use
     */
    public void setTimezone(TimeZone tz) {
        // Only replaces the calendar without invalidating, so the change shows on the next redraw.
        // With autoUpdate on, the next tick keeps the zone.
        calendar = Calendar.getInstance(tz);
    }

}
