/*
 * Builds the teacher's home screen from one GetEmployeeData request and sends each button to
 * another teacher screen. onCreate parses the stored login JSON for the toolbar subtitle, sets up
 * the buttons and fetches the dashboard. The response fills Global_Class.emp_class_list_array,
 * which showClassList reads later, and the time table, attendance, activity and news lists. The
 * class work and home work modes reach EMP_Work_Show_Adapter through the shared
 * Global_Class.CLICK_WORK_SHOW. classListMode remembers that mode so onResume can restore it after
 * another button overwrote the shared field.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.activities.GroupChatActivity;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Data_model;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.Class_List_Adapter;
import com.dornenix.rws.employee.adapters.Daily_Attendance_Adapter;
import com.dornenix.rws.employee.adapters.EMP_Time_Table_Adapter;
import com.dornenix.rws.employee.adapters.EMP_Work_Show_Adapter;
import com.dornenix.rws.employee.adapters.Employee_Activity_adapter;
import com.dornenix.rws.notification.Notification_Count;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's home: unread notification count, buttons to every teacher screen, the class list
 * for class work, home work and chat, today's periods, this month's attendance, the activities and
 * the news and notices.
 */
public class Employee_Home_Activity extends AppCompatActivity {
    private ShareUtils shareUtils;
    private ProgressDialog progressDialog;
    private TextView tview_no_period, tview_class_list_title;
    private LinearLayout ll_class_list;
    private RecyclerView rview_class_list, rview_time_table, rview_attendance, rview_activity, rview_news;
    /** "Classwork", "Homework" or "Chat" while the class list is shown. */
    private String classListMode = "";

