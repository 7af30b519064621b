/*
 * Shows the lesson taken from Global_Class.TOPIC_DATA and lists its sub-topics, fetched by lecture
 * id. The screen closes at once if there is no lesson. The add button appears only when
 * Global_Class.FAB_VISIBILITY is exactly "TRUE". It opens a dialog that checks the input, sends a
 * JSON string through Set_SubTopic and, on success, closes and reloads the list. The nested
 * adapter numbers the rows and shows a video link only when one exists.
 */
package com.dornenix.rws.employee.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lesson in Global_Class.TOPIC_DATA and its sub-topics; a pending lesson (FAB_VISIBILITY
 * "TRUE") can get new sub-topics.
 */
public class SubTopicActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView topicName, className, subName, lessonDate, no_data;
    RecyclerView rview;
    FloatingActionButton fab_add;
    ProgressDialog progressDialog;
    ShareUtils shareUtils;
    /**
     * The lesson is read from the global once in onCreate. Later changes to the global do not
     * reach this screen.
     */
    Employee_Data_Model lesson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_topic);
        lesson = Global_Class.TOPIC_DATA;
        // The check runs before init, so no view reads a null lesson, and the return skips both
        // init and the load.
        if (lesson == null) {
            finish();
            return;
        }
        init();
        getSubTopics();
    }

    private void init() {
        shareUtils = new ShareUtils(this);
        progressDialog = new Global_Method().ProgressDialog(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Sub Topics");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topicName = findViewById(R.id.topicName);
        className = findViewById(R.id.className);
        subName = findViewById(R.id.subName);
        lessonDate = findViewById(R.id.lessonDate);
        no_data = findViewById(R.id.no_data);
        rview = findViewById(R.id.recyclerView);
        rview.setLayoutManager(new LinearLayoutManager(this));
        fab_add = findViewById(R.id.fab_add);

        // Only the topic passes through BASE64CHANGE; class, subject and dates are shown as
        // received.
        topicName.setText(new Global_Method().BASE64CHANGE(lesson.getTopics()));
        className.setText("Class : " + lesson.getC_name());
        subName.setText("Subject : " + lesson.getSubject());
        lessonDate.setText(lesson.getFromDate() + " to " + lesson.getToDate());

        // Any value other than "TRUE", null included, hides the add button.
        fab_add.setVisibility("TRUE".equals(Global_Class.FAB_VISIBILITY) ? View.VISIBLE : View.GONE);
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
    }

    private void getSubTopics() {
        progressDialog.show();
        // The call passes the school id, lecture id, session, the action "get_sub_topic" and an
        // empty string.
        Rest_api_client.getEmployeeApi().getSubtopicList(School_Config.SCHOOL_ID, lesson.getLectureId(),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"), "get_sub_topic", "")
                .enqueue(new Callback<Employee_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                        progressDialog.dismiss();
                        Employee_Data_Model_Array dataArray = response.body();
                        if (dataArray != null && "TRUE".equals(dataArray.getSuccess()) && dataArray.getData() != null && !dataArray.getData().isEmpty()) {
                            rview.setAdapter(new SubTopicAdapter(dataArray.getData()));
                            no_data.setVisibility(View.GONE);
                        } else {
                            // Clearing the adapter makes a reload that returns nothing remove the
                            // old rows.
                            rview.setAdapter(null);
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                        // A failed request leaves the current list as it is.
                        progressDialog.dismiss();
                        Toast.makeText(SubTopicActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showAddDialog() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. density 2.0 gives 32 px at the sides, 16 px on top and
        // none at the bottom.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad / 2, pad, 0);
        final EditText edit_sub_topic = new EditText(this);
        edit_sub_topic.setHint("Sub-topic");
        final EditText edit_video_link = new EditText(this);
        edit_video_link.setHint("Video link (optional)");
        // The URI input variation asks for a keyboard suited to typing links.
        edit_video_link.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        form.addView(edit_sub_topic);
        form.addView(edit_video_link);

        // The positive button gets a null listener here and its real one in onShow. A listener set
        // through the builder always dismisses the dialog, whereas the button's own listener keeps
        // it open on empty input or a server error.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Add Sub-topic")
                .setView(form)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Add", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // getButton returns the button only once the dialog has been shown, so the
                // listener is set in onShow.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sub_topic = edit_sub_topic.getText().toString().trim();
                        // Input made only of spaces counts as empty after trim.
                        if (sub_topic.isEmpty()) {
                            edit_sub_topic.requestFocus();
                            Toast.makeText(SubTopicActivity.this, "Please Enter Sub-topic", Toast.LENGTH_SHORT).show();
                        } else {
                            // The trimmed video link may be empty and is sent as it is.
                            addSubTopic(dialog, sub_topic, edit_video_link.getText().toString().trim());
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void addSubTopic(final AlertDialog dialog, String sub_topic, String video_link) {
        JsonObject data = new JsonObject();
        data.addProperty("lecture_id", lesson.getLectureId());
        // Only the sub-topic passes through BASE64ENCODE, matching the BASE64CHANGE applied when
        // the list is displayed.
        data.addProperty("subTopics", Global_Method.BASE64ENCODE(sub_topic));
        data.addProperty("video_link", video_link);

        progressDialog.show();
        // The JSON goes as a string after the school id, school id code, user id and session.
        Rest_api_client.getEmployeeApi().Set_SubTopic(School_Config.SCHOOL_ID, School_Config.SCHOOL_ID_CODE,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"), data.toString())
                .enqueue(new Callback<Employee_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                        progressDialog.dismiss();
                        Employee_Data_Model_Array dataArray = response.body();
                        if (dataArray != null && "TRUE".equals(dataArray.getSuccess())) {
                            // The dialog closes only on success. On failure it stays open with the
                            // typed text so the user can retry.
                            dialog.dismiss();
                            Toast.makeText(SubTopicActivity.this, "Sub-topic added", Toast.LENGTH_SHORT).show();
                            // A full reload brings in the new sub-topic.
                            getSubTopics();
                        } else {
                            // The server's msg is shown when present, otherwise "API Error".
                            Toast.makeText(SubTopicActivity.this, dataArray != null && dataArray.getMsg() != null ? dataArray.getMsg() : "API Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(SubTopicActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    static class SubTopicAdapter extends RecyclerView.Adapter<SubTopicAdapter.ViewHolder> {
        private final ArrayList<Employee_Data_Model> mArrayList;

        SubTopicAdapter(ArrayList<Employee_Data_Model> mArrayList) {
            this.mArrayList = mArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_sub_topic_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Employee_Data_Model data = mArrayList.get(position);
            // Rows are numbered from 1, so position 0 shows "1. " followed by the decoded
            // sub-topic.
            holder.subTopicName.setText((position + 1) + ". " + new Global_Method().BASE64CHANGE(data.getSubTopics()));
            String link = data.getVideo_link();
            // A null or empty link hides the row's link view. Both branches set visibility, so
            // recycled rows stay correct.
            if (link == null || link.isEmpty()) {
                holder.subTopicLink.setVisibility(View.GONE);
            } else {
                holder.subTopicLink.setVisibility(View.VISIBLE);
                holder.subTopicLink.setText(link);
            }
        }

        @Override
        public int getItemCount() {
            return mArrayList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView subTopicName, subTopicLink;

            ViewHolder(View itemView) {
                super(itemView);
                subTopicName = itemView.findViewById(R.id.subTopicName);
                subTopicLink = itemView.findViewById(R.id.subTopicLink);
            }
        }
    }
}
