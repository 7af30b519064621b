/*
 * Lists the leave requests sent by the teacher's students. It reuses Employee_Leave_Activity's
 * toolbar, loading dialog and empty-state flow, and overrides its three hooks. The hooks supply a
 * different title, the GetStudentLeaveRequest call with the same school, session and id arguments,
 * and a nested read-only adapter that binds each request to a row.
 */
package com.dornenix.rws.employee.activities;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.school_config.School_Config;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The leave requests the teacher's students have sent (opened by the "stu_leave" push).
 */
public class Student_Leave_Request extends Employee_Leave_Activity {

    @Override
    protected String getTitleText() {
        return "Student Leave Requests";
    }

    @Override
    protected Call<Employee_Data_Model_Array> request(String session, String id) {
        // Same argument order as the parent hook: school id, then session, then user id.
        return Rest_api_client.getEmployeeApi().GetStudentLeaveRequest(School_Config.SCHOOL_ID, session, id);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(ArrayList<Employee_Data_Model> rows) {
        // The parent calls this only with a non-empty list.
        return new StudentLeaveAdapter(rows);
    }

    static class StudentLeaveAdapter extends RecyclerView.Adapter<StudentLeaveAdapter.ViewHolder> {
        private final ArrayList<Employee_Data_Model> mArrayList;

        StudentLeaveAdapter(ArrayList<Employee_Data_Model> mArrayList) {
            this.mArrayList = mArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_student_leave_request_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The strings are built by concatenation, so a null field shows as "null". For example
            // fromdate A, todate B and noofdays "3" give "A to B (3 days)".
            Employee_Data_Model data = mArrayList.get(position);
            holder.stud_name.setText(data.getStud_name());
            holder.batch_name.setText("Class : " + data.getBatch_name());
            holder.leave_dates.setText(data.getFromdate() + " to " + data.getTodate() + " (" + data.getNoofdays() + " days)");
            holder.reason.setText("Reason : " + data.getReason());
            holder.apply_date.setText("Applied on : " + data.getAppliedOn());
            // Status codes as for the teacher's own leaves: "0" pending, "1" approved, "2" rejected.
            if ("1".equals(data.getStatus())) {
                holder.status.setText("Approved");
                // Each branch sets both text and colour, so a recycled row never keeps the
                // previous row's colour.
                holder.status.setTextColor(Color.rgb(0, 160, 0));
            } else if ("2".equals(data.getStatus())) {
                holder.status.setText("Rejected");
                holder.status.setTextColor(Color.rgb(255, 0, 0));
            } else {
                // Any status other than "1" or "2", null included, shows as Pending. Calling
                // equals on the literal keeps a null status from throwing.
                holder.status.setText("Pending");
                holder.status.setTextColor(Color.rgb(0, 0, 255));
            }
        }

        @Override
        public int getItemCount() {
            return mArrayList.size();
        }

        /**
         * The six TextViews are looked up once per inflated row and reused on every bind.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView stud_name, batch_name, leave_dates, reason, apply_date, status;

            ViewHolder(View itemView) {
                super(itemView);
                stud_name = itemView.findViewById(R.id.stud_name);
                batch_name = itemView.findViewById(R.id.batch_name);
                leave_dates = itemView.findViewById(R.id.leave_dates);
                reason = itemView.findViewById(R.id.reason);
                apply_date = itemView.findViewById(R.id.apply_date);
                status = itemView.findViewById(R.id.status);
            }
        }
    }
}
