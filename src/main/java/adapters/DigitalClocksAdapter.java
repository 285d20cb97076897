/*
 * Shows each DigitalClocks entry as a thumbnail on its background colour and, on a tap, starts
 * DigitalClockEditorActivity with the row's index under the extra "textClockPosition". The host
 * fills the public list before the grid is shown. Item count and binding both read that list
 * directly, so a later change to it needs a notify call before it appears.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.analog.antique.clockwally.Model.DigitalClocks;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity;

import java.util.ArrayList;

/**
 * Grid of the bundled digital clock thumbnails. A tap opens the digital clock editor with the
 * tapped position as its clock layout ("textClockPosition").
 */
public class DigitalClocksAdapter extends RecyclerView.Adapter<DigitalClocksAdapter.DigitalClockViewHolder> {

    /**
     * Entry order matters here: the editor receives the row index, not anything stored in the
     * entry itself.
     */
    public ArrayList<DigitalClocks> digitalClocks = new ArrayList<>();
    public DigitalClocksInterface digitalClocksInterface;

    /** Set by the host fragment; it carries no calls of its own. */
    public interface DigitalClocksInterface {
    }

    @Override
    public DigitalClockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_item_digital_wallpaper_bg, parent, false);
        return new DigitalClockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DigitalClockViewHolder holder, int position) {
        DigitalClocks digitalClock = digitalClocks.get(position);
        holder.imageView.setImageResource(digitalClock.getThumb());
        // getBgColor must return a string Color.parseColor can read, such as "#FFFFFF" or an
        // "#AARRGGBB" value. Any other text throws IllegalArgumentException during the bind.
        holder.imageView.setBackgroundColor(Color.parseColor(digitalClock.getBgColor()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent intent = new Intent(context, DigitalClockEditorActivity.class);
                // The position is read when the tap happens rather than captured at bind time. A
                // row that has moved since it was bound therefore still sends its current index.
                intent.putExtra("textClockPosition", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return digitalClocks.size();
    }

    public static final class DigitalClockViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public DigitalClockViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_clock);
        }
    }
}
