/*
 * Drives one app launch under Robolectric. It builds the splash activity, moves the main looper's
 * clock on 3 seconds so delayed work runs, and builds the activity the splash then started from
 * that same Intent. printTexts walks the new screen's view tree and prints each visible text.
 */
package com.dornenix.rws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenix.rws.common.activities.Splash_Screen_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import schoolserver.SchoolServer;

/**
 * The start example: plays the host of the app. Starts the school server stand-in, launches the
 * splash screen, waits out its 3 seconds and prints which screen opened and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SchoolServer.start();
        Activity splash = Robolectric.buildActivity(Splash_Screen_Activity.class).setup().get();
        // idleFor advances Robolectric's clock and runs whatever is due by then; a plain idle
        // would not fire work posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // This is null if the splash started nothing, which makes classOf throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the intent itself so the next screen receives its extras.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Opened: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        SchoolServer.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, so an empty field with hint Mobile
            // prints [Mobile]. A view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
