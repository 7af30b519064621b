/*
 * Lists the logged-in user's leave requests, loaded once in onCreate from the session and user id
 * kept in ShareUtils. The toolbar, progress dialog, network call and empty-state handling are
 * shared, while three protected hooks (title, call and row adapter) let a subclass point the same
 * flow at other data. getLeaveRequests calls request() to build the call and adapter() to show the
 * rows, and shows the no_data view instead when nothing usable comes back.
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
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.employee.adapters.EMP_Leave_List_Adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's own leave requests; a pending one can be cancelled from its row.
 * Student_Leave_Request lists the students' requests the same way.
 */
public class Employee_Leave_Activity extends AppCompatActivity {

    Toolbar toolbar;
    TextView no_data;
    RecyclerView rview;
    ProgressDialog progressDialog;
    ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_leave);

        shareUtils = new ShareUtils(this);
        // The dialog must exist before getLeaveRequests runs, because that method shows it
        // straight away.
        progressDialog = new Global_Method().ProgressDialog(this);

        toolbar = findViewById(R.id.toolbar);
        // The title comes from the overridable hook, so a subclass renames the screen without
        // touching onCreate.
        toolbar.setTitle(getTitleText());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no_data = findViewById(R.id.no_data);
        rview = findViewById(R.id.recyclerView);
        rview.setLayoutManager(new LinearLayoutManager(this));

        getLeaveRequests();
    }

    protected String getTitleText() {
        return "My Leave Requests";
    }

    /**
     * The hook only builds the call; getLeaveRequests enqueues it. Session comes before id here,
     * and the call receives the school id, then the session, then the id.
     */
    protected Call<Employee_Data_Model_Array> request(String session, String id) {
        return Rest_api_client.getEmployeeApi().GetLeaveRequest(School_Config.SCHOOL_ID, session, id);
    }

    /**
     * The hook is called only with a non-null, non-empty list, so an adapter need not handle the
     * empty case.
     */
    protected RecyclerView.Adapter<?> adapter(ArrayList<Employee_Data_Model> rows) {
        return new EMP_Leave_List_Adapter(rows, this);
    }

    private void getLeaveRequests() {
        progressDialog.show();
        // The session is read first and the user id second, matching the parameter order of
        // request(session, id).
        request(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID")).enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                progressDialog.dismiss();
                Employee_Data_Model_Array dataArray = response.body();
                // Rows are shown only when the body exists, success is exactly "TRUE" and the data
                // list has entries. A non-2xx response has a null body and lands in the no-data
                // branch.
                if (dataArray != null && "TRUE".equals(dataArray.getSuccess()) && dataArray.getData() != null && !dataArray.getData().isEmpty()) {
                    rview.setAdapter(adapter(dataArray.getData()));
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // On a network failure no_data keeps its current visibility; only the dialog is
                // closed and a toast shown.
                progressDialog.dismiss();
                Toast.makeText(Employee_Leave_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
