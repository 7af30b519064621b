/*
 * Renders chat messages in one row layout, placing the bubble at the end or the start by sender
 * and switching on only the text, image or PDF part by message type. add and addAll append to the
 * held list and notify the inserted range. An image tap opens ZGallery over the shared imageList
 * at the index that imageIndex counts from the messages. A PDF tap hands a file or server URI to
 * any app that can view it.
 */
package com.dornenix.rws.student.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Data_model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.zgallery.ZGallery;
import com.dornenix.rws.zgallery.entities.ZColor;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Chat messages: text (type "0", Base64), image ("1", opens the gallery) or PDF ("2", opens the
 * file), on the right when sent by this user (isSender "1"), with the date line. Files that came
 * from the server (fileFrom other than "local") are names under Global_Class.CHAT_PHOTO_URL.
 */
public class Student_Chat_Show_Adapter extends RecyclerView.Adapter<Student_Chat_Show_Adapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; add and addAll change it in place.
     */
    private ArrayList<Data_model> mArrayList;
    private Context context;
    private Activity activity;
    /** The chat's image URLs (or local paths) in message order, shared with the chat screen. */
    private ArrayList<String> imageList;

    public Student_Chat_Show_Adapter(ArrayList<Data_model> arrayList, Context context, Activity activity, ArrayList<String> imageList) {
        mArrayList = arrayList;
        this.context = context;
        this.activity = activity;
        this.imageList = imageList;
    }

    public void add(Data_model model) {
        mArrayList.add(model);
        notifyItemInserted(mArrayList.size() - 1);
    }

    public void addAll(ArrayList<Data_model> list) {
        // Taken before addAll so the notified range starts at the old end: with 5 messages and 3
        // added, rows 5 to 7 are reported.
        int start = mArrayList.size();
        mArrayList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_chat_show_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Data_model data = mArrayList.get(position);
        // Any isSender other than "1", null included, is treated as a received message.
        boolean mine = "1".equals(data.getIsSender());
        holder.chat_row.setGravity(mine ? Gravity.END : Gravity.START);
        holder.chat_bubble.setBackgroundColor(mine ? 0xFFDCE3F7 : 0xFFF1F1F1);
        holder.chat_date.setText(data.getC_date());

        // Rows are recycled, so all three parts are hidden first and only the one for this type is
        // shown again. Without this, a text row could keep showing a previous image.
        holder.chat_text.setVisibility(View.GONE);
        holder.chat_image.setVisibility(View.GONE);
        holder.chat_pdf.setVisibility(View.GONE);
        final boolean local = "local".equals(data.getFileFrom());
        // A null title becomes empty, since new File(null) throws NullPointerException.
        final String title = data.getTitle() == null ? "" : data.getTitle();

        if ("1".equals(data.getType())) {
            holder.chat_image.setVisibility(View.VISIBLE);
            if (local) {
                Picasso.with(context).load(new File(title))
                        .placeholder(R.drawable.image_ph).error(R.drawable.image_ph).into(holder.chat_image);
            } else {
                Picasso.with(context).load(Global_Class.CHAT_PHOTO_URL + title)
                        .placeholder(R.drawable.image_ph).error(R.drawable.image_ph).into(holder.chat_image);
            }
            // Computed at bind time and captured for the click listener. It counts image messages
            // before this row in mArrayList, so it matches imageList only while that list holds
            // one entry per type "1" message, in the same order.
            final int imageIndex = imageIndex(position);
            holder.chat_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected position is clamped to imageList: an index of 3 with two images
                    // becomes 1, and an empty list gives 0.
                    ZGallery.with(activity, imageList)
                            .setToolbarTitleColor(ZColor.WHITE)
                            .setGalleryBackgroundColor(ZColor.WHITE)
                            .setToolbarColorResId(R.color.colorPrimary)
                            .setSelectedImgPosition(Math.min(imageIndex, Math.max(imageList.size() - 1, 0)))
                            .setTitle("Chat")
                            .show();
                }
            });
        } else if ("2".equals(data.getType())) {
            holder.chat_pdf.setVisibility(View.VISIBLE);
            // Only the last path segment is shown, so "docs/term1.pdf" appears as "term1.pdf".
            holder.chat_pdf_name.setText(new File(title).getName());
            holder.chat_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = local ? Uri.fromFile(new File(title)) : Uri.parse(Global_Class.CHAT_PHOTO_URL + title);
                    try {
                        // startActivity throws ActivityNotFoundException when nothing can view the
                        // URI; the catch turns that into a toast instead of a crash.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.chat_text.setVisibility(View.VISIBLE);
            // Type "0" and any unknown type fall through to here, showing the title after
            // Global_Method.BASE64CHANGE.
            holder.chat_text.setText(new Global_Method().BASE64CHANGE(title));
        }
    }

    /** The place of the image at this position among the chat's images. */
    private int imageIndex(int position) {
        // Scans rows 0 to position-1 on every call, so the cost grows with the row's position. For
        // types 0, 1, 2, 1, the row at position 3 gets index 1.
        int index = 0;
        for (int i = 0; i < position; i++) {
            if ("1".equals(mArrayList.get(i).getType())) {
                index++;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout chat_row, chat_bubble, chat_pdf;
        TextView chat_text, chat_pdf_name, chat_date;
        ImageView chat_image;

        public ViewHolder(View itemView) {
            super(itemView);
            chat_row = itemView.findViewById(R.id.chat_row);
            chat_bubble = itemView.findViewById(R.id.chat_bubble);
            chat_pdf = itemView.findViewById(R.id.chat_pdf);
            chat_text = itemView.findViewById(R.id.chat_text);
            chat_pdf_name = itemView.findViewById(R.id.chat_pdf_name);
            chat_date = itemView.findViewById(R.id.chat_date);
            chat_image = itemView.findViewById(R.id.chat_image);
        }
    }
}
