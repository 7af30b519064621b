/*
 * Shows completed lesson entries with class, subject, topic text and a date range, and marks
 * advance entries with a visible tag. Rows are read from mFilteredList, which getFilter replaces
 * with class-name matches or with the full list. Tapping a row stores that row's model in
 * Global_Class.TOPIC_DATA, sets Global_Class.FAB_VISIBILITY to "FALSE" and opens SubTopicActivity.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.employee.activities.SubTopicActivity;

import java.util.ArrayList;

public class Complete_Lesson_Adapter extends RecyclerView.Adapter<Complete_Lesson_Adapter.ViewHolder> implements Filterable {

    Context context;
    private final ArrayList<Employee_Data_Model> mArrayList;
    private ArrayList<Employee_Data_Model> mFilteredList;


    public Complete_Lesson_Adapter(ArrayList<Employee_Data_Model> mArrayList, Context context, ArrayList<Employee_Data_Model> modelArrayList) {
        this.mArrayList = mArrayList;
        this.context = context;
        // The shown list starts as the same object as the source list, so the first bind shows
        // every entry.
        mFilteredList = mArrayList;
    }

    @Override
    public Complete_Lesson_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.completed_lesson_holder, parent, false);
        return new Complete_Lesson_Adapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int index_id) {

        final Employee_Data_Model data = mFilteredList.get(index_id);

        holder.index_id = index_id;

        // The match on "YES" is exact and case-sensitive, so any other value, including "yes",
        // hides the tag. Both branches set the visibility, so a recycled row never keeps the
        // previous row's tag.
        if (data.getIs_advance().equals("YES")) {
            holder.btnAdvance.setVisibility(View.VISIBLE);
        } else {
            holder.btnAdvance.setVisibility(View.GONE);
        }
        holder.className.setText(data.getC_name());
        holder.subName.setText(data.getSubject());
        // The topic text is passed through Global_Method.BASE64CHANGE before display instead of
        // being shown as stored.
        holder.topicName.setText(new Global_Method().BASE64CHANGE(data.getTopics()));
        holder.fromDate.setText(data.getFromDate());
        holder.toDate.setText(data.getToDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole model is handed over through static state, and the flag is set before
                // the activity starts.
                Global_Class.TOPIC_DATA = data;
                Global_Class.FAB_VISIBILITY = "FALSE";
                // Started from the adapter's stored context without FLAG_ACTIVITY_NEW_TASK, so
                // that context needs to be able to start activities directly, as an Activity can.
                context.startActivity(new Intent(context, SubTopicActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView btnAdvance, topicName, subName, className, toDate, fromDate, createdDate;
        int index_id;

        public ViewHolder(View item) {
            super(item);

            btnAdvance = (TextView) item.findViewById(R.id.btnAdvance);
            className = (TextView) item.findViewById(R.id.className);
            subName = (TextView) item.findViewById(R.id.subName);
            topicName = (TextView) item.findViewById(R.id.topicName);
            fromDate = (TextView) item.findViewById(R.id.fromDate);
            toDate = (TextView) item.findViewById(R.id.toDate);

        }
    }



    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {


                // Unlike the Class_List_Adapter filter, the query is not lowercased, so matching
                // is case-sensitive: "math" does not match a class name "Math".
                String charString = charSequence.toString();
                ArrayList<Employee_Data_Model> shownList;

                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    for (Employee_Data_Model androidVersion : mArrayList) {

                        // Only the class name is searched; subject and topic text are not.
                        if (androidVersion.getC_name().contains(charString)) {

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
                // Replaces the shown list, then redraws every row.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
