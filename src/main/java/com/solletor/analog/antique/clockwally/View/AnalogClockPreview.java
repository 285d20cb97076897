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
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.DialOverlay;
import com.solletor.analog.antique.clockwally.Model.HandsOverlay;
import com.solletor.analog.antique.clockwally.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.device.AppUtils;

/**
 * Preview clock built only from bundled hand and face images, centred at (centerX, centerY).
 */
public class AnalogClockPreview extends View {

    // Calendar used to get time for display
    public Calendar calendar;

    // Clock face to be used as background
    public Drawable face;
    public BitmapDrawable bgFace;
    public BitmapDrawable hourHand;
    public BitmapDrawable minuteHand;
    public BitmapDrawable secondHand;

    // Draws the clock hands
    public HandsOverlay handsOverlay;

    public float centerX = 250;

    public float centerY = 250;

    public float clockSize = 500; // the size in px of the clock widget or panel to display
    public final ArrayList<DialOverlay> dialOverlays = new ArrayList<>();

    public final Context context;

    public AnalogClockPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setClock(null);
        // set the current time
        calendar = Calendar.getInstance();
        // Replaces the overlay that setClock just built, this time with scale 1. The calendar must
        // exist before the first onDraw.
        handsOverlay = new HandsOverlay(getHourHand(), getMinuteHand(), getSecondHand()).withScale(1);
    }


    /**
     * The color is always white.
     */
    private String getDate_color() {
        String color = null;
        if (AppUtils.isBlank(color)) color = "#ffffff";
        return color;
    }

    private Drawable getHourHand() {
        if (hourHand != null)
            return hourHand;
        return context.getResources().getDrawable(R.drawable.hr__);
    }

    private Drawable getMinuteHand() {
        if (minuteHand != null)
            return minuteHand;
        return context.getResources().getDrawable(R.drawable.min__);
    }

    private Drawable getSecondHand() {
        if (secondHand != null)
            return secondHand;
        return context.getResources().getDrawable(R.drawable.sec__);
    }

    /**
     * Produces a square whose side comes from the dimension resource, stretched without filtering,
     * so the aspect ratio is not kept. The resource must decode to a bitmap, because a null decode
     * throws here and nothing catches it.
     */
    public final BitmapDrawable loadScaledResource(int handDrawableResId) {

        int size = getResources().getDimensionPixelSize(R.dimen.splsh_clock_size);
        Bitmap bm = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), handDrawableResId),
                size, size, false);
        return new BitmapDrawable(context.getResources(), bm);
    }

    /**
     * the larger of the face's intrinsic width and height
     */
    public int faceSize;

    public final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "thu", "Fri", "Sat"};

    public int faceWidth;
    public int faceHeight;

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
        // This only shrinks: with clockSize 500 and an 800x800 face the factor is 0.625, applied
        // around the center. save() runs only on this path, so restore() must keep the same
        // condition.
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
        paint.setColor(Color.parseColor(getDate_color()));
        // The text size is 6.5% of the larger face side, e.g. 52 px for 800 px.
        paint.setTextSize((float) (faceSize * .065));
        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));

        // DAY_OF_WEEK is 1 (Sunday) to 7, so the index runs 0 to 6.
        String date = calendar.get(Calendar.DAY_OF_MONTH) + " " + dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];

        paint.setShadowLayer(20, 0, 0, Color.BLACK);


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
     * Loads the built-in preview hands and face; the given package is not used.
     */
    public void setClock(ClockPackage clockPackage) {
        // Images load only while their fields are null, so only the first call sets the face.
        // Later calls just rebuild the overlay from the cached hands.
        if (hourHand == null)
            hourHand = loadScaledResource(R.drawable.hrs);
        if (minuteHand == null)
            minuteHand = loadScaledResource(R.drawable.min);
        if (secondHand == null)
            secondHand = loadScaledResource(R.drawable.sec);
        if (bgFace == null) {
            bgFace = loadScaledResource(R.drawable.ic_custom_clock_bg1);
            setFace(bgFace);
        }
        this.faceWidth = face.getIntrinsicWidth();
        this.faceHeight = face.getIntrinsicHeight();
        setHandsOverlay(new HandsOverlay(getHourHand(), getMinuteHand(), getSecondHand()));
        invalidate();
    }

    public boolean autoUpdate;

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
     * Updates the time for this view.
     *
     * @param calendar the Calendar object representing the time to display
     */
    public void setTime(Calendar calendar) {
        // Each call made with autoUpdate on replaces the pending tick with one a second later, and
        // the chain ends on the first tick that finds it off. Posted through the view, the tick
        // waits while the view is detached and goes on once it is attached again.
        this.calendar = calendar;
        invalidate();
        removeCallbacks(tick);
        if (autoUpdate) {
            postDelayed(tick, 1000);
        }
    }

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setTime(Calendar.getInstance());
        }
    };
}
