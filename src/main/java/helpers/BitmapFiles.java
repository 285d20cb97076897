/*
 * Static helpers map names and URLs to files in two folders under the app's files dir. The task
 * runs onPreExecute, doInBackground and onPostExecute in that order, so after a normal run the
 * listener sees onStart, a run of onMessage calls, then onFinished. Fetched files take the name
 * toFileName gives their URL, the same name getFile looks up. cancelRequested and isCancelled are
 * checked between files only, so a fetch in progress runs to its end.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solletor.analog.antique.clockwally.Model.ClockPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The clock's files: a "preview" folder that the setup screens fill and show, and a "wallpaper"
 * folder that the running wallpaper reads. Files are kept flat, under the last segment of their URL
 * or path. As a task, it fetches a package's hands, dial, background and fonts into the preview
 * folder and reports through a ProgressListener.
 */
public class BitmapFiles extends AsyncTask<String, String, Void> {

    /**
     * One run brackets the calls: one onStart, one onMessage per fetched file name, one
     * onFinished.
     */
    public interface ProgressListener {
        /** On the UI thread, before the files are fetched. */
        void onStart();

        /** From any thread, while the files are fetched. */
        void onMessage(String message);

        /** On the UI thread, once every file has been tried. */
        void onFinished();
    }

    public final Context context;
    public final ClockPackage clockPackage;
    public final ProgressListener listener;
    /**
     * Checked before each file; nothing in this class sets it, so whoever sets it stops the run at
     * the next file.
     */
    public boolean cancelRequested;

    public BitmapFiles(Activity activity, ClockPackage clockPackage, ProgressListener listener) {
        // The application context is kept instead of the activity, so the task holds no reference
        // to the screen that started it.
        this.context = activity.getApplicationContext();
        this.clockPackage = clockPackage;
        this.listener = listener;
    }

    public static File getPreviewDirectory(Context context) {
        return new File(context.getFilesDir(), "preview");
    }

    public static File getWallpaperDirectory(Context context) {
        return new File(context.getFilesDir(), "wallpaper");
    }

    /**
     * Where a custom clock's tinted parts are saved: the preview folder, which its setup screen
     * reads and Apply copies to the wallpaper folder (it runs no download).
     */
    public static File getClockDirectory(Context context) {
        return getPreviewDirectory(context);
    }

    public static void ensureDirectory(File directory) {
        // Creates missing parents too; a folder that exists already is left as it is.
        directory.mkdirs();
    }

    public static void clearDirectory(File directory) {
        // listFiles gives null when the folder is missing or unreadable, and then nothing is
        // deleted.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // Made again afterwards, so the folder exists even if it was missing, ready for a copy
        // into it.
        directory.mkdirs();
    }

    /** The file name of a drawable's saved copy (the tinted parts of a custom clock), unique per drawable. */
    public static String toFileName(int drawableResId) {
        // For example id 42 gives res_42.png.
        return "res_" + drawableResId + ".png";
    }

    public static String toFileName(String url) {
        // Null or empty gives an empty name, which doInBackground takes as nothing to fetch.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // With no '/' the index is -1 and the whole string stays; for example a/b/hand.png gives
        // hand.png, and a string ending in '/' gives an empty name.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** preview: true for the preview folder, false for the wallpaper folder. */
    public static File getFile(Context context, String url, boolean preview) {
        // Existence is not checked; callers test exists() themselves.
        File directory = preview ? getPreviewDirectory(context) : getWallpaperDirectory(context);
        return new File(directory, toFileName(url));
    }

    /** Saves the bitmap as PNG in getClockDirectory (the preview folder) and returns its path, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        // The name passes through toFileName again, so a path ending in /bg/full.png is saved as
        // full.png; an empty name points at the folder itself, which can't be opened for writing.
        File file = new File(getClockDirectory(context), toFileName(name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect; any failure here, a null bitmap
            // included, is caught below and gives null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The picture that the gallery chooser (request 1) hands back, copied into the preview folder
     * under a new name, and its path; null for another request, a chooser closed without a pick or
     * a picture that can't be read.
     */
    public static String savePickedPicture(Context context, int requestCode, int resultCode, Intent data) {
        // Every failed check gives null instead of throwing, so callers need only test the result.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        File directory = getPreviewDirectory(context);
        ensureDirectory(directory);
        // The current time in milliseconds forms the name, so each pick gets a new file and
        // earlier picks stay.
        File file = new File(directory, "picked_" + System.currentTimeMillis());
        try {
            // copy closes the input stream; a content URI that can't be opened throws
            // FileNotFoundException, which is an IOException and lands in the catch.
            copy(context.getContentResolver().openInputStream(data.getData()), file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Void doInBackground(String... params) {
        // A fixed order: hour, minute, second, dial, full image, then two fonts; the params passed
        // to execute are not used.
        String[] urls = {clockPackage.getHr(), clockPackage.getMin(), clockPackage.getSec(),
                clockPackage.getClockBgImg(), clockPackage.getFullImg(), clockPackage.getFont1(),
                clockPackage.getFont2()};
        File directory = getPreviewDirectory(context);
        ensureDirectory(directory);
        for (String url : urls) {
            // Checked before each file, not during one; when only cancelRequested is set,
            // onPostExecute still follows the early return.
            if (cancelRequested || isCancelled()) {
                return null;
            }
            String name = toFileName(url);
            // A missing URL, or one ending in '/', is skipped without any message.
            if (name.isEmpty()) {
                continue;
            }
            // The file name, not the full URL, is sent as the progress text, on this worker
            // thread.
            listener.onMessage(name);
            try {
                fetch(url, new File(directory, name));
            } catch (IOException e) {
                // A file that can't be fetched is skipped; the others are still fetched.
            }
        }
        return null;
    }

    private static void fetch(String url, File target) throws IOException {
        // A malformed URL throws MalformedURLException, an IOException, so the caller skips it
        // like any failed fetch.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 throws before the target file is opened, so no file is
            // written for it.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            copy(connection.getInputStream(), target);
        } finally {
            // disconnect runs on both paths, after the copy or after the throw.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        // Both streams close when the block ends, on success or on error; the target is created or
        // truncated before any byte is read.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream, and each pass writes just the bytes
            // read, at most 8192.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread once doInBackground returns normally, whether every file was
        // fetched or not.
        listener.onFinished();
    }
}
