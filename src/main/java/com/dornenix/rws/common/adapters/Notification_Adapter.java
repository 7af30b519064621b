/*
 * Binds each stored notification map by its keys: title, des, date, show, id, type, plus extra
 * keys that depend on the type. Ticks are kept in checkedIds by row id, and the notifications
 * screen reads them to delete. Opening a row marks it read through DbHandler, reads all rows again
 * and redraws, then starts a screen chosen by type. A lesson is passed through the static
 * Global_Class.data_lesson, and a student or staff chat gets the sender's details as extras.
 */
package com.dornenix.rws.common.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.employee.activities.EMP_Chat_Screen;
import com.dornenix.rws.notification.DbHandler;
import com.dornenix.rws.student.activities.LessonInfoActivity;
import com.dornenix.rws.student.activities.Student_Chat_Screen;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of DbHandler.GetUsers(): title, text and date, unread ones in bold on a tinted row. A tap
 * marks the row read and reopens a lesson or a chat as the push service's notification does.
 */
public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.ViewHolder> {

    private ArrayList<HashMap<String, String>> mArrayList;
    /**
     * Ids rather than positions are stored, so a tick still refers to the same row after open()
     * reloads and reorders the list.
     */
    private ArrayList<String> checkedIds = new ArrayList<>();
    Context context;

    public Notification_Adapter(ArrayList<HashMap<String, String>> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
    }

    public ArrayList<String> getCheckedIds() {
        return checkedIds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HashMap<String, String> row = mArrayList.get(position);
        // A row is unread only when show is exactly "FALSE". A missing or different value gets the
        // read style.
        boolean unread = "FALSE".equals(row.get("show"));
        holder.noti_title.setText(row.get("title"));
        holder.noti_title.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        holder.noti_des.setText(row.get("des"));
        holder.noti_date.setText(row.get("date"));
        holder.itemView.setBackgroundColor(context.getResources().getColor(unread ? R.color.unread_color : R.color.white));
        // The old listener is removed first. Otherwise setChecked on a recycled view would fire it
        // and add or remove the previous row's id.
        holder.noti_check.setOnCheckedChangeListener(null);
        // The box reflects this row's id, not whatever state the recycled view last had.
        holder.noti_check.setChecked(checkedIds.contains(row.get("id")));
        holder.noti_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedIds.add(row.get("id"));
                } else {
                    // remove(Object) drops one matching id string.
                    checkedIds.remove(row.get("id"));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(row);
            }
        });
    }

    private void open(HashMap<String, String> row) {
        DbHandler dbHandler = new DbHandler(context);
        // The read flag is updated by passing "TRUE" together with the row's des text, not its id.
        dbHandler.UpdateUserDetails("TRUE", row.get("des"));
        // The rows are read again so the bold text and tint disappear for the opened row.
        mArrayList = dbHandler.GetUsers();
        dbHandler.close();
        notifyDataSetChanged();
        Intent intent = null;
        if (row.get("type").equals("lesson")) {
            Student_Data_Model lesson = new Student_Data_Model();
            lesson.setTopics(row.get("topics"));
            lesson.setSubTopics(row.get("sub_topics"));
            lesson.setVideoLink(row.get("video_link"));
            lesson.setImg(row.get("img"));
            lesson.setPdf(row.get("pdf"));
            lesson.setAudioFile(row.get("audio_file"));
            lesson.setAudio_link(row.get("audio_link"));
            // The lesson is built from the stored fields and placed in the static field before
            // LessonInfoActivity is started.
            Global_Class.data_lesson = lesson;
            intent = new Intent(context, LessonInfoActivity.class);
        } else if (row.get("type").equals("query_student") || row.get("type").equals("query_teacher")) {
            // Both query types pass the same four extras. Only the target screen differs, student
            // chat or staff chat.
            intent = new Intent(context, row.get("type").equals("query_student") ? Student_Chat_Screen.class : EMP_Chat_Screen.class);
            intent.putExtra("id", row.get("u_id"));
            intent.putExtra("name", row.get("u_name"));
            intent.putExtra("photo", row.get("u_photo"));
            intent.putExtra("sub_name", row.get("sub_name"));
        }
        // For any other type the row is still marked read, but no screen opens.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox noti_check;
        TextView noti_title, noti_des, noti_date;

        public ViewHolder(View itemView) {
            super(itemView);
            noti_check = itemView.findViewById(R.id.noti_check);
            noti_title = itemView.findViewById(R.id.noti_title);
            noti_des = itemView.findViewById(R.id.noti_des);
            noti_date = itemView.findViewById(R.id.noti_date);
        }
    }
}
