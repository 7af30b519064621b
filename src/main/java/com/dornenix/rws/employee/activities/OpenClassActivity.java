/*
 * Shows a single-column list of open classes for the logged-in employee, fetched from the employee
 * API. onCreate binds the toolbar and views in init, then process starts the request. The Retrofit
 * callback later fills the RecyclerView or swaps in the empty view. The request is identified by
 * the school id plus the user id and session stored in ShareUtils. The progress dialog shown
 * before the call is dismissed on each callback path.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.EventListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenClassActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private ShareUtils shareUtils;
    private Toolbar toolbar;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_class);
        // init must run before process because the request callback uses progressDialog,
        // shareUtils, emptyView and recyclerView, which are only assigned in init.
        init();
        process();
    }


    private void init() {

        progressDialog = new Global_Method().ProgressDialog(OpenClassActivity.this);
        shareUtils = new ShareUtils(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.recyclerView);

        toolbar.setTitle("Open Class");
        setSupportActionBar(toolbar);
        // The up arrow enabled here gets its icon and click handling from the toolbar calls below,
        // and tapping it just finishes this activity, returning to whichever screen started it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    private void process() {
        // The try only covers work done synchronously while building and enqueuing the call.
        // Outcomes of the request itself arrive later in the callback, not here. Anything caught
        // is shown as a toast with the exception text.
        try {

            getEventList();


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    private void getEventList() {
        progressDialog.show();
        // Arguments go in the order school id, user id, then session, read from ShareUtils under
        // the MYPRIF_LOGIN_USER_ID and MYPRIF_LOGIN_USER_SESSION keys.
        Call<Employee_Data_Model_Array> employee_data_model_arrayCall = Rest_api_client.getEmployeeApi()
                .getOpenClass(School_Config.SCHOOL_ID,
                        shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                        shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"));


        employee_data_model_arrayCall.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array data = response.body();


                // An error response or an empty body leaves data null and is shown as a failure; a
                // reply without a data list shows the empty view.
                if (data == null) {
                    Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                // A fresh adapter and layout manager are set on each non-empty response, and
                // GridLayoutManager with span count 1 lays the items out as one column.
                if(data.getData() != null && !data.getData().isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    EventListAdapter eventListAdapter = new EventListAdapter(data.getData(), getApplicationContext());
                    recyclerView.setAdapter(eventListAdapter);
                    recyclerView.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                    recyclerView.setLayoutManager(layoutManager);
                }else {

                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                }



                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // onFailure covers transport failures and responses that could not be converted,
                // and all of them are reported with the same connectivity message.
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
}
