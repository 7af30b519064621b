/*
 * Loads the student's home data with one request when the screen is created, then fills each
 * section from the response. The sections are the student's name and photo, a month's attendance
 * grid, activity images, a list of teachers that open a chat, and a feedback form. Buttons open
 * the student's other screens, and the notification count is resumed and paused along with the
 * screen. The feedback form keeps its chosen teacher in Global_Class.SELECTED_EMP_ID and its
 * ratings on the question objects, and submitFeedback checks both before sending. The teachers and
 * questions fields are replaced by each response and read later by the listeners.
 */
package com.dornenix.rws.student.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.notification.Notification_Count;
import com.dornenix.rws.pagging.StudentClassWorkesActivity;
import com.dornenix.rws.pagging.StudentHomeWorkesActivity;
import com.dornenix.rws.student.adapters.Attendance_Calender_Adapter;
import com.dornenix.rws.student.adapters.Feedback_Question_Adapter;
import com.dornenix.rws.student.adapters.Image_view_adapter;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's home: this month's attendance, activity images, teachers (tap to chat), teacher
 * feedback, buttons to the student's screens and the unread notification count.
 */
public class Student_Home_Activity extends AppCompatActivity {

    private ShareUtils shareUtils;
    private ProgressDialog progressDialog;
    private TextView student_name;
    private ImageView student_photo;
    private RecyclerView attendance_rview, activity_rview, feedback_rview;
    private LinearLayout teachers_list, feedback_layout;
    private Spinner teacher_spinner;
    /**
     * Replaced, not appended to, by show. The listeners read these fields when they fire, so they
     * see the latest lists.
     */
    private ArrayList<Student_Data_Model> teachers = new ArrayList<>();
    private ArrayList<Student_Data_Model> questions = new ArrayList<>();
    /**
     * Resumed in onResume and paused in onPause, so it follows the visible screen.
     */
    private Notification_Count notificationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_home_activity);

        shareUtils = new ShareUtils(getApplicationContext());
        // One dialog serves both the data load and the feedback submit; each callback dismisses it
        // on both success and failure.
        progressDialog = new Global_Method().ProgressDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(School_Config.SCHOOL_NAME);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        notificationCount = new Notification_Count(this, (TextView) findViewById(R.id.noti_count), "");
        student_name = findViewById(R.id.student_name);
        student_photo = findViewById(R.id.student_photo);
        attendance_rview = findViewById(R.id.attendance_rview);
        activity_rview = findViewById(R.id.activity_rview);
        feedback_rview = findViewById(R.id.feedback_rview);
        teachers_list = findViewById(R.id.teachers_list);
        feedback_layout = findViewById(R.id.feedback_layout);
        teacher_spinner = findViewById(R.id.teacher_spinner);

        // Attendance uses a seven-column grid, and activity images use a three-column grid.
        attendance_rview.setLayoutManager(new GridLayoutManager(this, 7));
        activity_rview.setLayoutManager(new GridLayoutManager(this, 3));
        feedback_rview.setLayoutManager(new LinearLayoutManager(this));

        // Each button just starts its screen and passes no extras.
        openOnClick(R.id.btn_exam, Student_Exam_Activity.class);
        openOnClick(R.id.btn_fee, Student_Fee_Activity.class);
        openOnClick(R.id.btn_home_work, StudentHomeWorkesActivity.class);
        openOnClick(R.id.btn_class_work, StudentClassWorkesActivity.class);
        openOnClick(R.id.btn_leave, Student_Leave_Activity.class);
        openOnClick(R.id.btn_transport, Student_Transport_Activity.class);

        findViewById(R.id.btn_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        // The data loads once per creation; returning to the screen does not reload it.
        getData();
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Student_Home_Activity.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationCount.resume();
    }

    @Override
    protected void onPause() {
        // Paused before the superclass call, the reverse of the order in onResume.
        notificationCount.pause();
        super.onPause();
    }

    private void getData() {
        progressDialog.show();
        // The request sends the school id, the saved login id and session, Global_Class.TOKEN, the
        // saved Firebase token and the app's package name.
        Rest_api_client.getStudentApi().GetStudentData(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                Global_Class.TOKEN,
                shareUtils.getUserStringData(Global_Class.FIREBASE_TOKEN),
                getPackageName())
                .enqueue(new Callback<Student_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                        progressDialog.dismiss();
                        Student_Data_Model_Array array = response.body();
                        // Only an exact TRUE counts as success. A null body, as for an error
                        // response, gives a generic message; a body without success shows the
                        // server's message.
                        if (array == null || !"TRUE".equals(array.getSuccess())) {
                            Toast.makeText(Student_Home_Activity.this, array == null ? "Something went wrong" : array.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        show(array);
                    }

                    @Override
                    public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        // There is no retry, so the sections stay empty until the screen is
                        // created again.
                        Toast.makeText(Student_Home_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void show(Student_Data_Model_Array array) {
        // The student is the first element of the data list, and the whole list is also kept in
        // Global_Class.student_array_data. An empty or missing list leaves the name and photo
        // untouched.
        if (array.getData() != null && !array.getData().isEmpty()) {
            Global_Class.student_array_data = array.getData();
            Student_Data_Model student = array.getData().get(0);
            student_name.setText(student.getName());
            // The placeholder shows while the photo loads and stays if it cannot be loaded.
            Picasso.with(this).load(Global_Class.STUDENT_PHOTO_URL + student.getPhoto())
                    .placeholder(R.drawable.photo_placeholder)
                    .error(R.drawable.photo_placeholder)
                    .into(student_photo);
        }

        if (array.getMonthly_attendance() != null && array.getMonthly_attendance().getData() != null) {
            attendance_rview.setAdapter(new Attendance_Calender_Adapter(array.getMonthly_attendance().getData(), this));
        }

        if (array.getActivity() != null && array.getActivity().getData() != null) {
            // The whole activity block is kept in Global_Class.data_click_list as well as being
            // shown in the grid.
            Global_Class.data_click_list = array.getActivity();
            activity_rview.setAdapter(new Image_view_adapter(this, array.getActivity().getData(), this));
        }

        // Starting from an empty list means a response without teachers clears the list that
        // showTeachers draws.
        teachers = new ArrayList<>();
        if (array.getTeachers() != null && array.getTeachers().getData() != null) {
            teachers = array.getTeachers().getData();
        }
        showTeachers();

        questions = new ArrayList<>();
        if (array.getFeedback() != null && array.getFeedback().getData() != null) {
            questions = array.getFeedback().getData();
        }
        // The form needs both lists: without questions there is nothing to rate, and without
        // teachers there is no one to rate.
        if (!questions.isEmpty() && !teachers.isEmpty()) {
            feedback_layout.setVisibility(View.VISIBLE);
            showFeedback();
        } else {
            feedback_layout.setVisibility(View.GONE);
        }
    }

    private void showTeachers() {
        // Old rows are removed first, so a second call does not show any teacher twice.
        teachers_list.removeAllViews();
        for (final Student_Data_Model teacher : teachers) {
            TextView row = new TextView(this);
            row.setText(teacher.getName() + " (" + teacher.getSubName() + ")");
            row.setTextColor(getResources().getColor(R.color.black_text_color));
            row.setPadding(8, 16, 8, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Student_Home_Activity.this, Student_Chat_Screen.class);
                    // The chat screen receives the teacher's id, name, photo and subject under
                    // these keys.
                    intent.putExtra("id", teacher.getEmpid());
                    intent.putExtra("name", teacher.getName());
                    intent.putExtra("photo", teacher.getPhoto());
                    intent.putExtra("sub_name", teacher.getSubName());
                    startActivity(intent);
                }
            });
            teachers_list.addView(row);
        }
    }

    private void showFeedback() {
        ArrayList<String> names = new ArrayList<>();
        // Position 0 is this placeholder, so spinner position p maps to teachers index p - 1;
        // choosing position 2 selects teachers.get(1).
        names.add("Select Teacher");
        for (Student_Data_Model teacher : teachers) {
            names.add(teacher.getName() + " (" + teacher.getSubName() + ")");
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teacher_spinner.setAdapter(spinnerAdapter);
        teacher_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty id means no teacher is chosen, which submitFeedback rejects.
                Global_Class.SELECTED_EMP_ID = position == 0 ? "" : teachers.get(position - 1).getEmpid();
                // A new adapter clears the ratings, so they are always given for the teacher shown.
                feedback_rview.setAdapter(new Feedback_Question_Adapter(questions, Student_Home_Activity.this));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The form starts with no teacher chosen and a fresh rating list.
        Global_Class.SELECTED_EMP_ID = "";
        feedback_rview.setAdapter(new Feedback_Question_Adapter(questions, this));
    }

    private void submitFeedback() {
        // Checks run in order: a teacher must be chosen, then every question must carry a
        // non-null, non-empty point. An empty questions list passes the second check.
        if (Global_Class.SELECTED_EMP_ID.equals("")) {
            Toast.makeText(this, "Please select teacher", Toast.LENGTH_SHORT).show();
            return;
        }
        for (Student_Data_Model question : questions) {
            if (question.getPoint() == null || question.getPoint().equals("")) {
                Toast.makeText(this, "Please rate all questions", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        progressDialog.show();
        // The questions, with their points, are sent as one JSON text built by Gson, together with
        // the chosen teacher's id.
        Rest_api_client.getStudentApi().SendFeedback(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                Global_Class.SELECTED_EMP_ID,
                new Gson().toJson(questions))
                .enqueue(new Callback<Student_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                        progressDialog.dismiss();
                        Student_Data_Model_Array array = response.body();
                        if (array == null) {
                            Toast.makeText(Student_Home_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The server's message is shown whether or not the submit succeeded.
                        Toast.makeText(Student_Home_Activity.this, array.getMsg(), Toast.LENGTH_SHORT).show();
                        // On success the form goes back to its start: the placeholder selected, no
                        // teacher chosen and a fresh rating list. On any other answer the ratings
                        // stay as they were.
                        if ("TRUE".equals(array.getSuccess())) {
                            teacher_spinner.setSelection(0);
                            Global_Class.SELECTED_EMP_ID = "";
                            feedback_rview.setAdapter(new Feedback_Question_Adapter(questions, Student_Home_Activity.this));
                        }
                    }

                    @Override
                    public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        // After a failed connection the form is left as it was.
                        Toast.makeText(Student_Home_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
