/*
 * Polls a condition while running queued main-looper work, for up to 10 seconds of wall-clock
 * time, and throws AssertionError when time runs out.
 */
package com.dornenix.rws;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the server's answer has been handled. */
public final class Waits {
    private Waits() {
    }

    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets background threads, such as network callbacks, post their
                // results before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs any work the last step queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
