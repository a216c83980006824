/*
 * Copies a URL's bytes to a file on a background thread, writing a ".part" file and renaming it
 * once complete; the dialog passed in is dismissed on the main thread when the copy ends, whatever
 * the result.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a file into the app's dataDir/mp3/ in the background, then closes the dialog.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Boolean> {

    private final String url;
    private final AlertDialog dialog;
    private final File file;

    public DownloadImageTask(Activity activity, String url, AlertDialog dialog, String fileName) {
        this.url = url;
        this.dialog = dialog;
        // For fileName "a.mp3" the target is dataDir/mp3/a.mp3 inside the app's private data
        // directory.
        this.file = new File(activity.getApplicationInfo().dataDir + "/mp3/" + fileName);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File partial = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream()) {
            // Creates the mp3 folder if needed; it runs only after the connection opened, so an
            // unreachable URL creates nothing.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            // The final name appears only for a finished copy; the result is whether the rename
            // succeeded.
            return partial.renameTo(file);
        } catch (IOException e) {
            Log.d("DownloadImageTask", "Download failed: " + e.getMessage());
            // Removes a half-written part file so a later attempt starts from nothing.
            partial.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        dialog.dismiss();
    }
}
