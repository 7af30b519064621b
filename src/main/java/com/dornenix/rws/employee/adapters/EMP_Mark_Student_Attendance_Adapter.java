package com.dornenix.rws.employee.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Method;

import java.util.ArrayList;

/**
 * Marks student attendance; each change is written into the row's student, the same object that
 * Global_Class.Student_arr holds, so a filtered row changes the right entry.
 */
public class EMP_Mark_Student_Attendance_Adapter extends RecyclerView.Adapter<EMP_Mark_Student_Attendance_Adapter.ViewHolder> implements Filterable {


    ArrayList<Employee_Data_Model> mFilteredList;
    ArrayList<Employee_Data_Model> mArrayList;
    ProgressDialog progressDialog;
    int temp = 0;
    Context context;


    /**
     * Rows are bound from mFilteredList, which is the whole list until a filter publishes its
     * results.
     */
    public EMP_Mark_Student_Attendance_Adapter(ArrayList<Employee_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
        mFilteredList = arrayList;

    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public EMP_Mark_Student_Attendance_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.student_list_emp_view_holder, parent, false);
        progressDialog = new Global_Method().ProgressDialog(view.getContext());
        // Return a new holder instance
        return new EMP_Mark_Student_Attendance_Adapter.ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final EMP_Mark_Student_Attendance_Adapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        final Employee_Data_Model move = mFilteredList.get(position);
        // The watcher and click listeners below capture move, so they keep writing to this
        // student until the row is rebound.
        holder.index_id = position;
        holder.student_name.setText(move.getName());
        // Detach the watcher of a previously bound row before the text is replaced
        if (holder.remarksWatcher != null) {
            holder.ed_remarks.removeTextChangedListener(holder.remarksWatcher);
        }
        // setText runs while no watcher is attached, so filling a recycled row never writes its
        // text into another student's entry.
        holder.ed_remarks.setText(move.getReason());
        holder.add_id.setText("Adm no = " + move.getAdmissionNo() + " |");
        holder.student_id.setText("Roll no = " + move.getRollno());

        /**
         * Student Attendance
         */
        setAttendance(holder, move);

        // A new watcher is made on each bind and kept on the holder so that the next bind can
        // detach it before it sets the text.
        holder.remarksWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // move is the global array's entry, as both lists hold the same objects.
                move.setReason(editable.toString());

            }
        };
        holder.ed_remarks.addTextChangedListener(holder.remarksWatcher);
        holder.half_day_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status codes: "0" present (switch on), "1" absent (switch off), "2" half day.
                // Ticking half day hides the present/absent controls and shows remarks.
                if (((AppCompatCheckBox) view).isChecked()) {
                    move.setAttendance_status("2");
                    holder.status_layout.setVisibility(View.GONE);
                    holder.remark_layout.setVisibility(View.VISIBLE);
                } else {
                    // On unticking, the status follows the present/absent switch.
                    if (holder.btnSwitch.isChecked()) {
                        move.setAttendance_status("0");
                        holder.status_layout.setVisibility(View.VISIBLE);
                        if (holder.btnSwitch.isChecked())
                            holder.remark_layout.setVisibility(View.GONE);
                        else
                            holder.remark_layout.setVisibility(View.VISIBLE);
                    } else {
                        move.setAttendance_status("1");
                        holder.status_layout.setVisibility(View.VISIBLE);
                        if (holder.btnSwitch.isChecked())
                            holder.remark_layout.setVisibility(View.GONE);
                        else
                            holder.remark_layout.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        holder.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch sets only present/absent; the half-day box is left as it is, so its
                // tick can stay visible while the status is overwritten to "0" or "1".
                if (((SwitchCompat) view).isChecked()) {
                    move.setAttendance_status("0");
                    holder.remark_layout.setVisibility(View.GONE);
                } else {
                    move.setAttendance_status("1");
                    holder.remark_layout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Sets the row's controls to match the stored status. For "2" the switch is set off and the
     * remarks shown, as in a new row, so a recycled row keeps nothing of the previous row.
     */
    private void setAttendance(ViewHolder holder, Employee_Data_Model move) {
        // A null status throws NullPointerException here.
        if (move.getAttendance_status().equals("0")) {
            holder.btnSwitch.setChecked(true);
            holder.remark_layout.setVisibility(View.GONE);
            holder.half_day_check.setChecked(false);
            holder.status_layout.setVisibility(View.VISIBLE);
        } else if (move.getAttendance_status().equals("2")) {
            holder.btnSwitch.setChecked(false);
            holder.remark_layout.setVisibility(View.VISIBLE);
            holder.half_day_check.setChecked(true);
            holder.status_layout.setVisibility(View.GONE);
        }
        else {
            holder.btnSwitch.setChecked(false);
            holder.remark_layout.setVisibility(View.VISIBLE);
            holder.half_day_check.setChecked(false);
            holder.status_layout.setVisibility(View.VISIBLE);
        }
    }



    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString().toLowerCase();
                ArrayList<Employee_Data_Model> shownList;

                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    for (Employee_Data_Model androidVersion : mArrayList) {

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
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        int index_id = 0;
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView student_name, add_id, student_id;
        CardView card;
        EditText ed_remarks;
        LinearLayout status_layout, remark_layout;
        RelativeLayout r_layout;
        private SwitchCompat btnSwitch;
        private AppCompatCheckBox half_day_check;
        TextWatcher remarksWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            student_name = (TextView) itemView.findViewById(R.id.student_name);
            card = (CardView) itemView.findViewById(R.id.card);
            btnSwitch = itemView.findViewById(R.id.btnSwitch);
            ed_remarks = itemView.findViewById(R.id.ed_remarks);
            remark_layout = itemView.findViewById(R.id.remark_layout);
            half_day_check = itemView.findViewById(R.id.checkboxbtn);
            status_layout = itemView.findViewById(R.id.status_layout);
            r_layout = itemView.findViewById(R.id.r_layout);
            add_id = (TextView) itemView.findViewById(R.id.adid);
            student_id = (TextView) itemView.findViewById(R.id.stid);

        }
    }

}
