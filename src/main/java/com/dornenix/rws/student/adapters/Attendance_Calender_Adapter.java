/*
 * Shows one attendance record per calendar cell: the record's date becomes a day number, and its
 * status code picks the text colour. The cell for today's date gets white text on a drawable for
 * its status, and only a record in the current month can match today. Absences on days after today
 * stay black. Both list fields refer to the one list passed to the constructor, which supplies
 * both the count and the bound record.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Attendance_Calender_Adapter extends RecyclerView.Adapter<Attendance_Calender_Adapter.ViewHolder> {


    private ArrayList<Student_Data_Model> mArrayList;
    private ArrayList<Student_Data_Model> mFilteredList;
    Context context;
    /**
     * Overwritten on every bind, so it holds whichever holder was bound last.
     */
    ViewHolder holder;

    public Attendance_Calender_Adapter(ArrayList<Student_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
        mFilteredList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_view_calender, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Student_Data_Model data = mFilteredList.get(position);
        // Copied at bind time, so a recycled holder carries the position of the row it now shows.
        holder.index_id = position;
        this.holder = holder;

        // day of month taken from characters 8-10 of the date string
        int day = Integer.parseInt(data.getDate().substring(8, 10));

        // Parsing to int and printing it again drops a leading zero, so a day of "07" shows as 7.
        holder.tview_date.setText(String.valueOf(day));

        // Today's day number in this record's month; 32 for an earlier month, 0 for a later one.
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Example: with today the 17th of the record's month, today is 17, so day 9 counts as past
        // and day 17 as today. A record from an earlier month gets 32, which is above every day,
        // and one from a later month gets 0, which is below every day, so neither can match day ==
        // today.
        int today = data.getDate().startsWith(now.substring(0, 8)) ? Integer.parseInt(now.substring(8)) : data.getDate().compareTo(now) < 0 ? 32 : 0;
        // A recycled cell may still carry a highlight from an earlier record, so the background is
        // cleared before any case sets a new one.
        holder.tview_date.setBackground(null);


        // Status codes map to colours: P is green, A is red or black, H is blue, HD is orange, S
        // has its own colour, and anything else is black. Every case except S and the default
        // switches to white text on a filled drawable for today's cell.
        switch (data.getStatus()) {
            case "P":
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.green_color));
                if (day == today) {
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tview_date.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style12));
                }
                break;
            case "A":
                // An absence is red only up to today, so with today the 17th an absence on the
                // 20th shows black. Every absence in an earlier month is red (today 32), and every
                // absence in a later month is black (today 0).
                if (day <= today) {
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.red_color));
                    if (day == today) {
                        holder.tview_date.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tview_date.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style_red));
                    }
                } else {
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.black_color));
                }
                break;
            case "H":
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.blue_color));
                if (day == today) {
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tview_date.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style_blue));
                }
                break;
            case "HD":
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.orange_color));
                if (day == today) {
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tview_date.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style_orange));
                }
                break;
            case "S":
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.diff_color));
                break;
            default:
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.black_color));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts mArrayList, the same list object mFilteredList binds from, so the count and the
        // positions stay in step.
        return mArrayList.size();
    }


    /**
     * Finds the single date TextView once per inflated cell so that later binds reuse it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tview_date;
        int index_id = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            tview_date = itemView.findViewById(R.id.tview_date);

        }
    }
}
