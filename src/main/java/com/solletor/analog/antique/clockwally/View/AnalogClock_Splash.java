/*
 * Draws a splash-screen analog clock made of a face drawable, any dial overlays and a hands
 * overlay, all centered on centerX and centerY and driven by one shared Calendar. Construction
 * loads hour, minute and second images and a transparent face, each resized to the splash size
 * dimension, and then builds the hands overlay from them. onDraw shrinks the canvas around the
 * center when the face is larger than clockSize, then paints the face, the overlays and the hands
 * in that order. setTime and the tick Runnable keep the calendar current, rescheduling once a
 * second while autoUpdate is set.
 */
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.DialOverlay;
import com.solletor.analog.antique.clockwally.Model.HandsOverlay;
import com.solletor.analog.antique.clockwally.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

// וידג'ט של שעון אנלוגי למסך הפתיחה עם מחוגי שעות, דקות ושניות.
public class AnalogClock_Splash extends View {
    public float centerX = 300f; // מרכז השעון (ציר x)
    public float centerY = 300f; // מרכז השעון (ציר y)
    public float clockSize = 600f; // גודל השעון
    public final ArrayList<DialOverlay> dialOverlays = new ArrayList<>(); //שכבות מעל שלוחת השעון

    public Drawable face; // ציור של השלוחה

    /**
     * Scale given to the hands overlay; setScale accepts only values above zero.
     */
    public float scale = 1;

    public int faceWidth; // רוחב השלוחה
    public int faceHeight; // גובה השלוחה
    public BitmapDrawable transparentFace, hourHandImage, minuteHandImage, secondHandImage;
    public Calendar calendar; // משתנה עבור לוח השנה
    public final Context context;
    public HandsOverlay handsOverlay; // ציורים של המחוגים

