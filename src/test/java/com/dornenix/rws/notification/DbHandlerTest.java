/*
 * Tests DbHandler, the local table of received notifications, together with the unread badge on
 * the principal's, employee's and student's home screens. Rows are inserted, read back and counted
 * as unread. They are then marked read while a GenNotification broadcast makes every badge
 * recount, and finally deleted by id and all at once.
 */
package com.dornenix.rws.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornenix.rws.R;
import com.dornenix.rws.Session;
import com.dornenix.rws.admin.activities.Admin_Home_Activity;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.student.activities.Student_Home_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DbHandlerTest {

    @Test
    public void rowsAreListedCountedMarkedReadAndDeletedAndTheHomesShowTheUnreadCount() {
        SchoolServer.start();
        Session.login("101", "PRINCIPAL");
        Activity admin = Robolectric.buildActivity(Admin_Home_Activity.class).setup().get();
        DbHandler db = new DbHandler(admin);
        // There are fifteen columns; row i stores each key suffixed with i, so row 2's title is
        // title2.
        String[] keys = "title des date type u_id u_name u_photo sub_name topics sub_topics video_link img pdf audio_file audio_link".split(" ");
        for (int i = 1; i <= 3; i++) {
            String[] v = new String[keys.length];
            for (int k = 0; k < keys.length; k++) {
                v[k] = keys[k] + i;
            }
            db.insertUserDetails(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14]);
        }
        List<HashMap<String, String>> rows = db.GetUsers();
        assertEquals(3, rows.size());
        for (String key : keys) {
            // Rows come back in insertion order, so index 1 holds the values ending in 2.
            assertEquals(key + 2, rows.get(1).get(key));
        }
        // All three rows start unread.
        assertEquals(3, db.GetNoti());

        Session.login("102", "EMPLOYEE");
        Activity employee = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        Session.login("201", "STUDENT");
        Activity student = Robolectric.buildActivity(Student_Home_Activity.class).setup().get();
        TextView[] counts = {admin.findViewById(R.id.noti_count), employee.findViewById(R.id.tview_noti_count),
                student.findViewById(R.id.noti_count)};
        // The badges recount on GenNotification; idling the main looper delivers it before they
        // are read.
        LocalBroadcastManager.getInstance(admin).sendBroadcast(new Intent("GenNotification"));
        // The first pass expects 3 unread on every home. The row with des2 is then marked TRUE and
        // the broadcast sent again, so the second pass expects 2. Non-digits are stripped, so only
        // the number in the badge counts.
        for (String unread : new String[]{"3", "2"}) {
            shadowOf(Looper.getMainLooper()).idle();
            for (TextView count : counts) {
                assertEquals(unread, count.getText().toString().replaceAll("\\D", ""));
            }
            // Returns the number of rows changed: exactly one row has des2.
            assertEquals(1, db.UpdateUserDetails("TRUE", "des2"));
            LocalBroadcastManager.getInstance(admin).sendBroadcast(new Intent("GenNotification"));
        }

        // Deleting the first and third ids leaves only the marked row, so no row is unread.
        db.DeleteUser(new ArrayList<>(List.of(rows.get(0).get("id"), rows.get(2).get("id"))));
        rows = db.GetUsers();
        assertEquals("1 des2 TRUE 0", rows.size() + " " + rows.get(0).get("des") + " " + rows.get(0).get("show") + " " + db.GetNoti());
        db.DeleteAll();
        assertEquals(0, db.GetUsers().size());
    }
}
