/*
 * Shows the lesson stored in Global_Class.data_lesson: its topic and sub-topics passed through
 * Global_Method.BASE64CHANGE, then one tappable row per attachment appended to lesson_links. File
 * fields are comma-joined names or URLs, turned into numbered rows that open with a view intent,
 * and the audio link opens the same way. The video link is cut down to an id by videoId and handed
 * to PlayVideoActivity. Every row is built by addRow, which needs lesson_links to be set first.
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
import com.dornenix.rws.common.activities.PlayVideoActivity;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;

/**
 * The lesson of the last "lesson" push (Global_Class.data_lesson): topic, sub-topics and its
 * image, PDF, audio and video links.
 */
public class LessonInfoActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any row is added; addRow appends to it.
     */
    private LinearLayout lesson_links;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_info_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Lesson");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView lesson_topic = findViewById(R.id.lesson_topic);
        TextView lesson_sub_topics = findViewById(R.id.lesson_sub_topics);
        lesson_links = findViewById(R.id.lesson_links);

        Student_Data_Model lesson = Global_Class.data_lesson;
        // With no stored lesson, only this message is shown and no rows are added.
        if (lesson == null) {
            lesson_topic.setText("No lesson found");
            return;
        }
        Global_Method method = new Global_Method();
        lesson_topic.setText(method.BASE64CHANGE(lesson.getTopics()));
        lesson_sub_topics.setText(method.BASE64CHANGE(lesson.getSubTopics()));

        // Rows appear in this order: images, PDFs, audio files, the audio link, then the video.
        addFiles("Image", lesson.getImg());
        addFiles("PDF", lesson.getPdf());
        addFiles("Audio", lesson.getAudioFile());
        if (!isEmpty(lesson.getAudio_link())) {
            addLink("Audio link", lesson.getAudio_link());
        }
        if (!isEmpty(lesson.getVideoLink())) {
            // The id is worked out once here and captured by the click listener.
            final String videoId = videoId(lesson.getVideoLink());
            addRow("Video", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LessonInfoActivity.this, PlayVideoActivity.class);
                    intent.putExtra("video_id", videoId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Null text, blank text and the exact text null count as missing.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().equals("") || value.equals("null");
    }

    /** Files are comma-joined names in the work folder of the server, or full URLs. */
    private void addFiles(String label, String files) {
        // Labels are numbered by the entry's index in the split array, and blank entries count:
        // a.jpg,,b.jpg gives Image 1 and Image 3. Split drops trailing empty entries, so a.jpg,
        // yields one entry and the plain label Image.
        if (isEmpty(files)) {
            return;
        }
        String[] names = files.split(",");
        for (int i = 0; i < names.length; i++) {
            String name = names[i].trim();
            if (name.equals("")) {
                continue;
            }
            // Entries starting with http are used as given; others are joined to
            // Global_Class.HOME_CLASS_WORK_IMAGE_URL.
            String url = name.startsWith("http") ? name : Global_Class.HOME_CLASS_WORK_IMAGE_URL + name;
            addLink(names.length > 1 ? label + " " + (i + 1) : label, url);
        }
    }

    private void addLink(String label, final String url) {
        addRow(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from starting the viewer, such as no app for the URI, ends in a
                // toast.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(LessonInfoActivity.this, "No app found to open this file", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Every row shares this look and is appended after the rows added before it.
     */
    private void addRow(String label, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setText(label);
        row.setTextColor(getResources().getColor(R.color.blue_color));
        row.setPadding(8, 16, 8, 16);
        row.setOnClickListener(listener);
        lesson_links.addView(row);
    }

    /** The YouTube id of a link such as https://youtu.be/ID or ...watch?v=ID, or the id itself. */
    static String videoId(String link) {
        String id = link.trim();
        int v = id.indexOf("v=");
        if (v >= 0) {
            id = id.substring(v + 2);
        } else if (id.contains("/")) {
            id = id.substring(id.lastIndexOf('/') + 1);
        }
        int end = id.indexOf('&');
        if (end < 0) {
            end = id.indexOf('?');
        }
        return end >= 0 ? id.substring(0, end) : id;
    }
}
