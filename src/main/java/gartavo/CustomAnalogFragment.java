/*
 * Shows custom analog clocks as a three-column grid of thumbnails, where ad entries become banners
 * spanning all three columns through CustomAnalogSpanSizeLookup. The adapter is built empty at
 * construction, and its public list is filled by other code. setupRecyclerView attaches the grid
 * and adapter once the view exists. Each clock tile stores its entry as the view's tag, and a tap
 * reads that tag back and opens the custom clock selection screen with it.
 */
package gartavo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solletor.analog.antique.clockwally.Model.ClockPackageCustomAnalog;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.UI.CustomClockSelectionActivity;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import ads.AdBannerViewHolder;

import java.util.ArrayList;

public class CustomAnalogFragment extends Fragment {
    public RecyclerView recyclerView;


    /**
     * Built once in the constructor; CustomAnalogSpanSizeLookup reads its list through this field.
     */
    public final CustomAnalogAdapter adapter;

    public CustomAnalogFragment() {
        adapter = new CustomAnalogAdapter(new ArrayList<>());
    }

    public final void setupRecyclerView() {
        if (this.recyclerView == null || getActivity() == null) {
            return;
        }
        // Three columns; CustomAnalogSpanSizeLookup returns 3 for ads so they fill a row, so these
        // two numbers must change together.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new CustomAnalogSpanSizeLookup(this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_analog_digital, container, false);
        // Must be set before setupRecyclerView, which returns at once while this is null.
        recyclerView = view.findViewById(R.id.recyclerViewCategory);
        setupRecyclerView();
        Log.d("QWERTY", "onCreateView");
        return view;
    }


    public final class CustomAnalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<ClockPackageCustomAnalog> customAnalogs;

        public CustomAnalogAdapter(ArrayList<ClockPackageCustomAnalog> customAnalogs) {
            this.customAnalogs = customAnalogs;

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Ads use type 99 and clocks 1000, matching getItemViewType; any other type returns
            // null.
            switch (viewType) {
                case 99:
                    return new AdBannerViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.include_rectangle_banner_ads, parent, false));

                case 1000:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.new_item_digital_wallpaper_bg, parent, false);
                    CustomAnalogViewHolder clockItemViewHolder = new CustomAnalogViewHolder(view);
                    // The thumbnail view is looked up once here and reused on every later bind of
                    // this holder.
                    clockItemViewHolder.imageView = view.findViewById(R.id.iv_clock);

                    return clockItemViewHolder;
            }

            return null;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ClockPackageCustomAnalog customanalog = customAnalogs.get(position);

            if (holder instanceof CustomAnalogViewHolder) {
                CustomAnalogViewHolder itemViewHolder = (CustomAnalogViewHolder) holder;

                // The tag is what the click handler reads, so it must hold the entry for this
                // position.
                itemViewHolder.itemView.setTag(customAnalogs.get(position));

                // Tiles here show the entry's thumbnail image.
                String thumbnail = customanalog.getThumbImg();

                Log.e("ThumbImage : ",thumbnail);

                Glide.with(getActivity()).load(thumbnail).centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(itemViewHolder.imageView);

                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The entry is read from the clicked view's tag, set during binding, so it
                        // follows the most recent bind of this holder.
                        ClockPackageCustomAnalog pkg = (ClockPackageCustomAnalog) view.getTag();

                        Intent intent =new Intent(getActivity(), CustomClockSelectionActivity.class);
                        intent.putExtra("pkg",pkg);
                        // Started through the fragment's own startActivity, with the entry under
                        // the key pkg.
                        startActivity(intent);

                    }
                });
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Must agree with CustomAnalogSpanSizeLookup, which reads the same isAds flag to give
            // ads the full row.
            return customAnalogs.get(position).isAds ? 99 : 1000;
        }

        @Override
        public final int getItemCount() {
            return customAnalogs.size();
        }

        public final class CustomAnalogViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public CustomAnalogViewHolder(View itemView) {
                super(itemView);

            }
        }
    }
}
