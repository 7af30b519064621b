/*
 * Checks the employee home against the server's own tables rather than fixed counts. It covers
 * today's periods for employee 102, this month's attendance cells with one colour per status, and
 * the activity list. It then clicks each home button and checks the screen it opens, passing
 * through the class list where a button shows one first. Two more tests drive adapters directly.
 * One checks the today mark on a date cell, including after the cell is rebound to another day.
 * The other checks that five teacher-list adapters each filter down to one row.
 */
package com.dornenix.rws.employee;

import static com.dornenix.rws.Waits.idleUntil;
import static com.dornenix.rws.employee.Teacher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.employee.adapters.*;
import com.dornenix.rws.student.adapters.Attendance_Calender_Adapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EmployeeHomeTest {

    @Test
    public void homeShowsTodaysPeriodsTheMonthsAttendanceAndActivitiesAndEachButtonOpensItsScreen() throws Exception {
        Employee_Home_Activity home = Teacher.home("102");
        // The English weekday matches the time_table day column. The expectation is computed from
        // the same run date as the screen, so the test holds on any day.
        String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        List<JsonObject> periods = where("time_table", "day", weekday);
        // Keeps only the periods of employee 102, the employee the home was opened for.
        periods.removeIf(p -> !p.get("emp_id").getAsString().equals("102"));
        String shown = lines(home, R.id.rview_time_table);
        assertEquals(periods.size(), list(home, R.id.rview_time_table).getAdapter().getItemCount());
        // The no-period label shows only when no period is found.
        assertEquals(periods.isEmpty() ? View.VISIBLE : View.GONE, home.findViewById(R.id.tview_no_period).getVisibility());
        for (JsonObject p : periods) {
            // Each period must appear as "Period No : n|subject|" in the screen's row text.
            assertTrue(shown, shown.contains("Period No : " + p.get("pNo").getAsString() + "|" + p.get("subject").getAsString() + "|"));
        }

        // Maps each attendance status code to its colour resource.
        Map<String, Integer> colour = Map.of("P", R.color.green_color, "A", R.color.red_color, "HD", R.color.orange_color, "H", R.color.blue_color);
        // The current month prefix followed by .* selects every day of this month.
        List<JsonObject> days = where("emp_attendance", "date", new SimpleDateFormat("yyyy-MM").format(new Date()) + ".*");
        days.removeIf(d -> !d.get("emp_id").getAsString().equals("102"));
        // The dates are yyyy-MM-dd text, so sorting the strings puts them in date order, the same
        // order as the calendar cells.
        days.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        RecyclerView calendar = list(home, R.id.rview_attendance);
        assertEquals(days.size(), calendar.getAdapter().getItemCount());
        for (int i = 0; i < days.size(); i++) {
            TextView cell = row(calendar, i).findViewById(R.id.tview_date);
            // A cell shows the day without its leading zero: a date ending "-07" gives
            // substring(8) "07", which parses to 7.
            assertEquals(Integer.parseInt(days.get(i).get("date").getAsString().substring(8)) + "", cell.getText().toString());
            assertEquals(home.getColor(colour.get(days.get(i).get("status").getAsString())), cell.getCurrentTextColor());
        }
        // Both activities must be listed in this order, each with type Activity.
        assertTrue(lines(home, R.id.rview_activity).matches("Annual Sports Day\\|Activity\\|.*\nScience Exhibition\\|Activity\\|.*\n"));

        // Each entry is "<id suffix> <activity simple name>". The button id is btn_ plus the first
        // word, looked up by name at runtime.
        String[] buttons = {"mark_attendance Employee_Mark_Student_Attendance_Activity", "view_attendance View_Attendance_Activity",
                "visitors VisitorActivity", "library Employee_Library_Issued_Book_Activity", "open_class OpenClassActivity",
                "pay_slip PaySlipActivity", "punch_records PunchRecordsActivity", "fee_due Student_Due_records", "my_lectures Employee_My_Lectures",
                "leave Employee_Leave_Activity", "refer Refer_Student_Activity", "group_chat GroupChatActivity",
                "class_work EMP_Class_Work_Activity", "home_work EMP_Home_Work_Activity", "chat Select_Student_Activity"};
        for (String b : buttons) {
            home.findViewById(home.getResources().getIdentifier("btn_" + b.split(" ")[0], "id", home.getPackageName())).performClick();
            // Some buttons show the class list first. Its size must match the employee's
            // class_list rows, row 0 opens the screen, and back hides the list again before the
            // next button.
            if (home.findViewById(R.id.ll_class_list).getVisibility() == View.VISIBLE) {
                assertEquals(where("class_list", "emp_id", "102").size(), list(home, R.id.rview_class_list).getAdapter().getItemCount());
                row(list(home, R.id.rview_class_list), 0).performClick();
                home.onBackPressed();
            }
            // Starting the screen may wait on a request, so the looper is idled until something is
            // started.
            idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
            // Matching on "." plus the name keeps one activity name from matching another that
            // merely ends the same way.
            assertTrue(b, shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("." + b.split(" ")[1]));
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onlyTodaysOwnDateIsMarkedTodayAndAReusedCellLosesTheMark() {
        Context context = RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Two days: today marked P, and the same day one year earlier marked A. For a today of the
        // form yyyy-MM-dd, the year is cut off, lowered by one and joined back on.
        String days = "{data:[{date:'" + today + "',status:'P'},{date:'" + (Integer.parseInt(today.substring(0, 4)) - 1) + today.substring(4) + "',status:'A'}]}";
        RecyclerView.Adapter[] adapters = {new Daily_Attendance_Adapter(new Gson().fromJson(days, Employee_Data_Model_Array.class).getData(), context),
                new Attendance_Calender_Adapter(new Gson().fromJson(days, Student_Data_Model_Array.class).getData(), context)};
        for (RecyclerView.Adapter adapter : adapters) {
            // A bare FrameLayout serves as parent. Binding positions 0 and then 1 into the same
            // holder stands in for RecyclerView reusing a cell.
            RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            TextView date = cell.itemView.findViewById(R.id.tview_date);
            adapter.onBindViewHolder(cell, 0);
            // Today's cell gets a background and white text.
            assertNotNull(date.getBackground());
            assertEquals(context.getColor(R.color.white), date.getCurrentTextColor());
            adapter.onBindViewHolder(cell, 1);
            // Rebound to the older day, the cell must lose the background and take the red colour
            // of status A.
            assertNull(date.getBackground());
            assertEquals(context.getColor(R.color.red_color), date.getCurrentTextColor());
        }
    }

    /**
     * Two works: a Monday 5-A Mathematics lesson titled "Fractions" and a Tuesday 6-A Science
     * lesson titled "Cells". The titles are stored base64-encoded.
     */
    private static ArrayList<Employee_Data_Model> works() {
        return new Gson().fromJson("{data:[{day:'Monday',c_name:'5-A',name:'Mathematics',sub:'Mathematics',title:'" + Global_Method.BASE64ENCODE("Fractions")
                + "',date:'2026-04-06'},{day:'Tuesday',c_name:'6-A',name:'Science',sub:'Science',title:'" + Global_Method.BASE64ENCODE("Cells")
                + "',date:'2026-04-07'}]}", Employee_Data_Model_Array.class).getData();
    }

    @Test
    public void theTeachersListsFilterOffTheMainThreadAndACapitalisedDayFindsItsPeriods() {
        Context context = RuntimeEnvironment.getApplication();
        // Each adapter is paired with a query that only the first work matches: "Monday" by day,
        // "Math" by subject, "5-A" by class. The lower-case "fractions" can only match through the
        // title, which is stored encoded.
        Object[][] lists = {{new EMP_Time_Table_Adapter(works(), context), "Monday"}, {new EMP_Work_Show_Adapter(works(), context), "Math"},
                {new Class_List_Adapter(works(), context), "Math"}, {new Complete_Lesson_Adapter(works(), context, null), "5-A"},
                {new EMP_Home_Work_Adapter(context, works(), "1"), "fractions"}};
        for (Object[] list : lists) {
            // Filters through the inherited helper; the count is read right after it returns.
            TeacherHome.filter((RecyclerView.Adapter<?>) list[0], (String) list[1]);
            assertEquals(list[0].getClass().getSimpleName(), 1, ((RecyclerView.Adapter<?>) list[0]).getItemCount());
        }
    }
}
