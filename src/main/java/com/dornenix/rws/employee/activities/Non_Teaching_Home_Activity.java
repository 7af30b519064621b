/*
 * Home screen for non-teaching staff. onCreate reads the stored login JSON for the toolbar
 * subtitle and a global employee list, wires five buttons to other screens and requests the
 * dashboard data once. That response fills a seven-column attendance grid. The unread notification
 * count is tied to the lifecycle: resumed in onResume and paused in onPause.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Data_model;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.Daily_Attendance_Adapter;
import com.dornenix.rws.notification.Notification_Count;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The non-teaching staff home: unread notification count, this month's attendance and buttons to
 * Visitors, Library, Pay slip, Punch records and Leave.
 */
public class Non_Teaching_Home_Activity extends AppCompatActivity {
    private ShareUtils shareUtils;
    private ProgressDialog progressDialog;
    private RecyclerView rview_attendance;
    /**
     * notificationCount is created in onCreate, which runs before the first onResume, so resume()
     * never meets a null field.
     */
    private Notification_Count notificationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.non_teaching_home_activity);
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        try {
            // Any failure here (a missing preference, bad JSON or an empty list) is caught and
            // only printed, leaving no subtitle. The global is set before get(0), so an empty list
            // still replaces it. Gson returns null for a null string, though, and the exception
            // then comes before the assignment.
            ArrayList<Data_model> login = new Gson().fromJson(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_DATA"), Data_Model_Array.class).getData();
            Global_Class.employee_array_data = login;
            toolbar.setSubtitle(login.get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Notification_Count writes its count into tview_noti_count after the given prefix.
        notificationCount = new Notification_Count(this, (TextView) findViewById(R.id.tview_noti_count), "Unread notifications : ");
        rview_attendance = findViewById(R.id.rview_attendance);
        // Seven cells per row; each cell is one entry of the month's day list.
        rview_attendance.setLayoutManager(new GridLayoutManager(this, 7));
        rview_attendance.setNestedScrollingEnabled(false);

        // Only this button sets a global, Global_Class.CLICK_WORK_SHOW, before starting its
        // screen; the other four just start theirs.
        findViewById(R.id.btn_visitors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_Class.CLICK_WORK_SHOW = "Visitors";
                open(VisitorActivity.class);
            }
        });
        openOnClick(R.id.btn_library, Employee_Library_Issued_Book_Activity.class);
        openOnClick(R.id.btn_pay_slip, PaySlipActivity.class);
        openOnClick(R.id.btn_punch_records, PunchRecordsActivity.class);
        openOnClick(R.id.btn_leave, Employee_Leave_Activity.class);

        getData();
    }

    /**
     * The screen class is final so the anonymous listener can capture it.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(screen);
            }
        });
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationCount.resume();
    }

    @Override
    protected void onPause() {
        // The count is paused before super.onPause, the mirror of onResume, where it resumes after
        // super.
        notificationCount.pause();
        super.onPause();
    }

    private void getData() {
        progressDialog.show();
        // The request sends the school id, user id, session, Global_Class.TOKEN, the stored
        // Firebase token (key Global_Class.FIREBASE_TOKEN) and the app's package name.
        Rest_api_client.getEmployeeApi().NonTeachingData(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                Global_Class.TOKEN,
                shareUtils.getUserStringData(Global_Class.FIREBASE_TOKEN),
                getPackageName()).enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                progressDialog.dismiss();
                Employee_Data_Model_Array data = response.body();
                // A null body gives a generic message, and a body whose success is not "TRUE"
                // shows the server's msg. In both cases the grid gets no adapter.
                if (data == null || !"TRUE".equals(data.getSuccess())) {
                    Toast.makeText(getApplicationContext(), data == null ? "Something went wrong please try again" : data.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Employee_Data_Model month = data.getMonthly_attendance();
                // A missing monthly attendance object or day list becomes an empty list, so the
                // adapter always receives a non-null list.
                ArrayList<Employee_Data_Model> days = month == null || month.getData() == null ? new ArrayList<Employee_Data_Model>() : month.getData();
                rview_attendance.setAdapter(new Daily_Attendance_Adapter(days, Non_Teaching_Home_Activity.this));
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
