// Stand-in for the YouTube Android Player API's YouTubeInitializationResult; holds only what the app calls.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Why a player could not be initialized. */
public enum YouTubeInitializationResult {
    /** The hosting activity was already finishing or destroyed. Nothing the user can fix. */
    INTERNAL_ERROR(false);

    /**
     * Unlike the real enum, only INTERNAL_ERROR exists here.
     */
    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    /** A plain dialog explaining the error; dismissing it does nothing further. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The video player could not be started (" + name() + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
