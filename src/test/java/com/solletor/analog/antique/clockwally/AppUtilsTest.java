/*
 * Checks two things. First, the preferences wrappers all reach one store. Second,
 * AppUtils.loadConfig reads a bare name from assets and fetches a full URL from a scratch host,
 * reporting failure for a name or file that does not exist. The load helper blocks by pumping the
 * looper until the callback fills Result, so each test reads plain values in order.
 */
package com.solletor.analog.antique.clockwally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solletor.analog.antique.clockwally.prefs.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import app.device.AppUtils;
import helpers.HintPreferences;
import helpers.ResultCallback;

/** The shared preferences store and AppUtils.loadConfig (assets and HTTP). */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Rule
    public final AppRun.Host host = AppRun.Host.scratch();

    /** Records what loadConfig hands back: the text, or "failure". */
    private static final class Result implements ResultCallback {
        /**
         * Stays null until either callback runs, and load waits on exactly that.
         */
        String value;

        @Override
        public void onSuccess(String response) {
            value = response;
        }

        @Override
        public void onFailure() {
            value = "failure";
        }
    }

    private static Result load(String url) {
        Result result = new Result();
        AppUtils.loadConfig(AppRun.app(), url, result);
        AppRun.until(() -> result.value != null);
        return result;
    }

    @Test
    public void keyPutUnderOneNameIsReadUnderTheOthers() {
        // Written through AppPreferences and HintPreferences, then read back under each other's
        // field names, which shows all of them name one file.
        AppPreferences.getInstance(AppRun.app()).putString("admob_open_ads_id", "id-1");
        HintPreferences.getInstance(AppRun.app()).putString("first_open_app", "true");
        assertEquals("id-1", AppPreferences.getInstance(AppRun.app()).preferences.getString("admob_open_ads_id", null));
        assertEquals("true", AppPreferences.getInstance(AppRun.app()).prefs.getString("first_open_app", null));
    }

    @Test
    public void bundledJsonIsReadFromAssets() {
        assertTrue(load("url_home_page.json").value.trim().startsWith("{"));
        // A missing asset ends in onFailure rather than in empty text.
        assertEquals("failure", load("missing.json").value);
    }

    @Test
    public void httpRequestIsSignedAndItsBodyReturned() throws Exception {
        host.put("config", "{\"a\": 1}");
        assertEquals("{\"a\": 1}", load(host.server.baseUrl() + "config").value);
        URI request = host.server.requests().get(0);
        // The query must hold the device serial, a millisecond time, a 32-hex-digit key and the
        // version code, in exactly this order, and the assertion message shows the actual query.
        assertTrue(request.getQuery(), request.getQuery().matches(
                "user_device_serial_no=[^&]*&time_in_millis=\\d+&app_secret_key=[0-9a-f]{32}&version_code=\\d+"));
        // A file the host does not have also ends in failure.
        assertEquals("failure", load(host.server.baseUrl() + "absent.json").value);
    }
}
