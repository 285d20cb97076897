/*
 * Attaches a PagerSnapHelper in its only constructor, the one used when the view is inflated from
 * XML. It reports which page the snap helper sees as current.
 */
package com.solletor.analog.antique.clockwally.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that settles on one page at a time.
 */
public class RecyclerViewPager extends RecyclerView {
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRecyclerView throws IllegalStateException if the view already has a fling
        // listener, so no other snap helper may be attached to this pager.
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * The adapter position of the page the pager has settled on, or NO_POSITION while it shows none.
     */
    public int getCurrentPosition() {
        View page = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        return page == null ? NO_POSITION : getChildAdapterPosition(page);
    }
}
