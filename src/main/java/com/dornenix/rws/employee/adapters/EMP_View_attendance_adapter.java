/*
 * Binds attendance records to RecyclerView rows, turning each record's status code into a coloured
 * tag and an optional remark, and offers a Filter over the records. onBindViewHolder fills the
 * name, admission number and roll number, then hands the row to setAttendance, which picks the
 * text, background and remark visibility from the status. The filter swaps mFilteredList for a
 * narrowed or full list and redraws, and every later bind and count reads that list.
 */
package com.dornenix.rws.employee.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Method;

import java.util.ArrayList;

/**
 * Shows attendance rows with a status tag and optional remarks. Binding and the item count read
 * mFilteredList, which the filter below narrows.
 */
public class EMP_View_attendance_adapter extends RecyclerView.Adapter<EMP_View_attendance_adapter.ViewHolder> implements Filterable {

    Context context;
    ArrayList<Employee_Data_Model> mArrayList, mFilteredList;
    ProgressDialog progressDialog;

    public EMP_View_attendance_adapter(ArrayList<Employee_Data_Model> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        this.context = context;
        mFilteredList = mArrayList;
    }


    @Override
    public EMP_View_attendance_adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.student_attendance_item, viewGroup, false);

        progressDialog = new Global_Method().ProgressDialog(view.getContext());
        return new EMP_View_attendance_adapter.ViewHolder(view);
    }
    int temp = 0;

    @Override
    public void onBindViewHolder(final EMP_View_attendance_adapter.ViewHolder viewHolder, int position) {
        final Employee_Data_Model data = mFilteredList.get(position);
        viewHolder.student_name_tv.setText(data.getName());
        viewHolder.add_id.setText("Adm no = " + data.getAdmissionNo() + " |");

        viewHolder.student_id.setText("Roll no = " + data.getRollno());
        setAttendance(viewHolder, data);
    }

    /**
     * Every branch sets the status text, the background and the remark visibility, so a recycled
     * row never keeps values from the record it showed before. Status "0" shows Present and "2"
     * shows Half Day; any other value shows Absent, and a null status throws.
     */
    private void setAttendance(ViewHolder viewHolder, Employee_Data_Model data) {
        if (data.getAttendance_status().equals("0")) {
            viewHolder.status.setText("Present");
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style20));
            // Present rows never show a remark, even when the record has a reason.
            viewHolder.reason.setVisibility(View.GONE);
        } else if (data.getAttendance_status().equals("2")) {
            viewHolder.status.setText("Half Day");
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style21));

            // An empty reason hides the remark view; a non-empty one, say "Fever", shows "Remarks
            // : Fever". A null reason throws.
            if (data.getReason().equals("")) {
                viewHolder.reason.setVisibility(View.GONE);
            } else {
                viewHolder.reason.setVisibility(View.VISIBLE);
                viewHolder.reason.setText("Remarks : " + data.getReason());
            }
        } else {
            // Any code other than "0" or "2", such as "1", lands here as Absent.
            viewHolder.status.setText("Absent");
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style10));

            if (data.getReason().equals("")) {
                viewHolder.reason.setVisibility(View.GONE);
            } else {
                viewHolder.reason.setVisibility(View.VISIBLE);
                viewHolder.reason.setText("Remarks : " + data.getReason());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row views are found once at inflation; setAttendance toggles reason between GONE and
         * VISIBLE.
         */
        TextView student_name_tv, reason, status, add_id, student_id;

        public ViewHolder(View view) {
            super(view);

            student_name_tv = view.findViewById(R.id.student_name_tv);
            reason = view.findViewById(R.id.reason);
            status = view.findViewById(R.id.status);

            add_id = view.findViewById(R.id.adid);
            student_id = view.findViewById(R.id.stid);


        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString().toLowerCase();
                ArrayList<Employee_Data_Model> shownList;

                // An empty query shows the full list again, the same object as mArrayList.
                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    // Filtering builds a new list, so mArrayList itself is never changed by it.
                    for (Employee_Data_Model androidVersion : mArrayList) {

                        // Matches on the day and the query, both lowercased.
                        if (androidVersion.getDay().toLowerCase().contains(charString)) {

                            filteredList.add(androidVersion);
                        }
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread after performFiltering finishes; the whole list is
                // redrawn because the number of rows can change.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
