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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DbHandlerTest {
    private static final String[] KEYS = {"title", "des", "date", "type", "u_id", "u_name", "u_photo", "sub_name",
            "topics", "sub_topics", "video_link", "img", "pdf", "audio_file", "audio_link"};

    private static String unread(TextView[] counts) {
        StringBuilder shown = new StringBuilder();
        for (TextView count : counts) {
            shown.append(count.getText().toString().replaceAll("\\D", ""));
        }
        return shown.toString();
    }

    @Test
    public void rowsAreListedCountedMarkedReadAndDeletedAndTheHomesShowTheUnreadCount() {
        SchoolServer.start();
        DbHandler db = new DbHandler(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 3; i++) {
            String[] v = new String[KEYS.length];
            for (int k = 0; k < KEYS.length; k++) {
                v[k] = KEYS[k] + i;
            }
            db.insertUserDetails(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14]);
        }
        List<HashMap<String, String>> rows = db.GetUsers();
        assertEquals(3, rows.size());
        for (int i = 0; i < 3; i++) {
            for (String key : KEYS) {
                assertEquals(key + (i + 1), rows.get(i).get(key));
            }
            assertEquals("FALSE", rows.get(i).get("show"));
            assertEquals("", rows.get(i).get("img_url"));
        }
        assertEquals(3, db.GetNoti());

        Session.login("101", "PRINCIPAL");
        Activity admin = Robolectric.buildActivity(Admin_Home_Activity.class).setup().get();
        Session.login("102", "EMPLOYEE");
        Activity employee = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        Session.login("201", "STUDENT");
        Activity student = Robolectric.buildActivity(Student_Home_Activity.class).setup().get();
        TextView[] counts = {admin.findViewById(R.id.noti_count), employee.findViewById(R.id.tview_noti_count),
                student.findViewById(R.id.noti_count)};
        assertEquals("333", unread(counts));

        assertEquals(1, db.UpdateUserDetails("TRUE", "des2"));
        assertEquals(2, db.GetNoti());
        LocalBroadcastManager.getInstance(admin).sendBroadcast(new Intent("GenNotification"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("222", unread(counts));

        ArrayList<String> chosen = new ArrayList<>(List.of(rows.get(0).get("id"), rows.get(2).get("id")));
        db.DeleteUser(chosen);
        rows = db.GetUsers();
        assertEquals(1, rows.size());
        assertEquals("des2", rows.get(0).get("des"));
        assertEquals("TRUE", rows.get(0).get("show"));
        assertEquals(0, db.GetNoti());

        db.DeleteAll();
        assertEquals(0, db.GetUsers().size());
    }
}
