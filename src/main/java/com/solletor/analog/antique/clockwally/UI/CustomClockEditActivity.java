/*
 * Lets the user recolour a custom analog clock's background and hands. onCreate builds a
 * single-item clock list from the intent, loads the full clock image sized to the screen, and
 * starts a background hand-bitmap loader behind a blocking spinner. It then fills a flow layout
 * with colour swatches taken from the package's extra values. Four radio buttons choose which part
 * is being recoloured. The shared checkedListener keeps exactly one of them checked and calls
 * highlightSelectedColor, which outlines the swatch whose tag equals the current colour of that
 * part. onDestroy releases the static instance, the bitmaps held by each clock and the list
 * itself.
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

import app.helper.ActivityHelper;
import app.adapter.ClockEditAdapter;
import app.analytics.AnalyticsHelper;
import app.clock.ui.CustomClockBitmapTarget;
import app.clock.ui.CustomClockLoadClickListener;
import app.clock.ui.ToolbarClickListener;
import app.device.AppUtils;
import app.helper.ClockSetupHelper;

import com.solletor.analog.antique.clockwally.Model.ClockPackageCustomAnalog;
import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.View.RecyclerViewPager;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nex3z.flowlayout.FlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class CustomClockEditActivity extends AppCompatActivity {
	/**
	 * Spinner created by showProgressMessage; dismissProgress clears it to null.
	 */
	public KProgressHUD progressHud;
	public WeakReference<Activity> activityRef;
	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy.
	 */
	public static CustomClockEditActivity instance;

	/**
	 * Holds the one clock passed in as "selected_clock"; an empty list makes onCreate finish the
	 * screen.
	 */
	public ArrayList<CustomClocks> clocks = new ArrayList<>();
	public Bitmap backgroundBitmap = null;
	public ClockEditAdapter clockEditAdapter;
	public RecyclerViewPager recyclerView;
	public ClockPackageCustomAnalog clockPackage;

	/**
	 * Wrapper that only stores a reference to this activity.
	 */
	public final OuterActivityHolder outerHolder = new OuterActivityHolder(this);
	/**
	 * Makes four separate RadioButtons act as one group: checking one unchecks the other three.
	 * Those uncheck calls re-enter this listener with isChecked false, which the guard turns into
	 * a no-op.
	 */
	public final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
			if (isChecked) {
				CustomClockEditActivity.this.selectedId = compoundButton.getId();

				final int id = compoundButton.getId();
				final RadioButton rbClockBg = CustomClockEditActivity.this.findViewById(R.id.rbClockBg);
				final RadioButton rbHour = CustomClockEditActivity.this.findViewById(R.id.rbHour);
				final RadioButton rbMinute = CustomClockEditActivity.this.findViewById(R.id.rbMinute);
				final RadioButton rbSecond = CustomClockEditActivity.this.findViewById(R.id.rbSecond);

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
				CustomClockEditActivity.highlightSelectedColor(CustomClockEditActivity.this);
			}
		}
	};
	/**
	 * View id of the checked part button; -1 until onCreate selects the background button.
	 */
	public int selectedId = -1;

	/**
	 * Picks the current colour string of the selected part, or "#ffffff" when selectedId matches
	 * none of the four ids. It then walks every swatch in the flow layout. A swatch gets the
	 * selected background only if its tag is exactly that string, with case counted, and every
	 * other swatch is reset to transparent.
	 */
	public static void highlightSelectedColor(final CustomClockEditActivity activity) {
		String selectedHex = "#ffffff";
		if (activity.selectedId == R.id.rbClockBg) {
			selectedHex = activity.clockPackage.getExtraValues().gradient_color;
		}
		if (activity.selectedId == R.id.rbHour) {
			selectedHex = activity.clockPackage.getExtraValues().hr_color;
		}
		if (activity.selectedId == R.id.rbMinute) {
			selectedHex = activity.clockPackage.getExtraValues().min_color;
		}
		if (activity.selectedId == R.id.rbSecond) {
			selectedHex = activity.clockPackage.getExtraValues().sec_color;
		}
		FlowLayout viewGroup = activity.findViewById(R.id.fl_colors);
		for (int i = 0; i < viewGroup.getChildCount(); ++i) {
			final RelativeLayout rlColorItemMain = viewGroup.getChildAt(i).findViewById(R.id.rlColorItemMain);
			String tag = (String)rlColorItemMain.getTag();
			if (!AppUtils.isBlank(tag) && tag.equals(selectedHex)) {
				rlColorItemMain.setBackgroundResource(R.drawable.bg_rounded_selected);
			} else {
				rlColorItemMain.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so that it is in effect when the layout is
		// inflated.
		ActivityHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		this.instance = this;
		this.activityRef = new WeakReference<>(this);

		this.setContentView(R.layout.activity_custom_clock_edit);
		ClockSetupHelper.setup(this);
		
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("selected_clock")) {
			final CustomClocks clock_data = (CustomClocks) bundle.getSerializable("selected_clock");
			this.clocks.add(clock_data);
		}
		// An intent without a selected clock leaves the list empty, and the screen finishes at the
		// end of this method.
		if (this.clocks != null && this.clocks.size() != 0) {
			this.backgroundBitmap = null;

			final Bundle bundle2 = this.getIntent().getExtras();
			if (bundle2 != null) {
				this.clockPackage = (ClockPackageCustomAnalog) bundle2.getSerializable("pkg");
			}
			final ImageView view = this.findViewById(R.id.imv);
			final DisplayMetrics dispMetrics = new DisplayMetrics();
			((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dispMetrics);
			final int screenHeight = AppUtils.getScreenHeight(this);
			final int screenWidth = dispMetrics.widthPixels;
			// The full clock image is decoded at screen width by screen height and skips Glide's
			// memory cache. The result is delivered to CustomClockBitmapTarget together with the
			// preview ImageView.
			Glide.with(this).asBitmap().load(this.clockPackage.getFullImg()).skipMemoryCache(true).apply(new RequestOptions().override(screenWidth, screenHeight)).into(new CustomClockBitmapTarget(this, view));
			this.recyclerView = this.findViewById(R.id.recyclerViewCategory);
			final ClockEditAdapter clockEditAdapter = new ClockEditAdapter();
			clockEditAdapter.clocks = this.clocks;
			clockEditAdapter.clockPackage = this.clockPackage;
			this.clockEditAdapter = clockEditAdapter;
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
			this.recyclerView.setLayoutManager(linearLayoutManager);
			// The spinner is shown before the hand-bitmap loader thread starts, so the user waits
			// while the hands are prepared off the main thread.
			this.showProgressMessage(this.getString(R.string.please_wait));
			new Thread(new HandBitmapLoader(this)).start();
			this.findViewById(R.id.ll_next).setOnClickListener(new ToolbarClickListener(this, 0));
			final FlowLayout flowLayout = this.findViewById(R.id.fl_colors);
			final ArrayList<String> colorOptions = new ArrayList<>();
			// The gradient value is a "="-separated list. With at least three parts, all six
			// orderings of the first three are offered. For example, "#111111=#222222=#333333"
			// yields 1=2=3, 2=3=1, 3=1=2, 1=3=2, 2=1=3 and 3=2=1, and then the three single
			// colours.
			final String gradient_color = this.clockPackage.getExtraValues().gradient_color;
			if (!AppUtils.isBlank(gradient_color)) {
				if (!AppUtils.isBlank(gradient_color)) {
					// offer every ordering of a three-colour gradient
					final String[] split = gradient_color.split("=");
					if (split.length >= 3) {
						final String first = split[0];
						final String second = split[1];
						final String third = split[2];
						colorOptions.add(first + "=" + second + "=" + third);
						colorOptions.add(second + "=" + third + "=" + first);
						colorOptions.add(third + "=" + first + "=" + second);
						colorOptions.add(first + "=" + third + "=" + second);
						colorOptions.add(second + "=" + first + "=" + third);
						colorOptions.add(third + "=" + second + "=" + first);
					}
				}
				if (gradient_color.contains("=")) {
					colorOptions.addAll(Arrays.asList(gradient_color.split("=")));
				} else {
					colorOptions.add(gradient_color);
				}
			}

			if (!AppUtils.isBlank(this.clockPackage.getExtraValues().hr_color)) {
				colorOptions.add(this.clockPackage.getExtraValues().hr_color);
			}
			if (!AppUtils.isBlank(this.clockPackage.getExtraValues().min_color)) {
				colorOptions.add(this.clockPackage.getExtraValues().min_color);
			}
			if (!AppUtils.isBlank(this.clockPackage.getExtraValues().sec_color)) {
				colorOptions.add(this.clockPackage.getExtraValues().sec_color);
			}

			// Six fallback colours are used only when the package supplies none; otherwise white
			// is appended as one extra choice.
			if (colorOptions.isEmpty()) {
				colorOptions.add("#ffffff");
				colorOptions.add("#000000");
				colorOptions.add("#ff6b6b");
				colorOptions.add("#4bcfff");
				colorOptions.add("#7cff7c");
				colorOptions.add("#ffd166");
			} else {
				colorOptions.add("#ffffff");
			}

			// Any swatches already in the flow layout are removed so the list is rebuilt from
			// scratch.
			if (flowLayout.getChildCount() > 0) {
				flowLayout.removeAllViews();
			}
			final int size = colorOptions.size();
			// Lower-cased copies of the swatches already added, so "#FFFFFF" and "#ffffff" produce
			// a single swatch; the first spelling met is the one kept.
			final ArrayList<String> addedColors = new ArrayList<>();
			if (size > 0) {
				final LayoutInflater inflater = LayoutInflater.from(this);
				for (int i = 0; i < size; ++i) {
					final String color = colorOptions.get(i);
					if (!AppUtils.isBlank(color)) {
						if (!AppUtils.isBlank(color)) {
							// skip entries that are not valid colours
							try {
								if (color.contains("=")) {
									final String[] gradientParts = color.split("=");
									if (gradientParts.length < 2) {
										continue;
									}
									for (int length = gradientParts.length, j = 0; j < length; ++j) {
										Color.parseColor(gradientParts[j]);
									}
								} else {
									Color.parseColor(color);
								}
							} catch (Exception ex) {
								continue;
							}
							if (!addedColors.contains(color.toLowerCase())) {
								addedColors.add(color.toLowerCase());
								final View itemView = inflater.inflate(R.layout.custom_item_color_simple, flowLayout, false);
								final View colorView = itemView.findViewById(R.id.view_color);
								// The tag keeps the original spelling of the colour, which
								// highlightSelectedColor later compares exactly.
								itemView.findViewById(R.id.rlColorItemMain).setTag(color);
								colorView.setOnClickListener(new CustomClockLoadClickListener(this, color));
								if (color.contains("=")) {
									final String[] parts = color.split("=");
									// first and last colours are repeated at both ends
									final int[] gradientColors = new int[parts.length + 2];
									gradientColors[0] = Color.parseColor(parts[0]);
									int k = 0;
									String lastColor = "#ffffff";
									while (k < parts.length) {
										lastColor = parts[k];
										gradientColors[k + 1] = Color.parseColor(lastColor);
										++k;
									}
									gradientColors[parts.length + 1] =  Color.parseColor(lastColor);
									final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
									gradientDrawable.setCornerRadius(140.0f);
									colorView.setBackground(gradientDrawable);
								} else {
									final int solidColor = Color.parseColor(color);
									// A solid colour is drawn as a two-stop gradient of the same
									// colour, so both swatch kinds use one drawable type with the
									// same corner rounding.
									final int[] solidColors = new int[2];
									solidColors[0] = solidColor;
									solidColors[1] = solidColor;
									final GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, solidColors);
									gradientDrawable2.setCornerRadius(140.0f);
									colorView.setBackground(gradientDrawable2);
								}
								flowLayout.addView(itemView);
							}
						}
					}
				}
			}
			final RadioButton rbClockBg = this.findViewById(R.id.rbClockBg);
			final CompoundButton.OnCheckedChangeListener listener = this.checkedListener;
			rbClockBg.setOnCheckedChangeListener(listener);
			((RadioButton) this.findViewById(R.id.rbHour)).setOnCheckedChangeListener(listener);
			((RadioButton) this.findViewById(R.id.rbMinute)).setOnCheckedChangeListener(listener);
			((RadioButton) this.findViewById(R.id.rbSecond)).setOnCheckedChangeListener(listener);
			// CompoundButton only notifies its listener on a real change. If the layout already
			// has this button checked, setChecked(true) fires nothing, so selectedId is assigned
			// directly here as well.
			this.selectedId = rbClockBg.getId();
			rbClockBg.setChecked(true);
			AnalyticsHelper.logEvent("custom_clock");
		} else {
			this.finish();
		}
		
	}

	@Override
	public final void onDestroy() {
		// Fields are nulled and the static instance cleared so that nothing reachable from static
		// state keeps this screen or its bitmaps alive.
		this.clockEditAdapter = null;
		this.instance = null;
		this.recyclerView = null;
		this.clockPackage = null;
		this.activityRef = null;
		this.backgroundBitmap = null;
		if (this.clocks != null) {
			for (int i = 0; i < this.clocks.size(); ++i) {
				// Each clock's background and hand bitmaps are dropped before the list is cleared.
				this.clocks.get(i).backroundImageBitmp = null;
				this.clocks.get(i).hourHandBtmp = null;
				this.clocks.get(i).minuteHandBtmp = null;
				this.clocks.get(i).secondHandBtmp = null;
			}
			this.clocks.clear();
			this.clocks = null;
		}

		// Asks the runtime to run finalizers and collect garbage after the references above are
		// released.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Dismisses only a spinner that is showing on a live activity; otherwise progressHud is left
	 * unchanged.
	 */
	public final void dismissProgress() {
		if (this.progressHud != null && this.progressHud.isShowing() && this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
			this.progressHud.dismiss();
			this.progressHud = null;
		}
	}

	/**
	 * Each call builds a new spinner and stores it in progressHud, replacing the earlier
	 * reference. Nothing is shown if the activity is gone or finishing.
	 */
	public final void showProgressMessage(final String s) {
		if (this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
			final KProgressHUD progressDialog = KProgressHUD.create(this.activityRef.get())
					.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
					.setLabel(s)
					.setMaxProgress(100)
					.setCancellable(false)
					.setAnimationSpeed(2)
					.setDimAmount(0.5f);

			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			this.progressHud = progressDialog;
		}
	}

}
