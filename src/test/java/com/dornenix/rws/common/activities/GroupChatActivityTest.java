/*
 * Checks the group chat for a logged-in employee. The room's stored messages must load, and a sent
 * text must appear as the user's own row and be stored Base64-encoded with its room. A pushed
 * group_chat message for another room must not be added, while one for the open room must be.
 */
package com.dornenix.rws.common.activities;

import static com.dornenix.rws.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.Session;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.notification.MyFirebaseInstanceService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

    private static String row(RecyclerView list, int position) {
        // Measured and laid out first so findViewByPosition has views to return. A row beyond the
        // 4000-pixel height gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.sender_name)).getText() + ": " + ((TextView) row.findViewById(R.id.message)).getText();
    }

    @Test
    public void loadsTheRoomSendsATextAndShowsPushedMessagesOfTheRoomLive() {
        SchoolServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The chat opens as employee 102, whose own messages are expected to be labelled You.
        Session.login("102", "EMPLOYEE");
        Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        home.findViewById(R.id.btn_group_chat).performClick();
        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Two messages for this room are expected from the server's rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Anita Sharma: Staff meeting at 2:45 PM today in the library.", row(list, 0));

        ((EditText) chat.findViewById(R.id.et_message)).setText("Report cards are ready.");
        chat.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("You: Report cards are ready.", row(list, 2));
        // Index 3 of the stored group_chat rows must be the one just sent, and its title must be
        // the Base64 of the typed text.
        JsonObject sent = SchoolServer.rows("group_chat").get(3);
        assertEquals("102 1 " + Global_Method.BASE64ENCODE("Report cards are ready."),
                sent.get("emp_id").getAsString() + " " + sent.get("room_id").getAsString() + " " + sent.get("title").getAsString());

        MyFirebaseInstanceService service = Robolectric.buildService(MyFirebaseInstanceService.class).create().get();
        // Room 2 is pushed first. Had it been added, row 3 would hold it and the assertion below
        // would fail.
        for (String room : new String[]{"2", "1"}) {
            service.onMessageReceived(new RemoteMessage.Builder("rws").addData("type", "group_chat").addData("room_id", room)
                    .addData("empid", "101").addData("name", "Anita Sharma").addData("messType", "2")
                    .addData("message", Global_Method.BASE64ENCODE("Room " + room + " meets at 3 PM.")).build());
        }
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Anita Sharma: Room 1 meets at 3 PM.", row(list, 3));
    }
}
