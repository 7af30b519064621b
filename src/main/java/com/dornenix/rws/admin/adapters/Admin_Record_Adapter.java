/*
 * Binds each Admin_Data_Model to one text block built line by line with addLine, with statusText
 * turning the status code into a word. The action area shows only when a decider is present and
 * the status is exactly "0". Its buttons call decider.decide with the record's apId and "1" or
 * "2". setList replaces the list and redraws every row; the list screen calls it after each
 * successful answer.
 */
package com.dornenix.rws.admin.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.admin.activities.Admin_Record_List_Activity;
import com.dornenix.rws.common.data_models.Admin_Data_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of staff records (leave requests, outside duties): a line for each field the record has,
 * and Approve / Reject on pending records when a screen that decides is given.
 */
public class Admin_Record_Adapter extends RecyclerView.Adapter<Admin_Record_Adapter.ViewHolder> {

    private final Admin_Record_List_Activity decider;
    /**
     * The list starts empty, so getItemCount is 0 until the first answer arrives.
     */
    private List<Admin_Data_Model> list = new ArrayList<>();

    public Admin_Record_Adapter(Admin_Record_List_Activity decider) {
        this.decider = decider;
    }

    public void setList(List<Admin_Data_Model> list) {
        // The list is kept by reference, not copied, and the full redraw covers any change in
        // size.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_record_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Admin_Data_Model record = list.get(position);
        StringBuilder text = new StringBuilder();
        addLine(text, "Name", record.getName());
        addLine(text, "From", record.getFromdate());
        addLine(text, "To", record.getTodate());
        addLine(text, "Days", record.getNoofdays());
        addLine(text, "Reason", record.getReason());
        // statusText returns null for a null status, and addLine then leaves out the Status line.
        addLine(text, "Status", statusText(record.getStatus()));
        holder.record_text.setText(text.toString());

        // Example: with a decider and status "1", the area is GONE. Without a decider it is GONE
        // for every status.
        holder.actions.setVisibility(decider != null && "0".equals(record.getStatus()) ? View.VISIBLE : View.GONE);
        // The listeners are set on every bind, but the buttons can only be clicked while the area
        // is visible, which requires a non-null decider.
        holder.btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decider.decide(record.getApId(), "1");
            }
        });
        holder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decider.decide(record.getApId(), "2");
            }
        });
    }

    private static void addLine(StringBuilder text, String label, String value) {
        // Null or empty fields are skipped. Example: a record with only a name "Asha" and 3 days
        // gives "Name: Asha\nDays: 3".
        if (value == null || value.isEmpty()) {
            return;
        }
        // A newline goes only between lines, so the text has no leading or trailing break.
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(label).append(": ").append(value);
    }

    /** Status codes as in the staff's own leave list: "0" pending, "1" approved, "2" rejected. */
    private static String statusText(String status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case "0":
                return "Pending";
            case "1":
                return "Approved";
            case "2":
                return "Rejected";
            // Unknown codes are shown as they are, so "3" gives "Status: 3".
            default:
                return status;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView record_text;
        View actions;
        Button btn_approve, btn_reject;

        public ViewHolder(View itemView) {
            super(itemView);
            record_text = (TextView) itemView.findViewById(R.id.record_text);
            actions = itemView.findViewById(R.id.actions);
            btn_approve = (Button) itemView.findViewById(R.id.btn_approve);
            btn_reject = (Button) itemView.findViewById(R.id.btn_reject);
        }
    }
}
