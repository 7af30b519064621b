/*
 * Lets an employee load the students of one batch for a chosen date, sorted one of three ways, and
 * submit their attendance. The batch id and name arrive as intent extras. The date exists only as
 * the text of selectDate, which both requests read, so the date shown is exactly the date sent.
 * getStudentData stores the fetched rows in the static Global_Class.Student_arr and hands that
 * same list to the adapter, and the submit button serializes that static list with Gson for
 * addAttendance. No call in init loads data directly: the first load comes from the spinner's
 * selection listener when the spinner reports its initial item.
 */
package com.dornenix.rws.employee.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.EMP_Mark_Student_Attendance_Adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Employee_Mark_Student_Attendance_Activity extends AppCompatActivity {

    private ImageView back, filter;
    Button btn_submit;
    ShareUtils sharedUtils;
    TextView selectDate, classnametv;
    RecyclerView rview;
    private RelativeLayout datelayout;
    EMP_Mark_Student_Attendance_Adapter adapter;
    /**
     * Zero-padded month and day strings built in the date-picker callback and used only between
     * the branches of one onDateSet call.
     */
    String month_from, date_from;
    /**
     * Sort order sent to the server as "0", "1" or "2", which is the spinner position; it defaults
     * to the first option.
     */
    private String orderby = "0";
    ProgressDialog progressDialog;
    DatePickerDialog picker;
    /**
     * Epoch milliseconds of the start of the day the picker was opened on, used as the latest date
     * the picker allows.
     */
    long maxDate;
    Spinner spinStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_mark_student_attendance);
        init();
    }

    private void init() {
        Date d = new Date();
        // Uses the same dd-MM-yyyy pattern as the date-picker output, so the date text has one
        // format whether it is today's date or a picked one.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String t_date = sdf.format(d);
        progressDialog = new Global_Method().ProgressDialog(Employee_Mark_Student_Attendance_Activity.this);
        sharedUtils = new ShareUtils(Employee_Mark_Student_Attendance_Activity.this);
        rview = (RecyclerView) findViewById(R.id.rview);
        rview.setHasFixedSize(true);
        // A one-column grid lays the rows out like a vertical list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        rview.setLayoutManager(mGridLayoutManager);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        selectDate = (TextView) findViewById(R.id.selectDate);
        datelayout = (RelativeLayout) findViewById(R.id.datelayout);
        spinStatus = (Spinner) findViewById(R.id.spinStatus);
        back = (ImageView) findViewById(R.id.back_l);
        classnametv = (TextView) findViewById(R.id.classnametv);
        classnametv.setText(getIntent().getStringExtra("batch_name"));
        selectDate.setText(t_date);

        // Parses the stored login JSON and puts its data list into a shared static field, where
        // code outside this class can read it.
        Global_Class.employee_array_data = new Gson().fromJson(sharedUtils.getUserStringData("MYPRIF_LOGIN_USER_DATA"), Data_Model_Array.class).getData();

        // The positions 0, 1 and 2 of these three labels are what become the orderby values.
        ArrayAdapter ad = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout, new String[]{"Sort By Addmission No", "Sort By Student Roll no", "Sort By Student Name",});
        ad.setDropDownViewResource(R.layout.session_list);
        spinStatus.setAdapter(ad);
        progressDialog.dismiss();

        // Android calls this listener once for the default item when the spinner is first laid
        // out, which triggers the first student load with "0"; later picks reload for the date
        // shown with the new order.
        spinStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // For an ArrayAdapter the item id is the position, so picking the second label
                // gives "1".
                orderby = String.valueOf(adapterView.getItemIdAtPosition(i));

                // All three known values lead to the same call, and any other position loads
                // nothing.
                if (orderby.equals("0")) {
                    getStudentData(orderby);
                } else if (orderby.equals("1")) {
                    getStudentData(orderby);

                } else if (orderby.equals("2")) {
                    getStudentData(orderby);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shown here is dismissed by either callback in addAttendance.
                progressDialog.show();
                // Serializes the list the adapter was built on, so whatever the adapter has set on
                // those row objects is what gets sent; after an empty or failed load this is an
                // empty list.
                String json = new Gson().toJson(Global_Class.Student_arr);
                addAttendance(json);
            }
        });

        datelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker always opens on today, not on the date currently shown.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    // Parsing today's text gives midnight at the start of today, so setMaxDate
                    // below lets the user pick today or an earlier day but not a later one.
                    maxDate = simpleDateFormat.parse(t_date).getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // date picker dialog
                picker = new DatePickerDialog(Employee_Mark_Student_Attendance_Activity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                    // DatePicker months are zero-based, hence the +1, and the
                                    // branches below pad single-digit values so the text stays
                                    // dd-MM-yyyy. For example, day 5 of month index 2 gives
                                    // month_from "03" and date_from "05", so the text becomes
                                    // "05-03-" followed by the year.
                                    month_from = String.valueOf(monthOfYear + 1);
                                    if (monthOfYear + 1 < 10 && dayOfMonth < 10) {
                                        month_from = "0" + (monthOfYear + 1);
                                        date_from = "0" + dayOfMonth;
                                        selectDate.setText(date_from + "-" + month_from + "-" + year);
                                        // Each branch reloads the students for the new date,
                                        // keeping the current sort order.
                                        getStudentData(orderby);


                                    } else if (monthOfYear + 1 < 10) {
                                        month_from = "0" + (monthOfYear + 1);
                                        selectDate.setText(dayOfMonth + "-" + month_from + "-" + year);
                                        getStudentData(orderby);


                                    } else if (dayOfMonth < 10) {
                                        // Here the month already has two digits, so month_from
                                        // keeps the unpadded value set at the top; for example,
                                        // day 7 of month index 10 gives "07-11-" followed by the
                                        // year.
                                        date_from = "0" + dayOfMonth;
                                        selectDate.setText(date_from + "-" + month_from + "-" + year);
                                        getStudentData(orderby);

                                    } else {
                                        // Both parts already have two digits, so no padding is
                                        // needed.
                                        selectDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                        getStudentData(orderby);
                                    }

                            }
                        }, year, month, day);
                // Applied before show, so the picker offers no day after the one it was opened on.
                picker.getDatePicker().setMaxDate(maxDate);

                picker.show();
            }
        });

    }

    private void addAttendance(String attendanceJson) {

        // Sends the school id, the stored session, the batch id from the intent, the date text as
        // shown, the tag "submit_attendance" and the attendance JSON.
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().addstudentAttendance(School_Config.SCHOOL_ID,
                sharedUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                getIntent().getStringExtra("batch_id"),
                selectDate.getText().toString(),
                "submit_attendance",
                attendanceJson
        );

        Log.d("Tag", "aaaaaaaaaaaaa  " + School_Config.BASE_URL + "schoolapp/mobile_app_api/student_attendance.php?school_id=" + School_Config.SCHOOL_ID + "&session=" + sharedUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION") + "&batch_id=" + getIntent().getStringExtra("batch_id") + "&date=" + selectDate.getText().toString() + "&tag=student_data&data=" + attendanceJson);

        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array resobj = response.body();
                // Only the exact string "TRUE" counts as success; the server's message is shown
                // and the screen closes.
                if (resobj != null && resobj.getSuccess().equals("TRUE")) {
                    Toast.makeText(Employee_Mark_Student_Attendance_Activity.this, "" + resobj.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    // A null body, as with an HTTP error status, gets a fixed message; otherwise
                    // the server's own message is shown. In both cases the screen stays open so
                    // the user can try again.
                    Toast.makeText(Employee_Mark_Student_Attendance_Activity.this, "" + (resobj == null ? "Something went wrong please try again" : resobj.getMsg()), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                // The screen stays open, so the same rows can be submitted again.
                Toast.makeText(Employee_Mark_Student_Attendance_Activity.this, "" + t, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void getStudentData(String orderby) {

        // Each call shows the dialog again, and both callbacks below dismiss it.
        progressDialog.show();
        // Requests the batch's students for the date currently in selectDate, with the tag
        // "student_data" and the given sort order.
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().getstudentAttendance(School_Config.SCHOOL_ID,
                sharedUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                getIntent().getStringExtra("batch_id"),
                selectDate.getText().toString(),
                "student_data",
                orderby
        );

        Log.d("TAG", "attendancelll "+School_Config.BASE_URL + "schoolapp/mobile_app_api/student_attendance.php?school_id=" + School_Config.SCHOOL_ID + "&session=" + sharedUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION") +
                "&batch_id=" + getIntent().getStringExtra("batch_id") + "&date=" + selectDate.getText().toString() + "&tag=student_data&orderby="+orderby);

        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array resobj = response.body();

                // On an empty result or an error response (null body) the old list and rows are
                // cleared, so nothing is submitted.
                if (resobj != null && resobj.getData() != null && !resobj.getData().isEmpty()) {
                    // The static field and the adapter share one list object, and that is the list
                    // the submit button later serializes.
                    Global_Class.Student_arr = resobj.getData();
                    Log.d("TAG", "onResponse: " + Global_Class.Student_arr);
                    adapter = new EMP_Mark_Student_Attendance_Adapter(Global_Class.Student_arr, Employee_Mark_Student_Attendance_Activity.this);
                    rview.setAdapter(adapter);


                } else {
                    Global_Class.Student_arr = new ArrayList<>();
                    rview.setAdapter(null);
                    Toast.makeText(Employee_Mark_Student_Attendance_Activity.this, "No Data Available", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // The rows of the date shown before are cleared too, so they are not submitted
                // for the new date.
                Global_Class.Student_arr = new ArrayList<>();
                rview.setAdapter(null);
                progressDialog.dismiss();
                Toast.makeText(Employee_Mark_Student_Attendance_Activity.this, "" + t, Toast.LENGTH_SHORT).show();

            }
        });

    }
}
