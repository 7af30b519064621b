/*
 * Renders one calendar cell per attendance entry, showing the day of the month coloured by the
 * entry's status code. Each bind parses the day from the entry's date string and compares the
 * date's prefix with the device's current date. For today's cell, most statuses switch to white
 * text on a status-coloured background. There is no filter: mFilteredList starts as the same
 * object as mArrayList, and neither is replaced.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Daily_Attendance_Adapter extends RecyclerView.Adapter<Daily_Attendance_Adapter.ViewHolder> {
    Context context;
    private ArrayList<Employee_Data_Model> mArrayList;
    private ArrayList<Employee_Data_Model> mFilteredList;
    ViewHolder holder;

    public Daily_Attendance_Adapter(ArrayList<Employee_Data_Model> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        this.context = context;
        mFilteredList = mArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_view_calender, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index_id) {

        final Employee_Data_Model data = mFilteredList.get(index_id);
        holder.index_id = index_id;
        this.holder = holder;
        // The date value must render as text in yyyy-MM-dd form with at least 10 characters;
        // otherwise the substring below throws.
        String sDate = data.getDate().toString();
        // day of month from a yyyy-MM-dd date
        int iDate = Integer.parseInt(sDate.substring(8, 10));
        // Parsing drops the leading zero, so a day part of "07" shows as 7.
        holder.tview_date.setText(String.valueOf(iDate));

        Date date = new Date();
        // Created on each bind with the device's default time zone, so "today" follows the phone's
        // clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // iDate when this entry is today's date, else -1; a reused cell loses the today background.
        int today_date = sDate.startsWith(simpleDateFormat.format(date)) ? iDate : -1;
        holder.tview_date.setBackground(null);
        // Status codes are matched exactly. A string switch throws on a null status, and any code
        // not listed falls to black text.
        switch (data.getStatus()) {
            // Blue text, with a blue background when the entry is today.
            case "H":
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.blue_color));
                if (iDate == today_date){
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tview_date.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style_blue));
                }
                break;

            case "P":   //Full Day present
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.green_color));
                if (iDate == today_date)
                {
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tview_date.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style12));
                }
                break;

            case "A":       //Absent
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.red_color));
                if (iDate == today_date){
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tview_date.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style_red));
                }
                break;

            // This status never gets the today background, so today's cell shows only the coloured
            // text.
            case "S":       //SUNDAY
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.diff_color));
                break;

            case "HD":          //Half Day
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.orange_color));
                if (iDate == today_date){
                    holder.tview_date.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tview_date.setBackground(context.getResources().getDrawable(R.drawable.cor_tag_style_orange));
                }
                break;
            // Unknown codes also get no highlight, even when the entry is today.
            default:
                holder.tview_date.setTextColor(context.getResources().getColor(R.color.black_color));
        }
    }

    @Override
    public int getItemCount() {
        // Counts mArrayList, which is the same object the rows are bound from, so the count and
        // the bound rows stay aligned.
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tview_date;
        int index_id = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            tview_date = (TextView) itemView.findViewById(R.id.tview_date);
        }
    }
}