    public boolean autoUpdate; // האם לעשות רענון אוטומטי לתצוגה
    /**
     * Larger of the face's width and height, set in setFace; onDraw derives its text size from it.
     */
    public int faceSize;
    /**
     * Ordered to match Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday
     * (7) to index 6.
     */
    public final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "thu", "Fri", "Sat"};


    public AnalogClock_Splash(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs before calendar is assigned, so setClock must not read the calendar; it sets the
        // face, its size and a first hands overlay.
        setClock(null); // כל מה שקשור בשלוחה ידאג בשיטה הזאת
        calendar = Calendar.getInstance(); // זמן נוכחי

        // Replaces the overlay built inside setClock with one that carries the current scale,
        // which is 1 at this point.
        handsOverlay = new HandsOverlay(getHourHand(), getMinuteHand(), getSecondHand()).withScale(scale);
    }

    /**
     * Always yields white, because color starts as null and the empty check then fills in the
     * default.
     */
    private String getDate_color() {
        String color = null;
        if (TextUtils.isEmpty(color)) {
            color = "#ffffff";
        }
        return color;
    }

    /**
     * The packaged resource is used only while no scaled image is held; after setClock the scaled
     * image is returned.
     */
    private Drawable getHourHand() {
        if (hourHandImage != null) return hourHandImage;
        return context.getResources().getDrawable(R.drawable.hr__);
    }

    private Drawable getMinuteHand() {
        if (minuteHandImage != null) return minuteHandImage;
        return context.getResources().getDrawable(R.drawable.min__);
    }

    private Drawable getSecondHand() {
        if (secondHandImage != null) return secondHandImage;
        return context.getResources().getDrawable(R.drawable.sec__);
    }


    /**
     * Stretches the decoded image to a square whose side is the splash size dimension, without
     * filtering, so the face and the hands share one size and line up on a common center; the
     * source's aspect ratio is not kept.
     */
    public final BitmapDrawable createScaledDrawable(int drawableId) {
        int newWidth = getResources().getDimensionPixelSize(R.dimen.splsh_clock_size);
        int newHeight = getResources().getDimensionPixelSize(R.dimen.splsh_clock_size);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        return new BitmapDrawable(context.getResources(), scaledBitmap);
    }

    //פונקציה ציור השעון
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = (int) centerX;
        int cy = (int) centerY;
        int drawableCenterX = faceWidth / 2;
        int drawableCenterY = faceHeight / 2;

        int desiredWidth = (int) clockSize;
        int desiredHeight = (int) clockSize;

        int drawableWidth = faceWidth;
        int drawableHeight = faceHeight;

        canvas.drawColor(Color.TRANSPARENT);
        // This local flag shadows the scale field. The canvas shrinks only when the face exceeds
        // clockSize on either axis, and the smaller ratio keeps the whole face inside: clockSize
        // 600 and an 800 by 1000 face give 0.75 and 0.6, so s is 0.6, applied around the center.
        boolean scale = desiredWidth < drawableWidth || desiredHeight < drawableHeight;
        if (scale) {
            float s1 = (float) desiredWidth / (float) drawableWidth;
            float s2 = (float) desiredHeight / (float) drawableHeight;
            float s = Math.min(s1, s2);
            // Restored at the end under the same flag, so each save is paired with one restore.
            canvas.save();
            canvas.scale(s, s, cx, cy);
        }

        // Integer halves place the face's middle on the center; an odd width such as 601 gives
        // half 300 and a 600 pixel span.
        int left = cx - drawableCenterX;
        int top = cy - drawableCenterY;
        int right = cx + drawableCenterX;
        int bottom = cy + drawableCenterY;

        face.setBounds(left, top, right, bottom);
        face.draw(canvas);

        // ציור השכבות והמחוגים
        for (DialOverlay d : dialOverlays) {
            d.onDraw(canvas, cx, cy, drawableWidth, drawableHeight, calendar, true);
        }

        handsOverlay.onDraw(canvas, cx, cy, drawableWidth, drawableHeight, calendar, true);

        Paint paint = new TextPaint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(getDate_color()));
        // Text size is 6.5% of faceSize; a 600 pixel face gives 39 pixels.
        paint.setTextSize((float) (faceSize * 0.065)); // adjust text size

        // Set bold font style
        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));

        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1; // Sunday = 0, Monday = 1, etc.
        String dateText =  dayNames[dayOfWeek];

        if (scale) canvas.restore();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // כאן נקבע האם לעדכן את השעון אוטומטית
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        // Going through setTime posts the first tick when true, or removes the pending tick at
        // once when false.
        setTime(Calendar.getInstance()); // refresh
    }

    // טעינת תמונות המחוגים והשלוחה
    public void setClock(ClockPackage clock) {

        // Images load only once. The face is set only on the first call, while transparentFace is
        // still null.
        if (hourHandImage == null) {
            hourHandImage = createScaledDrawable(R.drawable.hrs_splash);
        }
        if (minuteHandImage == null) {
            minuteHandImage = createScaledDrawable(R.drawable.min_splash);
        }
        if (secondHandImage == null) {
            secondHandImage = createScaledDrawable(R.drawable.sec_splash);
        }
        if (transparentFace == null) {
            transparentFace = createScaledDrawable(R.drawable.transparent);
            setFace(transparentFace);
        }


        // Read from face so the sizes match whichever face is current, including one set earlier
        // through setFace.
        faceWidth = face.getIntrinsicWidth();
        faceHeight = face.getIntrinsicHeight();

        // This overlay is not given the scale field.
        setHandsOverlay(new HandsOverlay(getHourHand(), getMinuteHand(), getSecondHand()));

        // ולעדכן את המחוגים להצגה
        invalidate();
    }

    public void setClockSize(float size) {
        // Size and center come from the splash size dimension, with the center at half of it; a
        // 600 pixel dimension gives center 300, 300.
        float splashSize = getResources().getDimensionPixelSize(R.dimen.splsh_clock_size);
        clockSize = splashSize;
        centerX = splashSize / 2;
        centerY = splashSize / 2;

        invalidate();
    }

    public void setFace(int drawable) {
        setFace(getResources().getDrawable(drawable));
    }

    public void setFace(Drawable face) {
        this.face = face;
        this.faceHeight = face.getIntrinsicHeight();
        this.faceWidth = face.getIntrinsicWidth();
        this.faceSize = Math.max(faceHeight, faceWidth);
        invalidate();
    }

    public void setHandsOverlay(HandsOverlay hands) {
        this.handsOverlay = hands;
    }

    public void setScale(float scale) {
        // The negated test rejects NaN as well as zero and negative values.
        if (!(scale > 0)) {
            throw  new IllegalArgumentException("Scale must be bigger than 0");
        }
        this.scale = scale;
        handsOverlay.withScale(scale);
        invalidate();
    }

    public void setTime(long mills) {
        // Changes the existing calendar in place and leaves any pending tick as it is.
        calendar.setTimeInMillis(mills);
        invalidate();
    }

    public void setTouchEnable(boolean enable) {

    }

    public void setTimezone(TimeZone timeZone) {
        // Starts from the current time in the new zone and does not redraw; later ticks keep this
        // zone because tick reads it from calendar.
        calendar = Calendar.getInstance(timeZone);
    }

    public void setTime(Calendar calendar) {
        this.calendar = calendar;
        invalidate();
        // Each call while autoUpdate is true replaces the pending tick with one a second later.
        // Setting it to false ends the chain after the pending tick. Posted through the view, the
        // tick waits while the view is detached and goes on once it is attached again.
        removeCallbacks(tick);
        if (autoUpdate) {
            postDelayed(tick, 1000);
        }
    }

    // Moves the clock to the current time in the calendar's own time zone.
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setTime(Calendar.getInstance(calendar.getTimeZone()));
        }
    };
}
