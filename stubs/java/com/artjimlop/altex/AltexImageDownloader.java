// Stand-in for the Altex image downloader library's AltexImageDownloader; holds only what the app calls.
package com.artjimlop.altex;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Saves images from the web into a Pictures folder. */
public final class AltexImageDownloader {

    private static final String TAG = "AltexImageDownloader";

    private AltexImageDownloader() {
    }

    /**
     * Downloads {@code imageUrl} on a background thread into
     * Pictures/{@code folderName}/(last segment of the URL), in the public Pictures directory or,
     * when that cannot be written, in the app's own external Pictures directory; the saved file is
     * then handed to the media scanner. Failures are only logged.
     */
    public static void writeToDisk(Context context, final String imageUrl, final String folderName) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File saved = download(appContext, imageUrl, folderName);
                    MediaScannerConnection.scanFile(appContext, new String[]{saved.getAbsolutePath()}, null, null);
                    Log.d(TAG, "Saved " + imageUrl + " to " + saved);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "Could not save " + imageUrl, e);
                }
            }
        }, "AltexImageDownloader").start();
    }

    private static File download(Context context, String imageUrl, String folderName) throws IOException {
        String fileName = Uri.parse(imageUrl).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "image_" + System.currentTimeMillis() + ".jpg";
        }
        fileName = fileName.replace('\\', '_');
        File target = new File(pictureFolder(context, folderName), fileName);

        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + imageUrl);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                target.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
        return target;
    }

    @SuppressWarnings("deprecation")
    private static File pictureFolder(Context context, String folderName) throws IOException {
        File publicFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folderName);
        if ((publicFolder.isDirectory() || publicFolder.mkdirs()) && publicFolder.canWrite()) {
            return publicFolder;
        }
        File appPictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (appPictures != null) {
            File appFolder = new File(appPictures, folderName);
            if (appFolder.isDirectory() || appFolder.mkdirs()) {
                return appFolder;
            }
        }
        throw new IOException("No writable Pictures folder for " + folderName);
    }
}
