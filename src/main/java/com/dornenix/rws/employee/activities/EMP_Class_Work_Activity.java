/*
 * Loads the works one teacher gave for the batch, class and subject held in the
 * Global_Class.CLICK_WORK_* fields, filters them by the search box, and lets a work be edited or
 * deleted. onCreate builds the views and then calls getWorks, whose callback refills works and
 * calls showList. showList rebuilds shown and a new adapter from works and the search text each
 * time, and the edit and delete positions index into shown. A subclass changes only workType,
 * screenTitle and workCall. workCall reads shareUtils, so init must run before it.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.EMP_Home_Work_Adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class works the teacher gave for the class and subject chosen in EMP_Work_Show_Adapter
 * (Global_Class.CLICK_WORK_*): search, open, edit, delete and the students who saw each.
 * EMP_Home_Work_Activity is the same screen for home works.
 */
public class EMP_Class_Work_Activity extends AppCompatActivity implements EMP_Home_Work_Adapter.SingleItmeClickListener {
    private RecyclerView rview_works;
    private EditText et_search;
    private TextView tview_no_work;
    protected ShareUtils shareUtils;
    private ProgressDialog progressDialog;
    /**
     * Holds every work from the last answer to the fetch. It is cleared and refilled on each
     * response, and a work is removed from it only after a delete succeeds.
     */
    private final ArrayList<Employee_Data_Model> works = new ArrayList<>();
    /**
     * The filtered subset given to the adapter. It is replaced by a new list on every showList, so
     * the positions passed to the click callbacks refer to this list, not to works.
     */
    private ArrayList<Employee_Data_Model> shown = new ArrayList<>();
    private EMP_Home_Work_Adapter adapter;

    /** The work type the server and EditHomeClassWorkActivity use: "1" home work, "2" class work. */
    protected String workType() {
        return "2";
    }

    /**
     * Used for the toolbar title and, prefixed with "Edit ", for the edit screen's title.
     */
    protected String screenTitle() {
        return "Class Work";
    }

    /**
     * Builds the fetch request from the stored session and user id plus the selected batch, class
     * and subject ids.
     */
    protected Call<Employee_Data_Model_Array> workCall() {
        return Rest_api_client.getEmployeeApi().EMP_GetClass_Work(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                Global_Class.CLICK_WORK_BATCH_ID, Global_Class.CLICK_WORK_CLASS_ID, Global_Class.CLICK_WORK_SUB_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emp_class_work_activity);
        // init must come first: getWorks uses progressDialog and workCall uses shareUtils, and
        // both are set there.
        init();
        getWorks();
    }

    private void init() {
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(screenTitle());
        toolbar.setSubtitle(Global_Class.CLICK_WORK_CLASS + "  " + Global_Class.CLICK_WORK_SUB);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tview_no_work = findViewById(R.id.tview_no_work);
        rview_works = findViewById(R.id.rview_works);
        rview_works.setLayoutManager(new LinearLayoutManager(this));
        et_search = findViewById(R.id.et_search);
        // Each change to the text refilters the works already loaded; no request is sent.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is shared through Global_Class and is cleared before reloading, so one setting
        // causes one refetch.
        if (Global_Class.RELOAD) {
            Global_Class.RELOAD = false;
            getWorks();
        }
    }

    private void getWorks() {
        progressDialog.show();
        workCall().enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                progressDialog.dismiss();
                Employee_Data_Model_Array data = response.body();
                // works is cleared even when the body is null or success is not "TRUE", so a
                // failed answer shows an empty list and the no-work text, not stale rows.
                works.clear();
                if (data != null && "TRUE".equals(data.getSuccess()) && data.getData() != null) {
                    works.addAll(data.getData());
                }
                showList();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                // On a network failure works keeps its previous contents and the list is not
                // redrawn.
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the works matching the search text (title, text, subject or date). */
    private void showList() {
        // Matching is a case-insensitive substring test. For example, the query "math" keeps a
        // work whose subject is "Maths", and an empty or blank query keeps every work.
        String query = et_search.getText().toString().trim().toLowerCase();
        shown = new ArrayList<>();
        Global_Method method = new Global_Method();
        for (Employee_Data_Model work : works) {
            // Title and message are matched on what BASE64CHANGE returns, while subject and date
            // are matched as stored. A null subject or date becomes the text "null" in this
            // string.
            String text = method.BASE64CHANGE(work.getTitle()) + " " + method.BASE64CHANGE(work.getMsg())
                    + " " + work.getSub() + " " + work.getDate();
            if (query.isEmpty() || text.toLowerCase().contains(query)) {
                shown.add(work);
            }
        }
        // A fresh adapter per filter keeps adapter positions aligned with shown. The listener must
        // be set again because it belonged to the old adapter.
        adapter = new EMP_Home_Work_Adapter(this, shown, workType());
        adapter.setOnItemClickListener(this);
        rview_works.setAdapter(adapter);
        tview_no_work.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemEditClickListener(int position) {
        // A position outside shown is ignored, which avoids an IndexOutOfBoundsException from get.
        if (position < 0 || position >= shown.size()) {
            return;
        }
        // The chosen work reaches the edit screen through a static field; the intent carries only
        // the title and the work type.
        Global_Class.emp_data_home_class_work = shown.get(position);
        Intent intent = new Intent(this, EditHomeClassWorkActivity.class);
        intent.putExtra("title", "Edit " + screenTitle());
        intent.putExtra("type", workType());
        startActivity(intent);
    }

    @Override
    public void onItemDeleteClickListener(int position) {
        if (position < 0 || position >= shown.size()) {
            return;
        }
        // The work object is captured before the dialog opens, so confirming deletes this work
        // even if shown is rebuilt while the dialog is up.
        final Employee_Data_Model work = shown.get(position);
        new AlertDialog.Builder(this)
                .setMessage("Delete this work?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWork(work);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void deleteWork(final Employee_Data_Model work) {
        progressDialog.show();
        // The same request serves home and class works; only the type and the work's
        // getHomehead_id differ.
        Rest_api_client.getEmployeeApi().delete_work(School_Config.SCHOOL_ID, workType(), work.getHomehead_id())
                .enqueue(new Callback<Employee_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                        progressDialog.dismiss();
                        Employee_Data_Model_Array data = response.body();
                        if (data != null && "TRUE".equals(data.getSuccess())) {
                            // works is updated so that a later refilter does not bring the deleted
                            // work back. The visible list is updated through the adapter instead
                            // of a new fetch.
                            works.remove(work);
                            adapter.remove(work);
                            tview_no_work.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        // The server's message is shown whether or not the delete succeeded.
                        if (data != null && data.getMsg() != null) {
                            Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
