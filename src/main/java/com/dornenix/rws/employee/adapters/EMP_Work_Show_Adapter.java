/*
 * Lists class-and-subject pairs for class work or home work, opens the matching work screen on a
 * tap, and offers a Filter over class and subject names. The static mode
 * Global_Class.CLICK_WORK_SHOW decides both the row icon and which activity a tap opens, so it has
 * to be set before the list is bound and tapped. A tap copies the item's batch, class and subject
 * details into Global_Class statics and also passes the batch id as the "b_id" extra. Binding and
 * counting read mFilteredList, which the filter replaces.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.employee.activities.EMP_Class_Work_Activity;
import com.dornenix.rws.employee.activities.EMP_Home_Work_Activity;

import java.util.ArrayList;

public class EMP_Work_Show_Adapter extends RecyclerView.Adapter<EMP_Work_Show_Adapter.ViewHolder> implements Filterable {
    Context context;
    /**
     * Being final and never modified here, mArrayList always holds every item; mFilteredList is
     * either that same list or one the filter built.
     */
    private final ArrayList<Employee_Data_Model> mArrayList;
    private ArrayList<Employee_Data_Model> mFilteredList;
    ViewHolder holder;

    public EMP_Work_Show_Adapter(ArrayList<Employee_Data_Model> mArrayList, Context context) {
        this.mArrayList = mArrayList;
        this.context = context;
        mFilteredList = mArrayList;
    }

    @Override
    public EMP_Work_Show_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_view_emp_work_show_activity, viewGroup, false);

        return new EMP_Work_Show_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EMP_Work_Show_Adapter.ViewHolder holder, int index_id) {
        final Employee_Data_Model data = mFilteredList.get(index_id);
        // Zero-based position of the bound item.
        holder.index_id = index_id;
        this.holder = holder;

        holder.tview_class.setText("Class : " + data.getC_name());
        holder.tview_subject.setText("Subject : " + data.getName());

        // Only the exact string "Classwork" gives the first icon; any other value, including a
        // differently cased one, gives the second. A null mode throws.
        if(Global_Class.CLICK_WORK_SHOW.equals("Classwork")){
            holder.iview_img.setImageResource(R.drawable.ic_work_one);
        }else {
            holder.iview_img.setImageResource(R.drawable.ic_work_two);
        }

        // A fresh listener is set on each bind and captures this item's data, so a recycled row
        // opens the item it now shows, not the one it showed before.
        holder.llout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These statics are written before startActivity, so they hold this item's values
                // when the new screen starts; a later tap overwrites them.
                Global_Class.CLICK_WORK_BATCH_ID = data.getB_id();
                Global_Class.CLICK_WORK_CLASS_ID = data.getId();
                Global_Class.CLICK_WORK_SUB_ID = data.getSubId();
                Global_Class.CLICK_WORK_SUB= data.getName();
                Global_Class.CLICK_WORK_CLASS = data.getC_name();

                // The mode is read again at tap time, not at bind time, so changing
                // CLICK_WORK_SHOW after binding changes the destination but not an icon already
                // shown.
                if (Global_Class.CLICK_WORK_SHOW.equals("Classwork")) {
                    Intent intent = new Intent(view.getContext(), EMP_Class_Work_Activity.class);
                    intent.putExtra("b_id", data.getB_id());
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), EMP_Home_Work_Activity.class);
                    intent.putExtra("b_id", data.getB_id());
                    view.getContext().startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llout;
        ImageView iview_img;
        TextView tview_class, tview_subject;
        int index_id = 0;

        public ViewHolder(View view) {
            super(view);
            index_id = 0;

            llout = view.findViewById(R.id.llout);
            tview_class = view.findViewById(R.id.tview_class);
            tview_subject = view.findViewById(R.id.tview_subject);
            iview_img = view.findViewById(R.id.iview_img);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString().toLowerCase();
                ArrayList<Employee_Data_Model> shownList;

                // An empty query shows the whole list again.
                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    for (Employee_Data_Model androidVersion : mArrayList) {

                        // The query is lowercased, so "ABC" and "abc" both match "Abc". A null
                        // class name or subject name throws.
                        if (androidVersion.getC_name().toLowerCase().contains(charString) ||
                                androidVersion.getName().toLowerCase().contains(charString) ||
                                androidVersion.getC_name().contains(charString) ||
                                androidVersion.getName().contains(charString)

                        ) {
                            // Example: the query "Mat" becomes "mat"; a subject name "Maths"
                            // lowercases to "maths" and is kept, whatever the class name.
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
                // In this main-thread step the new list replaces the shown one and every row is
                // redrawn.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
