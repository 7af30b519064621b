/*
 * Tests how MyFirebaseInstanceService handles incoming data messages for each logged-in role. Each
 * message is stored in DbHandler, broadcast locally, and posted as a notification whose tap opens
 * a screen chosen by message type and role. Nothing is stored, sent or posted before any login,
 * and a role outside the four tested ones opens the login screen. push() is the single entry
 * point. It resets the shared notification manager and broadcast list before each message, so each
 * check sees only that message's effects.
 */
package com.dornenix.rws.notification;

import static com.dornenix.rws.common.global.Global_Method.BASE64ENCODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornenix.rws.Session;
import com.dornenix.rws.common.activities.New_Login_Activity;
import com.dornenix.rws.common.global.Global_Class;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.*;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    /**
     * Filled by the receiver registered in the test, in delivery order.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    private Notification push(MyFirebaseInstanceService service, RemoteMessage.Builder message) {
        // Cleared first so the returned notification and the collected broadcasts belong to this
        // message alone.
        manager.cancelAll();
        broadcasts.clear();
        service.onMessageReceived(message.build());
        // Local broadcasts are delivered on the main looper, hence the idle before reading them.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Returns null when the message posted nothing.
        return posted.isEmpty() ? null : posted.get(0);
    }

    @Test
    public void eachTypeIsStoredBroadcastAndPostedToOpenItsScreenForEveryUserOnlyAfterLogin() {
        SchoolServer.start();
        // ShadowMediaPlayer rejects a data source it has no MediaInfo for; this provider accepts
        // any source, so the notification sound can be set up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        IntentFilter actions = new IntentFilter("GenNotification");
        actions.addAction("STUDENT_NOTIFICATION");
        actions.addAction("EMPLOYEE_NOTIFICATION");
        actions.addAction("group_chat");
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

        // Each entry holds a user id, a role and that user's home screen under com.dornenix.rws.
        String[] users = {"201 STUDENT student.activities.Student_Home_Activity", "102 EMPLOYEE employee.activities.Employee_Home_Activity",
                "101 PRINCIPAL admin.activities.Admin_Home_Activity", "104 NON_TEACHING employee.activities.Non_Teaching_Home_Activity"};
        // Each entry holds a type, the screen its notification opens and, for some types, an extra
        // broadcast action. The user's home screen is appended, so a type given alone, like news,
        // opens that home.
        String[] types = {"news", "query_student student.activities.Student_Chat_Screen STUDENT_NOTIFICATION",
                "query_teacher employee.activities.EMP_Chat_Screen EMPLOYEE_NOTIFICATION", "gate employee.activities.VisitorActivity",
                "Leave_emp employee.activities.Employee_Leave_Activity", "HomeWork pagging.StudentHomeWorkesActivity",
                "lesson student.activities.LessonInfoActivity", "group_chat common.activities.GroupChatActivity group_chat"};
        for (String user : users) {
            String[] u = user.split(" ");
            Session.login(u[0], u[1]);
            service = Robolectric.buildService(MyFirebaseInstanceService.class).create().get();
            for (int t = 0; t < types.length; t++) {
                // For news and user 201 this gives two tokens, with type[1] the home screen; for
                // query_student it gives four, with type[2] the extra action.
                String[] type = (types[t] + " " + u[2]).split(" ");
                // Unique per user and type, e.g. 2011 for user 201 and type index 1.
                String sender = u[0] + t;
                String text = "Hello " + sender;
                boolean chat = t == 1 || t == 2;
                Notification posted = push(service, new RemoteMessage.Builder("rws").addData("type", type[0])
                        .addData("message", BASE64ENCODE(text))
                        .addData("messType", t == 7 ? "2" : "0").addData("id", sender).addData("name", "Name " + sender)
                        .addData("room_id", "1").addData("emp_type", "EMPLOYEE").addData("topics", "Fractions " + sender));
                // Chat and group-chat messages are shown decoded; every other type shows the
                // message still base64-encoded.
                String shown = chat || t == 7 ? text : BASE64ENCODE(text);
                assertEquals(shown, shadowOf(posted).getContentText().toString());
                Intent open = shadowOf(posted.contentIntent).getSavedIntent();
                assertEquals("com.dornenix.rws." + type[1], open.getComponent().getClassName());
                String sent = "";
                for (Intent broadcast : broadcasts) {
                    sent += broadcast.getAction() + " ";
                }
                // GenNotification always comes first, followed by the type's own action when it
                // has one.
                assertEquals("GenNotification " + (type.length == 4 ? type[2] + " " : ""), sent);
                HashMap<String, String> row = db.GetUsers().get(db.GetUsers().size() - 1);
                // u_id is stored only for the two chat types and is empty otherwise.
                assertEquals(type[0] + " " + shown + " " + (chat ? sender : ""), row.get("type") + " " + row.get("des") + " " + row.get("u_id"));
                if (chat) {
                    // The second broadcast is the chat action, and it carries the sender id.
                    assertEquals(sender + " Name " + sender + " " + sender, open.getStringExtra("id") + " "
                            + open.getStringExtra("name") + " " + broadcasts.get(1).getStringExtra("id"));
                } else if (t == 5) {
                    assertEquals("Home", open.getStringExtra("from"));
                } else if (t == 6) {
                    // A lesson message leaves its topics in Global_Class.data_lesson.
                    assertEquals("Fractions " + sender, Global_Class.data_lesson.getTopics());
                } else if (t == 7) {
                    assertEquals("EMPLOYEE 1", open.getStringExtra("type") + " " + broadcasts.get(1).getStringExtra("room_id"));
                }
            }
        }
        // Four users times eight types gives 32 rows, none of them read.
        assertEquals(users.length * types.length, db.GetNoti());
        // Two seconds on the main looper take the last service's player to END, the state after
        // release.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(State.END, shadowOf(service.mediaPlayer).getState());

        Session.login("101", "ACCOUNTANT");
        // ACCOUNTANT is not among the roles above, so its notification opens the login screen.
        Notification other = push(Robolectric.buildService(MyFirebaseInstanceService.class).create().get(), new RemoteMessage.Builder("rws").addData("type", "news"));
        assertEquals(New_Login_Activity.class.getName(), shadowOf(other.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
