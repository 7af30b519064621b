/*
 * Checks where the splash screen goes after its 3-second wait. With no stored
 * MYPRIF_LOGIN_USER_TYPE it opens login; with a stored type it opens the employee or student home.
 * It opens nothing if the user backs out and the screen is destroyed before the wait ends. The
 * stored type carries over between splash instances within a test, so the login check must run
 * before any type is saved.
 */
package com.dornenix.rws.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.student.activities.Student_Home_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Builds a fresh splash, advances the clock 3000 ms and returns the class name of the started
     * activity. It throws if nothing was started.
     */
    private String screenAfterSplash() {
        Activity splash = Robolectric.buildActivity(Splash_Screen_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensTheHomeOfTheStoredUserTypeOrTheLogin() {
        assertEquals(New_Login_Activity.class.getName(), screenAfterSplash());
        ShareUtils shareUtils = new ShareUtils(RuntimeEnvironment.getApplication());
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_TYPE", "EMPLOYEE");
        assertEquals(Employee_Home_Activity.class.getName(), screenAfterSplash());
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_TYPE", "STUDENT");
        assertEquals(Student_Home_Activity.class.getName(), screenAfterSplash());
    }

    @Test
    public void leavingTheSplashBeforeItsTimeOpensNothing() {
        ActivityController<Splash_Screen_Activity> splash = Robolectric.buildActivity(Splash_Screen_Activity.class).setup();
        // Backs out and tears the screen down fully before the delay ends; idling the whole 3000
        // ms afterwards must start nothing.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
