// Stand-in for the PickiT library's PickiT; holds only what the app calls.
package com.hbisoft.pickit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a file path. A file:// Uri is answered at once with its path. A
 * content:// Uri is copied, on a background thread, into the cache directory under the
 * provider's display name; the callbacks then get PickiTonUriReturned, PickiTonStartListener,
 * progress (when the size is known) and PickiTonCompleteListener with the copy's path, all on
 * the main thread. wasDriveFile is true for Google Drive documents, wasUnknownProvider is true
 * for every copied Uri (the path was not read from the provider). Failures complete with a null
 * path, wasSuccessful false and the reason. Results of a copy are dropped if the activity has
 * been destroyed meanwhile.
 */
public class PickiT {

    private static final String DRIVE_AUTHORITY_PREFIX = "com.google.android.apps.docs";

    private final Context context;
    private final PickiTCallbacks callbacks;
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PickiT(Context context, PickiTCallbacks listener, Activity activity) {
        this.context = context;
        this.callbacks = listener;
        this.activity = activity;
    }

    /**
     * This stub ignores apiLevel, while the real PickiT uses it to choose how to resolve the path.
     */
    public void getPath(Uri uri, int apiLevel) {
        if (uri == null) {
            callbacks.PickiTonCompleteListener(null, false, false, false, "Uri is null");
            return;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            if (path != null && new File(path).exists()) {
                callbacks.PickiTonCompleteListener(path, false, false, true, "");
            } else {
                callbacks.PickiTonCompleteListener(path, false, false, false, "File does not exist");
            }
            return;
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            callbacks.PickiTonCompleteListener(null, false, true, false, "Unsupported Uri scheme: " + scheme);
            return;
        }
        final boolean driveFile = uri.getAuthority() != null && uri.getAuthority().startsWith(DRIVE_AUTHORITY_PREFIX);
        callbacks.PickiTonUriReturned();
        callbacks.PickiTonStartListener();
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyToCache(uri, driveFile);
            }
        }, "PickiT-copy").start();
    }

    /** Runs on the background thread. */
    private void copyToCache(Uri uri, boolean driveFile) {
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        long size = -1;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameColumn >= 0) {
                    name = cursor.getString(nameColumn);
                }
                if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) {
                    size = cursor.getLong(sizeColumn);
                }
            }
        } catch (RuntimeException e) {
            // No metadata: fall back to the Uri's last segment.
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        name = name.replace('/', '_').replace('\\', '_');
        File target = new File(context.getCacheDir(), name);

        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                complete(null, driveFile, false, "Could not open the Uri");
                return;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long copied = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    copied += read;
                    if (size > 0) {
                        final int percent = (int) Math.min(100, copied * 100 / size);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callbacks.PickiTonProgressUpdate(percent);
                                }
                            });
                        }
                    }
                }
            }
            complete(target.getAbsolutePath(), driveFile, true, "");
        } catch (IOException | RuntimeException e) {
            target.delete();
            complete(null, driveFile, false, String.valueOf(e.getMessage()));
        }
    }

    private void complete(final String path, final boolean driveFile, final boolean success, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
                callbacks.PickiTonCompleteListener(path, driveFile, true, success, reason);
            }
        });
    }
}
