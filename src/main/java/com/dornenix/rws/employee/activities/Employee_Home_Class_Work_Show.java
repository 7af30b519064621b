/*
 * Shows one home or class work taken from the static Global_Class.emp_data_home_class_work, and
 * builds the whole screen once in onCreate. The title and message pass through
 * Global_Method.BASE64CHANGE before display. Image and PDF names come from comma-joined strings
 * that names() splits; each list and its label appear only when at least one name remains.
 * showLink reveals each of the three link rows only for a non-blank value and makes a tap open the
 * link with ACTION_VIEW.
 */
package com.dornenix.rws.employee.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.adapters.PdfListAdapter;
import com.dornenix.rws.common.adapters.WorkImageAdapter;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;

import java.util.ArrayList;
import java.util.List;

/**
 * One home or class work (Global_Class.emp_data_home_class_work): title, text, images, PDFs and
 * the video and audio links.
 */
public class Employee_Home_Class_Work_Show extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_home_class_work_show);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Work Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The work comes from a static global that another screen sets. When it is null the screen
        // closes before any view is filled, so no getter is called on null.
        Employee_Data_Model work = Global_Class.emp_data_home_class_work;
        if (work == null) {
            finish();
            return;
        }
        // The info line joins CLICK_WORK_CLASS, the subject and the date with two spaces. A null
        // subject or date becomes an empty string rather than the text "null".
        Global_Method method = new Global_Method();
        ((TextView) findViewById(R.id.tview_work_title)).setText(method.BASE64CHANGE(work.getTitle()));
        ((TextView) findViewById(R.id.tview_work_text)).setText(method.BASE64CHANGE(work.getMsg()));
        ((TextView) findViewById(R.id.tview_work_info)).setText(
                Global_Class.CLICK_WORK_CLASS + "  " + (work.getSub() == null ? "" : work.getSub())
                        + "  " + (work.getDate() == null ? "" : work.getDate()));

        // The grid, its adapter and its visible label are set up only when at least one image name
        // survives names(). Otherwise they stay as the layout declares them.
        List<String> images = names(work.getImg());
        if (!images.isEmpty()) {
            findViewById(R.id.tview_images_label).setVisibility(View.VISIBLE);
            RecyclerView rview_images = findViewById(R.id.rview_images);
            rview_images.setLayoutManager(new GridLayoutManager(this, 2));
            rview_images.setNestedScrollingEnabled(false);
            rview_images.setAdapter(new WorkImageAdapter(images, this, this, Global_Class.HOME_CLASS_WORK_IMAGE_URL));
        }

        List<String> pdfs = names(work.getPdf());
        if (!pdfs.isEmpty()) {
            findViewById(R.id.tview_pdfs_label).setVisibility(View.VISIBLE);
            RecyclerView rview_pdfs = findViewById(R.id.rview_pdfs);
            rview_pdfs.setLayoutManager(new LinearLayoutManager(this));
            rview_pdfs.setNestedScrollingEnabled(false);
            // PDF names are resolved against the same base URL as the images,
            // HOME_CLASS_WORK_IMAGE_URL.
            rview_pdfs.setAdapter(new PdfListAdapter(pdfs, this, this, Global_Class.HOME_CLASS_WORK_IMAGE_URL));
        }

        // The video and audio links get an empty prefix, so the stored value is opened as the
        // whole URI. The audio file name is prefixed with the work base URL.
        showLink(R.id.tview_video_link, "Video : ", work.getVideo_link(), "");
        showLink(R.id.tview_audio_link, "Audio : ", work.getAudio_link(), "");
        showLink(R.id.tview_audio_file, "Audio file : ", work.getAudioFile(), Global_Class.HOME_CLASS_WORK_IMAGE_URL);
    }

    /** The names in a comma-joined list, without blanks. */
    private List<String> names(String joined) {
        List<String> list = new ArrayList<>();
        // A null input gives an empty list, so callers only need the isEmpty check.
        if (joined == null) {
            return list;
        }
        // Each piece is trimmed, and pieces that are empty after trimming are dropped. For example
        // "a.jpg, ,b.jpg" gives [a.jpg, b.jpg], and "" gives no names.
        for (String name : joined.split(",")) {
            if (!name.trim().isEmpty()) {
                list.add(name.trim());
            }
        }
        return list;
    }

    private void showLink(int viewId, String label, String value, String prefix) {
        // For a null or blank value the view keeps its layout visibility and gets no click
        // listener.
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        // The URI is the prefix followed by the trimmed value, e.g. prefix P and " a.mp3 " give
        // "Pa.mp3". The visible text shows the value without the prefix.
        final String url = prefix + value.trim();
        TextView view = findViewById(viewId);
        view.setVisibility(View.VISIBLE);
        view.setText(label + value.trim());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no installed app can handle the URI. Catching it shows
                // a toast instead of crashing the screen.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Cannot open the link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
