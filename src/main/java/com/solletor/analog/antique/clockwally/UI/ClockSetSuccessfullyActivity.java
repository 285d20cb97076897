/*
 * Confirms that a clock has been set, then moves on to the next setup step. onCreate reads the
 * chosen clock from the intent extras and wires up the buttons. It fills the related-themes strip
 * on a background thread only when the clock has a type string. showWaitThenAdvance closes the
 * earlier setup screens, shows a blocking spinner while this screen is still alive, and after 1200
 * ms posts a ClockSetupTask to the application handler. That task receives this activity, so the
 * progressHud stored here stays reachable until the task runs.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.clock.ui.ActionClickListener;
import app.clock.ui.ClockSetupTask;
import app.clock.ui.SettingsActionClickListener;
import app.clock.ui.ShortcutActionClickListener;
import app.helper.ClockSetupHelper;

import com.solletor.analog.antique.clockwally.GartaVoApplication;
import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

public class ClockSetSuccessfullyActivity extends BatteryOptimizationActivity {
	/**
	 * State code handed to ClockSetupTask when the delayed step is first posted.
	 */
	public static final int initialState = 0;
	/**
	 * Weak reference to this activity, checked before a progress dialog is attached, so the dialog
	 * is only created for a window that is not finishing.
	 */
	public WeakReference<Activity> activityRef;
	public KProgressHUD progressHud;
	public View topThemesLayout;
	public ImageView themeImage1;
	public ImageView themeImage2;
	public ImageView themeImage3;
	public TextView openSettingsText;
	public TextView imGoodText;
	public ClockPackage clockPackage;

	/**
	 * Both earlier setup screens expose a static instance, which is null when that screen is gone,
	 * so each one is finished only if it still exists.
	 */
	public static void showWaitThenAdvance(final ClockSetSuccessfullyActivity activity, final ClockPackage clock) {
		final Activity firstSetupActivity = ActivityAntiqeAndAnalogClockSetup.instance;
		if (firstSetupActivity != null) {
			firstSetupActivity.finish();
		}
		final Activity optionsActivity = ActivityOptionForSetWallpaper.instance;
		if (optionsActivity != null) {
			optionsActivity.finish();
		}

		final String waitMessage = activity.getString(R.string.please_wait);
		// The spinner is skipped if this screen or its referenced activity is finishing, but the
		// delayed setup task below is posted either way.
		if (!activity.isFinishing()
				&& activity.activityRef != null
				&& activity.activityRef.get() != null
				&& !activity.activityRef.get().isFinishing()) {

			final KProgressHUD progressHud = KProgressHUD.create(activity.activityRef.get());

			progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

			progressHud.setLabel(waitMessage);

			// Not cancellable, so the user cannot dismiss the wait state before the posted task
			// runs.
			progressHud.setCancellable(false);

			progressHud.setAnimationSpeed(2);
			progressHud.setDimAmount(0.5f);

			if (!progressHud.isShowing()) {
				progressHud.show();
			}

			activity.progressHud = progressHud;
		}

		// Runs after a fixed 1200 ms delay on the shared application handler rather than
		// immediately.
		GartaVoApplication.handler.postDelayed(new ClockSetupTask(initialState, activity, clock), 1200);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.activityRef = new WeakReference<>(this);
		this.setContentView(R.layout.screen_clock_set_successfully);

		ClockSetupHelper.setup(this);
		// Keeps the display awake while this confirmation screen is in front.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("clockPackage") ) {
			this.clockPackage = (ClockPackage) bundle.getSerializable("clockPackage");
		}

		this.topThemesLayout = this.findViewById(R.id.llTopThreeThemes);
		this.themeImage1 = this.findViewById(R.id.ivTheme1);
		this.themeImage2 = this.findViewById(R.id.ivTheme2);
		this.themeImage3 = this.findViewById(R.id.ivTheme3);
		this.openSettingsText = this.findViewById(R.id.tvOpenSettings);
		this.imGoodText = this.findViewById(R.id.tvImGood);

		// INVISIBLE keeps the strip's space in the layout while the related clocks load; GONE
		// below removes it when nothing will be loaded.
		this.topThemesLayout.setVisibility(View.INVISIBLE);
		this.openSettingsText.setOnClickListener(new SettingsActionClickListener(this, 0));
		this.imGoodText.setOnClickListener(new ShortcutActionClickListener(this, 0));

		// Related clocks are looked up only for a clock with a non-empty type string, and any
		// Exception or Error thrown while starting the loader thread is ignored.
		if (this.clockPackage != null && !TextUtils.isEmpty(this.clockPackage.getClockTypeStr())) {
			try {
				new Thread(new RelatedClocksLoader(this)).start();
			} catch (final Exception | Error e) {}
		} else {
			this.topThemesLayout.setVisibility(View.GONE);
		}
		this.findViewById(R.id.ivCross).setOnClickListener(new ActionClickListener(this, 0));
	}

}
