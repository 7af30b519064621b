/*
 * Lists timetable periods in a RecyclerView, one row per entry, and narrows them by day through a
 * Filter. Binding and the item count both read mFilteredList, which starts as the same list object
 * as mArrayList and changes only when the filter publishes results. The full list stays in
 * mArrayList, so each new query filters from all entries rather than from the previous result.
 */
package com.dornenix.rws.employee.adapters;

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

import java.util.ArrayList;

public class EMP_Time_Table_Adapter extends RecyclerView.Adapter<EMP_Time_Table_Adapter.ViewHolder> implements Filterable {
    Context context;
    /**
     * mArrayList holds every entry; mFilteredList is what is displayed, either that same list or a
     * new one the filter built.
     */
    private ArrayList<Employee_Data_Model> mArrayList, mFilteredList;
    ViewHolder holder;

    public EMP_Time_Table_Adapter(ArrayList<Employee_Data_Model> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        this.context = context;
        mFilteredList = mArrayList;
    }

    @Override
    public EMP_Time_Table_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emp_time_table_holder, viewGroup, false);

        return new EMP_Time_Table_Adapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final EMP_Time_Table_Adapter.ViewHolder holder, int index_id) {
        Employee_Data_Model data = mFilteredList.get(index_id);
        this.holder = holder;
        // Stores a one-based row number, so position 0 gives 1 and position 4 gives 5.
        holder.index_id = index_id + 1;

        holder.tview_p_no.setText("Period No : " + data.getpNo());
        holder.tview_subject.setText(data.getSubject());
        holder.tview_t_name.setText(data.getClass1());
        holder.tview_start_time.setText("Start Time \n " + data.getsTime());
        holder.tview_end_time.setText("End Time \n " + data.geteTime());
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android's Filter runs performFiltering off the main
        // thread and then publishResults on it, so only publishResults touches mFilteredList and
        // notifies the view.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Both the query and the day are lowercased, so "Monday" matches "monday" too.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Employee_Data_Model> shownList;

                // An empty query shows the full list again, the very object held in mArrayList.
                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    for (Employee_Data_Model androidVersion : mArrayList) {

                        // Substring match: the query "tue" keeps "Tuesday" but not "Thursday". A
                        // null day throws here.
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
                // The whole list is redrawn because any number of rows may have appeared or
                // vanished.
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tview_p_no, tview_subject, tview_t_name, tview_start_time, tview_end_time;
        /**
         * Holds the five period text views, looked up once per inflated row so that binding only
         * sets text.
         */
        int index_id = 0;

        public ViewHolder(View view) {
            super(view);
            index_id = 0;

            tview_p_no = view.findViewById(R.id.tview_p_no);
            tview_subject = view.findViewById(R.id.tview_subject);
            tview_t_name = view.findViewById(R.id.tview_t_name);
            tview_start_time = view.findViewById(R.id.tview_start_time);
            tview_end_time = view.findViewById(R.id.tview_end_time);

        }
    }
}
