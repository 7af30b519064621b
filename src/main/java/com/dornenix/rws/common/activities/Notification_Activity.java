/*
 * Shows the DbHandler rows through a fresh Notification_Adapter each time showList runs, which
 * happens on every resume and after each delete. Delete passes the adapter's ticked ids to
 * DbHandler.DeleteUser, and Delete All calls DeleteAll. The list is then read again, so the old
 * adapter's ticks are discarded. The empty label follows the row count after each reload.
 */
package com.dornenix.rws.common.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.adapters.Notification_Adapter;
import com.dornenix.rws.notification.DbHandler;

/**
 * The notifications stored by the push service, opened from the unread count of each home; the
 * ticked rows are deleted together, or all of them at once.
 */
public class Notification_Activity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TextView no_data_found;
    private Notification_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Notifications");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no_data_found = findViewById(R.id.no_data_found);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is already set in onResume before any button can be pressed. With no
                // rows ticked, an empty id list is passed.
                new DbHandler(Notification_Activity.this).DeleteUser(adapter.getCheckedIds());
                showList();
            }
        });
        findViewById(R.id.btn_delete_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every stored notification, whether or not it was ticked.
                new DbHandler(Notification_Activity.this).DeleteAll();
                showList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up notifications stored while the screen was away and read flags
        // changed by opening a row.
        showList();
    }

    private void showList() {
        DbHandler dbHandler = new DbHandler(this);
        // A new adapter is built on every reload, so ticks always start empty.
        adapter = new Notification_Adapter(dbHandler.GetUsers(), this);
        // The handler is closed as soon as the rows have been read.
        dbHandler.close();
        recyclerView.setAdapter(adapter);
        no_data_found.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
