/*
 * Shows an exam time table: each row gets the record's subject name, date, start time and end
 * time. The start and end times each get a label and a line break in front of them. The count and
 * the bound records both come from the one list passed to the constructor.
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

public class Exam_Time_Table_Adapter extends RecyclerView.Adapter<Exam_Time_Table_Adapter.ViewHolder> {

    private ArrayList<Student_Data_Model> mArrayList;
    private ArrayList<Student_Data_Model> mFilteredList;
    Context context;
    /**
     * Overwritten on every bind with the holder bound last.
     */
    ViewHolder holder;

    public Exam_Time_Table_Adapter(ArrayList<Student_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
        mFilteredList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_time_table_holder, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Student_Data_Model data = mFilteredList.get(position);
        this.holder = holder;

        holder.sub_name.setText(data.getSubName());
        holder.exam_date.setText(data.getDate());
        // The newline puts the label on one line and the time below it.
        holder.stime.setText("Start Time \n" + data.getSttime());
        holder.etime.setText("End Time \n" + data.getEdtime());
    }

    @Override
    public int getItemCount() {
        // Counts mArrayList, the same list object mFilteredList binds from.
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sub_name, exam_date, stime, etime;

        public ViewHolder(View itemView) {
            super(itemView);
            sub_name = itemView.findViewById(R.id.sub_name);
            exam_date = itemView.findViewById(R.id.exam_date);
            stime = itemView.findViewById(R.id.stime);
            etime = itemView.findViewById(R.id.etime);
        }
    }
}
