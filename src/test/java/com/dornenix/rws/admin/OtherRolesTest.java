/*
 * Checks the non-teaching and principal homes and the screens that notifications open. It logs in
 * through Global_Method.login_with_OTP and compares what the screens show with rows held by
 * SchoolServer. open builds the activity an Intent names, and started waits for and pops the next
 * started Intent. firstRow opens a list screen and returns its first row's texts, and pushed
 * delivers a message to MyFirebaseInstanceService and returns its notification's Intent. Lists
 * come from the server, so every step waits through idleUntil.
 */
package com.dornenix.rws.admin;

import static com.dornenix.rws.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornenix.rws.R;
import com.dornenix.rws.Session;
import com.dornenix.rws.common.activities.New_Login_Activity;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.notification.MyFirebaseInstanceService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class OtherRolesTest {

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Intent started(Activity from) {
        // Peeks first so the wait does not consume the Intent, then takes it.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String texts(View view) {
        // Each TextView's text is followed by |, depth first, so a row with texts A and B gives
        // A|B|.
        String all = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    private static String firstRow(Intent intent) throws Exception {
        Activity screen = open(intent);
        // Screens hold their list under either list_view or recyclerView.
        ViewGroup list = screen.findViewById(screen.findViewById(R.id.list_view) != null ? R.id.list_view : R.id.recyclerView);
        idleUntil(() -> {
            // Each poll measures the list and lays it out at 1080 by 4000, so it creates child
            // rows from whatever the adapter holds by then.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0;
        });
        return texts(list.getChildAt(0));
    }

    private static Intent pushed(String type) {
        MyFirebaseInstanceService service = Robolectric.buildService(MyFirebaseInstanceService.class).create().get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Cleared first so the notification at index 0 is the one this message posts.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("rws").addData("type", type).addData("message", type).build());
        return shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    private static Activity login(Activity login, String id) throws Exception {
        ProgressDialog dialog = new Global_Method().ProgressDialog(login);
        // The OTP is empty; the screen the login starts is opened and returned.
        new Global_Method().login_with_OTP(login, dialog, dialog, "", id, Session.SESSION, new ShareUtils(login));
        return open(started(login));
    }

    @Test
    public void nonTeachingAndPrincipalOpenTheirHomesAndEveryPushedScreenListsItsData() throws Exception {
        SchoolServer.start();
        // Gives every media source empty media info, since ShadowMediaPlayer otherwise rejects a
        // source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity login = Robolectric.buildActivity(New_Login_Activity.class).setup().get();
        Activity home = login(login, "104");
        assertEquals("Non_Teaching_Home_Activity Suresh Kumar", home.getClass().getSimpleName() + " "
                + ((Toolbar) home.findViewById(R.id.toolbar)).getSubtitle());
        androidx.recyclerview.widget.RecyclerView days = home.findViewById(R.id.rview_attendance);
        idleUntil(() -> days.getAdapter() != null);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The day count must equal this employee's attendance rows whose date starts with the
        // current month's yyyy-MM prefix.
        assertEquals(SchoolServer.rows("emp_attendance").stream().filter(d -> d.get("emp_id").getAsString().equals("104")
                && d.get("date").getAsString().startsWith(month)).count(), days.getAdapter().getItemCount());
        // buttons and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.btn_visitors, R.id.btn_library, R.id.btn_pay_slip, R.id.btn_punch_records, R.id.btn_leave};
        String[] screens = "VisitorActivity Employee_Library_Issued_Book_Activity PaySlipActivity PunchRecordsActivity Employee_Leave_Activity".split(" ");
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals("com.dornenix.rws.employee.activities." + screens[i], started(home).getComponent().getClassName());
        }

        // Logs in again from the same login activity, now as the principal.
        home = login(login, "101");
        assertEquals("Admin_Home_Activity", home.getClass().getSimpleName());
        home.findViewById(R.id.btn_leave).performClick();
        String leave = firstRow(started(home));
        assertTrue(leave.startsWith("Name: Suresh Kumar\n") && leave.contains("Reason: Travelling to hometown\nStatus: Pending|Approve|"));
        home.findViewById(R.id.btn_outside_duty).performClick();
        String duty = firstRow(started(home));
        assertTrue(duty.startsWith("Name: Rahul Verma\n") && duty.contains("Reason: Board exam duty"));
        // The pushed all_leave and out_side notifications must open screens whose first rows equal
        // those reached from the buttons.
        assertEquals(leave, firstRow(pushed("all_leave")));
        assertEquals(duty, firstRow(pushed("out_side")));

        // Session.login rewrites the stored user without the UI, so the following pushes open
        // screens as that user.
        Session.login("102", "EMPLOYEE");
        String request = firstRow(pushed("stu_leave"));
        assertTrue(request.contains("Diya Gupta|Class : 5-A|") && request.contains("Reason : Family wedding|"));
        Session.login("201", "STUDENT");
        assertTrue(firstRow(pushed("Leave_stu")).contains("Reason: Family wedding\nStatus: "));
        // Matches the first two lines built by Student_Transport_Activity.row.
        assertTrue(firstRow(pushed("Transport")).startsWith("Route: Route 1 - Malviya Nagar\nVehicle: RJ14 PA 1234\n"));
    }
}
