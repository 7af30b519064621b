/*
 * Shows subject names with their marks, one row per record in the list passed to the constructor.
 * The holder looks up both text fields once, and each bind copies the record's subject name and
 * marks into them.
 */
package com.dornenix.rws.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Student_Data_Model;

import java.util.ArrayList;

public class Exam_Marks_Adapter extends RecyclerView.Adapter<Exam_Marks_Adapter.ViewHolder> {

    private ArrayList<Student_Data_Model> mArrayList;
    Context context;
    /**
     * Overwritten on every bind with the holder bound last.
     */
    ViewHolder holder;

    public Exam_Marks_Adapter(ArrayList<Student_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_marks_holder, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The position i indexes straight into mArrayList, which also gives the count, so every
        // index the RecyclerView binds is in range.
        final Student_Data_Model data = mArrayList.get(i);
        this.holder = holder;
        holder.tview_s_name.setText(data.getsName());
        // The marks value is shown as it is, with no formatting.
        holder.tview_marks.setText(data.getMarks());

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tview_s_name, tview_marks;

        public ViewHolder(View itemView) {
            super(itemView);
            tview_s_name = itemView.findViewById(R.id.tview_s_name);
            tview_marks = itemView.findViewById(R.id.tview_marks);
        }
    }
}
