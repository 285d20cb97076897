package com.solletor.analog.antique.clockwally.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.DialOverlay;
import com.solletor.analog.antique.clockwally.Model.HandsOverlay;
import com.solletor.analog.antique.clockwally.R;

import helpers.BitmapFiles;

import java.util.ArrayList;
import java.util.Calendar;

import app.device.AppUtils;

/**
 * Draws a face, any dial overlays, the hands and an optional date line centered on (centerX,
 * centerY). Hand and face images come from a ClockPackage and fall back to built-in resources
 * while a field is still null.
 */
public class AnalogClock extends View {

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
    public BitmapDrawable bgFace;
    public BitmapDrawable hourHand;
    public BitmapDrawable minuteHand;
    public BitmapDrawable secondHand;

    public int faceHeight;
    public int faceWidth;
    public int faceSize;

    // Draws the clock hands
    public HandsOverlay handsOverlay;

    // Automatically update the time due to keep this instance of the clock ticking
    public boolean autoUpdate;

    public final float scale = 1;


    public Context context;

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnalogClock(Context context) {
        super(context);
        init(context);
    }

    /**
     * Any exception while reading the package color is swallowed, including the case where no
     * package is set yet. A blank result becomes white. A non-blank value that Color.parseColor
     * cannot read makes onDraw throw.
     */
    private String getDate_color() {
        String color = null;
        try {
            color = clockPackage.getExtraValues().getDate_color();
        } catch (Exception e) {
        }
        if (AppUtils.isBlank(color)) color = "#ffffff";
        return color;
    }

    private Drawable getHourHand() {
        if (hourHand != null)
            return hourHand;
        return context.getResources().getDrawable(R.drawable.ic_custom_clock_hrs1);
    }

    private Drawable getMinuteHand() {
        if (minuteHand != null)
            return minuteHand;
        return context.getResources().getDrawable(R.drawable.ic_custom_clock_min1);
    }

    private Drawable getSecondHand() {
        if (secondHand != null)
            return secondHand;
        return context.getResources().getDrawable(R.drawable.ic_custom_clock_sec1);
    }

