/*
 * Shows the logged-in employee's punch records for one day. onCreate binds views in init and
 * listeners in start, then loads today's date formatted as dd-MM-yyyy. Tapping the date layout
 * opens a picker, whose choice is written to the datee label and reloaded through getData. getData
 * sends the school id, session, school code, the first stored employee's id, the date and the tag
 * main_data. When getSuccess2 is TRUE, it puts the getData1 list into a PunchRecordsAdapter that
 * also receives this activity and the shared progress dialog.
 */
package com.dornenix.rws.employee.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.adapters.PunchRecordsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PunchRecordsActivity extends AppCompatActivity {
    ImageView back;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    PunchRecordsAdapter punchRecordsAdapter;
    ShareUtils shareUtils;
    private ArrayList<Employee_Data_Model_Array> arrayList;
    RelativeLayout datelayout;
    String date = "";
    TextView datee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_records);
        init();
        start();

        // Today's date uses the same dd-MM-yyyy form that the picker produces after padding, so
        // both routes send the request in one date format.
        Date c= Calendar.getInstance().getTime();
        SimpleDateFormat df= new SimpleDateFormat("dd-MM-yyyy");
        date =df.format(c);
        datee.setText(date);
        getData(date);
    }



    private void init()
    {
        progressDialog=new Global_Method().Loading_Show(this);
        back=findViewById(R.id.back);
        shareUtils=new ShareUtils(getApplicationContext());
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        datelayout=findViewById(R.id.datelayout);
        datee = findViewById(R.id.datee);
    }
    private void start()
    {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        datelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecordByDate();
            }
        });
    }

    private void getData(String date) {
        progressDialog.show();
        // Requires Global_Class.employee_array_data to hold at least one entry before this screen
        // loads, and the first entry's getEmpid is sent as member_id.
        String member_id = Global_Class.employee_array_data.get(0).getEmpid();
        Call<Employee_Data_Model_Array> punchRecordCall= Rest_api_client.getEmployeeApi().get_punchrecord(""+ School_Config.SCHOOL_ID,
                ""+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                ""+ School_Config.SCHOOL_ID_CODE,
                ""+member_id,
                ""+date,
                ""+"main_data");

        Log.d("XZZX", "getData "+School_Config.BASE_URL + "schoolapp/mobile_app_api/emp_atten_appro_list.php?school_id=" + School_Config.SCHOOL_ID
                + "&session=" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")
                + "&school_code=" + School_Config.SCHOOL_ID_CODE
                + "&member_id=" + member_id
                + "&date=" + date
                + "&tag=main_data");

        punchRecordCall.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response)
            {
                Employee_Data_Model_Array res=response.body();

                // A null body from an error response, or any getSuccess2 value other than TRUE,
                // leaves the previously shown adapter in place, and the dialog is dismissed either
                // way.
                if(res != null && "TRUE".equals(res.getSuccess2()))
                {
                    // A new adapter is built for each successful response, replacing the records
                    // shown for the previous date.
                    punchRecordsAdapter=new PunchRecordsAdapter(PunchRecordsActivity.this,res.getData1(),getApplicationContext(),progressDialog);
                    recyclerView.setAdapter(punchRecordsAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
    private void getRecordByDate() {

        // The picker opens on today's date every time, not on the date last chosen.
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePickerDialog reports months counted from zero, hence the +1. These
                        // year, monthOfYear and dayOfMonth parameters shadow the outer finals that
                        // hold today's values.
                        String date=dayOfMonth+"-"+(monthOfYear+1)+"-"+year;

                        // Zero-pad day and month to dd-MM-yyyy
                        if(date.charAt(1) ==('-')) {
                            date="0" + date;
                        }
                        if(date.charAt(4) ==('-')) {
                            date=date.substring(0, 3) +"0"+ date.substring(3);
                        }

                        datee.setText(date);
                        // The request uses the label's text, which equals the padded date set on
                        // the line above.
                        getData(datee.getText().toString());
                    }
                }, year, month, day);
        datePickerDialog.show();
    }
}
