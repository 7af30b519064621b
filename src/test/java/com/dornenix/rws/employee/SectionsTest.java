/*
 * Checks the section list on the view-attendance screen: ticking boxes raises the "n Selected"
 * count, unticking lowers it, and rebinding rows into a fresh holder restores each row's own tick
 * without changing the count.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;

import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.employee.activities.*;
import org.junit.*;

public class SectionsTest extends TeacherHome {
    private static CheckBox box(RecyclerView.ViewHolder row) {
        return row.itemView.findViewById(R.id.checkbox);
    }

    @Test
    public void ticksAreCountedAndKeptOnRecycling() {
        View_Attendance_Activity view = open(start(), R.id.btn_view_attendance, View_Attendance_Activity.class);
        RecyclerView sections = view.findViewById(R.id.sectionRecyclerView);
        assertEquals("5-A", text(row(sections, 0), R.id.sectionName));
        assertEquals("5-B", text(row(sections, 1), R.id.sectionName));
        box(row(sections, 0)).performClick();
        box(row(sections, 1)).performClick();
        assertEquals("2 Selected", text(view, R.id.sectionText));
        box(row(sections, 0)).performClick();
        assertEquals("1 Selected", text(view, R.id.sectionText));

        RecyclerView.Adapter adapter = sections.getAdapter();
        // One holder bound to the ticked 5-B and then to the unticked 5-A must show each row's own
        // state in turn.
        RecyclerView.ViewHolder reused = adapter.onCreateViewHolder(sections, 0);
        adapter.onBindViewHolder(reused, 1);
        assertTrue(box(reused).isChecked());
        adapter.onBindViewHolder(reused, 0);
        assertFalse(box(reused).isChecked());
        assertEquals("1 Selected", text(view, R.id.sectionText));
    }
}
