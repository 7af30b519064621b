package com.dornenix.rws.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornenix.rws.Session;
import com.dornenix.rws.admin.activities.Admin_Home_Activity;
import com.dornenix.rws.common.activities.GroupChatActivity;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.employee.activities.EMP_Chat_Screen;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.employee.activities.Employee_Leave_Activity;
import com.dornenix.rws.employee.activities.Non_Teaching_Home_Activity;
import com.dornenix.rws.employee.activities.VisitorActivity;
import com.dornenix.rws.pagging.StudentHomeWorkesActivity;
import com.dornenix.rws.student.activities.LessonInfoActivity;
import com.dornenix.rws.student.activities.Student_Chat_Screen;
import com.dornenix.rws.student.activities.Student_Home_Activity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private final List<Intent> broadcasts = new ArrayList<>();

    private Notification push(MyFirebaseInstanceService service, RemoteMessage.Builder message) {
        manager.cancelAll();
        broadcasts.clear();
        service.onMessageReceived(message.build());
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertTrue(posted.size() < 2);
        return posted.isEmpty() ? null : posted.get(0);
    }

    @Test
    public void eachTypeIsStoredBroadcastAndPostedToOpenItsScreenForEveryUserOnlyAfterLogin() {
        SchoolServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        IntentFilter actions = new IntentFilter("GenNotification");
        for (String action : new String[]{"STUDENT_NOTIFICATION", "EMPLOYEE_NOTIFICATION", "group_chat"}) {
            actions.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, actions);
        DbHandler db = new DbHandler(app);
        MyFirebaseInstanceService service = Robolectric.buildService(MyFirebaseInstanceService.class).create().get();
        assertEquals(null, push(service, new RemoteMessage.Builder("rws").addData("type", "gate").addData("message", "Visitor")));
        assertTrue(broadcasts.isEmpty());
        assertTrue(db.GetUsers().isEmpty());

        String[][] users = {{"201", "STUDENT"}, {"102", "EMPLOYEE"}, {"101", "PRINCIPAL"}, {"104", "NON_TEACHING"}};
        Class<?>[] homes = {Student_Home_Activity.class, Employee_Home_Activity.class, Admin_Home_Activity.class, Non_Teaching_Home_Activity.class};
        String[] types = {"news", "query_student", "query_teacher", "gate", "Leave_emp", "HomeWork", "lesson", "group_chat"};
        Class<?>[] screens = {null, Student_Chat_Screen.class, EMP_Chat_Screen.class, VisitorActivity.class,
                Employee_Leave_Activity.class, StudentHomeWorkesActivity.class, LessonInfoActivity.class, GroupChatActivity.class};
        String[] broadcast = {null, "STUDENT_NOTIFICATION", "EMPLOYEE_NOTIFICATION", null, null, null, null, "group_chat"};
        for (int u = 0; u < users.length; u++) {
            Session.login(users[u][0], users[u][1]);
            service = Robolectric.buildService(MyFirebaseInstanceService.class).create().get();
            for (int t = 0; t < types.length; t++) {
                String sender = "3" + u + t;
                String text = "Message from " + sender;
                boolean decoded = t == 1 || t == 2 || t == 7;
                Notification posted = push(service, new RemoteMessage.Builder("rws").addData("type", types[t])
                        .addData("title", "Title " + sender).addData("message", Global_Method.BASE64ENCODE(text))
                        .addData("messType", t == 7 ? "2" : "0").addData("id", sender).addData("name", "Name " + sender)
                        .addData("photo", sender + ".png").addData("sub_name", "Maths").addData("room_id", "1")
                        .addData("empid", "103").addData("emp_type", "EMPLOYEE").addData("topics", "Fractions " + sender)
                        .addData("video_link", "vid" + sender));
                String shown = decoded ? text : Global_Method.BASE64ENCODE(text);
                assertEquals("Title " + sender, shadowOf(posted).getContentTitle().toString());
                assertEquals(shown, shadowOf(posted).getContentText().toString());
                Intent open = shadowOf(posted.contentIntent).getSavedIntent();
                assertEquals((t == 0 ? homes[u] : screens[t]).getName(), open.getComponent().getClassName());

                assertEquals(broadcast[t] == null ? 1 : 2, broadcasts.size());
                assertEquals("GenNotification", broadcasts.get(0).getAction());
                HashMap<String, String> row = db.GetUsers().get(db.GetUsers().size() - 1);
                assertEquals(types[t], row.get("type"));
                assertEquals(shown, row.get("des"));
                assertEquals("FALSE", row.get("show"));
                assertEquals(t == 1 || t == 2 ? sender : "", row.get("u_id"));
                if (t == 1 || t == 2) {
                    assertEquals(sender, open.getStringExtra("id"));
                    assertEquals("Name " + sender, open.getStringExtra("name"));
                    assertEquals(sender + ".png", open.getStringExtra("photo"));
                    assertEquals("Maths", open.getStringExtra("sub_name"));
                    assertEquals(broadcast[t], broadcasts.get(1).getAction());
                    assertEquals(sender, broadcasts.get(1).getStringExtra("id"));
                    assertEquals("0", broadcasts.get(1).getStringExtra("mess_type"));
                } else if (t == 5) {
                    assertEquals("Home", open.getStringExtra("from"));
                } else if (t == 6) {
                    assertEquals("Fractions " + sender, Global_Class.data_lesson.getTopics());
                    assertEquals("vid" + sender, row.get("video_link"));
                } else if (t == 7) {
                    assertEquals("EMPLOYEE", open.getStringExtra("type"));
                    assertEquals("1", broadcasts.get(1).getStringExtra("room_id"));
                    assertEquals(Global_Method.BASE64ENCODE(text), broadcasts.get(1).getStringExtra("message"));
                }
            }
        }
        assertEquals(users.length * types.length, db.GetNoti());
    }
}
