/*
 * Shows the full image of a custom analog clock package and lists the available clock designs in a
 * horizontal pager. onCreate reads the package from the "pkg" extra and finishes at once if it is
 * missing. Otherwise it loads the image sized to the screen, attaches a ClockSelectionAdapter over
 * the clocks list, and hands the next button to ClockSelectionEditClickListener. A static instance
 * points at the live screen until onDestroy clears it along with the other references.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.helper.ActivityHelper;
import app.adapter.ClockSelectionAdapter;
import app.clock.ui.ClockSelectionBitmapTarget;
import app.clock.ui.ClockSelectionEditClickListener;
import app.device.AppUtils;
import app.helper.ClockRepository;
import app.helper.ClockSetupHelper;

import com.solletor.analog.antique.clockwally.Model.ClockPackageCustomAnalog;
import com.solletor.analog.antique.clockwally.Model.CustomClocks;
import com.solletor.analog.antique.clockwally.R;
import com.solletor.analog.antique.clockwally.View.RecyclerViewPager;

import java.util.ArrayList;

public class CustomClockSelectionActivity extends AppCompatActivity {
	public static CustomClockSelectionActivity instance;
	/**
	 * A new ArrayList filled from ClockRepository when the activity object is constructed; the
	 * adapter receives this same list.
	 */
	public final ArrayList<CustomClocks> clocks = new ArrayList<>(ClockRepository.getClocks());
	public ClockSelectionAdapter selectionAdapter;
	public RecyclerViewPager recyclerView;
	public ClockPackageCustomAnalog clockPackage;
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		ActivityHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		this.instance = this;
		this.setContentView(R.layout.activity_clock_selection);
		ClockSetupHelper.setup(this);
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.clockPackage = (ClockPackageCustomAnalog) bundle.getSerializable("pkg");
		}
		// A missing or null package ends the screen before any view is set up.
		if (this.clockPackage == null) {
			this.finish();
		} else {
			final ImageView view = this.findViewById(R.id.imv);
			final DisplayMetrics dispMetrics = new DisplayMetrics();
			((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dispMetrics);
			final int screenHeight = AppUtils.getScreenHeight(this);
			final int screenWidth = dispMetrics.widthPixels;
			// The image is decoded at screen width by screen height without Glide's memory cache
			// and delivered to ClockSelectionBitmapTarget along with the preview view.
			Glide.with(this).asBitmap().load(this.clockPackage.getFullImg()).skipMemoryCache(true).apply(new RequestOptions().override(screenWidth, screenHeight)).into(new ClockSelectionBitmapTarget(this, view));
			this.recyclerView = this.findViewById(R.id.recyclerViewCategory);
			final ClockSelectionAdapter clockSelectionAdapter = new ClockSelectionAdapter();
			clockSelectionAdapter.clocks = this.clocks;
			this.selectionAdapter = clockSelectionAdapter;
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
			this.recyclerView.setLayoutManager(linearLayoutManager);
			this.recyclerView.setAdapter(this.selectionAdapter);
			this.findViewById(R.id.ll_next).setOnClickListener(new ClockSelectionEditClickListener(this));
		}
	}

	@Override
	public final void onDestroy() {
		// The adapter, views and package are released and the static instance cleared, and then
		// the runtime is asked to finalize and collect.
		this.selectionAdapter = null;
		this.instance = null;
		this.recyclerView = null;
		this.clockPackage = null;
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
