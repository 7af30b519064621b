/*
 * Loads the server's list of students for one work, once, in onCreate, and shows it in a vertical
 * list. The request uses the session saved at login and the two extras. The reply gets a new
 * adapter, plus an empty-state text when no rows came back.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.SeenHomeAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The students who saw a work, with when they saw it. Extras: "uniq" the work type ("1" home
 * work, "2" class work) and "id" the work's homehead_id.
 */
public class EMPHomeWorkSeenStudentListActivity extends AppCompatActivity {
    private RecyclerView rview_seen;
    private TextView tview_no_seen;
    private ProgressDialog progressDialog;
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emp_home_work_seen_student_list_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Seen By");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareUtils = new ShareUtils(getApplicationContext());
        // Building the dialog through Global_Method also stores the application context that
        // clearNotifications relies on.
        progressDialog = new Global_Method().ProgressDialog(this);
        tview_no_seen = findViewById(R.id.tview_no_seen);
        rview_seen = findViewById(R.id.rview_seen);
        rview_seen.setLayoutManager(new LinearLayoutManager(this));
        getSeenList();
    }

    private void getSeenList() {
        progressDialog.show();
        // A missing extra is sent as null. The session comes from the user preferences and reads
        // as its own key name when nobody is logged in.
        Rest_api_client.getEmployeeApi().getWorkSeenList(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                getIntent().getStringExtra("uniq"),
                getIntent().getStringExtra("id")).enqueue(new Callback<Student_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                progressDialog.dismiss();
                Student_Data_Model_Array data = response.body();
                // Starts empty, so an unsuccessful reply still gets an adapter and shows the empty
                // text instead of a blank list.
                ArrayList<Student_Data_Model> students = new ArrayList<>();
                // Only an exact "TRUE" together with a non-null list counts as data.
                if (data != null && "TRUE".equals(data.getSuccess()) && data.getData() != null) {
                    students = data.getData();
                }
                rview_seen.setAdapter(new SeenHomeAdapter(EMPHomeWorkSeenStudentListActivity.this, students));
                tview_no_seen.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                // On failure no adapter is set, the empty text keeps its layout visibility, and
                // the request is not retried.
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
