/*
 * Fetches completed lessons page by page into a LoadCompleteLessonAdapter. getDataFirst requests
 * page "1" behind the progress dialog and shows the lecture_ph placeholder when nothing was added.
 * The scroll listener's loadMoreItems raises currentPage and calls getDataNext, which requests
 * that page without a dialog. isLoading and isLastPage are shared with the listener through its
 * overrides, and they gate further requests. Failures in either request hand an error text to the
 * adapter's showRetry.
 */
package com.dornenix.rws.employee.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.LoadCompleteLessonAdapter;
import com.dornenix.rws.pagging.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Completed lesson list. The first page is fetched on creation; scrolling near the end fetches the
 * next page until an empty one.
 */
public class CompletedTopicFragment extends Fragment {

    /**
     * Matches the literal "1" that getDataFirst sends, so currentPage starts on the page already
     * requested.
     */
    private static final int PAGE_START = 1;
    /**
     * Set by loadMoreItems and by a null first-page body, and cleared only when a next page
     * arrives with a body; after a failure it stays true.
     */
    private boolean isLoading = false;
    /**
     * Set once a next page comes back empty, and never cleared while the fragment lives.
     */
    private boolean isLastPage = false;
    /**
     * Raised before each next-page request and never lowered, even when that request fails.
     */
    private int currentPage = PAGE_START;
    ProgressDialog progressDialog;
    ShareUtils shareUtils;
    LinearLayout lecture_ph;
    Spinner spinClass;
    RecyclerView recyclerView;
    LoadCompleteLessonAdapter adapter;
    TextView count;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_topic, container, false);
        shareUtils = new ShareUtils(getContext());
        lecture_ph = view.findViewById(R.id.lecture_ph);
        spinClass = view.findViewById(R.id.spinClass);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressDialog = new Global_Method().ProgressDialog(getContext());
        count = view.findViewById(R.id.txtCount);
        adapter = new LoadCompleteLessonAdapter(getContext());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The listener reads the request state only through these overrides, so the fields above
        // are the single source of it.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                getDataNext();
            }

            @Override
            public int getTotalPageCount() {
                // Reports the page last requested as the total, so the total is always equal to
                // currentPage.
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

        // Catches only exceptions thrown while the request is built and queued; the callbacks run
        // later, outside this try.
        try {
            getDataFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void getDataFirst() {
        progressDialog.show();
        // Passes the school id, the user id, the session stored under MYPRIF_LOGIN_USER_SESSION,
        // the "get_completed_lesson" action and page "1".
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().getLessonPlanning(School_Config.SCHOOL_ID, "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"), "get_completed_lesson", "1");
        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array dataArray = response.body();
                // An error response (null body) shows the retry text, as a failed request does,
                // with isLoading set so that scrolling does not fetch page 2 behind it (the retry
                // reloads from page 1); a null data list is skipped.
                if (dataArray == null) {
                    isLoading = true;
                    progressDialog.dismiss();
                    adapter.showRetry(true, "Something went wrong please try again");
                    return;
                }
                if (dataArray.getData() != null)
                    adapter.addAll(dataArray.getData());
                // The placeholder shows when the adapter holds no items after this page, for
                // example when page 1 is empty, and hides otherwise.
                lecture_ph.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // The dialog is dismissed before the retry text is shown; the placeholder is left
                // as it was.
                progressDialog.dismiss();
                t.printStackTrace();
                Log.d("HEHEHE", "onFailure: " + t.getMessage());
                adapter.showRetry(true, Global_Method.fetchErrorMessage(t, getContext()));
            }
        });
    }

    /**
     * Requests currentPage, which loadMoreItems has already raised by one.
     */
    private void getDataNext() {

        // Same parameters as the first page, but the page number comes from currentPage: after the
        // first load-more it is "2", then "3".
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().getLessonPlanning(School_Config.SCHOOL_ID, "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"), "get_completed_lesson", "" + currentPage);
        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                // An error response (null body) shows the retry text, as a failed request does.
                if (response.body() == null) {
                    adapter.showRetry(true, "Something went wrong please try again");
                    return;
                }
                // Removes the loading footer if one was added.
                adapter.removeLoadingFooter();
                // Cleared before the items are added, so the listener may ask for the following
                // page.
                isLoading = false;
                Employee_Data_Model_Array dataArray = response.body();
                // A null data list throws here, since there is no null check as in the first page.
                adapter.addAll(dataArray.getData());
                // For example, if pages 2 and 3 hold items and page 4 is empty, isLastPage turns
                // true after page 4, and isLastPage() reports it to the listener.
                if (dataArray.getData().isEmpty()) isLastPage = true;
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // isLoading stays true and currentPage stays raised, so no further page is
                // requested until the retry path runs.
                adapter.showRetry(true, Global_Method.fetchErrorMessage(t, getContext()));
            }
        });
    }
}
