package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import helpers.ResultCallback;

import listener.ResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import errors.ErrorListener;

/**
 * AppUtils class which contains all the helping methods to be used throughout the application
 */
public final class AppUtils {

    /**
     * Method to get the App config details, either read from a bundled json asset
     * or requested from the server
     *
     * @param context  app context
     * @param url      server url
     * @param callback callback method to know the response status
     */
    public static void loadConfig(Context context, String url, ResultCallback callback) {
        // Goes to the network when the url contains "http" or has no ".json" anywhere in it. A
        // plain name like "config.json" is read from the app's assets instead.
        if (url.contains("http") || !url.endsWith(".json") && !url.contains(".json")) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            String token = null;
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            try {
                // The token starts as a Base64 SHA digest of the first signing certificate. It
                // stays null if there is none or any lookup fails.
                Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
                if (signatureArr.length > 0) {
                    Signature signature = signatureArr[0];
                    MessageDigest instance = MessageDigest.getInstance("SHA");
                    instance.update(signature.toByteArray());
                    token = new String(Base64.encode(instance.digest(), 0)).trim();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.toString();
            } catch (NoSuchAlgorithmException e2) {
                e2.toString();
            } catch (Exception e3) {
                e3.toString();
            }
            // A null androidId or token is concatenated as the text "null", so the key is always
            // built.
            String key = timeInMillis + androidId + token;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(key.getBytes());
                byte[] digest = messageDigest.digest();
                StringBuilder sb = new StringBuilder();
                // Each byte becomes two lowercase hex digits. Masking with 255 turns a negative
                // byte like -1 into 255, giving "ff", and the padding turns 10 into "0a". The
                // 16-byte MD5 digest yields 32 characters.
                for (byte b : digest) {
                    String hexString = Integer.toHexString(b & 255);
                    while (hexString.length() < 2) {
                        hexString = "0" + hexString;
                    }
                    sb.append(hexString);
                }
                token = sb.toString();
            } catch (NoSuchAlgorithmException e22) {
                e22.printStackTrace();
                // If MD5 is unavailable the key is sent empty.
                token = "";
            }
            // Produces
            // url?user_device_serial_no=…&time_in_millis=…&app_secret_key=…&version_code=…, with
            // each value appended as it is.
            StringBuilder sb2 = new StringBuilder();
            sb2.append(url);
            sb2.append("?");
            sb2.append("user_device_serial_no");
            sb2.append("=");
            sb2.append(androidId);
            sb2.append("&");
            sb2.append("time_in_millis");
            sb2.append("=");
            sb2.append(timeInMillis);
            sb2.append("&");
            sb2.append("app_secret_key");
            sb2.append("=");
            sb2.append(token);
            sb2.append("&");
            sb2.append("version_code");
            sb2.append("=");
            // Stays 1 if the package lookup fails.
            int versionCode = 1;
            try {
                PackageInfo packageInfo;
                // PackageInfoFlags only exists from API 33, so older devices use the int-flag
                // overload.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageFlags.getPackageInfoFlags());
                else
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode is cast to int, keeping only its low 32 bits.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
                    versionCode = (int) packageInfo.getLongVersionCode();
                else versionCode = packageInfo.versionCode;
            } catch (Exception e5) {
            }
            sb2.append(versionCode);
            String sb3 = sb2.toString();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, sb3, new ResultListener(callback), new ErrorListener(callback));
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
            Volley.newRequestQueue(context.getApplicationContext()).add(stringRequest);
            return;
        }
        // On this path the whole asset is decoded as UTF-8. Any IOException leads to
        // callback.onFailure() instead of onSuccess.
        String readFromAssets = null;
        try {
            InputStream openFileInput = context.getAssets().open(url);
            byte[] bArr = new byte[openFileInput.available()];
            openFileInput.read(bArr);
            openFileInput.close();
            readFromAssets = new String(bArr, "UTF-8");
        } catch (IOException e6) {
            e6.printStackTrace();
        }
        if (readFromAssets != null) {
            callback.onSuccess(readFromAssets);
        } else {
            callback.onFailure();
        }
    }

    /**
     * Method to convert the Image Float Boost Luminance. Dim image will be converted and
     * reflected in High brightness
     *
     * @param image input image which contains the image contents
     * @return converted image
     */
    public static Bitmap boostBrightness(Bitmap image) {
        // Multiplies red, green and blue by 3 and keeps alpha. Channels clamp at 255, so 60
        // becomes 180 while 100 becomes 255.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                3.f, 0.f, 0.f, 0.f, 0.f,
                0.f, 3.f, 0.f, 0.f, 0.f,
                0.f, 0.f, 3.f, 0.f, 0.f,
                0.f, 0.f, 0.f, 1.f, 0.f
        });
        // Draws into a new bitmap of the same size and config, so the input bitmap is left
        // unchanged.
        Bitmap convertedImage = Bitmap.createBitmap(
                image.getWidth(),
                image.getHeight(),
                image.getConfig()
        );
        Canvas canvas = new Canvas(convertedImage);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(image, 0, 0, paint);
        return convertedImage;
    }

    /**
     * Method which helps in getting the Screen height of our Device
     *
     * @param activityAppCompat activity which currently in App
     * @return Screen Height in Pixels
     */
    public static int getScreenHeight(AppCompatActivity activityAppCompat) {
        int i = 0;
        try {
            Display defaultDisplay =
                    ((WindowManager) activityAppCompat.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
            Method method;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            try {
                // getRealMetrics is called through reflection and reports the full display height,
                // including system bars. Any failure leaves the result at 0.
                method = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(defaultDisplay, new Object[]{displayMetrics});
                i = displayMetrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e0) {
        }
        return i;
    }

    /**
     * Metod to Make App on Full screen mode
     *
     * @param activity activity which currently lives
     */
    public static void enableImmersiveMode(AppCompatActivity activity) {
        // Any failure is swallowed, so this call never throws.
        try {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception unused) {
        }
    }

    /**
     * Method to check the input string is Empty Value
     *
     * @param str input string
     * @return true or false
     */
    public static boolean isBlank(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        String trim = str.trim();
        // True for null, "", whitespace-only text and the literal "null" after trimming, e.g. "
        // null ". The check is case-sensitive, so "NULL" is not blank.
        return TextUtils.isEmpty(trim) || trim.equals("null");
    }

    /**
     * Method used to show the Toast message
     * @param context context where the toast needs to end
     * @param message message string that is to be displayed
     */
    public static void showToast(Context context, String message) {
        // Short toast, centred on screen.
        Toast toast=Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Same test as isBlank. */
    public static boolean isEmpty(String str) {
        return isBlank(str);
    }

    /** Same test as isBlank. */
    public static boolean isNullOrEmpty(String str) {
        return isBlank(str);
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

}
