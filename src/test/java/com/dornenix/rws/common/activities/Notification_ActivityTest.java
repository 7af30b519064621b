/*
 * Feeds two push messages to the messaging service as a logged-in non-teaching employee. It then
 * follows them through the home screen's unread count, the notification list with its unread
 * backgrounds, opening a lesson row and a chat row, and deleting one ticked row and then all. The
 * home activity is kept in a controller so that pause and resume can refresh its count after a row
 * is read. The list is not attached to a real window, so the helper measures and lays it out
 * before each read.
 */
package com.dornenix.rws.common.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.Session;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.employee.activities.Non_Teaching_Home_Activity;
import com.dornenix.rws.notification.MyFirebaseInstanceService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class Notification_ActivityTest {

    /**
     * Measures the list at exactly 1080×4000 and lays it out so the RecyclerView creates its child
     * rows. Call it again after any click or delete that rebinds rows, as the test does, or the
     * children read back are stale.
     */
    private static RecyclerView rows(Notification_Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    /**
     * Returns the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pushesAreListedFromTheHomeOpenedAsReadThenDeletedTickedAndAll() {
        SchoolServer.start();
        // Gives every media source empty media info, so MediaPlayer use while handling a push has
        // something to read under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Logs in user 104 as NON_TEACHING, which matches the non-teaching home opened below.
        Session.login("104", "NON_TEACHING");
        MyFirebaseInstanceService service = Robolectric.buildService(MyFirebaseInstanceService.class).create().get();
        // The topics and video link of this lesson push come back later on the lesson screen.
        service.onMessageReceived(new RemoteMessage.Builder("rws").addData("type", "lesson").addData("title", "Lesson")
                .addData("message", "New lesson").addData("topics", "Fractions").addData("video_link", "https://youtu.be/abc").build());
        // Each field of this chat push is checked later as an extra of the chat screen's intent.
        service.onMessageReceived(new RemoteMessage.Builder("rws").addData("type", "query_teacher").addData("title", "Chat")
                .addData("message", "Hello").addData("messType", "1").addData("id", "201").addData("name", "Aarav Sharma")
                .addData("photo", "201.jpg").addData("sub_name", "Maths").build());
        ActivityController<Non_Teaching_Home_Activity> home = Robolectric.buildActivity(Non_Teaching_Home_Activity.class).setup();
        TextView count = home.get().findViewById(R.id.tview_noti_count);
        // Both pushes count as unread before anything is opened.
        assertEquals("Unread notifications : 2", count.getText().toString());
        count.performClick();
        // Builds the list screen from the intent the count's click started, so it gets the same
        // extras.
        Notification_Activity screen = Robolectric.buildActivity(Notification_Activity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView rows = rows(screen);
        // Rows follow arrival order: the lesson push first, the chat push second.
        assertEquals("Lesson New lesson Chat Hello", text(rows.getChildAt(0), R.id.noti_title) + " " + text(rows.getChildAt(0), R.id.noti_des)
                + " " + text(rows.getChildAt(1), R.id.noti_title) + " " + text(rows.getChildAt(1), R.id.noti_des));
        assertEquals(screen.getColor(R.color.unread_color), ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());

        // Opening a row both starts its screen and marks that row read.
        rows.getChildAt(0).performClick();
        Intent lesson = shadowOf(screen).getNextStartedActivity();
        // The lesson reaches its screen through the static Global_Class.data_lesson, not intent
        // extras. The regex keeps only the text after the last dot of the class name.
        assertEquals("LessonInfoActivity Fractions https://youtu.be/abc", lesson.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + Global_Class.data_lesson.getTopics() + " " + Global_Class.data_lesson.getVideoLink());
        // Lays out again so the rebound row shows its read (white) background.
        rows = rows(screen);
        assertEquals(screen.getColor(R.color.white), ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());
        // Pausing and resuming the home recomputes the count, which drops from 2 to 1.
        home.pause().resume();
        assertEquals("Unread notifications : 1", count.getText().toString());

        rows.getChildAt(1).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The chat screen gets the id, name, photo and subject of the push as string extras.
        assertEquals("EMP_Chat_Screen 201 Aarav Sharma 201.jpg Maths", chat.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + chat.getStringExtra("id") + " " + chat.getStringExtra("name") + " " + chat.getStringExtra("photo") + " " + chat.getStringExtra("sub_name"));

        ((CheckBox) rows(screen).getChildAt(0).findViewById(R.id.noti_check)).performClick();
        // With only the first row ticked, delete removes that row alone, so the chat row moves to
        // index 0.
        screen.findViewById(R.id.btn_delete).performClick();
        assertEquals("Chat", text(rows(screen).getChildAt(0), R.id.noti_title));
        assertEquals(1, rows(screen).getAdapter().getItemCount());
        // Delete all empties the list and shows the no-data view.
        screen.findViewById(R.id.btn_delete_all).performClick();
        assertEquals(0, rows(screen).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_found).getVisibility());
    }
}
