/*
 * Shows the students of one batch in a searchable single-column list. onCreate sets up the toolbar
 * and views, then getData fetches the list asynchronously using the school id, the stored session
 * and the batch id held in Global_Class. The reply decides whether the list or the no-data panel
 * is shown. The search box created with the options menu filters through the adapter, which exists
 * only after a successful, non-empty reply.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.Select_Student_Adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Select_Student_Activity extends AppCompatActivity {

    Toolbar toolbar;
    ShareUtils shareUtils;
    RecyclerView rview;
    LinearLayout no_data_found;
    /**
     * Stays null until getData receives a non-empty list, and search relies on it.
     */
    Select_Student_Adapter select_student_adapter;
    /**
     * Shown when the request starts and dismissed in both callbacks.
     */
    ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain toolbar, rview and no_data_found, which init looks up.
        setContentView(R.layout.activity_select_class);
        // init must run first, because getData uses progressDialog and shareUtils and its callback
        // uses the views.
        init();
        try {
            // This catch only covers exceptions thrown while building or queuing the request; the
            // reply is handled later on the main thread in the callback.
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Student");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order
        // matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The navigation icon closes the screen directly instead of going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        no_data_found = findViewById(R.id.no_data_found);
        rview = findViewById(R.id.rview);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The menu must define action_search with a SearchView as its action view, or the cast and
        // the listener setup fail.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        search(searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens only as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Before a non-empty reply arrives, select_student_adapter is null; the
                    // exception is swallowed, so typing has no effect.
                    select_student_adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                // Returning true marks each text change as handled.
                return true;
            }
        });
    }

    private void getData() {
        progressDialog.show();
        // Prefixing "" turns each argument into a String, so a null value is sent as the text
        // "null".
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().getClass_Student("" + School_Config.SCHOOL_ID,("" +shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")), ("" + Global_Class.CLICK_WORK_BATCH_ID));

        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array employee_data_model_array = response.body();

                // Any value other than exactly "TRUE", or an error response (null body), leaves
                // both views as the layout set them and only dismisses the dialog. A null success
                // field throws here, and the dialog is then never dismissed.
                if (employee_data_model_array != null && employee_data_model_array.getSuccess().equals("TRUE")) {

                    if (employee_data_model_array.getData().isEmpty()) {
                        no_data_found.setVisibility(View.VISIBLE);
                        rview.setVisibility(View.GONE);

                    } else {
                        no_data_found.setVisibility(View.GONE);
                        rview.setVisibility(View.VISIBLE);
                        // A new adapter is built for each reply, so earlier filter state is not
                        // kept.
                        select_student_adapter = new Select_Student_Adapter(employee_data_model_array.getData(), getApplicationContext());
                        select_student_adapter.notifyDataSetChanged();
                        rview.setAdapter(select_student_adapter);
                        rview.setHasFixedSize(true);
                        // A span count of 1 lays the items out in a single column, like a vertical
                        // list.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                        rview.setLayoutManager(gridLayoutManager);
                    }
                }
                progressDialog.dismiss();
            }

            // Network and conversion failures end here with a toast and the dialog dismissed,
            // leaving both views unchanged.
            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
}
