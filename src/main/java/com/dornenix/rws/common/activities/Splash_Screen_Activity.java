/*
 * Shows a splash layout for a fixed delay, then opens the home screen that matches the saved login
 * user type, or the login screen for any other value. While waiting, it separately requests the
 * Firebase messaging token and saves it through ShareUtils when it arrives. Each navigation clears
 * the task, so the splash cannot be returned to, and onDestroy cancels a pending navigation.
 */
package com.dornenix.rws.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dornenix.rws.R;
import com.dornenix.rws.admin.activities.Admin_Home_Activity;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.employee.activities.Non_Teaching_Home_Activity;
import com.dornenix.rws.student.activities.Student_Home_Activity;

public class Splash_Screen_Activity extends Activity
{
    /**
     * The delay in milliseconds before the saved user type is read and navigation happens.
     */
    int time_out = 3000;
    Handler handler;
    ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity_layout);
        init();
        start();
    }

    private void init()
    {
        shareUtils  = new ShareUtils(getApplicationContext());
    }

    private void start()
    {
        try {
            // The token arrives asynchronously and is saved whenever it comes, separate from the
            // timed navigation; exceptions from the request are only logged.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    shareUtils.saveUserString(Global_Class.FIREBASE_TOKEN, token);
                }
            });
        }catch (Exception e){
            Log.d("TAG", "start: "+e);
        }

        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The saved type is read only when the delay ends, not at creation.
                String user_type = shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE");
                 switch (user_type)
                {
                    case "STUDENT":
                        Intent intent = new Intent(Splash_Screen_Activity.this, Student_Home_Activity.class);
                        // NEW_TASK together with CLEAR_TASK starts the home screen in a fresh task
                        // and removes the splash from the back stack; every branch uses these
                        // flags.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;

                    // PRINCIPAL and ADMIN both open the admin home through navAdmin.
                    case "PRINCIPAL":
                        navAdmin();
                        break;

                     case "ADMIN":
                         navAdmin();
                        break;
                    case "EMPLOYEE":
                        Intent intent_1 = new Intent(Splash_Screen_Activity.this, Employee_Home_Activity.class);
                        intent_1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent_1);
                        break;
                    case "NON_TEACHING":
                        Intent intent_2= new Intent(Splash_Screen_Activity.this, Non_Teaching_Home_Activity.class);
                        intent_2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent_2);
                        break;
                    // Any other saved value, including an empty one, opens the login screen.
                    default:
                        Intent intent_3 = new Intent(Splash_Screen_Activity.this, New_Login_Activity.class);
                        intent_3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent_3);
                }
            }
        }, time_out);
    }

    @Override
    protected void onDestroy()
    {
        // Removing all pending posts stops the delayed navigation if the splash is destroyed
        // before the delay ends.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void navAdmin()
    {
        Intent intent = new Intent(getApplicationContext(), Admin_Home_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
