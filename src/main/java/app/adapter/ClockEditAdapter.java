/*
 * Supplies pages of AnalogClockCustom views for a list of CustomClocks, each view set to update
 * itself. The static helper loadColoredBitmap recolours a drawable over its own shape. One
 * constructor leaves an empty list; the other keeps the caller's own list and package. The list is
 * read on every bind, so edits to it need a notify call to show.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.device.AppUtils;

import com.solletor.analog.antique.clockwally.Model.ClockPackageCustomAnalog;
import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.View.AnalogClockCustom;

import java.util.ArrayList;

/**
 * One page per custom clock, drawn by AnalogClockCustom from the clock's tinted bitmaps where set,
 * else from its drawables.
 */
public class ClockEditAdapter extends RecyclerView.Adapter<ClockEditAdapter.ClockHolder> {
    public ArrayList<CustomClocks> clocks = new ArrayList<>();
    public ClockPackageCustomAnalog clockPackage;

    public ClockEditAdapter() {
    }

    public ClockEditAdapter(ArrayList<CustomClocks> clocks, ClockPackageCustomAnalog clockPackage) {
        this.clocks = clocks;
        this.clockPackage = clockPackage;
    }

    /**
     * The drawable tinted over its own alpha: "#rrggbb" fills it with one colour, "#a=#b=#c" with a
     * top-to-bottom gradient whose first and last colours are repeated at the ends, as the swatches
     * show it. A blank colour returns the drawable untinted.
     */
    public static Bitmap loadColoredBitmap(Context context, int drawableResId, String color) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        if (AppUtils.isBlank(color)) {
            return source;
        }
        // The copy is ARGB_8888, so the source's alpha survives. Drawing the source first gives
        // SRC_IN an alpha mask, so the rectangle drawn later colours only the drawn pixels and
        // leaves transparent ones clear.
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tinted);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Worked example: "#FF0000=#0000FF" gives parts [red, blue] and colors [red, red, blue,
        // blue]. With null positions the four stops sit evenly at 0, 1/3, 2/3 and 1. The top third
        // is solid red, the middle fades to blue and the bottom third is solid blue.
        if (color.contains("=")) {
            String[] parts = color.split("=");
            int[] colors = new int[parts.length + 2];
            for (int i = 0; i < parts.length; i++) {
                colors[i + 1] = Color.parseColor(parts[i]);
            }
            // Repeating the ends keeps at least three stops even when there is only one part.
            // split drops a trailing "=", so "#FF0000=" yields three reds, which is one flat
            // colour.
            colors[0] = colors[1];
            colors[parts.length + 1] = colors[parts.length];
            paint.setShader(new LinearGradient(0, 0, 0, source.getHeight(), colors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(Color.parseColor(color));
        }
        canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);
        return tinted;
    }

    @Override
    public ClockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_clock, parent, false);
        return new ClockHolder(view);
    }

    @Override
    public void onBindViewHolder(ClockHolder holder, int position) {
        holder.clockView.setCustomClock(clocks.get(position), true);
    }

    @Override
    public int getItemCount() {
        return clocks.size();
    }

    public static class ClockHolder extends RecyclerView.ViewHolder {
        public final AnalogClockCustom clockView;

        public ClockHolder(View itemView) {
            super(itemView);
            clockView = itemView.findViewById(R.id.analogClockCustom);
            clockView.setAutoUpdate(true);
        }
    }
}
