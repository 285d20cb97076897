/*
 * Runs the app's home screen: a four-page ViewPager tied to a TabLayout, a navigation drawer whose
 * header rows switch pages or run privacy, share, rate and settings actions, and a language flag
 * button. onCreate reuses fragments the FragmentManager restored and creates any that are missing.
 * It then gets the home JSON from HintPreferences on recreation, or through AppUtils.loadConfig
 * with HomeResponseCallback. loadCustomWallpapers gets the wallpaper JSON the same way and calls
 * loadData, which parses both strings on a worker thread, sorts entries into the shared lists and
 * posts ShowDataTask to fill the fragments on the UI thread.
 */
package com.solletor.analog.antique.clockwally.UI

import app.helper.ActivityHelper
import app.adapter.IntroPagerAdapter as HomePagerAdapter
import ads.DrawerAdHost
import ads.PremiumLifecycleObserver
import app.analytics.AnalyticsHelper
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import gartavo.ClockPackageFragment
import gartavo.CustomAnalogFragment
import gartavo.ClockPackageListFragment
import gartavo.DigitalClocksFragment
import com.solletor.analog.antique.clockwally.Model.ClockPackage
import com.solletor.analog.antique.clockwally.Model.ClockPackageCustomAnalog
import com.solletor.analog.antique.clockwally.Model.ResponseInfo
import com.solletor.analog.antique.clockwally.Model.ResponseInfoCustomAnalog
import com.solletor.analog.antique.clockwally.R
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.zipoapps.premiumhelper.PremiumHelper
import helpers.ContentInsetsListener
import helpers.HintPreferences
import helpers.ResultCallback
import java.util.ArrayList
import java.util.WeakHashMap
import com.solletor.analog.antique.clockwally.base.BaseActivity
import app.clock.ui.DrawerToggleClickListener
import app.clock.ui.HomeLanguageClickListener
import app.clock.ui.HomeResponseCallback
import app.clock.ui.HomeSettingsClickListener
import app.clock.ui.HomeTabSetupTask
import app.device.AppUtils
import androidx.core.view.ViewCompat

class ActivityHome : BaseActivity(), DrawerAdHost {
    /**
     * Assigned in onCreate; onBackPressed and the drawer row listeners read it, so none of them
     * may run before onCreate.
     */
    lateinit var viewPager: ViewPager
    @JvmField
    var savedState: Bundle? = null
    /**
     * onCreate fills these four either with fragments the FragmentManager restored or with new
     * instances; ShowDataTask reaches the page adapters through them.
     */
    var analogFragment: ClockPackageFragment? = null
    var digitalFragment: DigitalClocksFragment? = null
    var smartFragment: ClockPackageListFragment? = null
    var customFragment: CustomAnalogFragment? = null

    @JvmField
    val antiqueClockPackages: ArrayList<ClockPackage> = ArrayList()
    @JvmField
    val analogClockPackages: ArrayList<ClockPackage> = ArrayList()
    @JvmField
    val customAnalogPackages: ArrayList<ClockPackageCustomAnalog> = ArrayList()
    @JvmField
    val smartClockPackages: ArrayList<ClockPackage> = ArrayList()

    @JvmField
    var drawerLayout: DrawerLayout? = null
    var menuImage: ImageView? = null
    var progressBar: ProgressBar? = null
    @JvmField
    var navigationView: NavigationView? = null
    var smartClockLayout: LinearLayout? = null
    var analogClockLayout: LinearLayout? = null
    var digitalClockLayout: LinearLayout? = null
    var rateUsLayout: LinearLayout? = null
    var shareLayout: LinearLayout? = null
    var privacyLayout: LinearLayout? = null
    var settingsLayout: LinearLayout? = null

    @JvmField
    var tabLayout: TabLayout? = null
    @JvmField
    var homeResponse: String? = null
    /**
     * Raw custom wallpaper JSON, cached under "response_custom_clock_wallpaper" by the same
     * read-then-store pattern as homeResponse.
     */
    var customWallpaperResponse: String? = null


    companion object {
        @JvmField
        var instance: ActivityHome? = null
    }

    /**
     * The DrawerAdHost getters look up their views on each call rather than reading fields, so
     * they work even before onCreate assigns drawerLayout.
     */
    override fun getDrawerLayout(): DrawerLayout? {
        return findViewById(R.id.drawer_layout)
    }

