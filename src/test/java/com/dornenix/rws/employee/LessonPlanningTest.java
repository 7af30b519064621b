/*
 * Walks the teacher's lectures screen. A lesson is edited through its dialog, where submit names
 * the first missing field in order. A failed save keeps the dialog open, and a retried save
 * updates both the row and the server record. A filtered lesson is deleted, first with a failing
 * request. A sub-topic is added, and the completed tab's first load fails into a retry row before
 * its paged list appears. The edit field holds the dialog the helpers act on, so it is swapped
 * while a second dialog is opened and dismissed.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.employee.activities.*;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.*;
import org.junit.*;
import org.robolectric.shadows.*;
import schoolserver.SchoolServer;

public class LessonPlanningTest extends TeacherHome {
    /**
     * The dialog that set and submitSays act on; it must be assigned before either is called.
     */
    private Dialog edit;

    /**
     * Submits and expects that exact toast at once, with no idle, so these checks happen on the
     * device.
     */
    private void submitSays(String toast) {
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A Spinner takes the text as a position, with null meaning 1. It is then measured, laid out
     * and idled so its selection callback runs. Any other field gets the text as is.
     */
    private void set(int field, String text) {
        View v = edit.findViewById(field);
        if (v instanceof Spinner) {
            ((Spinner) v).setSelection(text == null ? 1 : Integer.parseInt(text));
            v.measure(0, 0);
            v.layout(0, 0, 500, 100);
            idleUntil(() -> true);
        } else {
            ((TextView) v).setText(text);
        }
    }

    /**
     * Finds the list inside completed_container, since more than one view has the id recyclerView.
     * It returns null until that tab's view exists.
     */
    private static RecyclerView completed(Activity lectures) {
        return lectures.findViewById(R.id.completed_container).findViewById(R.id.recyclerView);
    }

    @Test
    public void lessonsAreEditedDeletedAndPaged() {
        Employee_My_Lectures lectures = open(start(), R.id.btn_my_lectures, Employee_My_Lectures.class);
        RecyclerView rv = lectures.findViewById(R.id.recyclerView);
        assertEquals("Fractions", text(row(rv, 0), R.id.topicName));
        assertEquals(3, rv.getAdapter().getItemCount());

        row(rv, 0).itemView.findViewById(R.id.btnEdit).performClick();
        edit = ShadowDialog.getLatestDialog();
        // With nothing set, submit names the class first. Later steps show the order: class,
        // subject, topic, from date, to date.
        submitSays("Please Select Class");
        set(R.id.spinClassdialog, null);
        submitSays("Please Select Subject");
        set(R.id.spinSubject, null);
        set(R.id.edit_topic, " ");
        // A single space counts as no topic.
        submitSays("Please Enter Topic");
        set(R.id.edit_topic, "Ratio and Proportion");
        set(R.id.from_date, "From Date");
        // Putting back the placeholder text counts as no date chosen.
        submitSays("Please select from date");
        edit.findViewById(R.id.from_date).performClick();
        // Picks a date in the open picker through the inherited helper; the shown text is kept to
        // compare with the saved row.
        String dates = pick(2);
        set(R.id.to_date, "To Date");
        submitSays("Please select to date");
        edit.findViewById(R.id.to_date).performClick();
        dates += " " + pick(6);
        // Opens a second lesson's dialog, changes its spinners and dismisses it. The first
        // dialog's save must still record 5-A Mathematics.
        Dialog first = edit;
        row(rv, 1).itemView.findViewById(R.id.btnEdit).performClick();
        edit = ShadowDialog.getLatestDialog();
        set(R.id.spinClassdialog, "2");
        set(R.id.spinSubject, "2");
        edit.dismiss();
        edit = first;
        SchoolServer.failNext("emp_set_lesson_planning_new.php");
        edit.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "API Error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save keeps the dialog open, so the retry below reuses its input.
        assertTrue(edit.isShowing());
        edit.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> !edit.isShowing());
        assertEquals("Ratio and Proportion", text(row(rv, 0), R.id.topicName));
        assertEquals("5-A Mathematics", text(row(rv, 0), R.id.className) + " " + text(row(rv, 0), R.id.subName));
        assertEquals(dates, text(row(rv, 0), R.id.fromDate) + " " + text(row(rv, 0), R.id.toDate));
        JsonObject l = SchoolServer.rows("lessons").get(0);
        // The server stores the topic base64-encoded and the dates as picked.
        assertEquals(Global_Method.BASE64ENCODE("Ratio and Proportion") + " " + dates,
                l.get("topics").getAsString() + " " + l.get("fromDate").getAsString() + " " + l.get("toDate").getAsString());
        assertEquals("11 1", l.get("b_id").getAsString() + " " + l.get("subId").getAsString());

        ((EditText) lectures.findViewById(R.id.search_class)).setText("6-A");
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Clears toasts so the earlier "API Error" can't satisfy the next wait.
        ShadowToast.reset();
        SchoolServer.failNext("emp_set_lesson_planning_new.php");
        row(rv, 0).itemView.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "API Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed delete keeps the row.
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).itemView.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        // Lesson 3, the 6-A row, is gone from the server.
        assertFalse(SchoolServer.rows("lessons").toString().contains("\"lectureId\":\"3\""));
        ((EditText) lectures.findViewById(R.id.search_class)).setText("");
        // Clearing the search brings back the remaining lessons.
        assertEquals("Food and Health", text(row(rv, 1), R.id.topicName));

        row(rv, 0).itemView.performClick();
        // Row 0's click opens its sub-topics.
        SubTopicActivity sub = next(lectures, SubTopicActivity.class);
        RecyclerView subs = sub.findViewById(R.id.recyclerView);
        assertEquals("1. Proper fractions", text(row(subs, 0), R.id.subTopicName));
        sub.findViewById(R.id.fab_add).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        idleUntil(add::isShowing);
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty sub-topic is refused.
        assertEquals("Please Enter Sub-topic", ShadowToast.getTextOfLatestToast());
        ((EditText) ((LinearLayout) shadowOf(add).getView()).getChildAt(0)).setText("Equivalent fractions");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new sub-topic is numbered after the two already there.
        assertEquals("3. Equivalent fractions", text(row(subs, 2), R.id.subTopicName));

        // The first load of the completed tab is set to fail.
        SchoolServer.failNext("get_lesson_planning.php");
        ((TabLayout) lectures.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Waits for the tab's list to exist with a single row, the error row.
        idleUntil(() -> completed(lectures) != null && completed(lectures).getAdapter().getItemCount() == 1);
        RecyclerView failed = completed(lectures);
        assertEquals("Something went wrong please try again", text(row(failed, 0), R.id.loadmore_errortxt));
        row(failed, 0).itemView.findViewById(R.id.loadmore_retry).performClick();
        // Retry replaces the RecyclerView, so the wait is for a different instance.
        idleUntil(() -> completed(lectures) != failed);
        RecyclerView completed = completed(lectures);
        // Rows 9 and 11 exist, so the loaded list holds at least 12 lessons.
        assertEquals("Basic Geometry", text(row(completed, 9), R.id.topicName));
        assertEquals("Whole Numbers", text(row(completed, 11), R.id.topicName));
        row(completed, 11).itemView.performClick();
        SubTopicActivity done = next(lectures, SubTopicActivity.class);
        assertEquals("1. Predecessor and successor", text(row(done.findViewById(R.id.recyclerView), 0), R.id.subTopicName));
        // A completed lesson's sub-topic screen hides the add button.
        assertEquals(View.GONE, done.findViewById(R.id.fab_add).getVisibility());
    }
}
