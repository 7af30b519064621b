/*
 * Builds one tappable link for each voucher path in Global_Class.Voucher_Path, a comma-joined
 * list, and opens the chosen one with a view intent. Relative paths are joined to
 * School_Config.BASE_URL, and a placeholder view appears only when no usable path is found.
 */
package com.dornenix.rws.student.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornenix.rws.R;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.school_config.School_Config;

/**
 * The fee vouchers of the last fee load (Global_Class.Voucher_Path, opened from the server).
 */
public class Fee_Voucher_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_voucher_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fee Voucher");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout voucher_links = findViewById(R.id.voucher_links);
        // A null path list is treated as empty. Splitting the empty text yields one blank entry,
        // which the loop skips, so count stays 0.
        String paths = Global_Class.Voucher_Path == null ? "" : Global_Class.Voucher_Path;
        int count = 0;
        for (String path : paths.split(",")) {
            path = path.trim();
            // Blank entries and the text null are skipped and are not numbered.
            if (path.equals("") || path.equals("null")) {
                continue;
            }
            // count numbers only the kept entries: a.pdf,,b.pdf gives View Voucher 1 and View
            // Voucher 2.
            count++;
            // Entries starting with http are full URLs; all others are joined to the base URL.
            final String url = path.startsWith("http") ? path : School_Config.BASE_URL + path;
            TextView link = new TextView(this);
            link.setText("View Voucher " + count);
            link.setTextColor(getResources().getColor(R.color.blue_color));
            link.setPadding(8, 16, 8, 16);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Toast.makeText(Fee_Voucher_Activity.this, "No app found to open the voucher", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            voucher_links.addView(link);
        }
        findViewById(R.id.no_voucher).setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
