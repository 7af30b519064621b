/*
 * Checks the teacher's leave list. Rows show their status and only the pending one offers cancel.
 * A cancel whose request fails keeps all three rows, and a successful one removes the row and its
 * server record. Two adapter tests bind items directly. One binds status 5, which hides the status
 * text, and then rebinds the same holder to status 1, which must show "Approved" again. The other
 * filters with a capitalised query.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;

import android.app.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.employee.activities.*;
import com.dornenix.rws.employee.adapters.EMP_Leave_List_Adapter;
import com.google.gson.*;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import android.content.Context;
import java.util.*;
import schoolserver.SchoolServer;

public class LeaveTest extends TeacherHome {
    @Test
    public void aPendingRequestIsCancelled() {
        Employee_Leave_Activity leave = open(start(), R.id.btn_leave, Employee_Leave_Activity.class);
        RecyclerView rv = leave.findViewById(R.id.recyclerView);
        assertEquals("Rejected", text(row(rv, 0), R.id.status));
        RecyclerView.ViewHolder pending = row(rv, 1);
        assertEquals("Pending", text(pending, R.id.status));
        // The third row is not pending, so its cancel button is hidden.
        assertEquals(View.GONE, row(rv, 2).itemView.findViewById(R.id.btnCancel).getVisibility());
        SchoolServer.failNext("emp_new_leave1.php");
        pending.itemView.findViewById(R.id.btnCancel).performClick();
        // Confirms the cancel in the alert; the request then fails.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "API Error".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog closes even when the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, rv.getAdapter().getItemCount());
        pending.itemView.findViewById(R.id.btnCancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Leave cancelled", ShadowToast.getTextOfLatestToast());
        // The row after the cancelled one moves up to index 1.
        assertEquals("Approved", text(row(rv, 1), R.id.status));
        // The row with apId 2 is gone from the server's leaves table.
        assertFalse(SchoolServer.rows("leaves").toString().contains("\"apId\":\"2\""));
    }

    @Test
    public void aRecycledRowShowsItsStatusAgain() {
        Context c = RuntimeEnvironment.getApplication();
        EMP_Leave_List_Adapter adapter = new EMP_Leave_List_Adapter(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{halfDay:'0',status:'5'},{halfDay:'0',status:'1'}]", Employee_Data_Model[].class))), c);
        EMP_Leave_List_Adapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(c), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.status).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        // The reused holder must show the status view again rather than keep the hidden state of
        // its last binding.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.status).getVisibility());
        assertEquals("Approved", text(holder, R.id.status));
    }

    @Test
    public void aSearchWithCapitalsFindsItsRow() {
        EMP_Leave_List_Adapter adapter = new EMP_Leave_List_Adapter(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{day:'Monday'},{day:'Tuesday'}]", Employee_Data_Model[].class))), RuntimeEnvironment.getApplication());
        adapter.getFilter().filter("Tues");
        // Only the Tuesday row matches "Tues".
        assertEquals(1, adapter.getItemCount());
    }
}
