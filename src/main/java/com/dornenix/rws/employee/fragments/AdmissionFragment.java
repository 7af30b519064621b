/*
 * Shows the registered-student list: when its view is created it requests "Register_list" for the
 * school and the logged-in user, and on a "TRUE" reply it attaches a new AdmissionListAdapter over
 * the returned data. findId creates the progress dialog and ShareUtils, and it must run before
 * buildRecyclerView, which uses both. Each onCreateView sends a fresh request, and nothing reloads
 * the list afterwards.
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
import com.dornenix.rws.employee.adapters.AdmissionListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmissionFragment extends Fragment {

    RecyclerView recyclerView;
    ShareUtils shareUtils;
    EditText searchView ;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_refer1, container, false);

        // Must come before buildRecyclerView, which shows the dialog and reads the user id
        // straight away.
        findId(v);
        buildRecyclerView();

        return v;
    }

    private void findId(View v)
    {
        progressDialog = new Global_Method().ProgressDialog(getActivity());
        shareUtils = new ShareUtils(getActivity());
        recyclerView = v.findViewById(R.id.addRecyclerView);

    }
    private void buildRecyclerView() {

        // The dialog is dismissed on both success and failure paths, except when a null success
        // flag throws before the dismiss call.
        progressDialog.show();
        // Both ids are concatenated with "" so they are passed as strings; the user id is the
        // value stored under MYPRIF_LOGIN_USER_ID.
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().getAddReferStudent("Register_list",""+School_Config.SCHOOL_ID, ""+ shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
        Log.d("TTYY","Register_list "+School_Config.SCHOOL_ID +" "+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {

               Employee_Data_Model_Array dataArray = response.body();
                // A null success flag throws here, leaving the dialog open; an error response (null
                // body) or a reply other than "TRUE" leaves the list empty.
                if(dataArray != null && dataArray.getSuccess().equals("TRUE")) {
                    Log.d("TTYY",new Gson().toJson(dataArray.getData()));
                    // The layout manager and the adapter are set only on this path, so after any
                    // other reply the RecyclerView has neither.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // A new adapter is built over the returned list on every successful load.
                    AdmissionListAdapter dataAdapter = new AdmissionListAdapter(dataArray.getData(), getActivity());
                    recyclerView.setAdapter(dataAdapter);
                    // Turns off nested scrolling, so the list does not take part in a scrolling
                    // parent's nested scroll.
                    recyclerView.setNestedScrollingEnabled(false);
                }
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // A failed request leaves the list empty and shows no message.
                progressDialog.dismiss();
            }
        });

    }
}
