/*
 * Drives the login screen against a local school server. A parent's mobile number opens a chooser
 * of the linked users, picking one sends a six-digit OTP, a wrong code is refused and the right
 * one opens the student home and stores the login. The second test walks the error paths: a
 * nine-digit number, a number with no record, a failing user lookup and a failing OTP send. One
 * Continue button serves both steps; it reads "Submit OTP" once an OTP has gone out.
 */
package com.dornenix.rws.common.activities;

import static com.dornenix.rws.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dornenix.rws.R;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.student.activities.Student_Home_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Both tests rely on this number having three linked users on the server.
     */
    private static final String PARENT_MOBILE = "9876543210";
    private New_Login_Activity activity;
    private EditText mobile;
    private EditText otp;
    private Button button;

    @Before
    public void startLogin() {
        SchoolServer.start();
        // Reset right after start so rows and sent messages from an earlier test can't reach this
        // one.
        SchoolServer.reset();
        activity = Robolectric.buildActivity(New_Login_Activity.class).setup().get();
        mobile = activity.findViewById(R.id.enter_mobile);
        otp = activity.findViewById(R.id.edit_otp);
        button = activity.findViewById(R.id.btn_continue);
    }

    @Test
    public void aParentsMobileListsItsUsersAndTheRightOtpLogsTheChosenOneIn() {
        mobile.setText(PARENT_MOBILE);
        button.performClick();
        // The chooser only appears once the lookup request returns, so the looper is idled until
        // it does.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView users = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, users.getAdapter().getCount());
        assertEquals("Aarav Gupta(STUDENT)", users.getAdapter().getItem(0));
        // Picking row 0 chooses the first linked user, which triggers the OTP send that relabels
        // the button.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        idleUntil(() -> button.getText().toString().equals("Submit OTP"));
        String sent = SchoolServer.lastMessageTo(PARENT_MOBILE);
        assertTrue(sent, sent.matches("\\d{6} is the OTP for RWS School App login."));

        // Builds a six-digit code that surely differs from the one sent. A message starting
        // "111111" gets "222222"; any other code, such as one starting "482913", gets "111111".
        otp.setText(sent.startsWith("111111") ? "222222" : "111111");
        button.performClick();
        // Checked with no idle, so a wrong code is refused on the device before any request.
        assertEquals("Please enter correct OTP", otp.getError().toString());

        // The code is the first six characters of the message, as the regex above requires.
        otp.setText(sent.substring(0, 6));
        button.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Student_Home_Activity.class.getName(), home.getComponent().getClassName());
        ShareUtils shareUtils = new ShareUtils(activity);
        // The stored id, type, session and user data are those of the first user, the one chosen
        // from the list.
        assertEquals("201", shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
        assertEquals("STUDENT", shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE"));
        assertEquals("2026-2027", shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"));
        assertNotNull(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_DATA"));
    }

    @Test
    public void aShortOrUnknownMobileGetsItsMessage() {
        // Nine digits is one short, so validation fails locally and sets the field error.
        mobile.setText("987654321");
        button.performClick();
        assertEquals("Please enter valid mobile number", mobile.getError().toString());

        mobile.setText("9000000000");
        button.performClick();
        idleUntil(() -> "Sorry Record Not Found Please Confirm Your Mobile Number".equals(ShadowToast.getTextOfLatestToast()));
        // The label is still Continue, so the screen never left the mobile step.
        assertEquals("Continue", button.getText().toString());

        SchoolServer.failNext("get_link_user.php");
        mobile.setText(PARENT_MOBILE);
        button.performClick();
        // The failed lookup adds the second toast; the not-found toast was the first.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        SchoolServer.failNext("send_otp.php");
        // This lookup succeeds, but the OTP send after a user is picked is set to fail.
        button.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView users = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        // A failed OTP send ends with this toast and leaves the screen on the mobile step.
        idleUntil(() -> "please enter correct user id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Continue", button.getText().toString());
    }
}
