/*
 * Binds a list of student admission requests into RecyclerView rows, one card per model, showing
 * name, father's name, mobile number, class, request date, an optional email line and a status
 * line. The constructor keeps the passed list and also fills a separate copy. Binding and the item
 * count read the passed list, so changes to it show up after a notify call.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;

import java.util.ArrayList;

public class NotAdmissionListAdapter extends RecyclerView.Adapter<NotAdmissionListAdapter.ViewHolder> {
    private final ArrayList<Employee_Data_Model> itemList;
    ArrayList<Employee_Data_Model> filterArray;
    Context context;

    public NotAdmissionListAdapter(ArrayList<Employee_Data_Model> itemList, Context context) {
        this.itemList = itemList;
        this.context=context;
        // filterArray is its own ArrayList holding the same model references, so later adds or
        // removes on itemList do not change it.
        filterArray = new ArrayList<>();
        filterArray.addAll(itemList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.not_admission_view_holder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int index_id) {
        final Employee_Data_Model itemsArray = itemList.get(index_id);
        holder.st_name.setText(itemsArray.getStud_name());
        holder.father_name.setText("Father Name   - "+itemsArray.getFather_name());
        holder.mobile.setText("Mobile No   - "+itemsArray.getMobile());
        holder.class_name.setText("Class   - "+itemsArray.getCourse_name());
        holder.refer_date.setText(itemsArray.getReq_date());
        // An empty email hides the line with GONE instead of leaving a blank label. VISIBLE is set
        // back explicitly because a recycled holder may still carry GONE from an earlier row.
        // equals is called on the value, so the email must not be null.
        if (itemsArray.getEmail().equals(""))
            holder.email.setVisibility(View.GONE);
        else {
            holder.email.setVisibility(View.VISIBLE);
            holder.email.setText("Email  - "+itemsArray.getEmail());
        }
        // Only the exact, case-sensitive text Pending turns the status red, and any other value
        // uses the primary color. The color is set on both branches so a recycled row never keeps
        // the previous row's color.
        if (itemsArray.getStatuss().equals("Pending")) {
            holder.status_st.setText("Status   - "+itemsArray.getStatuss());
            holder.status_st.setTextColor(context.getResources().getColor(R.color.red_color));
        }else {
            holder.status_st.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.status_st.setText("Status   - "+itemsArray.getStatuss());
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView st_name,father_name,mobile,class_name,refer_date,email,status_st;
        CardView cardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.cardview);
            refer_date=(TextView)itemView.findViewById(R.id.refer_date);
            st_name=(TextView)itemView.findViewById(R.id.st_name);
            class_name=(TextView)itemView.findViewById(R.id.classs_id);
            mobile =(TextView)itemView.findViewById(R.id.mobile_no);
            father_name=(TextView)itemView.findViewById(R.id.father_name);
            email=(TextView) itemView.findViewById(R.id.email_id);
            status_st=(TextView)itemView.findViewById(R.id.status_st);
        }
    }


}
