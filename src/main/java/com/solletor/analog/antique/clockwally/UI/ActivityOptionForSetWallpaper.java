/*
 * Previews a clock wallpaper on mock lock and home screens. onCreate reads the ClockPackage from
 * the intent and loads its cover and full images into four preview views with Glide. It wires two
 * toggles. One swaps the lock screen between the system preview, with its own time and date text,
 * and the cover image. The other swaps the home screen between two previews. The Next button is
 * handed the activity and both toggles. A static instance field points at the most recently
 * created activity until onDestroy clears it.
 */
package com.solletor.analog.antique.clockwally.UI;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solletor.analog.antique.clockwally.base.BaseActivity;
import app.clock.ui.WallpaperOptionClickListener;

import app.helper.ActivityHelper;

import app.helper.ClockSetupHelper;

import app.device.NetworkMonitor;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;
import com.solletor.analog.antique.clockwally.R;

public class ActivityOptionForSetWallpaper extends BaseActivity {

    /**
     * Assigned in onCreate and set back to null in onDestroy.
     */
    public static ActivityOptionForSetWallpaper instance;

    /**
     * Stays null unless the launching intent carries a clockPackage extra.
     */
    public ClockPackage clockPackage = null;

    public NetworkMonitor networkMonitor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHelper.register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_lock_screen);
        ClockSetupHelper.setup(this);

        instance = this;
        networkMonitor = new NetworkMonitor(this);

        final ImageView imvSystemWallpaper = findViewById(R.id.imv_system_wallpaper);
        final ImageView imvNewWallpaper = findViewById(R.id.imv_new_custom_wallpaper);

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // onCreate needs the extras to hold a serialized ClockPackage under "clockPackage",
        // because the lines below read its images directly.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("clockPackage")) {
                clockPackage = (ClockPackage) bundle.getSerializable("clockPackage");
            }
        }

        String cover_img = clockPackage.getCoverImg();
        String full_img = clockPackage.getFullImg();

        LinearLayout mul_row_cover = findViewById(R.id.ll_header_lock);
        RelativeLayout rl_bottom_shadow = findViewById(R.id.rl_bottom_shadow);
        ImageView imv_call = findViewById(R.id.imv_call);
        ImageView imv_camera = findViewById(R.id.imv_camera);
        ImageView imv_fingerprint = findViewById(R.id.imv_fingerprint);
        ImageView imv_lock = findViewById(R.id.imv_lock);
        TextView tvTime = findViewById(R.id.unlock_tv_time);
        TextView tvDate = findViewById(R.id.unlock_tv_date);

        final ImageView imv_cover_wallpaper = findViewById(R.id.imv_cover_wallpaper_lock);
        final ImageView imv_home_wallpaper = findViewById(R.id.imv_home_wallpaper);
        final ToggleButton switch_lock = findViewById(R.id.switch_lock);
        final ToggleButton switch_home = findViewById(R.id.switch_home);

        // setOnCheckedChangeListener does not fire for the current state. The views keep their
        // layout visibility until the user first flips a toggle.
        switch_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
                // Checked shows the cover image in place of the system wallpaper and hides the
                // mock time and date text. Unchecked reverses both.
                if (isChecked) {
                    imv_cover_wallpaper.setVisibility(View.VISIBLE);
                    imvSystemWallpaper.setVisibility(View.GONE);
                    // The header, shadow and icons are made visible in both branches, so only the
                    // wallpaper and text views really change.
                    mul_row_cover.setVisibility(View.VISIBLE);
                    rl_bottom_shadow.setVisibility(View.VISIBLE);
                    imv_call.setVisibility(View.VISIBLE);
                    imv_camera.setVisibility(View.VISIBLE);
                    imv_fingerprint.setVisibility(View.VISIBLE);
                    imv_lock.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);

                } else {
                    imv_cover_wallpaper.setVisibility(View.GONE);
                    imvSystemWallpaper.setVisibility(View.VISIBLE);
                    mul_row_cover.setVisibility(View.VISIBLE);
                    rl_bottom_shadow.setVisibility(View.VISIBLE);
                    imv_call.setVisibility(View.VISIBLE);
                    imv_camera.setVisibility(View.VISIBLE);
                    imv_fingerprint.setVisibility(View.VISIBLE);
                    imv_lock.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvDate.setVisibility(View.VISIBLE);


                }
            }


        });


        switch_home.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
                // Checked shows imvNewWallpaper, fed by cover_img. Unchecked shows
                // imv_home_wallpaper, fed by full_img. After any change, exactly one of the two is
                // visible.
                if (isChecked) {
                    imv_home_wallpaper.setVisibility(View.GONE);
                    imvNewWallpaper.setVisibility(View.VISIBLE);

                } else {
                    imv_home_wallpaper.setVisibility(View.VISIBLE);
                    imvNewWallpaper.setVisibility(View.GONE);

                }
            }


        });


        // There are four loads: full_img feeds the system and home previews, and cover_img feeds
        // the lock cover and the new home preview.
        com.bumptech.glide.RequestBuilder<Bitmap> systemRequest = com.bumptech.glide.Glide.with(ActivityOptionForSetWallpaper.this).asBitmap();
        systemRequest = systemRequest.load(full_img);
        // Glide.with(activity) ties the request to this activity's lifecycle. The no-argument
        // CustomTarget asks for the image at its original size.
        systemRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                Bitmap bitmap = resource;
                int newW = bitmap.getWidth();
                int newH = bitmap.getHeight();
                // A bitmap with zero width or height is skipped, leaving the view unchanged.
                // Failed loads are ignored too, so the preview keeps whatever image the layout
                // gave it.
                if (newW > 0 && newH > 0) {
                    imvSystemWallpaper.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onLoadFailed(Drawable errorDrawable) { }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });

        com.bumptech.glide.RequestBuilder<Bitmap> coverRequest = com.bumptech.glide.Glide.with(ActivityOptionForSetWallpaper.this).asBitmap();
        coverRequest = coverRequest.load(cover_img);
        // Same pattern as the system preview, with cover_img going into the lock-screen cover
        // view.
        coverRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                Bitmap bitmap = resource;
                int newW = bitmap.getWidth();
                int newH = bitmap.getHeight();
                if (newW > 0 && newH > 0) {
                    imv_cover_wallpaper.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onLoadFailed(Drawable errorDrawable) { }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
        com.bumptech.glide.RequestBuilder<Bitmap> homeRequest = com.bumptech.glide.Glide.with(ActivityOptionForSetWallpaper.this).asBitmap();
        homeRequest = homeRequest.load(full_img);
        // full_img is requested again, separately from the system preview. Each view has its own
        // request and target and fills in whenever its own load finishes.
        homeRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                Bitmap bitmap = resource;
                int newW = bitmap.getWidth();
                int newH = bitmap.getHeight();
                if (newW > 0 && newH > 0) {
                    imv_home_wallpaper.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onLoadFailed(Drawable errorDrawable) { }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
        com.bumptech.glide.RequestBuilder<Bitmap> newRequest = com.bumptech.glide.Glide.with(ActivityOptionForSetWallpaper.this).asBitmap();
        newRequest = newRequest.load(cover_img);
        // Fills the alternative home preview that switch_home reveals when checked.
        newRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                Bitmap bitmap = resource;
                int newW = bitmap.getWidth();
                int newH = bitmap.getHeight();
                if (newW > 0 && newH > 0) {
                    imvNewWallpaper.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onLoadFailed(Drawable errorDrawable) { }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });


        Button btn_next = findViewById(R.id.btn_next);
        // The listener is given the toggle views themselves rather than their checked values, so
        // their state can be read when the button is clicked.
        btn_next.setOnClickListener(new WallpaperOptionClickListener(this, switch_lock, switch_home));
    }
    @Override
    public final void onDestroy() {
        // Clearing the static reference on destroy stops it from pointing at a destroyed activity.
        instance = null;
        super.onDestroy();
    }

}