    override fun getAdContainer(): View? {
        return findViewById(R.id.AdContainer1)
    }

    /**
     * Asks PremiumHelper on every call. onCreate checks it once, so PremiumLifecycleObserver is
     * attached only when no purchase is active at creation time.
     */
    override fun isPremium(): Boolean {
        return PremiumHelper.getInstance().hasActivePurchase()
    }

    /**
     * The first check asks DrawerLayout.isDrawerOpen about the start-gravity drawer. When it is true,
     * closeDrawer() handles the press and nothing else runs.
     */
    override fun onBackPressed() {
        // Drawer open ho to close karo aur wapas yahi rukh jao
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
            return
        }

        // Page 0 finishes the activity. Any other page first animates back to page 0 and rebinds
        // the tabs, so leaving from another tab takes two presses.
        if (viewPager.currentItem == 0 && !drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            finish()
        } else {
            viewPager.setCurrentItem(0, true)
            tabLayout!!.setupWithViewPager(viewPager)
        }
    }

    @SuppressLint("CutPasteId", "UseCompatLoadingForDrawables")
    @Override
    override fun onCreate(bundle: Bundle?) {
        ActivityHelper.init(this)
        // The bundle is stored before super.onCreate, so savedState is already set when later
        // setup code checks it.
        this.savedState = bundle
        super.onCreate(bundle)
        instance = this

        if (!isPremium()) {
            lifecycle.addObserver(PremiumLifecycleObserver(this))
        }
        setContentView(R.layout.activity_home)

        navigationView = findViewById(R.id.navigation_view)

        var navHeaderView: View? = null
        // The header is fetched early so ContentInsetsListener can receive it. If the header is
        // still missing here, it is fetched again after the drawer is wired.
        if (navigationView!!.headerCount > 0) {
            navHeaderView = navigationView!!.getHeaderView(0)
        }

        // The insets listener is attached to the window content root, and it is given the main
        // content view and the drawer header.
        val contentRoot = findViewById<ViewGroup>(android.R.id.content)
        if (contentRoot != null) {
            val mainContent = findViewById<View>(R.id.home_main_content)
            if (mainContent != null) {
                val insets = ContentInsetsListener(mainContent, navHeaderView)
                ViewCompat.setOnApplyWindowInsetsListener(contentRoot, insets)
            }
        }
        this.tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        this.viewPager = findViewById<ViewPager>(R.id.viewpager)!!
        // With four pages, a limit of three keeps every page attached once it has been created.
        this.viewPager.setOffscreenPageLimit(3)

        this.progressBar = findViewById(R.id.pb_clock_wallpaper)

        this.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {
            }

            // Re-selects the chosen page without animation; the other two callbacks are empty.
            override fun onPageSelected(position: Int) {
                viewPager.setCurrentItem(position, false)
            }

            override fun onPageScrolled(i: Int, f: Float, i2: Int) {
            }
        })

        // After recreation the fragments come back from the FragmentManager. The first
        // ClockPackageFragment found goes to analogFragment, and any later one is cast into
        // digitalFragment. An exception ends the scan silently, and the fields still null are
        // created below.
        try {
            val fragments: List<Fragment>? = this.supportFragmentManager.fragments
            if (fragments != null) {
                for (i in fragments.indices) {
                    if (fragments[i] is ClockPackageFragment) {
                        if (this.analogFragment == null) {
                            this.analogFragment = fragments[i] as ClockPackageFragment
                        } else {
                            this.digitalFragment = fragments[i] as DigitalClocksFragment
                        }
                    } else if (fragments[i] is CustomAnalogFragment) {
                        this.customFragment = fragments[i] as CustomAnalogFragment
                    } else if (fragments[i] is ClockPackageListFragment) {
                        this.smartFragment = fragments[i] as ClockPackageListFragment
                    }
                }
            }
        } catch (unused: Exception) {
        }

        // The adapter order smart, analog, digital, custom fixes the page indices 0 to 3 that the
        // back handler and the drawer rows rely on.
        val viewPagerTabManager = HomePagerAdapter(this.supportFragmentManager)
        if (this.smartFragment == null) {
            this.smartFragment = ClockPackageListFragment()
        }
        if (this.analogFragment == null) {
            this.analogFragment = ClockPackageFragment()
        }
        if (this.digitalFragment == null) {
            this.digitalFragment = DigitalClocksFragment()
        }
        if (this.customFragment == null) {
            this.customFragment = CustomAnalogFragment()
        }

        // The second argument of addTab is true only while the tab count is zero, so only the
        // first tab added is selected. Tab titles use the same strings passed to addFragment
        // below.
        val smartclock = tabLayout!!.newTab()
        smartclock.setText(getString(R.string.tab_title_Smart_Clock))
        tabLayout!!.addTab(smartclock, tabLayout!!.tabCount == 0)

        val analog = tabLayout!!.newTab()
        analog.setText(getString(R.string.tab_title_Analog_Clock))
        tabLayout!!.addTab(analog, tabLayout!!.tabCount == 0)

        val digital = tabLayout!!.newTab()
        digital.setText(getString(R.string.tab_title_Digital_Clock))
        tabLayout!!.addTab(digital, tabLayout!!.tabCount == 0)

        val custom = tabLayout!!.newTab()
        custom.setText(getString(R.string.tab_title_Custom_Clock))
        tabLayout!!.addTab(custom, tabLayout!!.tabCount == 0)

        viewPagerTabManager.addFragment(smartFragment!!, getString(R.string.tab_title_Smart_Clock))
        viewPagerTabManager.addFragment(analogFragment!!, getString(R.string.tab_title_Analog_Clock))
        viewPagerTabManager.addFragment(digitalFragment!!, getString(R.string.tab_title_Digital_Clock))
        viewPagerTabManager.addFragment(customFragment!!, getString(R.string.tab_title_Custom_Clock))

        tabLayout!!.setupWithViewPager(viewPager)
        viewPager.setAdapter(viewPagerTabManager)
        // Only on recreation, HomeTabSetupTask runs 100 ms later through a Handler on the main
        // thread's looper.
        if (tabLayout != null && savedState != null) {
            Handler().postDelayed(HomeTabSetupTask(this, viewPager), 100)
        }

        this.menuImage = findViewById(R.id.imv_menu)
        this.drawerLayout = findViewById(R.id.drawer_layout)
        if (navHeaderView == null) {
            navHeaderView = navigationView!!.getHeaderView(0)
        }
        invalidateOptionsMenu()
        // findViewById on the image view returns that same view, because its own id matches. The
        // click is handled by DrawerToggleClickListener.
        menuImage!!.findViewById<View>(R.id.imv_menu)!!.setOnClickListener(DrawerToggleClickListener(this))

        this.smartClockLayout = navHeaderView!!.findViewById(R.id.ll_smart_clock)
        this.analogClockLayout = navHeaderView.findViewById(R.id.ll_analog_clock)
        this.digitalClockLayout = navHeaderView.findViewById(R.id.ll_digital_clock)
        this.rateUsLayout = navHeaderView.findViewById(R.id.ll_rate_us)
        this.shareLayout = navHeaderView.findViewById(R.id.ll_share)
        this.privacyLayout = navHeaderView.findViewById(R.id.ll_privacy)
        this.settingsLayout = navHeaderView.findViewById(R.id.ll_settings)

        // Each drawer entry does its action, then calls closeDrawer(). The page entries also jump
        // to a fixed index and rebind the tabs.
        this.privacyLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PremiumHelper.getInstance().showPrivacyPolicy(this@ActivityHome)
                closeDrawer()
            }
        })

        // Share and rate do not call closeDrawer, so the drawer stays open behind the dialog they
        // show.
        this.shareLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PremiumHelper.getInstance().shareMyApp(this@ActivityHome)
            }
        })

        this.rateUsLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PremiumHelper.getInstance().showRateDialog(supportFragmentManager)
            }
        })

        this.settingsLayout!!.setOnClickListener(HomeSettingsClickListener(this))

        // Drawer rows map to fixed pages: analog is 1, smart is 0 and digital is 2. No row leads
        // to the custom page 3.
        this.analogClockLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewPager.setCurrentItem(1, true)
                closeDrawer()
                tabLayout!!.setupWithViewPager(viewPager)
            }
        })

        this.smartClockLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewPager.setCurrentItem(0, true)
                closeDrawer()
                tabLayout!!.setupWithViewPager(viewPager)
            }
        })

        this.digitalClockLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewPager.setCurrentItem(2, true)
                closeDrawer()
                tabLayout!!.setupWithViewPager(viewPager)
            }
        })

        val sharedPreferences = HintPreferences.getInstance(this)
        // A cached home response is used only on recreation. When the value is blank, the progress
        // bar is shown and "url_home_page.json" is requested through HomeResponseCallback;
        // otherwise the flow moves straight on to the wallpapers.
        if (savedState != null) {
            homeResponse = sharedPreferences.get("home_response")
        }
        if (AppUtils.isBlank(homeResponse)) {
            progressBar!!.setVisibility(View.VISIBLE)
            AppUtils.loadConfig(this, "url_home_page.json", HomeResponseCallback(this, sharedPreferences))
        } else {
            loadCustomWallpapers()
        }

        // A blank stored code becomes "en". Matching ignores case, so "RU" picks ic_language_ru,
        // "in" picks ic_language_id, and any code not listed gets the English flag.
        var langCode = HintPreferences.getInstance(this).get("lang_code")
        if (AppUtils.isBlank(langCode)) langCode = "en"

        val flagResId = when {
            langCode.equals("tr", true) -> R.drawable.ic_language_tr
            langCode.equals("ru", true) -> R.drawable.ic_language_ru
            langCode.equals("es", true) -> R.drawable.ic_language_es
            langCode.equals("fr", true) -> R.drawable.ic_language_fr
            langCode.equals("pt", true) -> R.drawable.ic_language_pt
            langCode.equals("in", true) -> R.drawable.ic_language_id
            else -> R.drawable.ic_language_en
        }

        val ivLanguage = this.findViewById<ImageView>(R.id.ivLanguage)!!
        ivLanguage.setImageResource(flagResId)
        ivLanguage.setOnClickListener(HomeLanguageClickListener(this))
        AnalyticsHelper.logEvent("main_screen")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static reference is cleared only after super.onDestroy has run.
        instance = null
    }

    /**
     * Fetches the wallpaper JSON, then hands off to loadData. It returns early once the activity
     * is finishing, and both callbacks repeat that check, because the request can finish after the
     * user has left.
     */
    fun loadCustomWallpapers() {
        if (isFinishing) {
            return
        }

        val sharedPreferences = HintPreferences.getInstance(this)
        if (savedState != null) {
            customWallpaperResponse = sharedPreferences.get("response_custom_clock_wallpaper")
        }
        if (AppUtils.isBlank(customWallpaperResponse)) {
            AppUtils.loadConfig(
                this,
                "new_url_wallpaper.json",
                object : ResultCallback {
                    override fun onFailure() {
                        if (this@ActivityHome.isFinishing) {
                            return
                        }
                        // When the request fails, the cached value is used even on a fresh launch,
                        // where savedState is null. If there is no cached value, the activity
                        // shows a toast and finishes.
                        val restoredResponse: String? =
                            HintPreferences.getInstance(this@ActivityHome)
                                .get("response_custom_clock_wallpaper")

                        if (!AppUtils.isBlank(restoredResponse)) {
                            customWallpaperResponse = restoredResponse
                            loadData()
                        } else {
                            Toast.makeText(
                                this@ActivityHome,
                                getString(R.string.error_in_server),
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }

                    override fun onSuccess(msg: String) {
                        if (this@ActivityHome.isFinishing) {
                            return
                        }
                        customWallpaperResponse = msg
                        loadData()
                    }
                }
            )
        } else {
            loadData()
        }
    }

    /**
     * Any exception is printed rather than thrown. This includes the NullPointerException from the
     * non-null assertion when drawerLayout has not been assigned yet.
     */
    fun closeDrawer() {
        try {
            val drawerLayout = this.drawerLayout
            drawerLayout!!.closeDrawer(GravityCompat.START, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a new plain Thread on each call; the parsing and list work never runs on the UI
     * thread.
     */
    fun loadData() {
        if (isFinishing) return
        Thread(ActivityHome.LoadDataTask(this)).start()
    }

    /**
     * Runs on the worker thread started by loadData. It parses homeResponse and then
     * customWallpaperResponse into the activity's shared lists, stores each response that yields
     * usable data, and posts ShowDataTask when the activity is still active.
     */
    class LoadDataTask(val home: ActivityHome) : Runnable {
        override fun run() {
            val customAnalogPackages: ArrayList<ClockPackageCustomAnalog> =
                home.customAnalogPackages
            val sharedPreferences = HintPreferences.getInstance(home)
            try {
                // A null or malformed homeResponse makes Gson or the non-null assignment throw.
                // The catch then skips both the sorting and the cache write, and work moves on to
                // the wallpaper JSON.
                val responseInfo: ResponseInfo =
                    Gson().fromJson(home.homeResponse, ResponseInfo::class.java)
                val categoryList: List<ClockPackage> = responseInfo.getList()

                for (i in categoryList.indices) {
                    val clockPackage: ClockPackage = categoryList[i]
                    // The comparison is exact and case-sensitive, so a type such as "analog" or
                    // any other value is dropped.
                    if (clockPackage.getClockTypeStr().equals("Antique")) {
                        home.antiqueClockPackages.add(clockPackage)
                    } else if (clockPackage.getClockTypeStr().equals("Analog")) {
                        home.analogClockPackages.add(clockPackage)
                    } else if (clockPackage.getClockTypeStr().equals("Smart")) {
                        home.smartClockPackages.add(clockPackage)
                    }
                }
                // Written only after the whole list was sorted without an exception.
                sharedPreferences.put("home_response", home.homeResponse)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The wallpaper parsing is skipped entirely once the activity is finishing.
            if (!home.isFinishing) {
                try {
                    val responseInfoCustomAnalog: ResponseInfoCustomAnalog =
                        Gson().fromJson(
                            home.customWallpaperResponse,
                            ResponseInfoCustomAnalog::class.java
                        )
                    val customAnalogs: List<ClockPackageCustomAnalog> =
                        responseInfoCustomAnalog.getList()
                    val size2: Int = customAnalogs.size
                    var i2 = 0

                    while (i2 < size2) {
                        val customAnalog: ClockPackageCustomAnalog = customAnalogs[i2]
                        // Logs every theme type at error level, including entries that are then
                        // filtered out.
                        Log.e("ClockTypeName : ", customAnalog.getThemeType())
                        if (customAnalog.getThemeType().equals("Analog")) {
                            customAnalogPackages.add(customAnalog)
                        }
                        i2++
                    }
                    // The response is cached only when the list holds at least one entry. A
                    // response whose themes are all non-"Analog", for example, is not stored.
                    if (customAnalogPackages.size > 0) {
                        sharedPreferences.put(
                            "response_custom_clock_wallpaper",
                            home.customWallpaperResponse
                        )
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            if (home.isFinishing) return
            // Only the UI thread may touch views, so the results are applied there through
            // ShowDataTask.
            home.runOnUiThread(ActivityHome.LoadDataTask.ShowDataTask(this))
        }

        /**
         * Runs on the UI thread. It hides the progress bar, then gives each non-null fragment's
         * adapter its list and calls setupRecyclerView. digitalFragment is not given any list
         * here.
         */
        class ShowDataTask(val loader: ActivityHome.LoadDataTask) : Runnable {
            override fun run() {
                val home = loader.home
                if (!home.isFinishing()) {
                    home.progressBar!!.setVisibility(View.GONE)
                    if (home.smartFragment != null) {
                        // The first tab is filled with the "Antique" packages
                        val antiqueClockPackages = home.antiqueClockPackages
                        home.smartFragment!!.adapter.clockPackages =
                            antiqueClockPackages ?: ArrayList<ClockPackage>()
                        home.smartFragment!!.setupRecyclerView()
                        Log.d("QWERTY", "show_data")
                    }

                    if (home.analogFragment != null) {
                        val analogClockPackages = home.analogClockPackages
                        home.analogFragment!!.adapter.clockPackages =
                            analogClockPackages ?: ArrayList<ClockPackage>()
                        home.analogFragment!!.setupRecyclerView()
                        Log.d("QWERTY", "show_data")
                    }

                    if (home.customFragment != null) {
                        val customAnalogPackages = home.customAnalogPackages
                        home.customFragment!!.adapter.customAnalogs =
                            customAnalogPackages ?: ArrayList<ClockPackageCustomAnalog>()
                        home.customFragment!!.setupRecyclerView()
                        Log.d("QWERTY", "show_data")
                    }
                }
            }
        }
    }
}
