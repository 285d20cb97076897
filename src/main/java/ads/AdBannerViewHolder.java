/*
 * Holds a banner row's view unchanged; nothing is bound to it, so it carries no fields.
 */
package ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a banner entry (include_rectangle_banner_ads) inside a clock grid.
 */
public class AdBannerViewHolder extends RecyclerView.ViewHolder {

    public AdBannerViewHolder(View itemView) {
        super(itemView);
    }
}
