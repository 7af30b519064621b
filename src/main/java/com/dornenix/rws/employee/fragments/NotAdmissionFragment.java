/*
 * Shows the pending-student list: when its view is created it requests "Pending_list" for the
 * school and the logged-in user, and on a "TRUE" reply it attaches a new NotAdmissionListAdapter
 * over the returned data. findId sets up the progress dialog, ShareUtils and the RecyclerView
 * first, because buildRecyclerView uses all three. Each onCreateView sends a fresh request, and
 * the list is not reloaded later.
 */
package com.dornenix.rws.employee.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.NotAdmissionListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotAdmissionFragment extends Fragment {

    RecyclerView recyclerView;
    EditText searchView ;
    ShareUtils shareUtils;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_refer2, container, false);
        // Must run before buildRecyclerView, which needs the dialog, the stored user id and the
        // RecyclerView.
        findId(v);
        buildRecyclerView();

        return v;
    }

    private void findId(View v)
    {
        progressDialog = new Global_Method().ProgressDialog(getActivity());
        shareUtils = new ShareUtils(getActivity());
        recyclerView = v.findViewById(R.id.notRecyclerView);
    }

    private void buildRecyclerView() {
        // Shown while fetching; dismissed in both callbacks unless a null success flag throws
        // first.
        progressDialog.show();
        // Passes the "Pending_list" action, the school id and the value stored under
        // MYPRIF_LOGIN_USER_ID, both made into strings by concatenating "".
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().getNotReferStudent("Pending_list",""+School_Config.SCHOOL_ID, ""+ shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
                Log.d("NNNA","Pending_list "+School_Config.SCHOOL_ID +" "+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array dataArray = response.body();
                // A null success flag throws, leaving the dialog open; an error response (null
                // body) or any reply other than "TRUE" leaves the list without an adapter.
                if(dataArray != null && dataArray.getSuccess().equals("TRUE")) {
                    Log.d("NNNA",new Gson().toJson(dataArray.getData()));
                    // The layout manager, animator and adapter are set only when the reply is
                    // "TRUE", so on other replies the RecyclerView stays empty.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // A new adapter wraps the returned list on every successful load.
                    NotAdmissionListAdapter dataAdapter = new NotAdmissionListAdapter(dataArray.getData(), getActivity());
                    recyclerView.setAdapter(dataAdapter);
                    // Turns off nested scrolling for this list.
                    recyclerView.setNestedScrollingEnabled(false);
                }
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // A failed request closes the dialog without a message and leaves the list empty.
                progressDialog.dismiss();
            }
        });
    }
}
