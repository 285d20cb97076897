/*
 * Gives each grid position in ClockPackageListFragment its width: 2 spans for an ad entry, so it
 * fills the two-column row, and 1 for anything else, read live from the fragment's adapter list.
 */
package gartavo;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ClockPackageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ClockPackageListFragment fragment;

    public ClockPackageSpanSizeLookup(ClockPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {

        try {
            // An empty list gives 1; a position beyond the list's end throws, and the catch below
            // also gives 1.
            return (
                    fragment.adapter.clockPackages != null
                            && fragment.adapter.clockPackages.size() > 0
                            && fragment.adapter.clockPackages.get(position).isAds
            ) ? 2 : 1;
        } catch (Exception ex) {

            ex.printStackTrace();
            return 1;
        }

    }
}
