/*
 * Binds a list of admission entries into cards, one per item. Each card shows the student name,
 * the labelled father name, mobile, email and class, and the request date. Binding and the item
 * count both read itemList directly, and the adapter has no click handling or filtering.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;

import java.util.ArrayList;

public class AdmissionListAdapter extends RecyclerView.Adapter<AdmissionListAdapter.ViewHolder> {
    /**
     * Held by reference, so changes to the caller's list appear once the adapter is notified; a
     * null list would throw in getItemCount.
     */
    private final ArrayList<Employee_Data_Model> itemList;
    Context context;
    /**
     * A separate copy of itemList taken at construction; later changes to itemList do not reach
     * it.
     */
    ArrayList<Employee_Data_Model> filterArray;


    public AdmissionListAdapter(ArrayList<Employee_Data_Model> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
        filterArray = new ArrayList<>();
        filterArray.addAll(itemList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.admission_view_holder, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Employee_Data_Model model=itemList.get(position);
        holder.st_name.setText(model.getStud_name());
        // The labels are built in code: "Father Name  " is followed by the model's value, and a
        // null value shows as the text null.
        holder.father_name.setText("Father Name  "+model.getFather_name());
        holder.mobile.setText("Mobile No  "+model.getMobile());
        holder.email.setText("Email  "+model.getEmail());
        holder.class_name.setText("Class  "+model.getCourse_name());
        // The request date is set without a label.
        holder.refer_date.setText(model.getReq_date());
    }



    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public class ViewHolder  extends RecyclerView.ViewHolder {
        TextView st_name,father_name,mobile,email,class_name,refer_date;

        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.cardview1);
            refer_date=itemView.findViewById(R.id.refer_date1);
            st_name=itemView.findViewById(R.id.st_name1);
            class_name=itemView.findViewById(R.id.classs_id1);
            mobile=itemView.findViewById(R.id.mobile_no1);
            father_name=itemView.findViewById(R.id.father_name1);
            email=itemView.findViewById(R.id.email_id1);

        }
    }


}
