// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService; holds only what the app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base class of the app's push receiver. No push transport is rebuilt here: messages reach
 * {@link #onMessageReceived(RemoteMessage)} only when something calls it directly.
 */
public class FirebaseMessagingService extends Service {

    /** Called for each data message; the default does nothing. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
