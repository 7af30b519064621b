/*
 * Two tabs, Registered and Pending, share one container. Each tab selection replaces the fragment
 * in refer_container with a new AdmissionFragment for position 0 or a new NotAdmissionFragment for
 * any other position. onCreate shows the first fragment itself.
 */
package com.dornenix.rws.employee.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornenix.rws.R;
import com.dornenix.rws.employee.fragments.AdmissionFragment;
import com.dornenix.rws.employee.fragments.NotAdmissionFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Refer a student: the teacher's referred students that were registered and those still pending,
 * as two tabs.
 */
public class Refer_Student_Activity extends AppCompatActivity {

    Toolbar toolbar;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_student);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Refer a Student");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        // TabLayout selects the first tab added, but the listener is attached later and never
        // hears that selection.
        tabLayout.addTab(tabLayout.newTab().setText("Registered"));
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // This explicit call is what loads the first fragment. The selected position is 0 here, so
        // it shows the Registered list.
        showTab(tabLayout.getSelectedTabPosition());
    }

    private void showTab(int position) {
        // A new fragment instance is created on every switch, so each tab reloads from scratch.
        // Reselecting the current tab does nothing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.refer_container, position == 0 ? new AdmissionFragment() : new NotAdmissionFragment())
                .commit();
    }
}
