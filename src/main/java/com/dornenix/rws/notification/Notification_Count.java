package com.dornenix.rws.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornenix.rws.common.activities.Notification_Activity;

/**
 * A home's unread notification count (DbHandler.GetNoti), shown after the home's prefix, read
 * again on every "GenNotification" broadcast while the home is in front; a tap opens the
 * notifications screen.
 */
public class Notification_Count {
    private final Activity activity;
    private final TextView view;
    private final String prefix;

    /**
     * A single receiver instance, so pause unregisters exactly what resume registered.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show();
        }
    };

    public Notification_Count(final Activity activity, TextView view, String prefix) {
        this.activity = activity;
        this.view = view;
        this.prefix = prefix;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, Notification_Activity.class));
            }
        });
    }

    private void show() {
        // A fresh DbHandler is opened for each read and closed straight after.
        DbHandler dbHandler = new DbHandler(activity);
        // For example, prefix "Notifications " and a count of 3 show "Notifications 3".
        view.setText(prefix + dbHandler.GetNoti());
        dbHandler.close();
    }

    /** Called from the home's onResume: shows the count and follows new notifications. */
    public void resume() {
        // The count is read before listening, which covers notifications that arrived while the
        // home was paused.
        show();
        LocalBroadcastManager.getInstance(activity).registerReceiver(notificationReceiver, new IntentFilter("GenNotification"));
    }

    /** Called from the home's onPause. */
    public void pause() {
        // Must pair with resume so the receiver is registered once per stay in front.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(notificationReceiver);
    }
}
