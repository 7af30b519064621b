/*
 * Fetches the due records for the logged-in employee and shows them in a searchable list. onCreate
 * looks up the views, sets up the toolbar with the current date as subtitle, then
 * GetStudentDueRecord sends the school id, the stored user id and session, and the token from
 * Global_Class. A successful reply either shows the no-data panel or fills the list through an
 * Emp_Fee_Due_list_dtl adapter, which the menu's search box then filters. Unsuccessful replies and
 * failures show a toast instead.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.Emp_Fee_Due_list_dtl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Student_Due_records extends AppCompatActivity {

    RecyclerView recyclerView;
    Toolbar toolbar;
    ShareUtils shareUtils;
    ProgressDialog progressDialog;
    /**
     * Null until a successful, non-empty reply arrives, and search depends on it.
     */
    Emp_Fee_Due_list_dtl adapter;
    /**
     * After a successful reply, exactly one of these two panels is visible: no_data_found for an
     * empty list, with_data otherwise.
     */
    LinearLayout no_data_found,with_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_due_records);

         // findId must run first, because the other two calls use the views and helpers it
         // assigns.
         findId();
         getToolBar();
         GetStudentDueRecord();
    }

    private void findId() {
        toolbar = findViewById(R.id.dueToolbar);
        recyclerView = findViewById(R.id.rview_due_fee_records);
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);
        no_data_found = findViewById(R.id.no_data_found);
        with_data = findViewById(R.id.with_data);
    }

    private void getToolBar() {
        toolbar.setTitle("Student Due Records");
        // The date is read once, when the screen is created.
        toolbar.setSubtitle("Date : " + Global_Method.CurrentDate());
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // With home-as-up enabled, tapping the navigation icon reaches onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
    }

    private void GetStudentDueRecord() {
        progressDialog.show();
        // Each value is sent as a String built with ""; a null stored value is sent as the text
        // "null".
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().GetStudentDueRecord(""+School_Config.SCHOOL_ID,""+ shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),""+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),""+Global_Class.TOKEN);
        Log.d("TTTTTT",School_Config.SCHOOL_ID+" "+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID")+" "+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"));

        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array employee_data_model_array = response.body();

                // An error response (null body) or a reply other than "TRUE" shows its message
                // and leaves the list as it was.
                if (employee_data_model_array == null || !"TRUE".equals(employee_data_model_array.getSuccess())) {
                    // The toast shows the server's own message unless the body is null, in which
                    // case the fixed fallback text is used.
                    Toast.makeText(getApplicationContext(), employee_data_model_array == null ? "Something went wrong please try again" : employee_data_model_array.getMsg(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                // Logs the received data serialized to JSON with Gson.
                Log.d("TTTTTT",new Gson().toJson(employee_data_model_array.getData()));

                if(employee_data_model_array.getData().isEmpty()){
                    no_data_found.setVisibility(View.VISIBLE);
                    with_data.setVisibility(View.GONE);
                }else {
                    with_data.setVisibility(View.VISIBLE);
                    no_data_found.setVisibility(View.GONE);
                    // Each successful, non-empty reply replaces any previous adapter, and the
                    // activity is passed as its context.
                    adapter = new Emp_Fee_Due_list_dtl(Student_Due_records.this,employee_data_model_array.getData());
                    // A LinearLayoutManager lays the items out as a vertical list.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Student_Due_records.this);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // Network and conversion failures end here, leaving the panels and the list as
                // they were.
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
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
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // adapter is still null after an empty or failed reply; the exception is
                    // swallowed and the query is ignored.
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the back handling, which by default finishes the activity.
        onBackPressed();
        return true;
    }
}
