/*
 * Fetches the logged-in student's works of the type given by workType, one numbered page per
 * request, and appends each page to a StudentWorkAdapter. onCreate asks for the first page behind
 * a progress dialog. After that the scroll listener raises currentPage and calls getPage whenever
 * the list nears its end. isLoading blocks a second request while one is out, and isLastPage, set
 * by the first empty answer, stops further requests. A subclass overrides only workType to reuse
 * the whole screen for another list.
 */
package com.dornenix.rws.pagging;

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
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's home works, newest first, a page at a time as the list is scrolled.
 */
public class StudentHomeWorkesActivity extends AppCompatActivity {

    /**
     * Pages count from 1; currentPage is the page last asked for and is sent as text in the
     * request.
     */
    private static final int PAGE_START = 1;
    private int currentPage = PAGE_START;
    /**
     * Set true before each request and false in both callbacks; the scroll listener reads it, so
     * only one page is in flight at a time.
     */
    private boolean isLoading = false;
    /**
     * Becomes true on the first null or empty answer and is never reset, so no later page is asked
     * for.
     */
    private boolean isLastPage = false;
    private ShareUtils shareUtils;
    private ProgressDialog progressDialog;
    private StudentWorkAdapter adapter;
    private RecyclerView rview;
    private TextView no_data_found;

    /** "Homework" or "Classwork": the list asked for and the screen's title. */
    protected String workType() {
        return "Homework";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_home_workes_activity);

        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(workType());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no_data_found = findViewById(R.id.no_data_found);
        rview = findViewById(R.id.recyclerView);
        adapter = new StudentWorkAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rview.setLayoutManager(linearLayoutManager);
        rview.setAdapter(adapter);
        rview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so scroll events arriving meanwhile do not ask for the
                // same page again.
                isLoading = true;
                currentPage += 1;
                getPage();
            }

            @Override
            public int getTotalPageCount() {
                // Reports the page last asked for, not a total known from the server.
                return currentPage;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // The first page goes straight through getPage with currentPage still 1, and isLoading is
        // set so scrolling cannot start page 2 first.
        isLoading = true;
        progressDialog.show();
        getPage();
    }

    private void getPage() {
        Rest_api_client.getStudentApi().GetStudentWork(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                workType(),
                String.valueOf(currentPage))
                .enqueue(new Callback<Student_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                        progressDialog.dismiss();
                        isLoading = false;
                        Student_Data_Model_Array array = response.body();
                        // An answer with no rows ends paging, including a null body, which
                        // Retrofit gives for an unsuccessful HTTP status; e.g. pages 1 and 2 full
                        // and page 3 empty leave two pages shown and stop further loads.
                        if (array == null || array.getData() == null || array.getData().isEmpty()) {
                            isLastPage = true;
                        } else {
                            adapter.addAll(array.getData());
                        }
                        // The empty view depends on the adapter's total, so an empty later page
                        // leaves the rows already loaded on screen.
                        boolean empty = adapter.getItemCount() == 0;
                        no_data_found.setVisibility(empty ? View.VISIBLE : View.GONE);
                        rview.setVisibility(empty ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        // A later page is asked again on the next scroll.
                        if (currentPage > PAGE_START) currentPage -= 1;
                        // Clearing the flag lets the scroll listener fire again; on page 1 nothing
                        // is decremented, and the list and no-data views keep the visibility they
                        // had.
                        isLoading = false;
                        Toast.makeText(StudentHomeWorkesActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
