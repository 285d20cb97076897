/*
 * Picks up to three other clocks of the same type as the one just set and shows them as
 * suggestions in ClockSetSuccessfullyActivity. It reads the cached home_response JSON from
 * HintPreferences, parses it with Gson, shuffles the list and keeps clocks whose type string
 * matches and whose cover image differs. The display step is posted to the UI thread, where Glide
 * loads the three thumbnails and each one gets its own click listener holding the whole list.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.view.View;

import app.clock.ui.PresetClockClickListener;
import app.clock.ui.SecondPresetClockClickListener;
import app.clock.ui.ClockPackageClickListener;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.Model.ResponseInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import helpers.HintPreferences;

public final class RelatedClocksLoader implements Runnable {
    public final ClockSetSuccessfullyActivity activity;

    public RelatedClocksLoader(ClockSetSuccessfullyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ArrayList<ClockPackage> relatedClocks = new ArrayList<ClockPackage>();
        // Any failure while reading or parsing, such as a missing cache entry or a null list, is
        // logged, and relatedClocks keeps whatever had been added before it.
        try {
            String home_response = HintPreferences.getInstance(activity).getString("home_response");

            ResponseInfo responseInfo = new Gson().fromJson(home_response, ResponseInfo.class);

            List<ClockPackage> pack = responseInfo.getList();

            // Shuffling gives varied suggestions from run to run; only the freshly parsed list is
            // reordered.
            Collections.shuffle(pack);

            for (int j = 0; j < pack.size(); j++) {
                ClockPackage clockPackage = pack.get(j);
                // Excluding equal cover images keeps the current clock out of its own suggestions.
                // Example: with five other clocks of the same type, the loop stops right after the
                // third match.
                if (clockPackage.getClockTypeStr().equals(activity.clockPackage.getClockTypeStr()) &&
                        !clockPackage.getCoverImg().equals(activity.clockPackage.getCoverImg())) {
                    relatedClocks.add(clockPackage);
                    if (relatedClocks.size() >= 3) break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked before posting and again inside the Runnable, because the activity can finish in
        // between.
        if (activity.isFinishing()) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (activity.isFinishing()) return;
                try {
                    // The section needs all three matches; with only two it stays hidden and no
                    // image is loaded.
                    if (relatedClocks.size() >= 3) {
                        activity.topThemesLayout.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(activity)
                                .load(relatedClocks.get(0).getCoverImg()).centerCrop().into(activity.themeImage1);
                        activity.themeImage1.setOnClickListener(
                                new PresetClockClickListener(activity, relatedClocks));

                        com.bumptech.glide.Glide.with(activity)
                                .load(relatedClocks.get(1).getCoverImg()).centerCrop().into(activity.themeImage2);
                        activity.themeImage2.setOnClickListener(
                                new SecondPresetClockClickListener(activity, relatedClocks));

                        com.bumptech.glide.Glide.with(activity)
                                .load(relatedClocks.get(2).getCoverImg()).centerCrop().into(activity.themeImage3);
                        activity.themeImage3.setOnClickListener(
                                new ClockPackageClickListener(activity, relatedClocks));

                    }
                } catch (Exception ignored) {

                } catch (Error ignored) {

                }
            }
        });
    }
}