    /**
     * Its resume and pause follow this activity's onResume and onPause.
     */
    private Notification_Count notificationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_home_activity);
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);
        // init must run before getEmployeeData, because the response callback fills the
        // RecyclerViews that init looks up.
        init();
        setButtons();
        getEmployeeData();
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        try {
            // A missing or malformed stored value throws inside the try and is only logged, which
            // leaves the subtitle unset. An empty data list still sets employee_array_data before
            // get(0) throws.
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

        notificationCount = new Notification_Count(this, (TextView) findViewById(R.id.tview_noti_count), "Unread notifications : ");
        tview_no_period = findViewById(R.id.tview_no_period);
        tview_class_list_title = findViewById(R.id.tview_class_list_title);
        ll_class_list = findViewById(R.id.ll_class_list);

        rview_class_list = findViewById(R.id.rview_class_list);
        rview_class_list.setLayoutManager(new LinearLayoutManager(this));
        // Each list has nested scrolling turned off, so scrolling is handled by the parent layout
        // instead of by the list itself.
        rview_class_list.setNestedScrollingEnabled(false);
        rview_time_table = findViewById(R.id.rview_time_table);
        rview_time_table.setLayoutManager(new LinearLayoutManager(this));
        rview_time_table.setNestedScrollingEnabled(false);
        rview_attendance = findViewById(R.id.rview_attendance);
        // Seven columns lay the month's attendance out in rows of seven cells.
        rview_attendance.setLayoutManager(new GridLayoutManager(this, 7));
        rview_attendance.setNestedScrollingEnabled(false);
        rview_activity = findViewById(R.id.rview_activity);
        rview_activity.setLayoutManager(new LinearLayoutManager(this));
        rview_activity.setNestedScrollingEnabled(false);
        rview_news = findViewById(R.id.rview_news);
        rview_news.setLayoutManager(new LinearLayoutManager(this));
        rview_news.setNestedScrollingEnabled(false);
    }

    private void setButtons() {
        findViewById(R.id.btn_mark_attendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both attendance buttons first ask the server which batch this teacher is class
                // teacher of; see openClassTeacherBatch.
                openClassTeacherBatch(Employee_Mark_Student_Attendance_Activity.class);
            }
        });
        findViewById(R.id.btn_view_attendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClassTeacherBatch(View_Attendance_Activity.class);
            }
        });
        findViewById(R.id.btn_visitors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This overwrites the shared mode, which is why onResume restores Classwork or
                // Homework while that class list is open.
                Global_Class.CLICK_WORK_SHOW = "Visitors";
                open(VisitorActivity.class);
            }
        });
        openOnClick(R.id.btn_library, Employee_Library_Issued_Book_Activity.class);
        openOnClick(R.id.btn_open_class, OpenClassActivity.class);
        openOnClick(R.id.btn_pay_slip, PaySlipActivity.class);
        openOnClick(R.id.btn_punch_records, PunchRecordsActivity.class);
        openOnClick(R.id.btn_fee_due, Student_Due_records.class);
        openOnClick(R.id.btn_my_lectures, Employee_My_Lectures.class);
        openOnClick(R.id.btn_leave, Employee_Leave_Activity.class);
        openOnClick(R.id.btn_refer, Refer_Student_Activity.class);
        findViewById(R.id.btn_group_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Employee_Home_Activity.this, GroupChatActivity.class);
                // The chat screen receives the logged-in user type read from stored preferences.
                intent.putExtra("type", shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE"));
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_class_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassList("Classwork");
            }
        });
        findViewById(R.id.btn_home_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassList("Homework");
            }
        });
        findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassList("Chat");
            }
        });
    }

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

    /** Shows the teacher's classes; a class opens its class works, home works or its students to chat with. */
    private void showClassList(String mode) {
        // Stored so that onResume and onBackPressed know which list is open.
        classListMode = mode;
        // Chat uses Class_List_Adapter and leaves CLICK_WORK_SHOW unchanged. The other modes set
        // it first and then build EMP_Work_Show_Adapter on the same class list.
        if (mode.equals("Chat")) {
            tview_class_list_title.setText("Chat - choose a class");
            rview_class_list.setAdapter(new Class_List_Adapter(Global_Class.emp_class_list_array, this));
        } else {
            Global_Class.CLICK_WORK_SHOW = mode;
            // Any mode other than "Classwork" gets the "Home Work" title.
            tview_class_list_title.setText((mode.equals("Classwork") ? "Class Work" : "Home Work") + " - choose a class");
            rview_class_list.setAdapter(new EMP_Work_Show_Adapter(Global_Class.emp_class_list_array, this));
        }
        ll_class_list.setVisibility(View.VISIBLE);
        // The panel is shown even when the list is empty, with a toast added. Its contents depend
        // on getEmployeeData having filled emp_class_list_array.
        if (Global_Class.emp_class_list_array.isEmpty()) {
            Toast.makeText(this, "No class found", Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens attendance marking or viewing for the batch the teacher is class teacher of. */
    private void openClassTeacherBatch(final Class<?> screen) {
        progressDialog.show();
        Rest_api_client.getCommonApi().getClass(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")).enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                progressDialog.dismiss();
                Data_Model_Array data = response.body();
                // Only the first returned batch is used. A null body, a success value other than
                // "TRUE", or a null or empty list all fall through to the toast.
                if (data != null && "TRUE".equals(data.getSuccess()) && data.getData() != null && !data.getData().isEmpty()) {
                    Intent intent = new Intent(Employee_Home_Activity.this, screen);
                    intent.putExtra("batch_id", data.getData().get(0).getId());
                    intent.putExtra("batch_name", data.getData().get(0).getName());
                    intent.putExtra("class_id", data.getData().get(0).getClass_id());
                    startActivity(intent);
                } else {
                    // The server's message is preferred; the fixed text is used when the body or
                    // its message is null.
                    Toast.makeText(getApplicationContext(), data != null && data.getMsg() != null ? data.getMsg() : "You are not a class teacher", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getEmployeeData() {
        progressDialog.show();
        Rest_api_client.getEmployeeApi().GetEmployeeData(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                Global_Class.TOKEN,
                shareUtils.getUserStringData(Global_Class.FIREBASE_TOKEN),
                getPackageName(), "1").enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                progressDialog.dismiss();
                Employee_Data_Model_Array data = response.body();
                if (data == null || !"TRUE".equals(data.getSuccess())) {
                    // On a failed answer nothing is refilled, so emp_class_list_array keeps its
                    // earlier value.
                    Toast.makeText(getApplicationContext(), data == null ? "Something went wrong please try again" : data.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // rows turns each missing section into an empty list, so a partial response
                // empties that view instead of throwing.
                Global_Class.emp_class_list_array = rows(data.getClass_list());
                showTodayPeriods(rows(data.getTime_table()));
                rview_attendance.setAdapter(new Daily_Attendance_Adapter(rows(data.getMonthly_attendance()), Employee_Home_Activity.this));
                rview_activity.setAdapter(new Employee_Activity_adapter(rows(data.getActivity()), Employee_Home_Activity.this));
                // News reuses the activity adapter over its own section.
                rview_news.setAdapter(new Employee_Activity_adapter(rows(data.getNews()), Employee_Home_Activity.this));
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static ArrayList<Employee_Data_Model> rows(Employee_Data_Model part) {
        // When the section is present, this returns the section's own list and not a copy.
        return part == null || part.getData() == null ? new ArrayList<Employee_Data_Model>() : part.getData();
    }

    /** Keeps the periods whose day is today's weekday ("Monday" or "Mon"). */
    private void showTodayPeriods(ArrayList<Employee_Data_Model> timeTable) {
        // Locale.ENGLISH fixes the day names whatever the device language, so today is a lowercase
        // English name such as "wednesday".
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).toLowerCase();
        ArrayList<Employee_Data_Model> periods = new ArrayList<>();
        for (Employee_Data_Model period : timeTable) {
            String day = period.getDay() == null ? "" : period.getDay().trim().toLowerCase();
            // A stored day matches when it is a prefix of today's name and has at least three
            // letters. On a Wednesday, "Wed" and "wednesday" match, "We" is too short, and "Tue"
            // fails.
            if (day.length() >= 3 && today.startsWith(day)) {
                periods.add(period);
            }
        }
        rview_time_table.setAdapter(new EMP_Time_Table_Adapter(periods, this));
        tview_no_period.setVisibility(periods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the mode that the visitors button may have overwritten, so the class list that
        // is still open opens the right kind of work. Chat is skipped because it never uses the
        // shared field.
        if (classListMode.equals("Classwork") || classListMode.equals("Homework")) {
            Global_Class.CLICK_WORK_SHOW = classListMode;
        }
        notificationCount.resume();
    }

    @Override
    protected void onPause() {
        notificationCount.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open class list and clears its mode; it leaves the screen only when
        // no list is open.
        if (ll_class_list.getVisibility() == View.VISIBLE) {
            ll_class_list.setVisibility(View.GONE);
            classListMode = "";
        } else {
            super.onBackPressed();
        }
    }
}
