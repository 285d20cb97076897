/*
 * Shows a digital clock preview over a chosen background image, lets the user recolour, resize,
 * move and re-background it, and then applies the result as the live wallpaper. onCreate reads the
 * stored size, loads the background list, either from cached JSON when state is being restored or
 * through AppUtils.loadConfig, and parseWallpaperList builds the thumbnail strip and starts the
 * first background load. loadBackgroundImage fills currentBitmap, which createCustomClockPackage
 * needs before anything can be applied. The colour, wallpaper index and URL fields live in the
 * companion, so they outlast one activity instance; they are reset on a fresh start and on back.
 * Pressing OK stores preview preferences, runs the battery check, and then shows a confirmation
 * dialog or copies the preview files and opens the system live wallpaper chooser, whose result
 * (request 200) leads to the success screen.
 */
package com.solletor.analog.antique.clockwally.UI

import android.app.Dialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.clock.ui.ClockEditorCallbacks
import app.clock.ui.ConfirmClockClickListener
import app.clock.ui.DialogDismissClickListener
import app.clock.ui.DigitalClockTouchListener
import app.clock.ui.DigitalEditClickListener
import app.clock.ui.DigitalSizeSeekListener
import app.clock.ui.HideAnimationTask
import app.clock.ui.ImagePickResultListener

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solletor.analog.antique.clockwally.R
import com.solletor.analog.antique.clockwally.Model.ClockPackage
import com.solletor.analog.antique.clockwally.Model.ResponseInfo
import com.solletor.analog.antique.clockwally.Services.LiveGartaVoService
import com.solletor.analog.antique.clockwally.View.TextClockPreview
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.OnColorSelectedListener
import com.flask.colorpicker.builder.ColorPickerClickListener
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.google.gson.Gson

import app.device.AppUtils
import helpers.BitmapFiles
import helpers.ClockPrefs
import app.helper.ClockSetupHelper
import helpers.HintPreferences
import app.analytics.AnalyticsHelper

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

class DigitalClockEditorActivity : BatteryOptimizationActivity(), View.OnClickListener {

    /**
     * These fields belong to the class rather than to one activity instance, so a recreated
     * activity sees the previous choices; onCreate resets them only when there is no saved state.
     */
    companion object {
        @JvmField
        var selectedTextColor1: Int = Color.WHITE
        @JvmField
        var selectedTextColor2: Int = Color.parseColor("#95FFC2")
        @JvmField
        var selectedWallpaperIndex: Int = 0
        @JvmField
        var selectedWallpaperUrl: String? = null
    }

    lateinit var backgroundImageView: ImageView
    @JvmField
    var screenWidth = 0
    lateinit var sizeSeekBar: AppCompatSeekBar
    lateinit var clockPreview: TextClockPreview
    lateinit var sizePanel: LinearLayout
    lateinit var hideSizePanelButton: ImageView
    lateinit var selectedClockPackage: ClockPackage
    lateinit var backLayout: LinearLayout
    var savedInstanceState: Bundle? = null
    lateinit var wallpaperRecyclerView: RecyclerView
    lateinit var colorButton1: TextView
    lateinit var colorButton2: TextView
    lateinit var okButton: ImageView
    lateinit var loadingProgressBar: ProgressBar
    lateinit var clockPreferences: ClockPrefs
    lateinit var doneButton: ImageView
    lateinit var centerButton: ImageView
    @JvmField
    var isZoomed: Boolean = false
    lateinit var galleryButton: ImageView
    lateinit var textColorButton: ImageView
    lateinit var zoomButton: ImageView
    lateinit var colorLayout: LinearLayout
    /**
     * Both coordinates are replaced in onCreate: X becomes the horizontal centre and Y becomes a
     * quarter of the screen height divided by 4.5 (for example 2340 px gives 520 px).
     */
    @JvmField
    var clockPosX = 100f
    @JvmField
    var clockPosY = 100f
    /**
     * Clock size in the range 200 to 800 after onCreate clamps it; the seek bar shows it as
     * progress minus 200, and refreshPreview passes double this value to the preview.
     */
    @JvmField
    var clockSize = 0
    var screenHeight = 0
    @JvmField
    var moveCenterOnly = false
    /**
     * Taken from the "textClockPosition" intent extra and stored in clock packages as a 1-based
     * string, so 0 becomes "1".
     */
    var textClockPosition = 0

