/*
 * Shows a paged visitor register in a RecyclerView. init sets up the toolbar, the VisitorAdapter
 * and a PaginationScrollListener, then getDataFirst requests page 1 behind a progress dialog.
 * Later pages come from getDataNext: the scroll listener calls it after advancing currentPage, and
 * retryPageLoad calls it again for the same page. The fields isLoading, isLastPage and currentPage
 * are the state shared between the listener and the response handlers. The listener sets
 * isLoading, only a successful next-page response clears it, and isLastPage stays true once set.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.dornenix.rws.employee.adapters.VisitorAdapter;
import com.dornenix.rws.pagging.PaginationAdapterCallback;
import com.dornenix.rws.pagging.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorActivity extends AppCompatActivity implements PaginationAdapterCallback {


    LinearLayout no_data_found;

    ProgressDialog progressDialog;

    RecyclerView rview;
    ShareUtils shareUtils;


    Toolbar toolbar;
    /**
     * Page numbers start at 1 and are sent to the API as strings, so the first request asks for
     * "1".
     */
    private static final int PAGE_START = 1;

    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Only the first load checks this. There currentPage is still 1, and 1 != 2, so a non-empty
     * first page always gets a loading footer. getDataNext ignores this value and stops only on an
     * empty page.
     */
    private static final int TOTAL_PAGES = 2;
    private int currentPage = PAGE_START;
    private VisitorAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);

        init();
    }

    private void init() {

        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Global_Class.CLICK_WORK_SHOW);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no_data_found = (LinearLayout) findViewById(R.id.no_data_found);
        rview = (RecyclerView) findViewById(R.id.recyclerView);



        // This title replaces the one set from Global_Class above, and the toolbar setup is
        // applied again with the same back action.
        toolbar.setTitle("Visitor Register");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        adapter = new VisitorAdapter(this);

        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        rview.setLayoutManager(linearLayoutManager);
        rview.setAdapter(adapter);

        rview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marked before the request is sent, and the page is advanced first, so with
                // currentPage at 1 the call below asks for page 2.
                isLoading = true;
                currentPage += 1;

                getDataNext();
            }

            @Override
            public int getTotalPageCount() {
                // Reports the page last requested rather than a fixed total.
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

        // Called last, so the adapter and the scroll listener exist before any response can
        // arrive.
        getDataFirst();
    }


    private void getDataFirst() {
        // The dialog is shown only for the first page, and every path through both callbacks
        // dismisses it.
        progressDialog.show();
        // The arguments are the school id, the stored login user id and page "1" in the fourth
        // position; the other string arguments are sent empty.
        Rest_api_client.getEmployeeApi().getVisitor(School_Config.SCHOOL_ID, shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), "", "1","","")
                .enqueue(new Callback<Employee_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                        Employee_Data_Model_Array model_array = response.body();

                        // An error response (null body) is shown as a failure; an empty list shows
                        // the no-data view instead of the list.
                        if (model_array == null) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!model_array.getData().isEmpty()) {
                            rview.setVisibility(View.VISIBLE);
                            no_data_found.setVisibility(View.GONE);
                            adapter.addAll(model_array.getData());
                            // A non-empty first page always ends with a footer here, because
                            // currentPage is 1 at this point.
                            if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                            else isLastPage = true;
                        } else {
                            rview.setVisibility(View.GONE);
                            no_data_found.setVisibility(View.VISIBLE);
                        }
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        t.printStackTrace();
                        // The toast text comes from Global_Method.fetchErrorMessage for this
                        // Throwable.
                        Toast.makeText(getApplicationContext(), Global_Method.fetchErrorMessage(t, getApplicationContext()), Toast.LENGTH_SHORT).show();
                        Log.d("HEHEHE", "onFailure: " + t.getMessage());

                    }
                });
    }

    @Override
    public void retryPageLoad() {
        // currentPage was already advanced when the failed request was made, so this asks for the
        // same page again instead of skipping one.
        getDataNext();
    }

    public void getDataNext() {
        // No progress dialog is shown here; progress and errors go through the adapter's footer
        // and its retry view. The page sent is the current value of currentPage.
        Rest_api_client.getEmployeeApi().getVisitor(School_Config.SCHOOL_ID, shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), "", String.valueOf(currentPage),"","")
                .enqueue(new Callback<Employee_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                        // An error response (null body) keeps the footer and shows its retry, as a
                        // failed request does.
                        if (response.body() == null) {
                            adapter.showRetry(true, "Something went wrong please try again");
                            return;
                        }
                        // The old footer is taken off before the new rows are added, and it is put
                        // back after them only if more pages may follow.
                        adapter.removeLoadingFooter();
                        isLoading = false;

                        Employee_Data_Model_Array model_array = response.body();
                        adapter.addAll(model_array.getData());

                        // An empty page is the only end signal here. If page 3 comes back empty,
                        // isLastPage becomes true, no footer is added and the listener reports the
                        // last page.
                        if (model_array.getData().isEmpty()) isLastPage = true;
                        else adapter.addLoadingFooter();
                    }

                    @Override
                    public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                        Log.d("HEHEHE", "onFailure: " + t.getMessage());
                        // isLoading stays true until the page loads, so scrolling will not retry
                        // by itself; recovery goes through the adapter's retry view.
                        adapter.showRetry(true, Global_Method.fetchErrorMessage(t, getApplicationContext()));
                    }
                });
    }
}
