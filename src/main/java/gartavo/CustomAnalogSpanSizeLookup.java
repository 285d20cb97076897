/*
 * Sets column widths for CustomAnalogFragment's three-column grid: 3 spans for an ad entry so it
 * takes a whole row, and 1 for any other entry.
 */
package gartavo;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CustomAnalogSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CustomAnalogFragment fragment;

    public CustomAnalogSpanSizeLookup(CustomAnalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {

        try {

            // An empty list gives 1; an index past the end throws, and the catch falls back to 1.
            return (fragment.adapter.customAnalogs != null && fragment.adapter.customAnalogs.size() > 0 && fragment.adapter.customAnalogs.get(position).isAds) ? 3 : 1;

        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return 1;
    }
}
