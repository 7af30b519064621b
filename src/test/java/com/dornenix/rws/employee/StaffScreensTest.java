/*
 * Runs the staff screens against SchoolServer, which Teacher.home starts. The tests read back both
 * what a screen shows, through Teacher.lines, and what the server stored, through Teacher.where.
 * They cover marking attendance, the attendance adapter, viewing attendance by date, the library,
 * the pay slip and paged visitors. SchoolServer.failNext is set before a request whose failure
 * handling is checked, and stop and start take the server away and back.
 */
package com.dornenix.rws.employee;

import static com.dornenix.rws.Waits.idleUntil;
import static com.dornenix.rws.employee.Teacher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.employee.adapters.EMP_Mark_Student_Attendance_Adapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.stream.Collectors;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class StaffScreensTest {

    /**
     * Today moved back by the given number of days; daysAgo(0) is today.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    /**
     * Server rows for the day as student_id mapped to status followed by reason, such as "2Doctor
     * visit" or "0"; a student stored twice for one day makes toMap throw IllegalStateException.
     */
    private static Map<String, String> stored(Calendar day) {
        return where("student_attendance", "date", new SimpleDateFormat("dd-MM-yyyy").format(day.getTime())).stream()
                .collect(Collectors.toMap(r -> r.get("student_id").getAsString(), r -> r.get("attendance_status").getAsString() + r.get("reason").getAsString()));
    }

    /**
     * Sets the day in the field's picker and presses its positive button, so the screen handles it
     * as a chosen date.
     */
    private static void pick(View dateField, Calendar day) {
        dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Activity markScreen(Employee_Home_Activity home) throws Exception {
        Activity mark = open(home, home.findViewById(R.id.btn_mark_attendance));
        idleUntil(() -> list(mark, R.id.rview).getAdapter() != null);
        return mark;
    }

    @Test
    public void theClassTeacherMarksTheBatchSortedThreeWaysAndTheDateShowsItAgain() throws Exception {
        Employee_Home_Activity home = Teacher.home("102");
        Activity mark = markScreen(home);
        // Regular expressions for the row order at each spinner position, with (?s) letting them
        // span lines; the loop ends on position 0, so rows 0 to 2 are then Zoya, Aarav and Diya.
        String[] orders = {"Zoya.*Aarav.*Diya.*", "Diya.*Zoya.*Aarav.*", "Aarav.*Diya.*Zoya.*"};
        for (int o = 2; o >= 0; o--) {
            ((Spinner) mark.findViewById(R.id.spinStatus)).setSelection(o);
            String order = "(?s)" + orders[o];
            idleUntil(() -> lines(mark, R.id.rview).matches(order));
        }
        RecyclerView rv = list(mark, R.id.rview);
        // Zoya gets the checkbox and a remark, Aarav the switch and a remark, Diya the checkbox
        // twice; the stored map reads them as 2, 1 and 0.
        row(rv, 0).findViewById(R.id.checkboxbtn).performClick();
        ((EditText) row(rv, 0).findViewById(R.id.ed_remarks)).setText("Doctor visit");
        row(rv, 1).findViewById(R.id.btnSwitch).performClick();
        ((EditText) row(rv, 1).findViewById(R.id.ed_remarks)).setText("Fever");
        row(rv, 2).findViewById(R.id.checkboxbtn).performClick();
        row(rv, 2).findViewById(R.id.checkboxbtn).performClick();
        // The first submit fails, shows the error toast and leaves the screen open; the second one
        // finishes the screen.
        SchoolServer.failNext("student_attendance.php");
        mark.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "Something went wrong please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mark.isFinishing());
        mark.findViewById(R.id.btn_submit).performClick();
        idleUntil(mark::isFinishing);
        assertEquals("Attendance Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Map.of("204", "2Doctor visit", "201", "1Fever", "202", "0"), stored(daysAgo(0)));

        Activity again = markScreen(home);
        assertEquals("Zoya Khan|Adm no = A0999 ||Roll no = 2|Half Day|Doctor visit|\nAarav Gupta|Adm no = A1001 ||Roll no = 3|Half Day|Present|Fever|\n"
                + "Diya Gupta|Adm no = A1002 ||Roll no = 1|Half Day|Present|\n", lines(again, R.id.rview));

        // With the server stopped, picking a date must empty the list rather than keep the old
        // rows.
        SchoolServer.stop();
        pick(again.findViewById(R.id.datelayout), daysAgo(3));
        idleUntil(() -> lines(again, R.id.rview).isEmpty());
        SchoolServer.start();
        // A day with no records gives "No Data Available"; submitting it sends nothing, and the
        // server stores no rows for that day.
        pick(again.findViewById(R.id.datelayout), daysAgo(800));
        idleUntil(() -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", lines(again, R.id.rview));
        again.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "No student attendance received".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Map.of(), stored(daysAgo(800)));
        SchoolServer.failNext("student_attendance.php");
        pick(again.findViewById(R.id.datelayout), daysAgo(1));
        idleUntil(() -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecycledOrSearchedRowShowsAndMarksItsOwnStudent() {
        Context c = RuntimeEnvironment.getApplication();
        ArrayList<Employee_Data_Model> students = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{name:'Aarav',day:'Monday',attendance_status:'0'},{name:'Diya',day:'Tuesday',attendance_status:'2'}]", Employee_Data_Model[].class)));
        // The shared Global_Class.Student_arr and the adapter hold the same list, so both see the
        // same objects.
        Global_Class.Student_arr = students;
        EMP_Mark_Student_Attendance_Adapter adapter = new EMP_Mark_Student_Attendance_Adapter(students, c);
        EMP_Mark_Student_Attendance_Adapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(c), 0);
        // Binding Aarav and then Diya into one holder must show Diya's status 2: the remark area
        // visible and the switch off.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.remark_layout).getVisibility());
        assertFalse(((SwitchCompat) holder.itemView.findViewById(R.id.btnSwitch)).isChecked());
        // After the filter only Diya is at position 0, so the click must change Diya from 2 to 1
        // and leave Aarav at 0.
        adapter.getFilter().filter("tues");
        assertEquals(1, adapter.getItemCount());
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.checkboxbtn).performClick();
        assertEquals("0 1", students.get(0).getAttendance_status() + " " + students.get(1).getAttendance_status());
    }

    @Test
    public void viewAttendanceShowsTheMarkedStatusesOfTheBatchForTheChosenDate() throws Exception {
        Employee_Home_Activity home = Teacher.home("102");
        // The no-data view shows before a date is picked; four days back shows Zoya's remark, and
        // two days back shows the whole batch.
        Activity view = open(home, home.findViewById(R.id.btn_view_attendance));
        idleUntil(() -> view.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        pick(view.findViewById(R.id.selectDate), daysAgo(4));
        idleUntil(() -> lines(view, R.id.recyclerView).contains("Zoya Khan|Adm no = A0999 ||Roll no = 2|Half Day|Remarks : Left early|\n"));
        pick(view.findViewById(R.id.selectDate), daysAgo(2));
        idleUntil(() -> lines(view, R.id.recyclerView).equals("Zoya Khan|Adm no = A0999 ||Roll no = 2|Present|\nAarav Gupta|Adm no = A1001 ||Roll no = 3|Present|\n"
                + "Diya Gupta|Adm no = A1002 ||Roll no = 1|Absent|Remarks : Unwell|\n"));
    }

    private static Activity library(String staff) throws Exception {
        Employee_Home_Activity home = Teacher.home(staff);
        Activity books = open(home, home.findViewById(R.id.btn_library));
        idleUntil(() -> list(books, R.id.recyclerView).getAdapter() != null);
        return books;
    }

    @Test
    public void theLibraryListsTheTeachersIssuedBooksAndNoneGivesThePlaceholder() throws Exception {
        Activity books = library("102");
        assertTrue(lines(books, R.id.recyclerView).matches("Wings of Fire\\|Author : A. P. J. Abdul Kalam\\|.*\nMathematics Olympiad Guide\\|.*\n"));
        assertEquals(View.GONE, books.findViewById(R.id.library_placeholder).getVisibility());
        // Staff 103 has no books, so the list is empty and the placeholder shows; with the request
        // failing, a fresh screen must still close its dialog.
        Activity none = library("103");
        assertEquals("", lines(none, R.id.recyclerView));
        assertEquals(View.VISIBLE, none.findViewById(R.id.library_placeholder).getVisibility());
        SchoolServer.failNext("employee_library.php");
        Robolectric.buildActivity(none.getClass()).setup();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePaySlipOfTheChosenMonthOpensFromTheServer() throws Exception {
        Employee_Home_Activity home = Teacher.home("102");
        Activity slips = open(home, home.findViewById(R.id.btn_pay_slip));
        Spinner months = slips.findViewById(R.id.filter_year);
        idleUntil(() -> months.getAdapter() != null);
        // Opening before choosing only toasts; choosing position 3 starts a view intent for the
        // slip URL with paid id 503.
        assertEquals(4, months.getAdapter().getCount());
        slips.findViewById(R.id.open_webView).performClick();
        assertEquals("Please Select Month-Year", ShadowToast.getTextOfLatestToast());
        assertEquals("November-2026", months.getAdapter().getItem(3));
        months.setSelection(3);
        slips.findViewById(R.id.open_webView).performClick();
        Intent view = shadowOf(slips).getNextStartedActivity();
        String url = School_Config.BASE_URL + "school/modules/payroll/previous_multiple_salary_slip.php?paidid=503&schoolid=" + School_Config.SCHOOL_ID;
        assertEquals(Intent.ACTION_VIEW + " " + url, view.getAction() + " " + view.getDataString());
        // Fetches that URL to check that the server returns the slip page with its net salary row.
        String slip = new String(new URL(url).openStream().readAllBytes());
        assertTrue(slip, slip.contains("Salary Slip - November-2026") && slip.contains("<th>Net Salary</th><td>36400</td>"));
        SchoolServer.failNext("emp_get_salary_list.php");
        open(home, home.findViewById(R.id.btn_pay_slip));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void visitorsArePagedRetriedAfterAFailedPageApprovedRejectedAndTheirPhotoOpens() throws Exception {
        Employee_Home_Activity home = Teacher.home("102");
        SchoolServer.stop();
        open(home, home.findViewById(R.id.btn_visitors));
        idleUntil(() -> "Please Connect Internet".equals(ShadowToast.getTextOfLatestToast()));
        SchoolServer.start();
        SchoolServer.failNext("get_visitor.php");
        open(home, home.findViewById(R.id.btn_visitors));
        idleUntil(() -> "Something went wrong please try again".equals(ShadowToast.getTextOfLatestToast()));
        Activity visitors = open(home, home.findViewById(R.id.btn_visitors));
        RecyclerView rv = visitors.findViewById(R.id.recyclerView);
        // Ten visitors plus a footer row; once the server stops, the footer shows the
        // no-connection text for the next page.
        idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        SchoolServer.stop();
        assertTrue(lines(visitors, R.id.recyclerView).startsWith("Geeta Kanwar|"));
        idleUntil(() -> lines(visitors, R.id.recyclerView).endsWith("\nPlease Connect Internet|\n"));
        SchoolServer.start();
        SchoolServer.failNext("get_visitor.php");
        // The footer's retry fails once and shows the error text; the second retry puts two
        // visitors in place of the footer, at positions 10 and 11.
        row(rv, 10).findViewById(R.id.loadmore_retry).performClick();
        idleUntil(() -> lines(visitors, R.id.recyclerView).endsWith("\nSomething went wrong please try again|\n"));
        row(rv, 10).findViewById(R.id.loadmore_retry).performClick();
        idleUntil(() -> lines(visitors, R.id.recyclerView).matches("(?s)(.*\n){10}Pooja Mehta\\|.*\nRamesh Yadav\\|.*\n"));

        row(rv, 0).findViewById(R.id.btnAccept).performClick();
        row(rv, 1).findViewById(R.id.btnReject).performClick();
        idleUntil(() -> lines(visitors, R.id.recyclerView).matches("Geeta Kanwar\\|[^\n]*\\|Approved\\|\nFarhan Ali\\|[^\n]*\\|Rejected\\|\n(?s).*"));
        // The server's visitors with gate_id 11 or 12 must read is_approved 2 and 1 in stored
        // order.
        assertEquals("2 1", where("visitors", "gate_id", "1[12]").stream().map(v -> v.get("is_approved").getAsString()).reduce((a, b) -> a + " " + b).get());

        // Tapping the third visitor's picture opens a dialog that holds the photo view.
        row(rv, 2).findViewById(R.id.Img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.iv_photo) != null);
    }
}
