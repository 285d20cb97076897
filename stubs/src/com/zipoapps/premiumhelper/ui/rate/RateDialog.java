// Stand-in for PremiumHelper's rate dialog (see PremiumHelper): asks the user to rate the app; "Rate" opens the
// app's store page, "Later" closes it.
package com.zipoapps.premiumhelper.ui.rate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class RateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String pkg = requireContext().getPackageName();
        return new AlertDialog.Builder(requireContext())
                .setTitle("Rate us")
                .setMessage("Do you enjoy the app? Please rate it on the store.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                    }
                })
                .setNegativeButton("Later", null)
                .create();
    }
}
