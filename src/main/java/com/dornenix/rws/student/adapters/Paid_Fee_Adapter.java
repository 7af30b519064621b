/*
 * Binds a list of paid-fee records to rows of the paid_fee_adapter layout, one row per record,
 * showing date, voucher label, particulars and amount as text. ViewHolder looks up the four
 * TextViews once per row view, and onBindViewHolder fills them for the record at each position.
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

/**
 * Adapter listing paid fees with date, voucher number, particulars and amount.
 */
public class Paid_Fee_Adapter extends RecyclerView.Adapter<Paid_Fee_Adapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy. If the caller changes it, the adapter must be
     * notified for the rows to follow.
     */
    private ArrayList<Student_Data_Model> mArrayList;
    Context context;

    public Paid_Fee_Adapter(ArrayList<Student_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own size parameters take effect.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_fee_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Student_Data_Model data = mArrayList.get(position);
        holder.paid_date.setText(data.getDate());
        holder.paid_voucher_no.setText("Voucher " + data.getvNo());
        holder.paid_particular.setText(data.getParticulars());
        // The amount is shown as given after a rupee sign, with no number formatting.
        holder.paid_amount.setText("₹ " + data.getAmount());
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView paid_date, paid_voucher_no, paid_particular, paid_amount;

        public ViewHolder(View itemView) {
            super(itemView);
            paid_date = itemView.findViewById(R.id.paid_date);
            paid_voucher_no = itemView.findViewById(R.id.paid_voucher_no);
            paid_particular = itemView.findViewById(R.id.paid_particular);
            paid_amount = itemView.findViewById(R.id.paid_amount);
        }
    }
}
