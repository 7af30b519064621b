/*
 * Lists exams by name and date. A tap builds a fresh dialog for that exam holding two nested
 * lists, its date sheet and its marks, each with an empty-list message. The row's click listener
 * hands the tapped view's context and the bound record to showExam, which fills and shows the
 * dialog; nothing is kept between taps.
 */
package com.dornenix.rws.student.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Student_Data_Model;

import java.util.ArrayList;

/**
 * Exam cards; a tap shows that exam's date sheet and marks in a dialog.
 */
public class Student_Exam_Adapter extends RecyclerView.Adapter<Student_Exam_Adapter.ViewHolder> {

    private ArrayList<Student_Data_Model> mArrayList;
    Context context;

    public Student_Exam_Adapter(ArrayList<Student_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_exam_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener set below captures this row's record. A recycled holder gets
        // a new listener on each bind.
        final Student_Data_Model data = mArrayList.get(position);
        holder.exam_name.setText(data.getName());
        holder.exam_start_date.setText(data.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs the screen's context; the adapter is given the application's.
                showExam(v.getContext(), data);
            }
        });
    }

    /**
     * The screen context is used for the dialog and for the nested layout managers and adapters.
     */
    private void showExam(Context screen, Student_Data_Model exam) {
        final Dialog dialog = new Dialog(screen);
        dialog.setContentView(R.layout.student_exam_adapter_dialog);
        // Set after setContentView so the dialog spans the screen width while its height follows
        // the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.dialog_exam_name)).setText(exam.getName());

        // Null date sheet or marks lists are replaced by empty ones, so the nested adapters always
        // get a list and the isEmpty checks below cannot throw.
        ArrayList<Student_Data_Model> dateSheet = exam.getDate_sheet() == null ? new ArrayList<Student_Data_Model>() : exam.getDate_sheet();
        ArrayList<Student_Data_Model> marks = exam.getMarks_list() == null ? new ArrayList<Student_Data_Model>() : exam.getMarks_list();

        RecyclerView date_sheet_rview = dialog.findViewById(R.id.date_sheet_rview);
        date_sheet_rview.setLayoutManager(new LinearLayoutManager(screen));
        date_sheet_rview.setAdapter(new Exam_Time_Table_Adapter(dateSheet, screen));
        // The empty message shows only when there are no rows, and is hidden otherwise so it never
        // sits above a filled list.
        dialog.findViewById(R.id.no_date_sheet).setVisibility(dateSheet.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView marks_rview = dialog.findViewById(R.id.marks_rview);
        marks_rview.setLayoutManager(new LinearLayoutManager(screen));
        marks_rview.setAdapter(new Exam_Marks_Adapter(marks, screen));
        dialog.findViewById(R.id.no_marks).setVisibility(marks.isEmpty() ? View.VISIBLE : View.GONE);

        // This is the only close handler set here; back presses and outside taps follow Dialog's
        // defaults.
        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView exam_name, exam_start_date;

        public ViewHolder(View itemView) {
            super(itemView);
            exam_name = itemView.findViewById(R.id.exam_name);
            exam_start_date = itemView.findViewById(R.id.exam_start_date);
        }
    }
}
