/*
 * Lists clock packages in a two-column grid, with ad entries drawn as full-width banners and all
 * other entries as tiles half the screen tall showing a cover image. The fragment builds one empty
 * adapter at construction and exposes its list for other code to fill. setupRecyclerView attaches
 * a grid whose column widths come from ClockPackageSpanSizeLookup, which reads this fragment's
 * adapter list. The same isAds flag decides both the width and the view type. A tap raises a
 * stored review counter and opens the wallpaper option screen with the tapped package.
 */
package gartavo;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.ActivityOptionForSetWallpaper;
import helpers.HintPreferences;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import ads.AdBannerViewHolder;

import java.util.ArrayList;

public class ClockPackageListFragment extends Fragment {
    public RecyclerView recyclerView;

    /**
     * Built once in the constructor and shared with ClockPackageSpanSizeLookup, which reaches the
     * list through this field.
     */
    public final ClockPackageListAdapter adapter;

    public ClockPackageListFragment() {
        adapter = new ClockPackageListAdapter(new ArrayList<>());
    }

    /**
     * Does nothing until the list view exists and the fragment is attached, so an early call
     * leaves everything unchanged.
     */
    public final void setupRecyclerView() {
        if (recyclerView == null || getActivity() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new ClockPackageSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Redraws every row so entries added before the view existed appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        View view = inflater.inflate(R.layout.fragment_smart_analog_digital, container, false);
        // Assigned before setupRecyclerView, whose null check would otherwise skip all setup.
        recyclerView = view.findViewById(R.id.recyclerViewCategory);
        setupRecyclerView();
        Log.d("QWERTY", "onCreateView");
        return view;
    }


    public final class ClockPackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<ClockPackage> clockPackages;

        public ClockPackageListAdapter(ArrayList<ClockPackage> clockPackages) {
            this.clockPackages = clockPackages;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type 99 marks ad entries and 100 clock entries, matching getItemViewType; any other
            // type returns null.
            switch (viewType) {
                case 99:
                    return new AdBannerViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.include_rectangle_banner_ads, parent, false));

                case 100:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_smart_analog_clock, parent, false);
                    ClockPackageListViewHolder clockItemViewHolder = new ClockPackageListViewHolder(view);
                    clockItemViewHolder.imageView = view.findViewById(R.id.bgImage);
                    TextView tvId = view.findViewById(R.id.tvId);
                    RelativeLayout rlItemAnim = view.findViewById(R.id.rlItemAnim);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    // Tiles take half the screen height, for example 2400 px tall gives 1200 px
                    // tiles.
                    int height = displaymetrics.heightPixels / 2;
                    rlItemAnim.getLayoutParams().height = height;
                    tvId.setVisibility(View.GONE);
                    return clockItemViewHolder;
            }

            return null;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ClockPackage clockPackage = clockPackages.get(position);

            // Only clock tiles are bound; ad holders are left as created.
            if (holder instanceof ClockPackageListViewHolder) {
                ClockPackageListViewHolder itemViewHolder = (ClockPackageListViewHolder) holder;


                // The entry is stored as the row's tag so it can be read back from the view alone.
                itemViewHolder.itemView.setTag(clockPackages.get(position));

                String thumbnail = clockPackage.getCoverImg();

                // Glide loads the cover image into the tile, cropped to fill and faded in.
                Glide.with(getActivity()).load(thumbnail).centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(itemViewHolder.imageView);

                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {


                        HintPreferences hintPreferences = HintPreferences.getInstance(getActivity());
                        String revw = hintPreferences.getString("count_review");
                        // The counter is kept as text: an empty value becomes "1", and any other
                        // value is parsed and raised by one, so "9" becomes "10".
                        hintPreferences.putString("count_review", (TextUtils.isEmpty(revw)) ? "1" : String.valueOf(Integer.parseInt(revw) + 1));

                        Intent intent = new Intent(getActivity(), ActivityOptionForSetWallpaper.class);
                        intent.putExtra("clockPackage", clockPackage);
                        // requireActivity throws IllegalStateException when the fragment is no
                        // longer attached, instead of returning null.
                        requireActivity().startActivity(intent);
                    }
                });
            }
        }

        /**
         * Entries with isAds report type 99 and become banners; all others are clock tiles. This
         * agrees with ClockPackageSpanSizeLookup, which reads the same flag to set the width.
         */
        @Override
        public final int getItemViewType(int position) {
            return clockPackages.get(position).isAds ? 99 : 100;
        }


        @Override
        public final int getItemCount() {
            // Counts ad and clock entries alike, since both occupy positions in the same list.
            return clockPackages.size();
        }

        public final class ClockPackageListViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ClockPackageListViewHolder(View itemView) {
                super(itemView);

            }
        }

    }
}
