/*
 * Opens the open-class list from the home screen three times. With rows, it checks the title and
 * class/subject lines and that a tap starts an activity for the meeting link. With a stored
 * session that has no classes, it expects the list hidden and the empty view shown. With the list
 * request failing, it expects the generic error toast.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.employee.activities.*;
import org.junit.*;
import org.robolectric.shadows.ShadowToast;
import schoolserver.SchoolServer;

public class OpenClassTest extends TeacherHome {
    @Test
    public void openClassesOrTheEmptyView() {
        Employee_Home_Activity home = start();
        OpenClassActivity open = open(home, R.id.btn_open_class, OpenClassActivity.class);
        RecyclerView rv = open.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder first = row(rv, 0);
        assertEquals("Doubt class: Fractions", text(first, R.id.tview_event_title));
        assertEquals("Class : 5-A   Subject : Mathematics", text(first, R.id.tview_event_class));
        assertEquals("Revision: Integers", text(row(rv, 1), R.id.tview_event_title));
        first.itemView.performClick();
        assertEquals("https://meet.example.org/rws-maths-5a", shadowOf(open.getApplication()).getNextStartedActivity().getDataString());

        // Changing the stored session changes which classes the list gets; for this session there
        // are none.
        new ShareUtils(home).saveUserString("MYPRIF_LOGIN_USER_SESSION", "2025-2026");
        OpenClassActivity none = open(home, R.id.btn_open_class, OpenClassActivity.class);
        idleUntil(() -> none.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyView).getVisibility());
        SchoolServer.failNext("employee_open_class_list.php");
        open(home, R.id.btn_open_class, OpenClassActivity.class);
        idleUntil(() -> "Something went wrong please try again".equals(ShadowToast.getTextOfLatestToast()));
    }
}
