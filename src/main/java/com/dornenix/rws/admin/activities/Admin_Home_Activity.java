/*
 * Builds the admin home screen. The toolbar shows the school name and, when the stored login JSON
 * can be read, the user's name as its subtitle, and its back arrow closes the screen. Three
 * buttons start other screens, and the visitors button first sets the shared
 * Global_Class.CLICK_WORK_SHOW field to "Visitors". A Notification_Count bound to the count
 * TextView is resumed in onResume and paused in onPause, so it follows the activity's visible
 * lifetime.
 */
package com.dornenix.rws.admin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.activities.VisitorActivity;
import com.dornenix.rws.notification.Notification_Count;
import com.google.gson.Gson;

/**
 * Home of the principal and admin: the unread notification count and buttons to the staff leave
 * requests, the staff outside duties and the visitor register.
 */
public class Admin_Home_Activity extends AppCompatActivity {

    Toolbar toolbar;
    Notification_Count notificationCount;
    ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_home_activity);
        // shareUtils has to exist before userName() runs two lines below, because that method
        // reads the login data through it.
        shareUtils = new ShareUtils(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(School_Config.SCHOOL_NAME);
        String name = userName();
        if (name != null) {
            toolbar.setSubtitle(name);
        }
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar has run, so
        // these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The counter is created once here. onResume and onPause use it without a null check,
        // which holds because onCreate always runs before them.
        notificationCount = new Notification_Count(this, (TextView) findViewById(R.id.noti_count), "Unread notifications: ");

        findViewById(R.id.btn_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Admin_Home_Activity.this, Leave_Details_Module_Activity.class));
            }
        });
        findViewById(R.id.btn_outside_duty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Admin_Home_Activity.this, Principal_Emp_OutSide_Duty_Activity.class));
            }
        });
        findViewById(R.id.btn_visitors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared static field is written before the start. The other two buttons leave
                // whatever value it already holds.
                Global_Class.CLICK_WORK_SHOW = "Visitors";
                startActivity(new Intent(Admin_Home_Activity.this, VisitorActivity.class));
            }
        });
    }

    /** The user's name from the stored login answer, or null when it has none. */
    private String userName() {
        // Any failure here leaves the subtitle unset: a missing preference or bad JSON, a null
        // data list, or an empty list. With an empty list, get(0) throws and the method returns
        // null.
        try {
            Data_Model_Array data = new Gson().fromJson(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_DATA"), Data_Model_Array.class);
            return data.getData().get(0).getName();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationCount.resume();
    }

    @Override
    protected void onPause() {
        // The counter is paused before super.onPause, mirroring onResume, where it is resumed
        // after super.onResume.
        notificationCount.pause();
        super.onPause();
    }
}
