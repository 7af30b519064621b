/*
 * Shows a growing list of work rows in a RecyclerView. The list only grows, through addAll, which
 * appends and then reports the inserted range. onBindViewHolder fills in the date, subject, title
 * and text. It then gathers the row's attachments into two parallel lists, one of labels and one
 * of URLs, from three comma-joined file fields and two single links. Tapping the attachments label
 * opens a dialog of those labels, and picking one starts a view intent for the URL at the same
 * index, with a toast when no app can take it.
 */
package com.dornenix.rws.pagging;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;

import java.util.ArrayList;

/**
 * Rows of the student's home works or class works: date, subject, title, text and a link to the
 * attachments (images, PDFs, audio, video).
 */
public class StudentWorkAdapter extends RecyclerView.Adapter<StudentWorkAdapter.ViewHolder> {

    /**
     * Owned by the adapter and only appended to by addAll; the positions given to onBindViewHolder
     * index into it.
     */
    private final ArrayList<Student_Data_Model> mArrayList = new ArrayList<>();
    private final Context context;

    public StudentWorkAdapter(Context context) {
        this.context = context;
    }

    public void addAll(ArrayList<Student_Data_Model> list) {
        // The old size is the first new position: with 10 rows shown and 5 added, rows 10 to 14
        // are reported as inserted. An empty list reports an empty range.
        int start = mArrayList.size();
        mArrayList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_work_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Student_Data_Model data = mArrayList.get(position);
        Global_Method method = new Global_Method();
        holder.work_date.setText(data.getDate());
        holder.work_subject.setText(data.getSubName());
        holder.work_title.setText(method.BASE64CHANGE(data.getTitle()));
        holder.work_text.setText(method.BASE64CHANGE(data.getMsg()));

        // names and urls stay parallel, so the dialog's which index picks the label and the URL at
        // the same position. Both are rebuilt on every bind, so a recycled holder never shows the
        // previous row's attachments.
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<String> urls = new ArrayList<>();
        addFiles(data.getImg(), names, urls);
        addFiles(data.getPdf(), names, urls);
        addFiles(data.getAudioFile(), names, urls);
        // Links are added after the files, so the dialog lists images, PDFs and audio files before
        // the audio and video links.
        addLink("Audio link", data.getAudio_link(), names, urls);
        addLink("Video link", data.getVideoLink(), names, urls);

        // A recycled holder may carry an earlier row's listener, so the listener is removed as
        // well as the label being hidden.
        if (urls.isEmpty()) {
            holder.work_attachments.setVisibility(View.GONE);
            holder.work_attachments.setOnClickListener(null);
        } else {
            holder.work_attachments.setVisibility(View.VISIBLE);
            // For example, two images and a video link give Attachments (3).
            holder.work_attachments.setText("Attachments (" + urls.size() + ")");
            holder.work_attachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialog.Builder(v.getContext())
                            .setTitle("Attachments")
                            .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    open(v.getContext(), urls.get(which));
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * Null text, blank or whitespace-only text, and the exact text null all count as missing.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().equals("") || value.equals("null");
    }

    private static void addFiles(String files, ArrayList<String> names, ArrayList<String> urls) {
        if (isEmpty(files)) {
            return;
        }
        for (String name : files.split(",")) {
            name = name.trim();
            if (!name.equals("")) {
                names.add(name);
                urls.add(name.startsWith("http") ? name : Global_Class.HOME_CLASS_WORK_IMAGE_URL + name);
            }
        }
    }

    /**
     * Adds one entry under a fixed label; the link is trimmed but never prefixed.
     */
    private static void addLink(String label, String link, ArrayList<String> names, ArrayList<String> urls) {
        if (!isEmpty(link)) {
            names.add(label);
            urls.add(link.trim());
        }
    }

    private void open(Context viewContext, String url) {
        // The activity is started from the tapped view's context, while the toast uses the
        // adapter's context. Any exception from startActivity, such as no app for the URI, ends in
        // the toast.
        try {
            viewContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Finds the five text views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView work_date, work_subject, work_title, work_text, work_attachments;

        public ViewHolder(View itemView) {
            super(itemView);
            work_date = itemView.findViewById(R.id.work_date);
            work_subject = itemView.findViewById(R.id.work_subject);
            work_title = itemView.findViewById(R.id.work_title);
            work_text = itemView.findViewById(R.id.work_text);
            work_attachments = itemView.findViewById(R.id.work_attachments);
        }
    }
}
