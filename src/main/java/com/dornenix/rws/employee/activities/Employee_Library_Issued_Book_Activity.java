/*
 * Shows the books issued to the logged-in employee as a list, with a placeholder when there are
 * none. onCreate binds the views and toolbar in init and only then calls loadIssuedBooks, which
 * needs the progress dialog, RecyclerView and ShareUtils that init creates. The request carries
 * the session and user id stored in ShareUtils. Its asynchronous reply builds a fresh adapter over
 * the returned list, and the dialog is dismissed on every outcome.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Data_model;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.Employee_Library_Issued_Book_Adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Employee_Library_Issued_Book_Activity extends AppCompatActivity {

        private static final String TAG = "Employee_Library_Issued";
        private Toolbar toolbar;
        private RecyclerView recyclerView;
        /**
         * Replaced as a whole by the server's list on each successful load, and the adapter is
         * handed this same list.
         */
        private ArrayList<Data_model> allList;
        private ProgressDialog progressDialog;
        private LinearLayout library_placeholder;
        private ShareUtils shareUtils;
        private Employee_Library_Issued_Book_Adapter employeeLibraryIssuedBookAdapter;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_employee_library_issued_book);

            // init must run first because loadIssuedBooks dereferences progressDialog, shareUtils
            // and recyclerView, which stay null until init sets them.
            init();

            loadIssuedBooks();
        }

        private void init() {
            toolbar = findViewById(R.id.toolbar);
            recyclerView = findViewById(R.id.recyclerView);
            library_placeholder = findViewById(R.id.library_placeholder);
            progressDialog = new Global_Method().ProgressDialog(this);
            toolbar.setTitle("Issued Books");
            setSupportActionBar(toolbar);
            // getSupportActionBar returns the toolbar set on the line above; called before
            // setSupportActionBar there would be no toolbar to show the up arrow on.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow only closes this screen, which returns to whichever screen
                    // started it.
                    finish();
                }
            });

            allList = new ArrayList<>();
            recyclerView = findViewById(R.id.recyclerView);

            shareUtils = new ShareUtils(getApplicationContext());
        }

        private void loadIssuedBooks() {

            // Shown before the call is queued, and every branch of both callbacks dismisses it, so
            // it never stays up after a reply or a network failure.
            progressDialog.show();

            Log.d(TAG, "loadIssuedBooks: "+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));

            // Sends the school id from School_Config, the stored session, the fixed tag
            // "issue_book", the stored login user id and the role "Employee"; enqueue runs the
            // call in the background and Retrofit delivers onResponse or onFailure back on the
            // main thread.
            Rest_api_client.getEmployeeApi().employee_library(School_Config.SCHOOL_ID, shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"), "issue_book", shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), "Employee").enqueue(new Callback<Data_Model_Array>() {
                @Override
                public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {

                    Data_Model_Array resultData = response.body();

                    // The list is shown only when the server sends the exact string "TRUE"; any
                    // other value or an error response (null body) just dismisses the dialog and
                    // leaves the list and placeholder as they were.
                    if(resultData != null && resultData.getSuccess().equals("TRUE")){

                        progressDialog.dismiss();

                        allList = resultData.getData();
                        // A new adapter is built on every successful load instead of updating an
                        // existing one, so a reload fully replaces the rows shown.
                        employeeLibraryIssuedBookAdapter = new Employee_Library_Issued_Book_Adapter(getApplicationContext(), allList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setAdapter(employeeLibraryIssuedBookAdapter);
                        employeeLibraryIssuedBookAdapter.notifyDataSetChanged();

                        // A successful reply with zero items still shows the placeholder, and a
                        // non-empty list hides it.
                        if(allList.isEmpty()) {
                            library_placeholder.setVisibility(View.VISIBLE);
                        } else {
                            library_placeholder.setVisibility(View.GONE);
                        }

                    }else {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<Data_Model_Array> call, Throwable t) {

                    // Only logs the error, so the list keeps whatever it showed before and the
                    // user sees no message.
                    Log.d(TAG, "onFailure: "+t.getMessage());
                    progressDialog.dismiss();

                }
            });

        }

    }
