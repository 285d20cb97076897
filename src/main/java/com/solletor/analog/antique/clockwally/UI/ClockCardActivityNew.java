/*
 * Runs the screen where a chosen analog clock package is restyled, starting from the package
 * passed in the launching intent under "pkg". onCreate loads the package's full image at screen
 * size, sets up a horizontal pager and its adapter over this screen's clock list, and starts a
 * background load behind a progress HUD. It also fills a flow layout with color swatches built
 * from the package's gradient and hand colors. Four radio buttons choose which part is being
 * colored (background gradient, hour, minute or second), and the swatch matching that part's
 * current color is highlighted. onDestroy drops the held references and clears the clock bitmaps.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solletor.analog.antique.clockwally.Model.ClockPackageCustomAnalog;
import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.View.RecyclerViewPager;
import app.adapter.ClockEditAdapter;
import com.solletor.analog.antique.clockwally.callbacks.ClockImageTarget;
import com.solletor.analog.antique.clockwally.callbacks.ClockLoadRunnable;
import com.solletor.analog.antique.clockwally.callbacks.ColorClickListener;
import com.solletor.analog.antique.clockwally.callbacks.NextClickListener;
import app.helper.ClockRepository;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nex3z.flowlayout.FlowLayout;

import app.device.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class ClockCardActivityNew extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * ClockRepository builds new CustomClocks objects for each screen, so the bitmaps set here are
     * this screen's own.
     */
    public ArrayList<CustomClocks> clocks = new ArrayList<>(ClockRepository.getClocks());
    public ClockEditAdapter adapter;
    public RecyclerViewPager recyclerViewPager;
    public ClockPackageCustomAnalog clockPackage;
    public WeakReference<Activity> activityRef;
    public Bitmap backgroundBitmap = null;
    /**
     * Keeps the four part buttons mutually exclusive by hand: when one becomes checked, the other
     * three are unchecked. That fires this listener again with isChecked false, which the outer
     * check ignores, so there is no loop.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                // Must be set before highlightSelectedColor runs below, because that method reads
                // selectedId to pick the color.
                selectedId = compoundButton.getId();
                int id = compoundButton.getId();
                RadioButton rbClockBg = ClockCardActivityNew.this.findViewById(R.id.rbClockBg);
                RadioButton rbHour = ClockCardActivityNew.this.findViewById(R.id.rbHour);
                RadioButton rbMinute = ClockCardActivityNew.this.findViewById(R.id.rbMinute);
                RadioButton rbSecond = ClockCardActivityNew.this.findViewById(R.id.rbSecond);

                if (id != R.id.rbClockBg) {
                    rbClockBg.setChecked(false);
                }
                if (id != R.id.rbHour) {
                    rbHour.setChecked(false);
                }
                if (id != R.id.rbMinute) {
                    rbMinute.setChecked(false);
                }
                if (id != R.id.rbSecond) {
                    rbSecond.setChecked(false);
                }
                highlightSelectedColor(ClockCardActivityNew.this);
            }
        }
    };
    /**
     * -1 means no part is selected, and highlightSelectedColor then falls back to "#ffffff";
     * onCreate replaces it with the background button's id.
     */
    public int selectedId = -1;
    public KProgressHUD progressDialog;
    public ClockCardListener listener = new ClockCardListenerImpl(this);

    /**
     * Only dismisses while the HUD is showing and the activity is still alive. It then nulls the
     * field, so a second call does nothing. If the activity is finishing, the HUD is left for
     * onDestroy to dismiss.
     */
    public static void dismissProgress(ClockCardActivityNew clockCardActivityNew) {
        if (clockCardActivityNew.progressDialog != null && clockCardActivityNew.progressDialog.isShowing()) {
            if (clockCardActivityNew.activityRef != null && clockCardActivityNew.activityRef.get() != null && !clockCardActivityNew.activityRef.get().isFinishing()) {
                clockCardActivityNew.progressDialog.dismiss();
                clockCardActivityNew.progressDialog = null;
            }
        }
    }

    /**
     * Picks the stored color string of the selected part and compares it, case-sensitively, with
     * the tag of every swatch; only equal tags get the selected background. For example, with
     * rbHour selected and hr_color "#FF0000", the swatch tagged "#FF0000" is marked and all others
     * turn transparent. For the background, the whole "a=b=c" string is compared, so it matches
     * the first ordering's swatch.
     */
    public static void highlightSelectedColor(ClockCardActivityNew clockCardActivityNew) {
        String selectedColor = "#ffffff";
        if (clockCardActivityNew.selectedId == R.id.rbClockBg) {
            selectedColor = clockCardActivityNew.clockPackage.getExtraValues().gradient_color;
        }
        if (clockCardActivityNew.selectedId == R.id.rbHour) {
            selectedColor = clockCardActivityNew.clockPackage.getExtraValues().hr_color;
        }
        if (clockCardActivityNew.selectedId == R.id.rbMinute) {
            selectedColor = clockCardActivityNew.clockPackage.getExtraValues().min_color;
        }
        if (clockCardActivityNew.selectedId == R.id.rbSecond) {
            selectedColor = clockCardActivityNew.clockPackage.getExtraValues().sec_color;
        }
        FlowLayout flowLayout = clockCardActivityNew.findViewById(R.id.fl_colors);
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            RelativeLayout rlColorItemMain = flowLayout.getChildAt(i).findViewById(R.id.rlColorItemMain);
            String tag = (String) rlColorItemMain.getTag();
            if (!AppUtils.isBlank(tag) && tag.equals(selectedColor)) {
                rlColorItemMain.setBackgroundResource(R.drawable.bg_rounded_selected);
            } else {
                rlColorItemMain.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be set before showProgress below, which shows nothing unless activityRef holds a
        // live activity.
        activityRef = new WeakReference<>(this);
        setContentView(R.layout.activity_clock_card_new);
        backgroundBitmap = null;

        // The code below dereferences clockPackage without a null check, so the intent must carry
        // a "pkg" serializable.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clockPackage = (ClockPackageCustomAnalog) extras.getSerializable("pkg");
        }

        ImageView imv = findViewById(R.id.imv);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // The height comes from AppUtils and the width from the display metrics. Glide decodes the
        // image at that size and skips its memory cache, then hands the bitmap to ClockImageTarget
        // along with imv.
        int h = AppUtils.getScreenHeight(this);
        int w = displayMetrics.widthPixels;
        Glide.with(this)
                .asBitmap()
                .load(clockPackage.getFullImg())
                .skipMemoryCache(true)
                .apply(new RequestOptions().override(w, h))
                .into(new ClockImageTarget(this, imv));

        recyclerViewPager = findViewById(R.id.recyclerViewCategory);
        adapter = new ClockEditAdapter(clocks, clockPackage);
        LinearLayoutManager layout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerViewPager.setLayoutManager(layout);

        // The HUD is created on the UI thread before the loading thread starts, so it is already
        // showing while that work runs.
        showProgress("Please wait...");
        new Thread(new ClockLoadRunnable(this)).start();

        findViewById(R.id.ll_next).setOnClickListener(new NextClickListener(this));

        FlowLayout fl_colors = findViewById(R.id.fl_colors);
        ArrayList<String> uniqueColors = new ArrayList<>();
        // gradient_color is expected as exactly three colors joined by "="; fewer than three parts
        // makes the indexing into colorsFromGradient below throw ArrayIndexOutOfBoundsException.
        String[] colorsArray = clockPackage.getExtraValues().gradient_color.split("=");

        ArrayList<String> gradientArr = new ArrayList<>();
        String[] colorsFromGradient = clockPackage.getExtraValues().gradient_color.split("=");
        String c1Local = colorsFromGradient[0];
        String c2Local = colorsFromGradient[1];
        String c3Local = colorsFromGradient[2];

        // every ordering of the three gradient colors
        gradientArr.add(c1Local + "=" + c2Local + "=" + c3Local);
        gradientArr.add(c2Local + "=" + c3Local + "=" + c1Local);
        gradientArr.add(c3Local + "=" + c1Local + "=" + c2Local);
        gradientArr.add(c1Local + "=" + c3Local + "=" + c2Local);
        gradientArr.add(c2Local + "=" + c1Local + "=" + c3Local);
        gradientArr.add(c3Local + "=" + c2Local + "=" + c1Local);
        // After the six orderings, the single gradient colors, the three hand colors and white
        // follow. "#a=#b=#c" thus yields 13 candidates before duplicates are removed.
        gradientArr.addAll(Arrays.asList(colorsArray));

        gradientArr.add(clockPackage.getExtraValues().hr_color);
        gradientArr.add(clockPackage.getExtraValues().min_color);
        gradientArr.add(clockPackage.getExtraValues().sec_color);
        gradientArr.add("#ffffff");

        // Cleared first so that repeated fills never stack swatches.
        if (fl_colors.getChildCount() > 0)
            fl_colors.removeAllViews();

        int arraySize = gradientArr.size();
        if (arraySize > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            for (int i = 0; i < arraySize; i++) {
                final String key = gradientArr.get(i);
                // Blank keys are skipped, and duplicates are removed without regard to case. The
                // first spelling seen is kept: if hr_color is "#FFFFFF", the later "#ffffff" entry
                // is dropped. Equal gradient colors also collapse their repeated orderings into
                // one swatch.
                if (!AppUtils.isBlank(key) && !uniqueColors.contains(key.toLowerCase())) {
                    uniqueColors.add(key.toLowerCase());

                    View item_color = layoutInflater.inflate(R.layout.custom_item_color_rounded, null);

                    ImageView iv_color = item_color.findViewById(R.id.iv_color);
                    RelativeLayout rlColorItemMain = item_color.findViewById(R.id.rlColorItemMain);
                    // The tag keeps the key's original case and is what highlightSelectedColor
                    // compares against.
                    rlColorItemMain.setTag(key);
                    iv_color.setOnClickListener(new ColorClickListener(this, key));
                    if (key.contains("=")) {
                        String[] gradientColors = key.split("=");

                        // Two extra slots repeat the first and last colors at the ends: "#a=#b=#c"
                        // becomes [a, a, b, c, c], so the end colors take up more of the swatch. A
                        // key with one part before "=" still gives three entries.
                        int[] colorsGrad = new int[gradientColors.length + 2];
                        String lastColor = "#ffffff";

                        colorsGrad[0] = Color.parseColor(gradientColors[0]);
                        for (int ii = 0; ii < gradientColors.length; ii++) {
                            lastColor = gradientColors[ii];
                            colorsGrad[ii + 1] = Color.parseColor(gradientColors[ii]);
                        }
                        colorsGrad[colorsGrad.length - 1] = Color.parseColor(lastColor);
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsGrad);
                        gradientDrawable.setCornerRadius(140f);
                        iv_color.setBackground(gradientDrawable);
                    } else {
                        // Color.parseColor throws IllegalArgumentException for a string it does
                        // not recognize, here and in the gradient branch.
                        iv_color.setBackgroundColor(Color.parseColor(key));
                    }
                    fl_colors.addView(item_color);
                }
            }
        }
        RadioButton rbClockBg = findViewById(R.id.rbClockBg);
        rbClockBg.setOnCheckedChangeListener(checkedChangeListener);

        RadioButton rbHour = findViewById(R.id.rbHour);
        rbHour.setOnCheckedChangeListener(checkedChangeListener);
        RadioButton rbMinute = findViewById(R.id.rbMinute);
        rbMinute.setOnCheckedChangeListener(checkedChangeListener);
        RadioButton rbSecond = findViewById(R.id.rbSecond);
        rbSecond.setOnCheckedChangeListener(checkedChangeListener);
        selectedId = rbClockBg.getId();
        // The listener is already attached, so this call runs it: the other buttons are unchecked
        // and the background swatch is highlighted. This requires the swatches built above to
        // exist already.
        rbClockBg.setChecked(true);
    }

    @Override
    public void onDestroy() {
        // Dismissed here without the liveness check used by dismissProgress, because the activity
        // is going away anyway.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        adapter = null;
        recyclerViewPager = null;
        clockPackage = null;
        activityRef = null;
        backgroundBitmap = null;
        // Each clock's four bitmap fields are nulled before the list is cleared; after this block,
        // clocks itself is null.
        if (clocks != null) {
            int total = clocks.size();

            for (int count = 0; count < total; count++) {
                clocks.get(count).backroundImageBitmp = null;
                clocks.get(count).hourHandBtmp = null;
                clocks.get(count).minuteHandBtmp = null;
                clocks.get(count).secondHandBtmp = null;
            }
            clocks.clear();
            clocks = null;
        }
        // These calls only ask the runtime to finalize and collect; they give no guarantee that
        // either happens.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Builds an indeterminate spinner that the user cannot cancel and that dims the screen by
     * half. It is stored in progressDialog so that dismissProgress or onDestroy can close it. If
     * the activity is missing or finishing, nothing is shown and progressDialog keeps its previous
     * value.
     */
    public final void showProgress(String string) {
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            KProgressHUD dialog = KProgressHUD.create(activityRef.get());
            dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            dialog.setLabel(string);
            dialog.setMaxProgress(100);
            dialog.setCancellable(false);
            dialog.setAnimationSpeed(2);
            dialog.setDimAmount(0.5f);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            progressDialog = dialog;
        }
    }

    /**
     * Declares no methods; ClockCardListenerImpl implements it, and an instance is held in the
     * listener field.
     */
    public interface ClockCardListener {

    }
}
