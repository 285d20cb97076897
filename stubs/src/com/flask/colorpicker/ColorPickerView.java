// Stand-in for the QuadFlask colorpicker library: a small working colour wheel written from its callers. It draws
// `density` rings of colour dots around a white centre (hue round the ring, saturation outwards, full value);
// FLOWER dots grow towards the rim, CIRCLE dots are all one size. A touch selects the nearest dot; lifting the
// finger reports it to the OnColorSelectedListeners. White is selected at first.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    /** Per dot: x, y, radius; and its colour. Rebuilt when the size, type or density changes. */
    private float[] dots = new float[0];
    private int[] colors = new int[0];

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    /**
     * Only this constructor exists, so unlike the real ColorPickerView the stub cannot be inflated
     * from layout XML.
     */
    public ColorPickerView(Context context) {
        super(context);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        buildDots();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        buildDots();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * The dot's colour is returned as drawn, always opaque and at full value. The real view also
     * applies its lightness and alpha settings, which the stub lacks.
     */
    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (280 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        buildDots();
    }

    private void buildDots() {
        float half = Math.min(getWidth(), getHeight()) / 2f;
        int count = 1;
        for (int ring = 1; ring < density; ring++) {
            count += ring * 6;
        }
        dots = new float[count * 3];
        colors = new int[count];
        float step = half / density;
        int n = 0;
        for (int ring = 0; ring < density; ring++) {
            int onRing = Math.max(1, ring * 6);
            float radius = ring * step;
            float sat = ring / (float) (density - 1);
            float dot = wheelType == WHEEL_TYPE.FLOWER ? step * (0.25f + 0.25f * sat) : step * 0.35f;
            for (int j = 0; j < onRing; j++) {
                double angle = 2 * Math.PI * j / onRing;
                dots[n * 3] = half + (float) (radius * Math.cos(angle));
                dots[n * 3 + 1] = half + (float) (radius * Math.sin(angle));
                dots[n * 3 + 2] = dot;
                colors[n] = Color.HSVToColor(new float[]{360f * j / onRing, sat, 1f});
                n++;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(dots[i * 3], dots[i * 3 + 1], dots[i * 3 + 2], paint);
        }
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dots[i * 3 + 2] / 2f);
                paint.setColor(Color.GRAY);
                canvas.drawCircle(dots[i * 3], dots[i * 3 + 1], dots[i * 3 + 2] * 1.5f, paint);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < colors.length; i++) {
            float dx = dots[i * 3] - event.getX(), dy = dots[i * 3 + 1] - event.getY();
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = i;
            }
        }
        if (nearest < 0) {
            return false;
        }
        selectedColor = colors[nearest];
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
