/*
 * Drives the launch screen through each result of its splash configuration: the intro on a first
 * run, home on later runs, the maintenance and forced-update dialogs, the offline dialog, the
 * battery readout and the back key. launch() publishes a splash JSON body on the host rule, checks
 * that the manifest's launcher intent names ActivitySplash, and builds the activity from that
 * intent through setup(). The tests then poll with AppRun.until for the next started activity or
 * the latest dialog, because the splash reacts only after its request completes.
 */
package com.solletor.analog.antique.clockwally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solletor.analog.antique.clockwally.UI.ActivityHome;
import com.solletor.analog.antique.clockwally.UI.ActivitySplash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import helpers.HintPreferences;

/** The start: ActivitySplash from the launcher intent, with the splash JSON each case needs. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Rule
    public final AppRun.Host host = AppRun.Host.scratch();
    @Rule
    public final AppRun.Clean clean = new AppRun.Clean();

    private ActivitySplash launch(String extra) throws Exception {
        // The argument is pasted inside {"extra": {...}}, so callers pass bare key-value pairs
        // without braces. For example, OPEN yields {"extra": {"under_maintenance": "0",
        // "needToForceUpdate": "0"}}.
        host.put("splash.json", "{\"extra\": {" + extra + "}}");
        Context c = AppRun.app();
        Intent launcher = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        // Starting from the launcher intent, not from a hand-made one, ties each test to the entry
        // point that the manifest declares.
        assertEquals(ActivitySplash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
    }

    /**
     * Both flags at "0" skip the maintenance and update branches, which leaves the normal route to
     * the intro or home.
     */
    private static final String OPEN = "\"under_maintenance\": \"0\", \"needToForceUpdate\": \"0\"";

    @Test
    public void firstRunOpensTheIntro() throws Exception {
        launch(OPEN);
        AppRun.until(() -> AppRun.startedIs(App_Intro.class));
        // The first recorded request proves that the configuration was fetched from "/splash.json"
        // before the intro opened.
        assertEquals("/splash.json", host.server.requests().get(0).getPath());
    }

    @Test
    public void laterRunOpensHomeAndStoresRemoteValuesAndExtras() throws Exception {
        // Storing "first_open_app" makes the run count as a later one, which sends the splash to
        // home instead of the intro.
        HintPreferences.from(AppRun.app()).putString("first_open_app", "true");
        FirebaseRemoteConfig.setServerValuesForTests(Collections.singletonMap("open_ads_enable", "0"));
        launch(OPEN + ", \"ad_splash\": \"0\"");
        AppRun.until(() -> AppRun.startedIs(ActivityHome.class));
        // One stored value comes from the seeded remote values and the other from the splash JSON
        // extras, and both are saved as strings.
        assertEquals("0", HintPreferences.from(AppRun.app()).getString("open_ads_enable"));
        assertEquals("0", HintPreferences.from(AppRun.app()).getString("ad_splash"));
    }

    @Test
    public void maintenanceDialogClosesTheApp() throws Exception {
        ActivitySplash splash = launch("\"under_maintenance\": \"1\", \"needToForceUpdate\": \"0\"");
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Our Application Under Maintenance So Please Try Again Later.",
                ((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString());
        // Applying in the maintenance dialog finishes the splash and starts nothing, so
        // AppRun.started() returns null.
        dialog.findViewById(R.id.tv_apply).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(null, AppRun.started());
    }

    @Test
    public void updateDialogOpensTheLink() throws Exception {
        launch("\"under_maintenance\": \"0\", \"needToForceUpdate\": \"1\", \"version_update_msg\": \"Get 2.0\","
                + " \"update_redirect_link\": \"https://example.com/app\"");
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Get 2.0", ((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString());
        // The cancel button is hidden, so a forced update offers no way to skip it.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        // with no app that opens the link, the dialog stays
        shadowOf(AppRun.app()).checkActivities(true);
        dialog.findViewById(R.id.tv_apply).performClick();
        assertTrue(dialog.isShowing());
        shadowOf(AppRun.app()).checkActivities(false);
        dialog.findViewById(R.id.tv_apply).performClick();
        Intent view = AppRun.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());
    }

    @Test
    public void offlineDialogRetriesWhenOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; setting it to null makes the
        // device look offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(OPEN);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet Connection", shadowOf(dialog).getTitle().toString());
        // While offline, the splash shows the dialog and sends no request to the host.
        assertTrue(host.server.requests().isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        // After the network is back, the retry button runs the normal first-run route again and
        // ends on the intro.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> AppRun.startedIs(App_Intro.class));
    }

    @Test
    public void batteryLevelShows() throws Exception {
        ActivitySplash splash = launch(OPEN);
        // A battery broadcast with level 57 must end up on the splash as "57%". It is polled
        // because the receiver updates the text later.
        AppRun.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        AppRun.until(() -> "57%".equals(splash.batteryText.getText().toString()));
    }

    @Test
    public void backClosesTheSplash() throws Exception {
        ActivitySplash splash = launch(OPEN);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
