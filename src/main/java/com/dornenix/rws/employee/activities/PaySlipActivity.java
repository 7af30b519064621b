/*
 * Lets an employee pick a paid month and open that month's salary slip. onCreate binds the views
 * and click handlers in findId, then getFilterMonth requests the month list, and on success
 * SetFilterName fills the spinner. The spinner listener writes the chosen month and pay id into
 * this_month_str and payId_str. The open_webView click handler reads those two fields to build the
 * slip URL, which it hands to another app with ACTION_VIEW.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaySlipActivity extends AppCompatActivity {

    ImageView back;
    Spinner filter_year;
    ProgressDialog progressDialog;
    ShareUtils shareUtils;
    RelativeLayout open_webView;

    /**
     * this_month_str and payId_str stay empty until the spinner reports a selection, so a tap
     * before the month list loads fails the empty-string check and only shows the prompt toast.
     */
    String this_month_str="";
    String payId_str="";
    String PayFrom_str="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_slip);
        findId();
        getFilterMonth();
    }

    private void findId()
    {
        shareUtils=new ShareUtils(getApplicationContext());
        progressDialog=new Global_Method().Loading_Show(this);

        back=(ImageView)findViewById(R.id.back);
        open_webView=(RelativeLayout)findViewById(R.id.open_webView);
        filter_year=(Spinner)findViewById(R.id.filter_year);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        open_webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(PaySlipActivity.this, "Please Wait...", Toast.LENGTH_SHORT).show();
                // Both the empty string and the placeholder label at spinner position 0 are
                // refused, so only a real month row, which always carries a paid id, gets through.
                if(!this_month_str.equals("") && !this_month_str.equals("Select Month"))
                {
                    // The URL is saved under Global_Class.PATH_WEB_VIEW and read straight back, so
                    // the opened address also stays in ShareUtils storage for later reads of that
                    // key.
                    shareUtils.saveString(Global_Class.PATH_WEB_VIEW,
                            School_Config.BASE_URL + "school/modules/payroll/previous_multiple_salary_slip.php?paidid="+payId_str+"&schoolid="+School_Config.SCHOOL_ID);

                    String url = shareUtils.getStringData(Global_Class.PATH_WEB_VIEW);

                    Log.d("WEWE", url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else {
                    Toast.makeText(PaySlipActivity.this, "Please Select Month-Year", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void getFilterMonth()
    {
        progressDialog.show();
        // Arguments go in the order school id, session, then user id. Prefixing each with "" turns
        // it into a String, and a null value becomes the text "null".
        Call<Employee_Data_Model_Array> monthListCall= Rest_api_client.getEmployeeApi().getPaySlipMonthList(""+ School_Config.SCHOOL_ID,
                ""+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                ""+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
        Log.d("WEEW", "schoolapp/mobile_app_api/emp_get_salary_list.php?school_id="+School_Config.SCHOOL_ID+"" +
                "&session="+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")+"" +
                "&id="+shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
        monthListCall.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array res=response.body();

                // An error response (null body), a missing success value or any value other than
                // "TRUE" leaves the spinner without an adapter.
                if(res != null && "TRUE".equals(res.getSuccess()))
                {

                    SetFilterName(res.getData());
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds two parallel lists in which index i of this_month and index i of payId describe the
     * same spinner row, so the spinner position can index payId directly.
     */
    private void SetFilterName(ArrayList<Employee_Data_Model> this_month_array)
    {
        ArrayList<String> this_month = new ArrayList<>();
        ArrayList<String> payId = new ArrayList<>();
        ArrayList<String> payFrom = new ArrayList<>();

        // Position 0 is a placeholder whose pay id is an empty string, and the click handler
        // rejects it by its label.
        this_month.add("Select Month");
        payId.add("");

        for(Employee_Data_Model emp : this_month_array)
        {
            // Entries missing either the month or the paid id are dropped from both lists
            // together, which keeps them aligned. For rows (A, 11), (null, 12), (B, 13) the lists
            // become [Select Month, A, B] and ["", 11, 13], so picking position 2 sets payId_str
            // to 13.
            if(emp.getThis_month()!=null && emp.getPaidid()!=null)
            {
                this_month.add(emp.getThis_month());
                payId.add(emp.getPaidid());
            }
        }





        ArrayAdapter<String> filter_name_lst = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, this_month);
        filter_name_lst.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        filter_year.setAdapter(filter_name_lst);
        filter_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes both lists built above, so the month label and pay id
                // always come from the same row, and each new choice overwrites both fields.
                this_month_str=this_month.get(position);
                payId_str=payId.get(position);

                Log.d("WPPW", ""+this_month_str+"-"+payId_str);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
