/*
 * Lists students with fee dues, showing the admission number, parent's name and mobile number,
 * student name and amount due, and filters them by student name or admission number. Binding and
 * the item count read mFilteredList. The filter builds a new list from mArrayList, or restores
 * mArrayList itself for an empty query, and then redraws all rows.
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

@SuppressWarnings("Duplicates")
public class Emp_Fee_Due_list_dtl extends RecyclerView.Adapter<Emp_Fee_Due_list_dtl.ViewHolder> implements Filterable {

    private Context context;
    private ArrayList<Employee_Data_Model> mArrayList, mFilteredList;

    /**
     * mFilteredList starts as the very list passed in, so rows appear unfiltered until a query is
     * published.
     */
    public Emp_Fee_Due_list_dtl(Context context, ArrayList<Employee_Data_Model> mArrayList) {
        this.mArrayList = mArrayList;
        this.context = context;
        mFilteredList = mArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.due_records_view_holder, viewGroup, false);
        return new Emp_Fee_Due_list_dtl.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Emp_Fee_Due_list_dtl.ViewHolder userViewHolder, int i) {
        Employee_Data_Model data = mFilteredList.get(i);
        userViewHolder.tview_ad_no.setText("Admission No : " + data.getAdmno());
        userViewHolder.tview_father_name.setText("Parent's Name : " + data.getFather_name());
        userViewHolder.tview_father_mobno.setText("Parent's Mob    : " + data.getFather_mobno());
        userViewHolder.tview_name.setText(data.getName());
        // The amount is shown as returned, after the rupee sign, with no number formatting
        // applied.
        userViewHolder.tview_DueFee.setText("Fee Due : ₹ " + data.getDueFee());
    }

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

                // An empty query brings back the full list, the same object, so filtering never
                // loses rows.
                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    // Example: the query "A12" becomes "a12"; an admission number "A123"
                    // lowercases to "a123" and matches. A null name or admission number throws.
                    for (Employee_Data_Model androidVersion : mArrayList) {
                        // The query is lowercased, so the lowercase checks match it in any case.
                        if (androidVersion.getName().toLowerCase().contains(charString) ||
                                androidVersion.getName().contains(charString) ||
                                androidVersion.getAdmno().toLowerCase().contains(charString) ||
                                androidVersion.getAdmno().contains(charString)) {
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
                // publishResults runs on the main thread; since the row count can change by any
                // amount, the whole list is redrawn.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        /**
         * Row views are found once when the row is inflated, so binding only sets text.
         */
        TextView tview_name, tview_father_name,tview_father_mobno,tview_ad_no,tview_DueFee;

        public ViewHolder(View view) {
            super(view);

            tview_ad_no = view.findViewById(R.id.tview_ad_no);
            tview_name = view.findViewById(R.id.tview_name);
            tview_father_name = view.findViewById(R.id.tview_father_name);
            tview_father_mobno = view.findViewById(R.id.tview_father_mobno);

            tview_DueFee = view.findViewById(R.id.tview_DueFee);
        }
    }
}
