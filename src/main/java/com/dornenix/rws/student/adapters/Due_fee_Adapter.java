/*
 * Lists fee records, copying each record's date, voucher number, particulars and amount into the
 * four text fields of an inflated fee row. Both list fields refer to the list handed to the
 * constructor, so the caller's list supplies both the count and the bound rows.
 */
package com.dornenix.rws.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Student_Data_Model;

import java.util.ArrayList;

public class Due_fee_Adapter extends RecyclerView.Adapter<Due_fee_Adapter.ViewHolder> {

    private ArrayList<Student_Data_Model> mArrayList;
    private ArrayList<Student_Data_Model> mFilteredList;
    Context context;
    /**
     * Overwritten on every bind with the holder bound last.
     */
    ViewHolder holder;

    public Due_fee_Adapter(ArrayList<Student_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
        mFilteredList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_view_holder, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Due_fee_Adapter.ViewHolder holder, final int position) {
        final Student_Data_Model data = mFilteredList.get(position);
        // Stored on the holder at bind time, so a recycled holder carries the position of its
        // current row.
        final int index_id = position;
        holder.index_id = index_id;
        this.holder = holder;

        // Each getter's value goes to its field as it is, with no formatting or parsing.
        holder.fee_date.setText(data.getDate());
        holder.voucher_no.setText(data.getvNo());
        holder.fee_particular.setText(data.getParticulars());
        holder.fee_amount.setText(data.getAmount());
    }

    @Override
    public int getItemCount() {
        // Counts the same list object that mFilteredList binds from, so every bound position is in
        // range.
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fee_date, voucher_no, fee_particular, fee_amount;
        int index_id = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            fee_date = itemView.findViewById(R.id.fee_date);
            voucher_no = itemView.findViewById(R.id.voucher_no);
            fee_particular = itemView.findViewById(R.id.fee_particular);
            fee_amount = itemView.findViewById(R.id.fee_amount);
        }
    }
}
