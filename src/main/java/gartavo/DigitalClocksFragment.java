/*
 * Builds the digital clock grid: two columns filled with ten fixed entries, each pairing a
 * thumbnail drawable with the same color string, handed to DigitalClocksAdapter. Unlike the other
 * grids, the adapter is created anew with each view and given no span lookup, so every entry takes
 * one cell.
 */
package gartavo;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.analog.antique.clockwally.Model.DigitalClocks;
import com.solletor.analog.antique.clockwally.R;
import adapters.DigitalClocksAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class DigitalClocksFragment extends Fragment {
    public RecyclerView recyclerView;
    public DigitalClocksAdapter adapter;

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        View view = inflater.inflate(R.layout.fragment_smart_analog_digital, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewCategory);


        // No span lookup is set, so each of the ten entries takes one of the two columns, giving
        // five rows.
        RecyclerView.LayoutManager recyclerViewLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        // The list is wrapped in a new ArrayList so that it can grow or shrink, which the
        // fixed-size Arrays.asList view would not allow.
        ArrayList<DigitalClocks> digitalClocks = new ArrayList<>(Arrays.asList(
                new DigitalClocks(R.drawable.digital_thumb_1, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_2, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_3, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_4, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_5, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_6, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_7, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_8, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_9, "#000000"),
                new DigitalClocks(R.drawable.digital_thumb_10, "#000000")
        ));






        adapter = new DigitalClocksAdapter();
        // The list is assigned before setAdapter, so the first layout already sees all ten
        // entries.
        adapter.digitalClocks=digitalClocks;
        recyclerView.setAdapter(adapter);

        // Attached after setAdapter; this anonymous implementation declares no methods of its own.
        adapter.digitalClocksInterface = new DigitalClocksAdapter.DigitalClocksInterface(){};
        return view;
    }
}
