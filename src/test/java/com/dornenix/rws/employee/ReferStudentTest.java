/*
 * Opens the refer-student screen with the registered tab's request failing, then selects the
 * pending tab with that request failing too. Each time, the progress dialog must close. A second
 * opening loads normally: the registered list shows names with fathers' names, and the pending tab
 * shows names with their status.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.employee.activities.*;
import com.google.android.material.tabs.TabLayout;
import org.junit.*;
import org.robolectric.shadows.ShadowDialog;
import schoolserver.SchoolServer;

public class ReferStudentTest extends TeacherHome {
    @Test
    public void registeredAndPendingTabs() {
        Employee_Home_Activity home = start();
        SchoolServer.failNext("emp_student_refer.php");
        Refer_Student_Activity failed = open(home, R.id.btn_refer, Refer_Student_Activity.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        SchoolServer.failNext("emp_student_refer.php");
        ((TabLayout) failed.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The pending list exists only after the tab switch, so the test waits for it as well as
        // for the dialog to close.
        idleUntil(() -> failed.findViewById(R.id.notRecyclerView) != null && !ShadowDialog.getLatestDialog().isShowing());
        Refer_Student_Activity refer = open(home, R.id.btn_refer, Refer_Student_Activity.class);
        RecyclerView registered = refer.findViewById(R.id.addRecyclerView);
        RecyclerView.ViewHolder first = row(registered, 0);
        assertEquals("Ishaan Saxena", text(first, R.id.st_name1));
        assertEquals("Father Name  Rohit Saxena", text(first, R.id.father_name1));
        assertEquals("Myra Kapoor", text(row(registered, 1), R.id.st_name1));

        ((TabLayout) refer.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idleUntil(() -> refer.findViewById(R.id.notRecyclerView) != null);
        RecyclerView pending = refer.findViewById(R.id.notRecyclerView);
        assertEquals("Vihaan Tiwari", text(row(pending, 0), R.id.st_name));
        assertEquals("Status   - Pending", text(row(pending, 0), R.id.status_st));
        assertEquals("Anaya Bhatt", text(row(pending, 1), R.id.st_name));
    }
}
