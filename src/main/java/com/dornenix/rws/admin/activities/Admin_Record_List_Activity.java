/*
 * Shared base for the principal's record lists. onCreate sets up the toolbar with the subclass
 * title and builds the list and its adapter, then runs a first load with empty apId and status.
 * Every load goes through the same listCall, whether it is the first one or an Approve or Reject
 * decision, so the answer to a decision replaces the whole list. The adapter gets this activity
 * only when canDecide() is true, and that reference is how row buttons reach decide().
 * schoolSession() and userId() read the stored login values for the subclasses' calls.
 */
package com.dornenix.rws.admin.activities;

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
import com.dornenix.rws.admin.adapters.Admin_Record_Adapter;
import com.dornenix.rws.common.data_models.Admin_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list of staff records for the principal (leave requests, outside duties): the subclass gives
 * the title and the api call, this screen shows the answer's data with Admin_Record_Adapter.
 */
public abstract class Admin_Record_List_Activity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rview;
    TextView no_data_found;
    ProgressDialog progressDialog;
    ShareUtils shareUtils;
    Admin_Record_Adapter adapter;

    protected abstract String screenTitle();

    /** The list call; apId and status are empty for a plain load, or set to decide on a record. */
    protected abstract Call<Admin_Data_Model_Array> listCall(String apId, String status);

    /** Whether the rows show Approve and Reject for pending records. */
    protected boolean canDecide() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_record_list_activity);
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(screenTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no_data_found = (TextView) findViewById(R.id.no_data_found);
        rview = (RecyclerView) findViewById(R.id.recyclerView);
        rview.setLayoutManager(new LinearLayoutManager(this));
        // A null decider makes the adapter hide the Approve and Reject area on every row.
        adapter = new Admin_Record_Adapter(canDecide() ? this : null);
        rview.setAdapter(adapter);

        // Empty apId and status mean a plain load, with no decision sent.
        load("", "");
    }

    protected String schoolSession() {
        return shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION");
    }

    protected String userId() {
        return shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID");
    }

    /** Called by the adapter's Approve ("1") and Reject ("2") buttons. */
    public void decide(String apId, String status) {
        // A decision is not sent separately. It is a list call whose answer is shown as the new
        // list, so the screen shows what the server returns after the change.
        load(apId, status);
    }

    private void load(String apId, String status) {
        // The dialog is shown before the call is queued and dismissed in both callbacks, so no
        // path leaves it on screen.
        progressDialog.show();
        listCall(apId, status).enqueue(new Callback<Admin_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Admin_Data_Model_Array> call, Response<Admin_Data_Model_Array> response) {
                progressDialog.dismiss();
                Admin_Data_Model_Array model_array = response.body();
                // The success test is exact and case-sensitive, so "true" counts as failure. A
                // null body and a failed answer both show a toast and keep the current list
                // unchanged.
                if (model_array == null || !"TRUE".equals(model_array.getSuccess())) {
                    Toast.makeText(Admin_Record_List_Activity.this,
                            model_array == null ? "Something went wrong please try again" : model_array.getMsg(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null data list is replaced by an empty one. The count is then 0 and the "no
                // data" label becomes visible.
                adapter.setList(model_array.getData() == null ? new ArrayList<>() : model_array.getData());
                no_data_found.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Admin_Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                // Every transport failure, including timeouts, shows this same message.
                Toast.makeText(Admin_Record_List_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
