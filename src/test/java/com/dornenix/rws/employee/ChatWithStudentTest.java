/*
 * Goes from the teacher home into the chat flow. The first class pick is made while the
 * student-list request fails, and the second reaches the student picker. There the list is
 * filtered locally and then searched by admission number before a student is opened. The chat
 * screen must show its history and append a sent message, which the server stores base64-encoded
 * in its chats rows. Of two incoming pushes, only the one from the open chat's student is
 * appended.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;

import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.employee.activities.*;
import com.dornenix.rws.notification.MyFirebaseInstanceService;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import schoolserver.SchoolServer;

public class ChatWithStudentTest extends TeacherHome {
    /** A student's chat message as the push service receives it. */
    private static void push(String studentId, String text) {
        // Media info for any source, so handling a push can use MediaPlayer under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Each call builds a new service and hands it one chat push whose message text is
        // base64-encoded.
        Robolectric.buildService(MyFirebaseInstanceService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app").addData("type", "query_teacher").addData("id", studentId)
                        .addData("message", Global_Method.BASE64ENCODE(text)).addData("messType", "0").build());
    }

    @Test
    public void chatShowsHistorySentAndPushedMessages() {
        Employee_Home_Activity home = start();
        home.findViewById(R.id.btn_chat).performClick();
        SchoolServer.failNext("get_class_student_list.php");
        row(home.findViewById(R.id.rview_class_list), 0).itemView.findViewById(R.id.llout).performClick();
        next(home, Select_Student_Activity.class);
        // Waits for the failed load's dialog to close before the same class is picked again.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        row(home.findViewById(R.id.rview_class_list), 0).itemView.findViewById(R.id.llout).performClick();
        Select_Student_Activity select = next(home, Select_Student_Activity.class);
        RecyclerView students = select.findViewById(R.id.rview);
        assertEquals("Diya Gupta", text(row(students, 0), R.id.tview_name));
        // The upper-case query still finds two students, so the filter ignores case.
        filter(students.getAdapter(), "GUPTA");
        assertEquals(2, students.getAdapter().getItemCount());
        search(select, R.id.toolbar, "A1001");
        // The toolbar search returns its result later, so the test idles until one row remains.
        idleUntil(() -> students.getAdapter().getItemCount() == 1);
        assertEquals("Admission No. - A1001", text(row(students, 0), R.id.tview_class));
        row(students, 0).itemView.performClick();

        EMP_Chat_Screen chat = next(select, EMP_Chat_Screen.class);
        RecyclerView messages = chat.findViewById(R.id.rview_chat);
        assertEquals("Good morning sir, I could not solve question 7 of the worksheet.", text(row(messages, 0), R.id.chat_text));
        ((EditText) chat.findViewById(R.id.et_message)).setText("Try it once more");
        chat.findViewById(R.id.btn_send_message).performClick();
        // The sent message lands at index 4, after four history rows.
        assertEquals("Try it once more", text(row(messages, 4), R.id.chat_text));
        // The stored row ties student 201 to employee 102 with sender teacher, and its title is
        // the base64 of the sent text.
        assertTrue(SchoolServer.rows("chats").toString().contains("\"student_id\":\"201\",\"emp_id\":\"102\",\"sender\":\"teacher\",\"type\":\"0\",\"title\":\""
                + Global_Method.BASE64ENCODE("Try it once more")));

        // The push from 202, a different student, must not appear, so the next row, index 5, is
        // the push from 201.
        push("202", "Not for this chat");
        push("201", "Thank you sir");
        assertEquals("Thank you sir", text(row(messages, 5), R.id.chat_text));
    }
}