    val clockPackages = ArrayList<ClockPackage>()
    var currentImageUrl: String? = null
    /**
     * Stays null until a background load succeeds; while it is null createCustomClockPackage
     * returns null and OK cannot apply anything.
     */
    var currentBitmap: Bitmap? = null
    var savedStateRestored = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 200 is the live wallpaper chooser started from the OK flow; the success
        // screen opens only when isWallpaperSet is true.
        if (requestCode == 200 && isWallpaperSet) {
            val intent = Intent(this, ClockSetSuccessfullyActivity::class.java)
            // Pass the selected clock package as an extra
            if (::selectedClockPackage.isInitialized) {
                intent.putExtra("clockPackage", selectedClockPackage)
            }
            startActivity(intent)
            finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Display cutouts exist only from API 28 (P), and each link in the inset chain can be
            // null before the window is laid out, so every one is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null && window.decorView != null && window.decorView.rootWindowInsets != null && window.decorView.rootWindowInsets.displayCutout != null) {
                val cutoutTopOffset = window.decorView.rootWindowInsets.displayCutout!!.safeInsetTop
                if (cutoutTopOffset > 0) {
                    // Posting the padding to backLayout's queue applies it on a later message loop
                    // pass, so the back control sits below the cutout's safe inset.
                    backLayout.post {
                        try {
                            backLayout.setPadding(0, cutoutTopOffset, 0, 0)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the shared colour and wallpaper selection so the next editor opens with defaults; the
     * backLayout click handler calls finish without this reset.
     */
    override fun onBackPressed() {
        selectedTextColor1 = Color.WHITE
        selectedTextColor2 = Color.parseColor("#95FFC2")
        selectedWallpaperIndex = 0
        selectedWallpaperUrl = ""
        finish()
    }

    override fun onClick(widget: View) {
        when (widget.id) {
            R.id.btnColor1 -> {
                // Only the positive button commits a colour; the no-op selection listener ignores
                // live wheel changes, so the preview changes only after OK.
                val builder = ColorPickerDialogBuilder.with(this)
                builder.setTitle(getString(R.string.choose_color))
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                builder.density(12)
                builder.setOnColorSelectedListener(ColorPickerNoOpListener())
                builder.setPositiveButton(
                    getString(R.string.OK),
                    object : ColorPickerClickListener {
                        override fun onClick(d: DialogInterface?, lastSelectedColor: Int, allColors: Array<Int>?) {
                            selectedTextColor1 = lastSelectedColor
                            refreshPreview()
                        }
                    }
                )
                builder.setNegativeButton(
                    getString(R.string.Cancel),
                    DialogNoOpClickListener()
                )
                builder.build().show()
            }
            R.id.btnColor2 -> {
                val builder2 = ColorPickerDialogBuilder.with(this)
                builder2.setTitle(getString(R.string.choose_color))
                builder2.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                builder2.density(12)
                builder2.setOnColorSelectedListener(ColorPickerNoOpListener())
                builder2.setPositiveButton(
                    getString(R.string.OK),
                    object : ColorPickerClickListener {
                        override fun onClick(d: DialogInterface?, lastSelectedColor: Int, allColors: Array<Int>?) {
                            selectedTextColor2 = lastSelectedColor
                            refreshPreview()
                        }
                    }
                )
                builder2.setNegativeButton(
                    getString(R.string.Cancel),
                    DialogNoOpClickListener()
                )
                builder2.build().show()
            }
            // Writes the colours under the non-preview keys; the OK flow writes them only under
            // the "_Preview" keys.
            R.id.icDone -> {
                sizePanel.visibility = View.GONE
                clockPreferences.putInt("textColor1", selectedTextColor1)
                clockPreferences.putInt("textColor2", selectedTextColor2)
                colorLayout.visibility = View.GONE
            }
            R.id.ivCenter -> {
                sizePanel.visibility = View.GONE
                colorLayout.visibility = View.GONE
                // Toggling also recentres the clock horizontally, keeps its Y, closes the size
                // panel through setZoomed(false) and tints the button to show the mode.
                moveCenterOnly = !moveCenterOnly
                if (moveCenterOnly) {
                    AppUtils.showToast(this, getString(R.string.move_clock_center_only))
                    centerButton.setColorFilter(resources.getColor(R.color.appColor))
                } else {
                    AppUtils.showToast(this, getString(R.string.move_clock_anywhere))
                    centerButton.setColorFilter(resources.getColor(R.color.BackgroundColor))
                }
                setZoomed(false)
                clockPosX = screenWidth / 2.0f
                refreshPreview()
            }
            R.id.ivGallery -> {
                sizePanel.visibility = View.GONE
                AnalyticsHelper.beforeExternalLaunch()

                // The photo picker's own fallback: any image through the system document picker.
                imagePickerLauncher.launch(arrayOf("image/*"))
                colorLayout.visibility = View.GONE
            }
            R.id.ivTextColor -> {
                sizePanel.visibility = View.GONE
                colorLayout.visibility = View.VISIBLE
            }
            R.id.ivZoom -> {
                colorLayout.visibility = View.GONE
                // The panel is shown first, but setZoomed then sets the final visibility, so
                // toggling zoom off hides it again right away.
                sizePanel.visibility = View.VISIBLE
                isZoomed = !isZoomed
                if (isZoomed) {
                    setZoomed(true)
                } else {
                    setZoomed(false)
                }
            }
            R.id.iv_ok -> {
                sizePanel.visibility = View.GONE
                // Each press nudges X by 0.01 px before saving, so repeated presses accumulate the
                // shift.
                clockPosX += 0.01f
                val customPackage = createCustomClockPackage()

                // The preview values are stored before the battery check runs, so they are kept
                // even if the flow stops there.
                clockPreferences.putClockPackage(customPackage, "selected_clocks_Preview")
                clockPreferences.putInt("textColor1_Preview", selectedTextColor1)
                clockPreferences.putInt("textColor2_Preview", selectedTextColor2)
                clockPreferences.putFloat("prefClockPosX_Preview", clockPosX)
                clockPreferences.putFloat("prefClockPosY_Preview", clockPosY)
                clockPreferences.putInt("prefSize_Preview", clockSize)
                clockPreferences.putInt("textClockPosition_Preview", textClockPosition)

                refreshPreview()
                // The final wallpaper preferences and file copy happen only inside onProceed,
                // after the battery check lets the flow continue.
                checkBatteryOptimization(object : BatteryOptimizationActivity.BatteryOptimizationCallback {
                    override fun onProceed() {
                        val wallpaperManager = WallpaperManager.getInstance(this@DigitalClockEditorActivity)
                        var needsWallpaperRefresh = true
                        // needsWallpaperRefresh starts true. It is cleared only when the active
                        // live wallpaper's service name matches LiveGartaVoService's
                        // canonical name, ignoring case. Any exception while reading wallpaperInfo
                        // leaves it true.
                        if (wallpaperManager != null) {
                            try {
                                if (wallpaperManager.wallpaperInfo != null) {
                                    val currentServiceName = wallpaperManager.wallpaperInfo.serviceName
                                    val targetCanonicalName = LiveGartaVoService::class.java.canonicalName
                                    if (!TextUtils.isEmpty(currentServiceName) && currentServiceName.equals(targetCanonicalName, ignoreCase = true)) {
                                        needsWallpaperRefresh = false
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }

                        // Leaves onProceed when there is no loaded bitmap or the image file could
                        // not be written, so no dialog or chooser appears.
                        selectedClockPackage = createCustomClockPackage() ?: return
                        // Only start the wallpaper chooser when the service is neither set nor running
                        needsWallpaperRefresh = needsWallpaperRefresh && LiveGartaVoService.instance == null

                        // When the service is already set or running, the user is asked to confirm
                        // an update instead of going through the system chooser again.
                        if (!needsWallpaperRefresh) {
                            val confirmationDialog = Dialog(this@DigitalClockEditorActivity)
                            confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            confirmationDialog.setCancelable(false)
                            confirmationDialog.setContentView(R.layout.dialog_ask_update_clock_wallpaper)
                            val closeButton = confirmationDialog.findViewById<ImageView>(R.id.imv_back)!!
                            val cancelButton = confirmationDialog.findViewById<TextView>(R.id.tv_cancel)!!
                            val okButton = confirmationDialog.findViewById<TextView>(R.id.tv_apply)!!
                            cancelButton.setOnClickListener(
                                DialogDismissClickListener(
                                    confirmationDialog
                                )
                            )
                            // ConfirmClockClickListener gets the same package that was just built,
                            // so the confirmation applies the current edits.
                            okButton.setOnClickListener(
                                ConfirmClockClickListener(
                                    this@DigitalClockEditorActivity,
                                    selectedClockPackage,
                                    confirmationDialog
                                )
                            )
                            closeButton.setOnClickListener(
                                DialogDismissClickListener(
                                    confirmationDialog
                                )
                            )
                            confirmationDialog.show()
                        } else {
                            // These non-preview keys are the values written for the wallpaper
                            // itself, as opposed to the "_Preview" keys written earlier.
                            clockPreferences.putClockPackage(selectedClockPackage, "selected_clocks")
                            clockPreferences.putFloat("prefClockPosX", clockPosX)
                            clockPreferences.putFloat("prefClockPosY", clockPosY)
                            clockPreferences.putInt("prefSize", clockSize)

                            // The wallpaper directory must exist before copyClockFiles writes into
                            // it.
                            BitmapFiles.ensureDirectory(BitmapFiles.getWallpaperDirectory(this@DigitalClockEditorActivity))

                            val sourceDir = BitmapFiles.getPreviewDirectory(this@DigitalClockEditorActivity)
                            val targetDir = BitmapFiles.getWallpaperDirectory(this@DigitalClockEditorActivity)
                            copyClockFiles(sourceDir, targetDir)
                            // These strings are WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER and
                            // its component extra, which open the system preview for this app's
                            // service; the result returns to onActivityResult with code 200.
                            val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                            intent.putExtra(
                                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                ComponentName(
                                    this@DigitalClockEditorActivity,
                                    LiveGartaVoService::class.java
                                )
                            )
                            AnalyticsHelper.beforeExternalLaunch()
                            startActivityForResult(intent, 200)
                        }
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept in a field because the cached-list decision below depends on whether state is being
        // restored.
        this.savedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On a fresh start the shared selection is reset; on recreation it is kept so
        // parseWallpaperList can reload the same background.
        savedStateRestored = savedInstanceState != null
        if (!savedStateRestored) {
            selectedTextColor1 = Color.WHITE
            selectedTextColor2 = Color.parseColor("#95FFC2")
            selectedWallpaperIndex = 0
            selectedWallpaperUrl = ""
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Short-edges mode lets the window draw into the cutout area, which
                // onAttachedToWindow then offsets with padding.
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        } catch (e: Exception) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        getWindow().getDecorView()
            .setOnSystemUiVisibilityChangeListener(object :
                View.OnSystemUiVisibilityChangeListener {
                override fun onSystemUiVisibilityChange(visibility: Int) {
                    // Whenever the system bars come back (FULLSCREEN flag cleared), immersive mode
                    // is requested again.
                    if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        AppUtils.enableImmersiveMode(this@DigitalClockEditorActivity)
                    }
                }
            })
        // The preview directory is created before anything can save files into it, and later it is
        // the source that copyClockFiles reads.
        BitmapFiles.ensureDirectory(BitmapFiles.getPreviewDirectory(this))
        this.setContentView(R.layout.digital_clock_editor_activity)

        ClockSetupHelper.setUp(this)

        clockPreferences = ClockPrefs(this)

        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels

        backLayout = findViewById<LinearLayout>(R.id.ll_back)!!
        backLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@DigitalClockEditorActivity.finish()
            }
        })
        loadingProgressBar = findViewById<ProgressBar>(R.id.pb_clock_wallpaper)!!
        sizePanel = findViewById<LinearLayout>(R.id.ll_seekbar_clock_change_size)!!
        hideSizePanelButton = findViewById<ImageView>(R.id.imv_ok_hide_seekbar)!!
        clockPreview = findViewById<TextClockPreview>(R.id.textClockPreview)!!
        wallpaperRecyclerView = findViewById<RecyclerView>(R.id.bgRecyclerView)!!
        backgroundImageView = findViewById<ImageView>(R.id.imv_background_digital_clock)!!
        galleryButton = findViewById<ImageView>(R.id.ivGallery)!!
        okButton = findViewById<ImageView>(R.id.iv_ok)!!
        zoomButton = findViewById<ImageView>(R.id.ivZoom)!!
        textColorButton = findViewById<ImageView>(R.id.ivTextColor)!!
        centerButton = findViewById<ImageView>(R.id.ivCenter)!!
        doneButton = findViewById<ImageView>(R.id.icDone)!!
        colorLayout = findViewById<LinearLayout>(R.id.layoutColor)!!
        colorButton1 = findViewById<TextView>(R.id.btnColor1)!!
        colorButton2 = findViewById<TextView>(R.id.btnColor2)!!
        sizeSeekBar = findViewById<AppCompatSeekBar>(R.id.seekBar)!!
        wallpaperRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        clockPosX = screenWidth / 2.0f
        clockPosY = (screenHeight / 4.5f)
        // A stored value of 0 means no size was saved, so 600 is used; then the value is clamped
        // to 200..800, so 950 becomes 800 (progress 600) and 150 becomes 200 (progress 0).
        clockSize = clockPreferences.prefs.getInt("prefSize", 0)
        if (clockSize == 0) {
            clockSize = 600
        }
        clockSize = 200.coerceAtLeast(clockSize.coerceAtMost(800))
        sizeSeekBar.progress = clockSize - 200
        val intent = intent
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras
            if (bundle!!.containsKey("textClockPosition")) {
                textClockPosition = bundle.getInt("textClockPosition")
            }
        }
        clockPreview.visibility = View.VISIBLE
        // Draws the clock with the current colours and position before any background has loaded.
        refreshPreview()
        zoomButton.setOnClickListener(this)
        centerButton.setOnClickListener(this)
        galleryButton.setOnClickListener(this)
        textColorButton.setOnClickListener(this)
        colorButton1.setOnClickListener(this)
        colorButton2.setOnClickListener(this)
        doneButton.setOnClickListener(this)
        okButton.setOnClickListener(this)
        // The seek bar, the background touch and the panel-hide button are handled by separate
        // listener classes that get this activity.
        sizeSeekBar.setOnSeekBarChangeListener(DigitalSizeSeekListener(this))
        backgroundImageView.setOnTouchListener(DigitalClockTouchListener(this))
        hideSizePanelButton.setOnClickListener(DigitalEditClickListener(this))
        val hintPrefs = HintPreferences.getInstance(this)

        // Use the cached wallpaper list only when state is being restored
        val cachedList = if (savedInstanceState != null) {
            hintPrefs.getString("wallpaper")
        } else {
            null
        }
        if (AppUtils.isBlank(cachedList)) {
            // The spinner stays visible until parseWallpaperList or a background load hides it.
            loadingProgressBar.visibility = View.VISIBLE
            AppUtils.loadConfig(this, "url_wallpaper.json", ClockEditorCallbacks(this, hintPrefs))
        } else {
            parseWallpaperList(cachedList)
        }
        val hintPrefs2 = HintPreferences.getInstance(this)
        // The hint runs once per install: the flag is committed synchronously before the animation
        // shows, and HideAnimationTask hides it after 2500 ms.
        if (!hintPrefs2.prefs.getBoolean("clock_move_hint", false)) {
            val animationView = findViewById<LottieAnimationView>(R.id.lt_anim)!!
            hintPrefs2.prefs.edit().apply {
                putBoolean("clock_move_hint", true)
            }.commit()
            animationView.visibility = View.VISIBLE
            animationView.postDelayed(
                HideAnimationTask(this, animationView), 2500
            )
        }
        AppUtils.enableImmersiveMode(this)
    }

    override fun onResume() {
        super.onResume()
        AppUtils.enableImmersiveMode(this)
    }

    /**
     * Single place where zoom state, button tint and size panel visibility are kept in step;
     * isZoomed is written last.
     */
    fun setZoomed(zoomed: Boolean) {
        if (zoomed) {
            zoomButton.setColorFilter(resources.getColor(R.color.appColor))
            sizePanel.visibility = View.VISIBLE
        } else {
            zoomButton.setColorFilter(resources.getColor(R.color.BackgroundColor))
            sizePanel.visibility = View.GONE
        }
        this.isZoomed = zoomed
    }

    fun showProgress() {
        loadingProgressBar.visibility = View.VISIBLE
    }

    /**
     * Starts an asynchronous load; callers must expect currentBitmap to be null, and OK to do
     * nothing, until onResourceReady runs for this URL.
     */
    fun loadBackgroundImage(index: Int, url: String?) {
        if (isFinishing) return

        try {
            loadingProgressBar.visibility = View.VISIBLE
            // Clearing the bitmap first means a package cannot be built from the previous image
            // while the new one loads.
            currentBitmap = null
            selectedWallpaperIndex = index
            currentImageUrl = url

            val displayMetrics = DisplayMetrics()
            (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            val screenHeight = AppUtils.getScreenHeight(this)
            val screenWidth = displayMetrics.widthPixels

            // The bitmap is requested at screen size, so the saved WEBP and the preview match the
            // display rather than the source resolution.
            Glide.with(this)
                .asBitmap()
                .load(currentImageUrl)
                .apply(
                    RequestOptions()
                        .override(screenWidth, screenHeight)
                )
                .into(object : CustomTarget<Bitmap>() {
                    // A load that ends after a newer background was chosen changes nothing.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (url == currentImageUrl) currentBitmap = null
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Do nothing
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (url == currentImageUrl && resource.width > 0 && resource.height > 0) {
                            currentBitmap = resource
                            backgroundImageView.setImageBitmap(resource)
                            loadingProgressBar.visibility = View.GONE

                            // The default background at index 0 keeps the current second colour;
                            // any other index, including 100000, derives one from the image.
                            if (index > 0) {
                                val dynamicTextColor = try {
                                    // The colour comes from the LIGHT_VIBRANT target of
                                    // AppUtils.boostBrightness(resource). It falls back to white
                                    // when there is no such swatch or palette generation throws,
                                    // and it is then mixed with black at 0.4 by ColorUtils.blendARGB.
                                    val palette = Palette.from(AppUtils.boostBrightness(resource)).generate()
                                    val swatchAccent = palette.getSwatchForTarget(Target.LIGHT_VIBRANT)
                                    swatchAccent?.rgb ?: resources.getColor(R.color.white)
                                } catch (e: Exception) {
                                    resources.getColor(R.color.white)
                                }
                                // With white as the swatch colour, a 0.4 blend toward black gives
                                // each channel 255 × 0.6 ≈ 153, so the result is about #999999.
                                selectedTextColor2 = ColorUtils.blendARGB(dynamicTextColor, resources.getColor(R.color.black), 0.4f)
                                refreshPreview()
                            }
                        }
                    }
                })
        } catch (ignored: Exception) {
        }
    }


    /**
     * Copies every direct entry of source into dest under the same name, overwriting files already
     * there; a failed copy is logged and the loop goes on with the next file.
     */
    fun copyClockFiles(source: File, dest: File) {
        val files = source.listFiles()
        // listFiles returns null when source is missing or not a directory, and the !! then
        // throws; onCreate creates the preview directory beforehand.
        Log.d("Files", "Size: " + files!!.size)
        for (i in files.indices) {
            val fileIn = File(files[i].absolutePath)
            val fileOut = File(dest.toString() + "/" + files[i].name)
            try {
                FileInputStream(fileIn).use { fis ->
                    FileOutputStream(fileOut).use { fos ->
                        val srcChannel = fis.channel
                        val dstChannel = fos.channel
                        // A single transferTo call copies the channel from offset 0 for the whole
                        // source size.
                        srcChannel.transferTo(0, srcChannel.size(), dstChannel)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val exists = fileOut.exists()
            if (exists) {
                Log.d("Files", "FileName:" + files[i].name + " result :: " + true)
            } else {
                Log.d("Files", "FileName:" + files[i].name + " result :: " + false)
            }
        }
    }

    /**
     * Put at index 0, so after a successful parse the list always starts with this package and
     * every server item moves up one place.
     */
    fun addDefaultClockPackage() {
        val defaultPackage = ClockPackage()
        defaultPackage.setFullImg(AnalyticsHelper.getBaseUrl() + "SmartGartaVo/default_black_full.webp")
        defaultPackage.setCoverImg(AnalyticsHelper.getBaseUrl() + "SmartGartaVo/default_black_thumb.webp")
        defaultPackage.setClockType("Digital")
        defaultPackage.setTextColor1_Digial(selectedTextColor1)
        defaultPackage.setTextColor2_Digial(selectedTextColor2)
        defaultPackage.setClockTypePosition((textClockPosition + 1).toString())
        clockPackages.add(0, defaultPackage)
    }

    /**
     * Builds the package to apply from the loaded background; it returns null when no usable
     * bitmap exists or the image path is blank after a failed write.
     */
    fun createCustomClockPackage(): ClockPackage? {
        if (currentBitmap == null || currentBitmap!!.width <= 0 || currentBitmap!!.height <= 0) {
            return null
        }

        // Save the current background once as WEBP so the wallpaper service can read it
        val customPath = try {
            val bitmap = currentBitmap!!
            // The file is looked up from currentImageUrl, and it is written only when it does not
            // exist yet, so picking the same background again reuses the saved WEBP.
            val imageFile = BitmapFiles.getFile(this, currentImageUrl, true)
            if (!imageFile.exists()) {
                val bytes = ByteArrayOutputStream()
                // Quality 100 is passed to the WEBP encoder, and the bytes are buffered in memory
                // before being written in one go.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, bytes)
                imageFile.createNewFile()
                FileOutputStream(imageFile).use { it.write(bytes.toByteArray()) }
            }
            imageFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        if (AppUtils.isBlank(customPath)) {
            return null
        }
        val clockPackage = ClockPackage()
        clockPackage.setFullImg(customPath)
        clockPackage.setClockType("Digital")
        clockPackage.setTextColor1_Digial(selectedTextColor1)
        clockPackage.setTextColor2_Digial(selectedTextColor2)
        clockPackage.setClockTypePosition((textClockPosition + 1).toString())
        return clockPackage
    }

    /**
     * Appends the parsed items to the existing clockPackages and adds the default in front; if
     * Gson throws, neither happens and the list may stay empty, which leads to the error toast.
     */
    fun parseWallpaperList(jsonString: String?) {
        val wallpaperList = clockPackages
        try {
            val gson = Gson()
            val responseInfo = gson.fromJson(jsonString, ResponseInfo::class.java)
            wallpaperList.addAll(responseInfo.list)
            addDefaultClockPackage()
            val hintPrefs = HintPreferences.getInstance(this)
            // apply here is the Kotlin scope function on the preferences object, so the JSON is
            // cached for the next restored start.
            hintPrefs.apply {
                putString("wallpaper", jsonString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadingProgressBar.visibility = View.GONE
        wallpaperRecyclerView.adapter = WallpaperAdapter(wallpaperList)
        if (wallpaperList.size > 0) {
            // A restored index above 0 reloads that background; the list lookup needs the index to
            // be smaller than the list size, while 100000 bypasses the list.
            if (savedStateRestored && selectedWallpaperIndex > 0) {
                // Index 100000 means the background comes from selectedWallpaperUrl instead of the list
                if (selectedWallpaperIndex == 100000) {
                    if (!AppUtils.isBlank(selectedWallpaperUrl)) {
                        loadBackgroundImage(selectedWallpaperIndex, selectedWallpaperUrl)
                    }
                } else {
                    loadBackgroundImage(
                        selectedWallpaperIndex,
                        wallpaperList[selectedWallpaperIndex].getFullImg()
                    )
                }
            } else {
                // A fresh start, or a restored index of 0, always shows the default package
                // prepended by addDefaultClockPackage.
                loadBackgroundImage(0, wallpaperList[0].getFullImg())
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.error_loading_wallpaper),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Pushes the shared state into the preview: the paints are rebuilt with the new colours before
     * invalidating, and the layout gets double clockSize, so 600 becomes 1200.
     */
    fun refreshPreview() {
        clockPreview.setTextClockPosition(textClockPosition)
        clockPreview.primaryColor = selectedTextColor1
        clockPreview.secondaryColor = selectedTextColor2
        clockPreview.initPaints()
        clockPreview.invalidate()
        clockPreview.setClockLayout(
            (clockSize * 2.0f).toInt(),
            clockPosX,
            clockPosY
        )
        backgroundImageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Thumbnail strip over the same list object as clockPackages; each row shows the cover image,
     * and ClockItemClickListener gets the adapter, the package and its position.
     */
    inner class WallpaperAdapter(
        val items: ArrayList<ClockPackage>
    ) : RecyclerView.Adapter<WallpaperAdapter.BackgroundViewHolder>() {
        @JvmField
        val activity: DigitalClockEditorActivity = this@DigitalClockEditorActivity

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BackgroundViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_digital_wallpaper_bg, parent, false
            )
            val viewHolder = BackgroundViewHolder(itemView)
            viewHolder.thumbnailView = itemView.findViewById<ImageView>(R.id.iv_clock)!!
            return viewHolder
        }

        override fun onBindViewHolder(
            holder: BackgroundViewHolder,
            position: Int
        ) {
            // The package is also stored as the row's tag, so code that only has the view can
            // still reach it.
            holder.itemView.tag = items[position]
            val clockPackage = items[position]
            val url = clockPackage.getCoverImg()
            Glide.with(this@DigitalClockEditorActivity).load(url)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnailView)
            holder.itemView.setOnClickListener(
                ClockItemClickListener(
                    this,
                    clockPackage,
                    position
                )
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class BackgroundViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            lateinit var thumbnailView: ImageView
        }
    }

    class ColorPickerNoOpListener : OnColorSelectedListener {
        override fun onColorSelected(selectedColor: Int) {}
    }

    class DialogNoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }

    /**
     * Registered as a property initialiser, so registration happens while the activity is being
     * built, before it is started, as AndroidX requires; OpenDocument returns a content URI or
     * null when nothing is picked.
     */
    val imagePickerLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), ImagePickResultListener(this))
}
