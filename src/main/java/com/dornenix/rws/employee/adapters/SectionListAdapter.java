/*
 * Lists sections with a checkbox each and keeps a caller-owned list of selected sections in step
 * with the ticks, updating a caller-owned label with the count. The caller shares both the
 * selected list and the label, and reads the choice from the list afterwards. Each selected entry
 * is a fresh model carrying only a batch id, and ticks are matched by that id.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;

import java.util.ArrayList;
import java.util.Objects;

public class SectionListAdapter extends RecyclerView.Adapter<SectionListAdapter.ViewHolder> {

    private ArrayList<Employee_Data_Model> mArrayList;
    /**
     * Owned by the caller and edited in place; entries it already holds show as ticked.
     */
    private ArrayList<Employee_Data_Model> selectedArrayList;
    /**
     * Label outside the list, set to "N Selected" or back to "Section".
     */
    private TextView sectionText;

    private Context context;

    public SectionListAdapter(ArrayList<Employee_Data_Model> mArrayList, Context context, ArrayList<Employee_Data_Model> selectedArrayList, TextView sectionText) {
        this.mArrayList = mArrayList;
        this.context = context;
        this.selectedArrayList = selectedArrayList;
        this.sectionText = sectionText;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionName;
        private CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkbox = (CheckBox)itemView.findViewById(R.id.checkbox);
            sectionName = (TextView)itemView.findViewById(R.id.sectionName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_view_holder, parent, false);
        return new SectionListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Employee_Data_Model data=mArrayList.get(position);


        holder.sectionName.setText(data.getBatch_name());


        // The tick is set from the selected list with the recycled holder's listener dropped, so
        // setting it fires no change here.
        holder.checkbox.setOnCheckedChangeListener(null);
        boolean ticked = false;
        // Scans the whole selected list; Objects.equals makes two null ids equal, so a section
        // without an id shows ticked when any selected entry also lacks one.
        for (Employee_Data_Model selected : selectedArrayList) ticked |= Objects.equals(selected.getBatch_id(), data.getBatch_id());
        holder.checkbox.setChecked(ticked);
        // The new listener holds this row's data, and only user ticks after this point reach it.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try {
                    if (isChecked) {
                        // Only the batch id is copied; the selected entry's other fields stay at
                        // their defaults.
                        Employee_Data_Model selectedSection = new Employee_Data_Model();
                        selectedSection.setBatch_id(data.getBatch_id());
                        selectedArrayList.add(selectedSection);
                    } else {
                        // remove the entry added for this section
                        for (int i = 0; i < selectedArrayList.size(); i++) {
                            if (Objects.equals(selectedArrayList.get(i).getBatch_id(), data.getBatch_id())) {
                                // Stops after the first match, removing one entry per untick;
                                // continuing the loop after remove would skip the shifted next
                                // index.
                                selectedArrayList.remove(i);
                                break;
                            }
                        }
                    }

                    if(selectedArrayList.size()>0){

                        // Example: ticking two sections gives "2 Selected"; unticking both sets
                        // the label back to "Section".
                        sectionText.setText(String.valueOf(selectedArrayList.size())+" Selected");
                    }
                    else{
                        sectionText.setText("Section");
                    }
                    // Serializes the whole selected list on each change for the debug log.
                    Log.d("CCCCCCCC", "onCheckedChanged: "+new Gson().toJson(selectedArrayList));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

}
