/*
 * Fills the fee screen from one of two server calls and then lays it out from values stored in
 * Global_Class. init wires the views and at once calls getDataDate with today's date as
 * dd-MM-yyyy; picking a date on formDatePiker reloads for that date, and a tap on toDatePiker
 * calls getData, which sends no date. Both requests store the same four values in Global_Class and
 * then call start, which reads them back to set the totals, the paid list, the due list and the
 * voucher and pay buttons. Each request shows the progress dialog when it begins and dismisses it
 * in its callbacks.
 */
package com.dornenix.rws.student.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.student.adapters.Due_fee_Adapter;
import com.dornenix.rws.student.adapters.Paid_Fee_Adapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fee summary for the current session. It loads the fee data from a date filter that starts at
 * today's date, and shows the paid items and the due items with a pay button.
 */
public class Student_Fee_Activity extends AppCompatActivity {

    Toolbar toolbar;
    CardView paid_fee_details,due_fee_details;
    RecyclerView rview,rview2;
    ShareUtils shareUtils;
    TextView total_amt,total_paid,total_due,toDatePiker,formDatePiker,btn_view_voucher,total_paid_fee,total_due_amt;
    TextView btn_pay_now;
    LinearLayout no_data_found;
    RelativeLayout with_data;
    TextView fee_balance;
    ProgressDialog progressDialog;
    Paid_Fee_Adapter paid_fee_adapter;
    Due_fee_Adapter due_fee_adapter;
    /**
     * from_date holds the last date picked on formDatePiker, already padded to dd-MM-yyyy.
     */
    String from_date="",to_date="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fee);
        init();
    }

    private void init() {

        shareUtils=new ShareUtils(getApplicationContext());
        progressDialog=new Global_Method().ProgressDialog(this);
        toolbar=findViewById(R.id.toolbar);
        fee_balance=findViewById(R.id.fee_balance);
        no_data_found=findViewById(R.id.no_data_found);
        with_data=findViewById(R.id.with_data);
        total_amt=findViewById(R.id.total_amt);
        total_paid=findViewById(R.id.total_paid);
        total_due=findViewById(R.id.total_due);
        toDatePiker=findViewById(R.id.toDatePiker);
        formDatePiker=findViewById(R.id.formDatePiker);
        btn_view_voucher=findViewById(R.id.btn_view_voucher);

        rview=findViewById(R.id.rview);
        paid_fee_details=findViewById(R.id.paid_fee_details);
        total_paid_fee=findViewById(R.id.total_paid_fee);
        rview2=findViewById(R.id.rview2);
        total_due_amt=findViewById(R.id.total_due_amt);
        due_fee_details=findViewById(R.id.due_fee_details);
        btn_pay_now=findViewById(R.id.btn_pay_now);

        toolbar.setTitle("Fee Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // The same dd-MM-yyyy form that the picker below builds by hand, so both paths send one
        // date format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date(System.currentTimeMillis());
        String currentDate = simpleDateFormat.format(date);
        // The first date is shown without the two leading spaces that the picker adds.
        formDatePiker.setText(simpleDateFormat.format(date));
        // The first load starts before the listeners below are set; its answer comes later on the
        // main thread, after init has finished.
        getDataDate(currentDate);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tap here opens no picker; it reloads through getData, the request without a date
        // filter.
        toDatePiker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });


        formDatePiker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today; Calendar.MONTH counts from zero, which is why
                // onDateSet adds one to the month.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog=new DatePickerDialog(Student_Fee_Activity.this,
                        new DatePickerDialog.OnDateSetListener(){
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                from_date = dayOfMonth+ "-" +(monthOfYear + 1) + "-" + year;
                                // Pad day and month to two digits (dd-MM-yyyy)
                                if (from_date.charAt(1)=='-')
                                    from_date="0"+from_date;
                                // After the day is padded, index 4 is '-' only for a one-digit
                                // month: day 5 with monthOfYear 2 gives 5-3-yyyy, then 05-3-yyyy,
                                // then 05-03-yyyy; day 15 with monthOfYear 10 gives 15-11-yyyy,
                                // which neither check changes.
                                if (from_date.charAt(4)=='-')
                                    from_date=from_date.substring(0,3)+"0"+from_date.substring(3);
                                formDatePiker.setText("  " + from_date);
                                // Each pick starts a new request, and its answer replaces
                                // everything that start shows.
                                getDataDate(from_date);
                            }
                        }, mYear,mMonth,mDay);
                datePickerDialog.getDatePicker();
                datePickerDialog.show();
            }
        });
    }


    /**
     * Requests fees for the school, user and session with no date; unlike getDataDate it leaves
     * the whole layout, due section included, to start.
     */
    private void getData(){
        progressDialog.show();
        Rest_api_client.getStudentApi()
                .GetFees(""+School_Config.SCHOOL_ID,""+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),""+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")
                )
                .enqueue(new Callback<Student_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                        Student_Data_Model_Array array=response.body();
                        // body() is null on a non-2xx response, which is reported like a failed
                        // request. Any of these getters returning null still throws NPE in the
                        // callback, and the progress dialog then stays on screen.
                        if (array == null) {
                            Toast.makeText(Student_Fee_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            return;
                        }
                        // These four values are what start reads back, so all of them must be set
                        // before it runs.
                        Global_Class.student_data_model_total_fee = array.getFee().getData();
                        Global_Class.student_data_model_paid_fee_list = array.getFees().getData();
                        Global_Class.student_data_model_due_fee_list = array.getFee_detail().getData();
                        Global_Class.Voucher_Path = array.getFee().getVoucher_path();
                        start();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                        Toast.makeText(Student_Fee_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
    }


    /**
     * Requests fees filtered by the date f (dd-MM-yyyy), stores the same four values as getData,
     * sets up the due section, and then calls start.
     */
    private void getDataDate(String f){
        progressDialog.show();
        Call<Student_Data_Model_Array> studentDataModelArrayCall = Rest_api_client.getStudentApi()
                .GetFeesWithDate("" + School_Config.SCHOOL_ID,
                        "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                        "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                        ""+f
                );

        // Logs the request values as a query string under the tag EERR.
        Log.d("EERR","?school_id="+School_Config.SCHOOL_ID+
                "&id="+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID")+
                "&session="+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")+
                "&filter_date="+f);

        studentDataModelArrayCall.enqueue(new Callback<Student_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                        Student_Data_Model_Array array=response.body();
                        if (array == null) {
                            Toast.makeText(Student_Fee_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            return;
                        }
                        Global_Class.student_data_model_total_fee = array.getFee().getData();
                        Global_Class.student_data_model_paid_fee_list = array.getFees().getData();
                        Global_Class.student_data_model_due_fee_list = array.getFee_detail().getData();
                        Global_Class.Voucher_Path = array.getFee().getVoucher_path();

                        // Logs the due list as JSON, once straight from the response and once from
                        // Global_Class, where it is the same list.
                        Log.d("RREE",new Gson().toJson(array.getFee_detail().getData()));
                        Log.d("EERR",new Gson().toJson(Global_Class.student_data_model_due_fee_list));
                        // An empty due list hides both the due card and the pay button; start then
                        // runs the same due logic again on the same list, so the two always agree.
                        if (Global_Class.student_data_model_due_fee_list.isEmpty()){
                            due_fee_details.setVisibility(View.GONE);
                            btn_pay_now.setVisibility(View.GONE);
                        }
                        else{
                            due_fee_details.setVisibility(View.VISIBLE);
                            btn_pay_now.setVisibility(View.VISIBLE);
                            due_fee_adapter = new Due_fee_Adapter(Global_Class.student_data_model_due_fee_list,Student_Fee_Activity.this);
                            due_fee_adapter.notifyDataSetChanged();
                            rview2.setAdapter(due_fee_adapter);
                            rview2.setHasFixedSize(true);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            rview2.setLayoutManager(gridLayoutManager);
                            btn_pay_now.setVisibility(View.VISIBLE);
                            btn_pay_now.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(Student_Fee_Activity.this,Student_Fee_Payment_Activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                        }

                        // start comes after the due section and may set it again; it also fills
                        // the totals and the paid list.
                        start();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                        Toast.makeText(Student_Fee_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Lays out the screen from the four Global_Class values; isEmpty is called on the total, paid
     * and due lists, so none of them may be null.
     */
    private void start() {
        fee_balance.setText("Fee Balance (Session - "+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")+")");
        // Only the first total entry is shown, and an empty total list hides with_data whatever
        // the other lists hold.
        if(Global_Class.student_data_model_total_fee.isEmpty()){
            no_data_found.setVisibility(View.VISIBLE);
            with_data.setVisibility(View.GONE);
        }
        else {
            no_data_found.setVisibility(View.GONE);
            with_data.setVisibility(View.VISIBLE);
            // total_due and total_due_amt both show the balance, and total_paid and total_paid_fee
            // both show the paid amount, each from the first entry.
            total_amt.setText("₹ " + Global_Class.student_data_model_total_fee.get(0).getTotal());
            total_paid.setText("₹ " + Global_Class.student_data_model_total_fee.get(0).getPaid());
            total_due.setText("₹ " + Global_Class.student_data_model_total_fee.get(0).getBalance());
            total_due_amt.setText("₹ " + Global_Class.student_data_model_total_fee.get(0).getBalance());
            total_paid_fee.setText("₹ " + Global_Class.student_data_model_total_fee.get(0).getPaid());
        }
        paid_fee_details.setVisibility(Global_Class.student_data_model_paid_fee_list.isEmpty() ? View.GONE : View.VISIBLE);
        // The paid adapter is set even when the list is empty, so a reload with no payments clears
        // rows left from an earlier load.
        paid_fee_adapter = new Paid_Fee_Adapter(Global_Class.student_data_model_paid_fee_list, this);
        rview.setAdapter(paid_fee_adapter);
        rview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

        // no_data_found is also shown when the paid and due lists are both empty, even if totals
        // exist; non-empty lists do not undo the empty-totals case above, because neither branch
        // here sets with_data visible.
        if(!Global_Class.student_data_model_paid_fee_list.isEmpty() || !Global_Class.student_data_model_due_fee_list.isEmpty()) {
            // The voucher click is attached only when a list has rows; when both are empty, a
            // listener attached by an earlier load stays on the button.
            btn_view_voucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Student_Fee_Activity.this,Fee_Voucher_Activity.class));
                }
            });

            // The same due-section logic as in getDataDate, so a load through getData also lays
            // out the due card and the pay button.
            if (Global_Class.student_data_model_due_fee_list.isEmpty()){
                due_fee_details.setVisibility(View.GONE);
                btn_pay_now.setVisibility(View.GONE);
            }
            else{
                due_fee_details.setVisibility(View.VISIBLE);
                btn_pay_now.setVisibility(View.VISIBLE);
                due_fee_adapter = new Due_fee_Adapter(Global_Class.student_data_model_due_fee_list,this);
                due_fee_adapter.notifyDataSetChanged();
                rview2.setAdapter(due_fee_adapter);
                rview2.setHasFixedSize(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
                rview2.setLayoutManager(gridLayoutManager);
                btn_pay_now.setVisibility(View.VISIBLE);
                btn_pay_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(Student_Fee_Activity.this,Student_Fee_Payment_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }

        }
        else {
            no_data_found.setVisibility(View.VISIBLE);
            with_data.setVisibility(View.GONE);
        }
    }
}
