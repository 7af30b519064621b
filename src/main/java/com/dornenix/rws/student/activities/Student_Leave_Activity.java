/*
 * Loads a list of records for the logged-in student with one request and shows each record as a
 * text row in a ListView, with a no-data label when there are none. The title, the request and the
 * row text come from three protected methods, getTitleText, request and row, which a subclass can
 * override to show another list on the same screen. getData reads the saved login id and session,
 * shows the progress dialog, and fills the list in the callback.
 */
package com.dornenix.rws.student.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's own leave requests: dates, reason and status. Student_Transport_Activity shows
 * the student's transport the same way.
 */
public class Student_Leave_Activity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private ListView list_view;
    private TextView no_data_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_leave_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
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

        list_view = findViewById(R.id.list_view);
        no_data_found = findViewById(R.id.no_data_found);
        progressDialog = new Global_Method().ProgressDialog(this);
        getData();
    }

    /**
     * Called from onCreate before the list is loaded, so an override cannot rely on data from the
     * response.
     */
    protected String getTitleText() {
        return "Leave";
    }

    /**
     * Builds the call but does not send it; getData enqueues it.
     */
    protected Call<Student_Data_Model_Array> request(String id, String session) {
        return Rest_api_client.getStudentApi().GetStudentLeave(School_Config.SCHOOL_ID, id, session);
    }

    protected String row(Student_Data_Model leave) {
        // Status codes 0, 1 and 2 become Pending, Approved and Rejected; any other value is shown
        // as it is, and a null status prints as null.
        String status = leave.getStatus();
        // A record with from date A, to date B, reason Fever and status 1 gives three lines: From
        // A to B, Reason: Fever, and Status: Approved.
        return "From " + leave.getFrom_date() + " to " + leave.getTo_date()
                + "\nReason: " + leave.getReason()
                + "\nStatus: " + ("0".equals(status) ? "Pending" : "1".equals(status) ? "Approved" : "2".equals(status) ? "Rejected" : status);
    }

    private void getData() {
        ShareUtils shareUtils = new ShareUtils(getApplicationContext());
        progressDialog.show();
        request(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"))
                .enqueue(new Callback<Student_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                        progressDialog.dismiss();
                        Student_Data_Model_Array array = response.body();
                        // A null body or null data leaves rows empty, which shows the no-data
                        // label and an empty list.
                        ArrayList<String> rows = new ArrayList<>();
                        if (array != null && array.getData() != null) {
                            for (Student_Data_Model item : array.getData()) {
                                rows.add(row(item));
                            }
                        }
                        no_data_found.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        // A new adapter replaces any earlier one rather than adding to it.
                        list_view.setAdapter(new ArrayAdapter<>(Student_Leave_Activity.this, android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        // On failure the list and the no-data label are left unchanged.
                        Toast.makeText(Student_Leave_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
