/*
 * Shows the attendance list for one date, for the batch passed in the extras or for whichever
 * sections are ticked. onCreate builds the views, asks for the class's sections when a class_id
 * extra is present, and loads attendance for today's date right away. Picking a date or pressing
 * the show button loads again. The ticked sections live in selectedSections, which is handed to
 * the section adapter and read by loadAttendance. loadAttendance turns them into batch ids, and
 * loadBatch fetches those one request at a time, collecting every row before the list on screen is
 * replaced.
 */
package com.dornenix.rws.employee.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.EMP_View_attendance_adapter;
import com.dornenix.rws.employee.adapters.SectionListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The attendance marked for a date: of the batch in the extras (batch_id, batch_name) or, when
 * sections of its class (extra class_id) are ticked, of those sections.
 */
public class View_Attendance_Activity extends AppCompatActivity {

    Toolbar toolbar;
    TextView classnametv, selectDate, sectionText, no_data;
    RecyclerView sectionRecyclerView, rview;
    Button btn_show;
    ProgressDialog progressDialog;
    ShareUtils shareUtils;
    /**
     * Handed to SectionListAdapter as this same list object, so whatever it holds when
     * loadAttendance runs decides which batches are fetched; being final, the object the adapter
     * holds stays the one this activity reads.
     */
    final ArrayList<Employee_Data_Model> selectedSections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_attendance);
        init();
        getSections();
        // The section request has not answered yet and selectedSections is still empty, so this
        // first load covers only the batch_id from the extras.
        loadAttendance();
    }

    private void init() {
        shareUtils = new ShareUtils(this);
        // One dialog serves every load: shown by loadAttendance, dismissed by loadBatch when the
        // chain ends or fails.
        progressDialog = new Global_Method().ProgressDialog(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("View Attendance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        classnametv = findViewById(R.id.classnametv);
        selectDate = findViewById(R.id.selectDate);
        sectionText = findViewById(R.id.sectionText);
        no_data = findViewById(R.id.no_data);
        sectionRecyclerView = findViewById(R.id.sectionRecyclerView);
        sectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rview = findViewById(R.id.recyclerView);
        rview.setLayoutManager(new LinearLayoutManager(this));
        btn_show = findViewById(R.id.btn_show);

        classnametv.setText(getIntent().getStringExtra("batch_name"));
        // loadBatch sends this view's text as the date of each request, so whatever is written
        // here is the date format the server receives.
        selectDate.setText(Global_Method.CurrentDate());

        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today, not on the date already shown.
                Calendar cldr = Calendar.getInstance();
                DatePickerDialog picker = new DatePickerDialog(View_Attendance_Activity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months count from zero, hence the +1; e.g. dayOfMonth
                                // 5 and monthOfYear 2 give "05-03-" followed by the four-digit
                                // year. Locale.US keeps the digits ASCII whatever the device
                                // language.
                                selectDate.setText(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, monthOfYear + 1, year));
                                loadAttendance();
                            }
                        }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
                // Days after today cannot be picked.
                picker.getDatePicker().setMaxDate(System.currentTimeMillis());
                picker.show();
            }
        });

        btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads with the shown date and whatever sections are ticked at this moment.
                loadAttendance();
            }
        });
    }

    private void getSections() {
        String class_id = getIntent().getStringExtra("class_id");
        // Without a class there are no sections to offer, so the section views are left as they
        // are and only the extras' batch is ever loaded.
        if (class_id == null || class_id.isEmpty()) {
            return;
        }
        Rest_api_client.getEmployeeApi().GetAllSection(School_Config.SCHOOL_ID, class_id,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"), "get_section").enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array dataArray = response.body();
                // Only a success flag of exactly "TRUE" with at least one section reveals the
                // section picker; any other answer leaves the section views untouched.
                if (dataArray != null && "TRUE".equals(dataArray.getSuccess()) && dataArray.getData() != null && !dataArray.getData().isEmpty()) {
                    sectionText.setVisibility(View.VISIBLE);
                    sectionRecyclerView.setVisibility(View.VISIBLE);
                    // The adapter receives selectedSections itself along with sectionText;
                    // loadAttendance later reads that same list.
                    sectionRecyclerView.setAdapter(new SectionListAdapter(dataArray.getData(), View_Attendance_Activity.this, selectedSections, sectionText));
                }
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                Toast.makeText(View_Attendance_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Loads the ticked sections one after another, or the extras' batch when none is ticked. */
    private void loadAttendance() {
        ArrayList<String> batch_ids = new ArrayList<>();
        for (Employee_Data_Model section : selectedSections) {
            batch_ids.add(section.getBatch_id());
        }
        // With nothing ticked, the extras' batch_id becomes the single id, added as it is even
        // when the extra is null.
        if (batch_ids.isEmpty()) {
            batch_ids.add(getIntent().getStringExtra("batch_id"));
        }
        progressDialog.show();
        // Starts the chain at index 0 with a fresh result list, so a reload never mixes in rows
        // from an earlier one.
        loadBatch(batch_ids, 0, new ArrayList<Employee_Data_Model>());
    }

    /**
     * Fetches batch_ids[index] and calls itself with index + 1 from the callback, so requests run
     * one after another and rows arrive in the order of batch_ids. Example: ids [a, b] request a
     * and append its rows, then request b and append, then index 2 equals the size and the list is
     * shown.
     */
    private void loadBatch(final ArrayList<String> batch_ids, final int index, final ArrayList<Employee_Data_Model> result) {
        // End of the chain: result holds the rows of every batch that answered with success, and
        // an empty result shows the no-data text.
        if (index == batch_ids.size()) {
            progressDialog.dismiss();
            rview.setAdapter(new EMP_View_attendance_adapter(result, this));
            no_data.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        Rest_api_client.getEmployeeApi().getstudentAttendance(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                batch_ids.get(index), selectDate.getText().toString(), "view_attendance", "0")
                .enqueue(new Callback<Employee_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                        Employee_Data_Model_Array dataArray = response.body();
                        // An answer without success or data adds nothing, but the chain still
                        // moves on to the next batch.
                        if (dataArray != null && "TRUE".equals(dataArray.getSuccess()) && dataArray.getData() != null) {
                            result.addAll(dataArray.getData());
                        }
                        loadBatch(batch_ids, index + 1, result);
                    }

                    @Override
                    public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                        // A failed request ends the chain: later batches are not asked, and the
                        // list on screen stays as it was.
                        progressDialog.dismiss();
                        Toast.makeText(View_Attendance_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
