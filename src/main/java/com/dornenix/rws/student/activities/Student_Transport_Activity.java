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
 * The student's transport: route, vehicle, driver, pick-up point and time.
 */
public class Student_Transport_Activity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private ListView list_view;
    private TextView no_data_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_transport_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Transport");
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

    private void getData() {
        ShareUtils shareUtils = new ShareUtils(getApplicationContext());
        progressDialog.show();
        Rest_api_client.getStudentApi().GetStudentTransport(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"))
                .enqueue(new Callback<Student_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                        progressDialog.dismiss();
                        Student_Data_Model_Array array = response.body();
                        ArrayList<String> rows = new ArrayList<>();
                        if (array != null && array.getData() != null) {
                            for (Student_Data_Model transport : array.getData()) {
                                rows.add("Route: " + transport.getRoute_name()
                                        + "\nVehicle: " + transport.getVehicle_no()
                                        + "\nDriver: " + transport.getDriver_name() + " (" + transport.getDriver_mobile() + ")"
                                        + "\nPick-up: " + transport.getPickup_point() + " at " + transport.getPickup_time());
                            }
                        }
                        no_data_found.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        list_view.setAdapter(new ArrayAdapter<>(Student_Transport_Activity.this, android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(Student_Transport_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
