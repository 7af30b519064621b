/*
 * Shows a searchable list of students with photo, name and admission number, and opens a chat
 * screen for the student tapped. The caller's full list stays fixed while the filter replaces the
 * shown list and redraws. Binding and clicks read from the shown list. A student is kept when its
 * name or admission number contains the query.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.employee.activities.EMP_Chat_Screen;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Select_Student_Adapter extends RecyclerView.Adapter<Select_Student_Adapter.ViewHolder> implements Filterable {

    Context context;
    private ArrayList<Employee_Data_Model> mArrayList;
    /**
     * Starts as the same list object as mArrayList; publishResults swaps in a new list and leaves
     * the full list untouched.
     */
    private ArrayList<Employee_Data_Model> mFilteredList;
    /**
     * Holds whichever holder was bound last.
     */
    ViewHolder holder;

    public Select_Student_Adapter(ArrayList<Employee_Data_Model> dataArrayList, Context context) {
        this.mArrayList = dataArrayList;
        this.context=context;
        mFilteredList = dataArrayList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_view_holder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Employee_Data_Model dataArray=mFilteredList.get(position);
        this.holder=holder;

        try {

            // The photo value is appended to a base URL. The placeholder shows while loading and
            // the error drawable if the load fails. The try only sees exceptions thrown while
            // building the request.
            Picasso.with(context).load(Global_Class.STUDENT_PHOTO_URL+dataArray.getPhoto())
                    .error(R.drawable.photo_placeholder)
                    .placeholder(R.drawable.photo_placeholder)
                    .into(holder.teacher_photo);
        }
        catch (Exception e){
            e.printStackTrace();
        }



        holder.tview_name.setText(dataArray.getName());
        // Second line shows the admission number after a fixed prefix.
        holder.tview_class.setText("Admission No. - "+dataArray.getAdmissionNo());

        // The user type field of this layout is hidden for student rows.
        holder.user_type.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the record captured at bind time; each rebind installs a new listener with
                // the row's current record.
                Intent intentMessage = new Intent(v.getContext(), EMP_Chat_Screen.class);
                intentMessage.putExtra("id", dataArray.getId());
                intentMessage.putExtra("name", dataArray.getName());
                intentMessage.putExtra("photo", dataArray.getPhoto());
                intentMessage.putExtra("sub_name",dataArray.getAdmissionNo());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
                // Activity.
                intentMessage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intentMessage);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so it drops to zero when nothing matches.
        return mFilteredList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView teacher_photo;
        TextView tview_name,tview_class,user_type;

        public ViewHolder(View itemView) {
            super(itemView);

            teacher_photo = (ImageView)itemView.findViewById(R.id.teacher_photo);
            tview_name = (TextView)itemView.findViewById(R.id.tview_name);
            tview_class = (TextView)itemView.findViewById(R.id.tview_class);
            user_type = (TextView)itemView.findViewById(R.id.user_type);

        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread; an empty query hands back the full list object itself,
                // so clearing the search shows every student again.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Employee_Data_Model> shownList;
                if (charString.isEmpty()) {
                    shownList = mArrayList;
                } else {
                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();
                    for (Employee_Data_Model androidVersion : mArrayList) {
                        // The query is lowercased, so name and admission number match in any
                        // case; a null name or number throws.
                        if (androidVersion.getName().toLowerCase().contains(charString) ||
                                androidVersion.getName().contains(charString) ||
                                androidVersion.getAdmissionNo().toLowerCase().contains(charString))

                         {
                            // Example: query "a12" keeps a student with admission number "A12-07",
                            // which lowercases to "a12-07" and contains it.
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
                // Runs on the main thread; swapping the list and calling notifyDataSetChanged
                // redraws all rows.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
