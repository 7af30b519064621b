/*
 * Runs a mobile-number and one-time-code login in two phases, and the button's label decides which
 * phase a click belongs to. In the "Continue" phase, Select_Detail asks the server for the users
 * tied to the school, the selected session and the typed number, then shows them in a chooser.
 * Picking a user stores that user's fields, makes a six-digit code and passes it to Send_Otp,
 * which asks the server to text it to the number. If that succeeds, the label becomes "Submit OTP"
 * and the code field appears. A matching code then calls getLogin, which hands off to
 * Global_Method.login_with_OTP with the chosen user id and session.
 */
package com.dornenix.rws.common.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Data_model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;

import java.security.SecureRandom;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class New_Login_Activity extends AppCompatActivity {
    private String TAG = "ggggggggggggggg";

    Spinner spin_select_session;
    TextView school_name;
    EditText enter_mobile;
    ProgressDialog dialog;
    Button btn_continue;
    ShareUtils shareUtils;
    EditText edit_otp;
    /**
     * Set when a user is picked in the chooser; the Submit OTP branch compares the typed code
     * against this value.
     */
    String send_mobile_otp;
    LinearLayout llout_otp;
    TextView text_ad_id;
    String selected_Name;
    String Selected_id;
    String Selected_type;
    String Selected_mobile;
    /**
     * The Selected_* fields are copied from the chosen chooser entry, and Selected_mobile records
     * the number the code was sent to.
     */
    String Selected_member_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        init();
        start();
    }

    private void init() {
        shareUtils = new ShareUtils(getApplicationContext());
        dialog = new Global_Method().ProgressDialog(New_Login_Activity.this);
        school_name = findViewById(R.id.school_name);
        spin_select_session = findViewById(R.id.spin_select_session);
        enter_mobile = findViewById(R.id.enter_mobile);
        btn_continue = findViewById(R.id.btn_continue);
        llout_otp = findViewById(R.id.llout_otp);
        text_ad_id = findViewById(R.id.text_ad_id);
        edit_otp = findViewById(R.id.edit_otp);
        // The code row stays hidden until Send_Otp gets a successful reply.
        llout_otp.setVisibility(View.GONE);
    }

    private void start() {
        // Preselects the second spinner entry; the selected item's text is sent as the session in
        // both the lookup and the login.
        spin_select_session.setSelection(1);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exact 10-character check guards both phases, so the number must still be
                // valid while the code is being submitted.
                if (enter_mobile.getText().toString().length() == 10) {
                    // The label acts as the state flag; a label other than these two strings makes
                    // the click do nothing.
                    String click = btn_continue.getText().toString();

                    if (click.equals("Continue")) {
                        try {
                            Select_Detail();
                        } catch (Exception e) {
                            // Select_Detail shows the progress dialog first, so it is dismissed
                            // here if an exception is thrown before the request is queued.
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                        }

                    } else if (click.equals("Submit OTP")) {
                        // Codes that are not exactly 6 characters are rejected without being
                        // compared.
                        if (edit_otp.getText().toString().length() == 6) {
                            // Both conditions must hold: the trimmed code matches the generated
                            // one, and the number field still holds the number the code was sent
                            // to. Editing the number after the code is sent therefore lands in the
                            // error branch.
                            if (edit_otp.getText().toString().trim().equals(send_mobile_otp) && enter_mobile.getText().toString().equals(Selected_mobile)) {
                                try {
                                    getLogin(spin_select_session.getSelectedItem() + "", Selected_id + "");
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                edit_otp.requestFocus();
                                edit_otp.setError("Please enter correct OTP");
                            }
                        } else {
                            edit_otp.requestFocus();
                            edit_otp.setError("Please enter correct OTP");
                        }
                    }

                } else {
                    enter_mobile.requestFocus();
                    enter_mobile.setError("Please enter valid mobile number");
                }
            }
        });
    }

    private void Select_Detail() {
        dialog.show();
        // These four lists are filled in the same order, so a chooser index finds the matching id,
        // type and member id at the same position.
        ArrayList<String> listname = new ArrayList<String>();
        ArrayList<String> list_id = new ArrayList<String>();
        ArrayList<String> list_type = new ArrayList<String>();
        ArrayList<String> list_member_id = new ArrayList<String>();
        // Looks up users by school id, selected session and the typed mobile number.
        Call<Data_Model_Array> call = Rest_api_client.getCommonApi().getLogin_address(School_Config.SCHOOL_ID + "", spin_select_session.getSelectedItem() + "", enter_mobile.getText().toString() + "");
        call.enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                Data_Model_Array data = response.body();
                // Only the exact string "TRUE" counts as success; a null body, which Retrofit
                // gives on non-2xx replies, falls through to the not-found toast.
                if (data != null && data.getSuccess().equals("TRUE")) {
                    for (Data_model user : data.getData()) {
                        // Each chooser label is the user's name followed by the type in
                        // parentheses.
                        listname.add(user.getName() + "(" + user.getType() + ")");
                        list_id.add(user.getId());
                        list_type.add(user.getType());
                        list_member_id.add(user.getMemberid());
                    }
                    final CharSequence[] items = listname.toArray(new String[listname.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(New_Login_Activity.this);
                    builder.setTitle("Select User");
                    // -1 means no entry is preselected.
                    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                        // This dialog parameter hides the progress-dialog field, so the dismiss
                        // call below closes the chooser, not the progress dialog.
                        public void onClick(DialogInterface dialog, int item) {
                            llout_otp.setVisibility(View.GONE);
                            text_ad_id.setText(listname.get(item).trim());
                            selected_Name = listname.get(item).trim();
                            Selected_id = list_id.get(item).trim();
                            Selected_type = list_type.get(item).trim();
                            Selected_member_id = list_member_id.get(item).trim();
                            // six-digit one-time password
                            SecureRandom rnd = new SecureRandom();
                            // nextInt(900000) returns 0 to 899999, so n falls between 100000 and
                            // 999999 and always has six digits; for example, 42 becomes 100042.
                            int n = 100000 + rnd.nextInt(900000);
                            send_mobile_otp = String.valueOf(n);
                            // Saving the number now lets the Submit check notice later edits to
                            // the field.
                            Selected_mobile = enter_mobile.getText().toString();
                            dialog.dismiss();
                            try {
                                // Exceptions here are swallowed, so the button keeps its Continue
                                // label and the user can try again.
                                Send_Otp(Selected_mobile);
                            } catch (Exception e) {

                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    Toast.makeText(getApplicationContext(), "Sorry Record Not Found Please Confirm Your Mobile Number", Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so the progress dialog closes whether the chooser or the
                // toast is shown.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void Send_Otp(String mobile) {
        // The server sends this full text to the phone; it holds the generated code and the school
        // name.
        String otp_msg = "" + send_mobile_otp + " is the OTP for " + School_Config.SCHOOL_NAME + " App login.";

        dialog.show();
        // The progress dialog is shown again because the chooser path dismissed only the chooser.
        Call<Data_Model_Array> call = Rest_api_client.getCommonApi().Send_OTP(School_Config.SCHOOL_ID + "", mobile + "", otp_msg + "");
        call.enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                Data_Model_Array data = response.body();
                if (data != null && data.getSuccess().equals("TRUE")) {
                    // Changing the label sends the next click to the OTP branch.
                    btn_continue.setText("Submit OTP");
                    llout_otp.setVisibility(View.VISIBLE);
                    edit_otp.requestFocus();
                    Toast.makeText(getApplicationContext(), "" + data.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // A null body or any value other than "TRUE" leaves the UI in the Continue
                    // phase.
                    Toast.makeText(getApplicationContext(), "please enter correct user id or password", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                dialog.dismiss();
                Log.d(TAG, "Retro Error 2 " + t.toString());
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getLogin(String session, String id) {
        try {
            // The same progress dialog is passed for both dialog arguments, along with the stored
            // token, the chosen user id and the session.
            new Global_Method().login_with_OTP(this, dialog, dialog, Global_Class.TOKEN, id, session, shareUtils);
        } catch (Exception e) {
            Log.d(TAG, "Error 1 " + e.toString());
            dialog.dismiss();
            Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }

}
