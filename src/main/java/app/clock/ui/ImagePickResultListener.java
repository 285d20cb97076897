/*
 * Receives the picked image's Uri. It stores the Uri string in the editor's static
 * selectedWallpaperUrl, shows progress, and calls loadBackgroundImage with it.
 */
package app.clock.ui;

import android.net.Uri;

import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity;

import androidx.activity.result.ActivityResultCallback;

public final class ImagePickResultListener implements ActivityResultCallback<Uri> {

    /**
     * Held as Object and cast to DigitalClockEditorActivity on each result, so any other type
     * throws ClassCastException there.
     */
    public final Object activity;

    public ImagePickResultListener(Object obj) {
        this.activity = obj;
    }

    @Override
    public void onActivityResult(Uri uri) {
        DigitalClockEditorActivity activity = (DigitalClockEditorActivity) this.activity;
        // A null uri means the picker was cancelled
        if (uri != null) {
            // Being static, the URL is shared by every editor instance and outlives this one.
            DigitalClockEditorActivity.selectedWallpaperUrl = uri.toString();
            activity.showProgress();
            activity.loadBackgroundImage(100000, DigitalClockEditorActivity.selectedWallpaperUrl);
        }
    }
}
