// Stand-in for PremiumHelper's settings screen (see PremiumHelper): a plain list built in code with
// "Rate us", "Share app", "Privacy policy" (through PremiumHelper) and the app's version name, if it has one.
package com.zipoapps.premiumhelper.ui.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.premiumhelper.PremiumHelper;

public class PHSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the library's settings screen, which builds its items from the SettingsConfig
        // bundle passed in the intent extras, this stub never reads its intent, so every config
        // gives the same fixed list.
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        addRow(list, "Settings", 22, null);
        PremiumHelper helper = PremiumHelper.getInstance();
        addRow(list, "Rate us", 18, v -> helper.showRateDialog(getSupportFragmentManager()));
        addRow(list, "Share app", 18, v -> helper.shareMyApp(this));
        addRow(list, "Privacy policy", 18, v -> helper.showPrivacyPolicy(this));
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (version != null) {
                addRow(list, "Version " + version, 14, null);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        setContentView(list);
    }

    private void addRow(LinearLayout list, String text, int sizeSp, View.OnClickListener click) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(sizeSp);
        row.setTextColor(0xFF202020);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        if (click != null) {
            row.setOnClickListener(click);
        }
        list.addView(row);
    }
}
