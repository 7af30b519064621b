/*
 * Opens the fee-due screen from the teacher home twice. The first time the due-list request fails
 * and only the error toast appears; the second time the screen opens normally and lists two
 * students with admission number and due amount. The list is then searched from the toolbar by a
 * lower-case admission number and by name, and an empty filter brings both rows back.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.employee.activities.*;
import org.junit.*;
import org.robolectric.shadows.ShadowToast;
import schoolserver.SchoolServer;

public class FeeDueTest extends TeacherHome {
    @Test
    public void dueStudentsAreListedAndSearched() {
        Employee_Home_Activity home = start();
        SchoolServer.failNext("emp_class_duefee_list.php");
        // The due-list request is set to fail, so this first opening ends in the error toast
        // instead of a list.
        open(home, R.id.btn_fee_due, Student_Due_records.class);
        idleUntil(() -> "Something went wrong please try again".equals(ShadowToast.getTextOfLatestToast()));
        Student_Due_records due = open(home, R.id.btn_fee_due, Student_Due_records.class);
        RecyclerView rv = due.findViewById(R.id.rview_due_fee_records);
        RecyclerView.ViewHolder diya = row(rv, 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Diya Gupta", text(diya, R.id.tview_name));
        assertEquals("Admission No : A1002", text(diya, R.id.tview_ad_no));
        assertEquals("Fee Due : ₹ 12000", text(diya, R.id.tview_DueFee));
        assertEquals("Aarav Gupta", text(row(rv, 1), R.id.tview_name));

        // The lower-case "a1001" finds A1001, so the search ignores case.
        search(due, R.id.dueToolbar, "a1001");
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Aarav Gupta", text(row(rv, 0), R.id.tview_name));
        search(due, R.id.dueToolbar, "Diya");
        // Both searches end with one row, so the wait is on the shown name rather than the count.
        idleUntil(() -> "Diya Gupta".equals(text(row(rv, 0), R.id.tview_name)));
        assertEquals(1, rv.getAdapter().getItemCount());
        // An empty query restores the full list.
        filter(rv.getAdapter(), "");
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