    /**
     * Decodes the named file and stretches it to 800x800 without filtering, so a 600x400 image
     * comes out square and distorted. If scaling throws, the error is only logged and the decoded
     * bitmap is used as it is.
     */
    public final BitmapDrawable loadScaledDrawable(String handName) {

        Bitmap bitmap = BitmapFactory.decodeFile(BitmapFiles.getFile(context, handName, useCache).getAbsolutePath());
        try {
            int size = 800;
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    public ClockPackage clockPackage;
    public boolean useCache = true;

    /**
     * Setup clock
     */
    public final void init(Context context) {
        this.context = context;
        // setClock runs before the calendar exists, which is fine because it only invalidates and
        // never draws. The overlay built below replaces the one setClock made, and it is the only
        // one given withScale.
        setClock(null);
        // set the current time
        calendar = Calendar.getInstance();
        handsOverlay = new HandsOverlay(getHourHand(), getMinuteHand(), getSecondHand()).withScale(scale);

    }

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
        // This only shrinks, never enlarges. With clockSize 500 and an 800x800 face the factor is
        // 0.625, applied around the fixed center so the face stays centered. save() happens only
        // on this path, so restore() at the end must stay behind the same flag.
        if (scaleSize < panelWidth || scaleSize < panelHeight) {
            needsScale = true;
            float scalePercentWidth = scaleSize / (float) panelWidth;
            float scalePercentHeight = scaleSize / (float) panelHeight;

            float min = Math.min(scalePercentWidth, scalePercentHeight);
            canvas.save();
            // do our scaling from the center of the clock
            canvas.scale(min, min, faceCenterX, faceCenterY);
        }

        // Halves use integer division: an 801 px wide face spans 800 px, 400 on each side.
        int left = faceCenterX - faceWidth / 2;
        int top = faceCenterY - faceHeight / 2;
        int right = faceCenterX + faceWidth / 2;
        int bottom = faceCenterY + faceHeight / 2;
        face.setBounds(left, top, right, bottom);
        face.draw(canvas);
        for (DialOverlay dialOverlay : dialOverlays) {
            dialOverlay.onDraw(canvas, faceCenterX, faceCenterY, panelWidth, panelHeight, calendar, true);
        }
        Paint paint = new TextPaint();

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(getDate_color()));

        // Date text is 6.5% of the larger face side, e.g. 52 px for an 800 px face.
        paint.setTextSize((float) (faceSize * .065));
        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));

        // vertical position of the date text, below the center of the face
        float dateY = (float) (faceCenterY - faceSize * .4) + 450;
        // With the default center and an 800 px face, dateY above works out to 250 - 320 + 450 =
        // 380. The text is centered horizontally on centerX.
        int datePosX = (int) centerX;

        // calculate and set time to the hands
        handsOverlay.onDraw(canvas, faceCenterX, faceCenterY, panelWidth, panelHeight, calendar, true);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives indexes 0 to 6 into
        // dayNames.
        String date = calendar.get(Calendar.DAY_OF_MONTH) + " " + dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];

        paint.setShadowLayer(20, 0, 0, Color.BLACK);
        // The date appears only when a package is set and asks for it, so the default theme never
        // shows it.
        if (clockPackage != null && clockPackage.needToShowDateforAnalog)
            canvas.drawText(date, datePosX, dateY, paint);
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
     * @param autoUpdate
     */
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        setTime(Calendar.getInstance());
    }

    /**
     * Setup the look and feel of the clock
     * <p>
     * clockPackage the clock package to use. if null will set a default theme
     */
    public void setClock(ClockPackage clockPackage) {
        // Each image loads only while its field is null. A second call with another package keeps
        // the first package's hands and face but still switches clockPackage, which supplies the
        // date color and the date flag. With null, only the built-in face is set, and the hand
        // getters use their resource fallbacks.
        if (clockPackage != null) {
            this.clockPackage = clockPackage;
            if (hourHand == null)
                hourHand = loadScaledDrawable(clockPackage.getHr());
            if (minuteHand == null)
                minuteHand = loadScaledDrawable(clockPackage.getMin());
            if (secondHand == null)
                secondHand = loadScaledDrawable(clockPackage.getSec());
            if (bgFace == null) {
                bgFace = loadScaledDrawable(clockPackage.getClockBgImg());
                setFace(bgFace);
            }
        } else {
            setFace(R.drawable.ic_custom_clock_bg1);
        }
        // faceSize, which the text size depends on, is set only inside setFace.
        this.faceWidth = face.getIntrinsicWidth();
        this.faceHeight = face.getIntrinsicHeight();
        setHandsOverlay(new HandsOverlay(getHourHand(), getMinuteHand(), getSecondHand()));
        invalidate();
    }

    /**
     * Drops the package's hand and face images, so the next setClock loads them again.
     */
    public void clearBitmaps() {
        hourHand = null;
        minuteHand = null;
        secondHand = null;
        bgFace = null;
    }

    public void setPosition(float x, float y) {
        centerX = x;
        centerY = y;
        invalidate();
    }

    /**
     * Touch handling is not supported; this does nothing.
     */
    public void setTouchEnable(boolean enabled) {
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
     *
     * @param drawable The Drawable to use for the clock face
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
     * Updates the time for this view.
     *
     * @param calendar the Calendar object representing the time to display
     */
    public void setTime(Calendar calendar) {
        // Each call made while autoUpdate is on replaces the pending tick with one a second later.
        // The chain stops after the first tick that finds autoUpdate off. The handler, not the
        // view, posts it: the wallpaper service draws this view without attaching it to a window.
        this.calendar = calendar;
        invalidate();
        tickHandler.removeCallbacks(tick);
        if (autoUpdate) {
            tickHandler.postDelayed(tick, 1000);
        }
    }

    public final Handler tickHandler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setTime(Calendar.getInstance());
        }
    };

    /**
     * A view taken off its window stops ticking, and starts again once it is attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tickHandler.removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoUpdate) setTime(Calendar.getInstance());
    }
}
