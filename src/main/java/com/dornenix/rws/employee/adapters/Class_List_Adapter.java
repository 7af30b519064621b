/*
 * Lists class and subject pairs, lets the user search them and opens the one tapped. Binding reads
 * from mFilteredList, which starts as the same list object as mArrayList. getFilter swaps it for a
 * matching subset, or back to the full list, and redraws. A tap copies the item's batch id, class
 * id and subject name into static fields of Global_Class and then starts Select_Student_Activity.
 * The choice therefore sits in shared static state when the new screen starts.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.employee.activities.Select_Student_Activity;

import java.util.ArrayList;

public class Class_List_Adapter extends RecyclerView.Adapter<Class_List_Adapter.ViewHolder> implements Filterable {
    /**
     * The unfiltered source. The filter always searches this list, not the current subset, so a
     * query can be narrowed and then widened again.
     */
    private final ArrayList<Employee_Data_Model> mArrayList;
    /**
     * The list the RecyclerView shows; getItemCount and onBindViewHolder both read it, so it is
     * only replaced together with notifyDataSetChanged.
     */
    private ArrayList<Employee_Data_Model> mFilteredList;
    Context context;
    /**
     * Points to the holder from the most recent bind.
     */
    ViewHolder holder;

    public Class_List_Adapter(ArrayList<Employee_Data_Model> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        this.context = context;
        mFilteredList = mArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_view_emp_work_show_activity, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index_id) {
        final Employee_Data_Model data = mFilteredList.get(index_id);
        // Records the bound position on the holder; the click handler uses the data captured here
        // rather than this index.
        holder.index_id = index_id;
        this.holder = holder;

        holder.tview_class.setText("Class : " + data.getC_name());
        holder.tview_subject.setText("Subject : " + data.getName());
        holder.iview_img.setImageResource(R.drawable.ic_work_two);

        holder.llout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before startActivity, so the values are already in place when the new
                // activity is created.
                Global_Class.CLICK_WORK_BATCH_ID = data.getB_id();
                Global_Class.CLICK_WORK_CLASS_ID = data.getId();
                Global_Class.SUBJECT_NAME = data.getName();

                Log.d("onClick", ": " + Global_Class.CLICK_WORK_BATCH_ID);

                Intent mIntent = new Intent(v.getContext(), Select_Student_Activity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the view's context is not
                // an Activity.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llout;
        TextView tview_class, tview_subject;

        ImageView iview_img;

        int index_id = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            llout = (LinearLayout) itemView.findViewById(R.id.llout);
            tview_class = (TextView) itemView.findViewById(R.id.tview_class);
            tview_subject = (TextView) itemView.findViewById(R.id.tview_subject);

            iview_img = (ImageView) itemView.findViewById(R.id.iview_img);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {



            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {


                String charString = charSequence.toString().toLowerCase();
                ArrayList<Employee_Data_Model> shownList;

                if (charString.isEmpty()) {

                    // An empty query returns mArrayList itself, not a copy, so the shown list and
                    // the source become the same object again.
                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    // Keeps, in source order, each item whose class name or subject name contains
                    // the query. For example, the query "ma" matches a subject "Maths" through the
                    // lowercased comparison.
                    for (Employee_Data_Model androidVersion : mArrayList) {

                        // The query is lowercased, so "Math" and "math" both match either case.
                        if (androidVersion.getC_name().toLowerCase().contains(charString) || androidVersion.getName().toLowerCase().contains(charString) ||
                                androidVersion.getC_name().contains(charString) || androidVersion.getName().contains(charString)) {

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
                // Runs on the UI thread. Replacing the list and notifying in the same step keeps
                // the item count and the rows in agreement.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
