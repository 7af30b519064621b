/*
 * Lesson planning screen with two tabs. Tab 0 holds the pending lessons in a RecyclerView with a
 * class search box, and tab 1 holds CompletedTopicFragment in a container. The pending list is
 * fetched in every onResume, including the first one after onCreate, so it also refreshes on
 * return from other screens. The adapter field is shared by the loader and the text watcher, and
 * any typed filter is applied again after each reload. The completed fragment is created only on
 * the first switch to tab 1, or replaced when retryPageLoad is called through
 * PaginationAdapterCallback.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.Pending_Lesson_Adapter;
import com.dornenix.rws.employee.fragments.CompletedTopicFragment;
import com.dornenix.rws.pagging.PaginationAdapterCallback;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lesson planning: the teacher's pending lessons (filter by class, edit, delete) and, in the
 * second tab, the completed lessons.
 */
public class Employee_My_Lectures extends AppCompatActivity implements PaginationAdapterCallback {

    Toolbar toolbar;
    TabLayout tabLayout;
    LinearLayout pending_layout;
    FrameLayout completed_container;
    EditText search_class;
    TextView no_data;
    RecyclerView rview;
    /**
     * The adapter stays null until a load returns rows and is set back to null when a load returns
     * none. Every user of it therefore checks for null first.
     */
    Pending_Lesson_Adapter adapter;
    ProgressDialog progressDialog;
    ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_my_lectures);
        init();
    }

    private void init() {
        shareUtils = new ShareUtils(this);
        progressDialog = new Global_Method().ProgressDialog(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Lectures");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        pending_layout = findViewById(R.id.pending_layout);
        completed_container = findViewById(R.id.completed_container);
        search_class = findViewById(R.id.search_class);
        no_data = findViewById(R.id.no_data);
        rview = findViewById(R.id.recyclerView);
        rview.setLayoutManager(new LinearLayoutManager(this));

        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first tab does not run showTab. The starting visibility is whatever the layout
        // declares.
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        search_class.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before any list has loaded is not lost: it stays in the box and is
                // applied when the adapter arrives.
                if (adapter != null) adapter.getFilter().filter(s.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return so the sub-topic hint of a lesson follows the sub-topics added.
        getPendingLessons();
    }

    /**
     * Position 0 shows the pending layout and hides the container; position 1 does the reverse.
     */
    private void showTab(int position) {
        pending_layout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        completed_container.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // The fragment is created only when the container is empty. Switching back and forth
        // therefore keeps the loaded completed pages instead of fetching them again.
        if (position == 1 && getSupportFragmentManager().findFragmentById(R.id.completed_container) == null) {
            retryPageLoad();
        }
    }

    /** Loads the completed lessons again from the first page (the footer's retry lands here). */
    @Override
    public void retryPageLoad() {
        // replace drops any current fragment, so a fresh CompletedTopicFragment starts again from
        // its first page.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.completed_container, new CompletedTopicFragment())
                .commit();
    }

    private void getPendingLessons() {
        progressDialog.show();
        // The call passes the school id, user id, session, the action "get_pending_lesson" and an
        // empty string, in that order.
        Rest_api_client.getEmployeeApi().getLessonPlanning(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                "get_pending_lesson", "").enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                progressDialog.dismiss();
                Employee_Data_Model_Array dataArray = response.body();
                if (dataArray != null && "TRUE".equals(dataArray.getSuccess()) && dataArray.getData() != null && !dataArray.getData().isEmpty()) {
                    // A new adapter is built on every successful load, and it also receives the
                    // global class list Global_Class.emp_class_list_array.
                    adapter = new Pending_Lesson_Adapter(dataArray.getData(), Employee_My_Lectures.this, Global_Class.emp_class_list_array);
                    rview.setAdapter(adapter);
                    no_data.setVisibility(View.GONE);
                    // The search text is applied again, so a filter typed before the reload still
                    // narrows the new rows.
                    if (search_class.getText().length() > 0) {
                        adapter.getFilter().filter(search_class.getText().toString());
                    }
                } else {
                    // On an empty or unsuccessful response the old rows are cleared and the
                    // adapter nulled, so typing filters nothing.
                    adapter = null;
                    rview.setAdapter(null);
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // A failed request leaves the previous list and adapter in place.
                progressDialog.dismiss();
                Toast.makeText(Employee_My_Lectures.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
