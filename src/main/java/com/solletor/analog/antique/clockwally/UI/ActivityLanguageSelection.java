/*
 * Lets the user pick the app language from a fixed list of seven codes. onCreate first applies the
 * stored lang_code, defaulting to "en", to the resources, so the layout and the language names
 * come out in that language. It then builds the list, marking each entry with isCurrentLanguage,
 * and hands it to a LanguageAdapter backed by a LanguageStateStore. The done button gets a
 * LanguageSaveClickListener holding the same preferences, and the back button gets a
 * FinishClickListener.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.ui.FinishClickListener;
import app.clock.ui.LanguageSaveClickListener;
import app.clock.ui.LanguageStateStore;

import app.helper.ActivityHelper;

import app.device.AppUtils;

import app.helper.ClockSetupHelper;
import helpers.HintPreferences;

import app.adapter.LanguageAdapter;

import com.solletor.analog.antique.clockwally.Model.Language;
import com.solletor.analog.antique.clockwally.R;
import com.zipoapps.premiumhelper.PremiumHelper;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityLanguageSelection extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public ArrayList<Language> languages;
    public LanguageAdapter languageAdapter;
    public String selectedLanguageCode;
    public String savedLanguageCode;
    public boolean adsEnabled = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.register(this);

        super.onCreate(savedInstanceState);
        // True only for users without an active purchase, worked out once when the screen is
        // created.
        adsEnabled = !PremiumHelper.getInstance().hasActivePurchase();


        HintPreferences helper = HintPreferences.from(ActivityLanguageSelection.this);
        String code = helper.getString("lang_code");
        if (AppUtils.isBlank(code)) {
            code = "en";
        }
        // The configuration is changed before setContentView, so the inflated layout and each
        // later getString resolve against this locale. If this step came after inflation, the
        // views already built would keep the previous language.
        Locale locale = new Locale(code);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_language_first_open1);
        ClockSetupHelper.setup(this);


        this.languages = new ArrayList<>();

        // Each entry pairs a code with its localized name and flag drawable. The last argument is
        // true only where the code matches the stored one. With "fr" stored, only the fifth entry
        // is true; with an unlisted code such as "de", none is.
        languages.add(new Language("en", getString(R.string.language_english), R.drawable.ic_language_en, isCurrentLanguage("en")));
        languages.add(new Language("tr", getString(R.string.language_turkis), R.drawable.ic_language_tr, isCurrentLanguage("tr")));
        languages.add(new Language("es", getString(R.string.language_spanish), R.drawable.ic_language_es, isCurrentLanguage("es")));
        languages.add(new Language("ru", getString(R.string.language_rusian), R.drawable.ic_language_ru, isCurrentLanguage("ru")));
        languages.add(new Language("fr", getString(R.string.language_french), R.drawable.ic_language_fr, isCurrentLanguage("fr")));
        languages.add(new Language("pt", getString(R.string.language_portuguese), R.drawable.ic_language_pt, isCurrentLanguage("pt")));
        languages.add(new Language("in", getString(R.string.language_indonesia), R.drawable.ic_language_id, isCurrentLanguage("in")));


        final LanguageStateStore stateStore = new LanguageStateStore(this);
        // The context, list and state store are assigned before setAdapter, so the adapter has
        // them when it first binds rows.
        LanguageAdapter adapter = new LanguageAdapter();
        adapter.context = this;
        adapter.languages = this.languages;
        adapter.stateStore = stateStore;
        languageAdapter = adapter;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(languageAdapter);
        final HintPreferences preferences = HintPreferences.from(this);
        selectedLanguageCode = preferences.getString("lang_code");
        if (AppUtils.isBlank(selectedLanguageCode))
            selectedLanguageCode = "en";
        // Both codes start equal to the stored value, with a blank value turned into "en" as in
        // the locale step above.
        savedLanguageCode = selectedLanguageCode;
        findViewById(R.id.imgDone).setOnClickListener(new LanguageSaveClickListener(this, preferences));

        findViewById(R.id.ivback).setOnClickListener(new FinishClickListener(this));

    }

    /**
     * Re-reads lang_code from preferences on every call and treats a blank value as "en". The
     * comparison ignores case, so a stored "EN" matches "en".
     */
    public final boolean isCurrentLanguage(final String code) {
        String currentLanguageCode = HintPreferences.from(this).getString("lang_code");
        if (AppUtils.isBlank(currentLanguageCode))
            currentLanguageCode = "en";
        return currentLanguageCode.equalsIgnoreCase(code);
    }

}
