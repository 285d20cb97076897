/*
 * Shows clock packages in a two-column grid where ad entries become full-width banners and every
 * other entry becomes a tile half the screen tall, showing its cover image. The fragment owns one
 * adapter, built empty at construction, whose public list other code can fill. setupRecyclerView
 * then attaches a grid manager and that adapter and refreshes the rows. The span lookup and
 * getItemViewType both read each entry's isAds flag, so an entry's width and its view type stay in
 * step. Tapping a tile raises a stored review counter and opens the wallpaper option screen with
 * the tapped package.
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

public class ClockPackageFragment extends Fragment {
    public RecyclerView recyclerView;

    /**
     * Created once in the constructor, so it outlives any one view. Its list starts empty and is
     * read both by the grid's span lookup and by the adapter callbacks.
     */
    public final ClockPackageAdapter adapter;

    public ClockPackageFragment() {
        adapter = new ClockPackageAdapter(new ArrayList<>());
    }

    /**
     * Returns without effect until the list view has been found and the fragment is attached to an
     * activity, so an early call does nothing. onCreateView calls it only after assigning
     * recyclerView.
     */
    public final void setupRecyclerView() {
        if (recyclerView == null || getActivity() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Ad rows take the full width of the grid
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                try {

                    // An ad entry spans both columns (2) and any other entry spans one. An empty
                    // list gives 1 through the size check, and a position past the list's end
                    // makes get throw, which the catch turns into 1.
                    return (adapter.clockPackages != null && adapter.clockPackages.size() > 0 && adapter.clockPackages.get(position).isAds) ? 2 : 1;

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Redraws every row so entries already in the list show up in the newly attached view.
        adapter.notifyDataSetChanged();

    }


    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        View view = inflater.inflate(R.layout.fragment_smart_analog_digital, container, false);
        // This field must be set before setupRecyclerView runs, or that method stops at its null
        // check and the grid stays empty.
        recyclerView = view.findViewById(R.id.recyclerViewCategory);

        setupRecyclerView();
        Log.d("QWERTY", "onCreateView");
        return view;

    }


    public final class ClockPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Positions index straight into this public list, so after it is replaced or changed a
         * notify call is needed for the grid to match.
         */
        public ArrayList<ClockPackage> clockPackages;

        public ClockPackageAdapter(ArrayList<ClockPackage> clockPackages) {
            this.clockPackages = clockPackages;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type 99 comes from getItemViewType for ad entries and 100 for clock entries; no
            // other type is handled, and it falls through to return null.
            switch (viewType) {
                case 99:
                    return new AdBannerViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.include_rectangle_banner_ads, parent, false));

                case 100:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_smart_analog_clock, parent, false);
                    ClockItemViewHolder clockItemViewHolder = new ClockItemViewHolder(view);
                    clockItemViewHolder.imageView = view.findViewById(R.id.bgImage);
                    TextView tvId = view.findViewById(R.id.tvId);
                    RelativeLayout rlItemAnim = view.findViewById(R.id.rlItemAnim);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    // Every tile's container is set to half the screen height from the activity's
                    // display metrics; a screen 1920 px tall gives tiles 960 px tall.
                    int height = displaymetrics.heightPixels / 2;
                    rlItemAnim.getLayoutParams().height = height;
                    tvId.setVisibility(View.GONE);
                    return clockItemViewHolder;
            }

            return null;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ClockPackage clockpkg = clockPackages.get(position);

            // Ad holders get no binding here; only clock tiles receive an image and a click
            // handler.
            if (holder instanceof ClockItemViewHolder) {
                ClockItemViewHolder itemViewHolder = (ClockItemViewHolder) holder;


                // The row view carries its entry as a tag, so code holding only the view can read
                // back the package.
                itemViewHolder.itemView.setTag(clockPackages.get(position));

                String thumbnail = clockpkg.getCoverImg();

                // Glide loads the cover image, crops it to fill the tile and cross-fades it in,
                // tied to the activity's lifecycle.
                Glide.with(getActivity()).load(thumbnail).centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(itemViewHolder.imageView);

                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {


                        HintPreferences hintPreferences = HintPreferences.getInstance(getActivity());
                        String revw = hintPreferences.getString("count_review");
                        // count_review is stored as a string: an empty value starts it at "1",
                        // otherwise the stored number is parsed and raised by one, so "4" becomes
                        // "5".
                        hintPreferences.putString("count_review", (TextUtils.isEmpty(revw)) ? "1" : String.valueOf(Integer.parseInt(revw) + 1));

                        Intent intent = new Intent(getActivity(), ActivityOptionForSetWallpaper.class);
                        // The click uses the entry captured at bind time and passes it under the
                        // key clockPackage for the option screen to read.
                        intent.putExtra("clockPackage", clockpkg);
                        getActivity().startActivity(intent);
                    }
                });
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Must agree with the span lookup in setupRecyclerView, which reads the same isAds
            // flag to choose the width.
            return clockPackages.get(position).isAds ? 99 : 100;
        }

        @Override
        public final int getItemCount() {
            return clockPackages.size();
        }


        public final class ClockItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ClockItemViewHolder(View itemView) {
                super(itemView);

            }
        }
    }
}
