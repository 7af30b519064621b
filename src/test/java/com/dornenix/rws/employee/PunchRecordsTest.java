/*
 * Checks the punch records screen and its adapter. The first test reads today's in and out times
 * and addresses and follows the map links built from each punch's coordinates. It also checks that
 * a hidden row's state does not stay on a reused holder and filters the list. It then picks
 * earlier dates, covering a punch with no location and a failing request. The second test builds
 * the adapter from four punches and checks that a filtered in-punch is shown with the out-punch
 * that follows it.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.employee.activities.*;
import com.dornenix.rws.employee.adapters.PunchRecordsAdapter;
import com.google.gson.Gson;
import java.util.*;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import schoolserver.SchoolServer;

public class PunchRecordsTest extends TeacherHome {
    /**
     * Prefix of the map links; the expected values add latitude and longitude with six decimals,
     * so 26.4 becomes 26.400000.
     */
    private static final String MAP = "http://maps.google.com/maps?q=loc:";

    /**
     * Clicks the address view with the given id and returns the data of the activity started from
     * the row's own screen.
     */
    private static String mapOf(RecyclerView.ViewHolder row, int address) {
        row.itemView.findViewById(address).performClick();
        return shadowOf((PunchRecordsActivity) row.itemView.getContext()).getNextStartedActivity().getDataString();
    }

    @Test
    public void punchesOfTodayAndAPickedDate() {
        PunchRecordsActivity punch = open(start(), R.id.btn_punch_records, PunchRecordsActivity.class);
        RecyclerView rv = punch.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder today = row(rv, 0);
        assertEquals("07:52 AM", text(today, R.id.intime));
        assertEquals("12 Tonk Road, Jaipur", text(today, R.id.inaddress));
        assertEquals(MAP + "26.850500,75.804800", mapOf(today, R.id.inaddress));
        assertEquals(MAP + "26.850700,75.805100", mapOf(today, R.id.outaddress));

        // Binding the hidden second row and then the first into one fresh holder checks that
        // visibility and full width are set again, not kept from the hidden row.
        assertEquals(View.GONE, row(rv, 1).itemView.getVisibility());
        RecyclerView.ViewHolder reused = rv.getAdapter().onCreateViewHolder(rv, 0);
        rv.getAdapter().onBindViewHolder(reused, 1);
        rv.getAdapter().onBindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.getVisibility());
        assertEquals(RecyclerView.LayoutParams.MATCH_PARENT, reused.itemView.getLayoutParams().width);
        ((Filterable) rv.getAdapter()).getFilter().filter("out");
        // The one row matching "out" is the out-punch, so even its in-address link carries the out
        // coordinates.
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(MAP + "26.850700,75.805100", mapOf(row(rv, 0), R.id.inaddress));

        punch.findViewById(R.id.datelayout).performClick();
        assertEquals(pick(-1), text(punch, R.id.datee));
        idleUntil(() -> "07:58 AM".equals(text(row(rv, 0), R.id.intime)));
        RecyclerView.ViewHolder before = row(rv, 0);
        assertEquals("Location not Captured", text(before, R.id.inaddress));
        assertEquals("02:40 PM", text(before, R.id.outtime));
        before.itemView.findViewById(R.id.inaddress).performClick();
        assertEquals("Location not Captured", ShadowToast.getTextOfLatestToast());
        // With the list request failing, picking another day must still close the progress dialog.
        SchoolServer.failNext("emp_atten_appro_list.php");
        punch.findViewById(R.id.datelayout).performClick();
        pick(-2);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSearchedInPunchShowsItsOwnOutPunch() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PunchRecordsAdapter adapter = new PunchRecordsAdapter(screen, new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{in:'08:00 AM',msg:'IN 08:00 AM',latitude:'26.1',longitude:'75.1'},{out:'12:00 PM',msg:'OUT 12:00 PM',latitude:'26.2',longitude:'75.2'},"
                + "{in:'01:00 PM',msg:'IN 01:00 PM',latitude:'26.3',longitude:'75.3'},{out:'05:00 PM',msg:'OUT 05:00 PM',latitude:'26.4',longitude:'75.4'}]",
                Employee_Data_Model[].class))), screen, null);
        // Only the 01:00 PM in-punch matches; its out time and out-address link come from the
        // 05:00 PM punch after it in the full list, at 26.4,75.4.
        adapter.getFilter().filter("IN 01");
        assertEquals(1, adapter.getItemCount());
        PunchRecordsAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("01:00 PM 05:00 PM", text(row, R.id.intime) + " " + text(row, R.id.outtime));
        row.itemView.findViewById(R.id.outaddress).performClick();
        assertEquals(MAP + "26.400000,75.400000", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
