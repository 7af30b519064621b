/*
 * Shows an employee's punch records with in and out times and addresses, opens a map at a record's
 * coordinates when an address is tapped, and narrows the rows by a text query on each record's
 * message. The constructor keeps the caller's list as both the full and the shown list, and the
 * filter later swaps only the shown list and redraws. Binding and both click handlers write the
 * shared data field, so it holds whichever record that code read last, not necessarily the row's
 * record. A latitude of "na" is treated as a punch without a captured location and shown as text
 * instead of a map link.
 */
package com.dornenix.rws.employee.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.easywaylocation.EasyWayLocation;
import com.example.easywaylocation.GetLocationDetail;
import com.example.easywaylocation.LocationData;
import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.ShareUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Binds punch records as pairs: an even position shows the in-punch from the filtered list and the
 * out-punch from the entry after that record in the unfiltered list, and the odd position is
 * hidden.
 */
public class PunchRecordsAdapter extends RecyclerView.Adapter<PunchRecordsAdapter.ViewHolder> implements Filterable, LocationData.AddressCallBack {

    Button close_dialog_image;
    ImageView image_view;
    Dialog dialog_image;
    Context context;
    Activity activity;
    ShareUtils shareUtils;
    /**
     * Full list as passed in; the filter reads it and the out-punch lookup indexes into it, so the
     * rows depend on its order.
     */
    private ArrayList<Employee_Data_Model> mArrayList;
    /**
     * Rows shown; starts as the same list object as mArrayList and is replaced, not edited, by
     * publishResults.
     */
    private ArrayList<Employee_Data_Model> mFilteredList;
    /**
     * Scratch record written by onBindViewHolder and the click handlers; after any of these calls
     * it holds the last record that code read.
     */
    Employee_Data_Model data;
    AlertDialog expneseDialog;
    ProgressDialog progressDialog;
    /**
     * Filled by locationData when the lookup started in the constructor reports back; empty until
     * then.
     */
    String address = "";

    GetLocationDetail getLocationDetail;

    EasyWayLocation easyWayLocation;
    public PunchRecordsAdapter(Activity activity,ArrayList<Employee_Data_Model> arrayList, Context context, ProgressDialog progressDialog) {
        this.mArrayList = arrayList;
        this.context=context;
        mFilteredList = arrayList;
        this.progressDialog=progressDialog;
        this.activity=activity;
        shareUtils=new ShareUtils(context);

        // Passing this adapter as the callback routes the lookup's result into locationData.
        getLocationDetail = new GetLocationDetail(this, context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_records_list, parent, false);
        // Replaces the constructor's context with the list's own, which the toasts in the click
        // handlers then use.
        context=parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position indexes the shown list, which after filtering may be shorter than the full
        // list.
        data = mFilteredList.get(position);

        final Geocoder geocoder = new Geocoder(holder.inaddress.getContext(), Locale.getDefault());

        holder.intime.setText(data.getIn());

        // equals is called on the latitude itself, so a record with a null latitude throws here,
        // outside the try below.
        if (data.getLatitude().equals("na")){
            holder.inaddress.setText("Location not Captured");
        }else {
            holder.inaddress.setText(data.getAddress());
        }

        // The try covers the next-entry lookup: for a shown record at full-list index 4 the out
        // fields come from index 5, and for the last record get throws IndexOutOfBoundsException
        // so the catch runs.
        try {

            // Reads the unfiltered list after the record shown, so the out-punch is the one that
            // follows this in-punch also while a filter is active.
            data = mArrayList.get(mArrayList.indexOf(mFilteredList.get(position))+1);

            holder.outtime.setText(data.getOut());
            if (data.getLatitude().equals("na")){
                holder.outaddress.setText("Location not Captured");
            }else {
                holder.outaddress.setText(data.getAddress());
            }
        }
        catch (Exception e){
            Log.d("NNCC", "Exception");
            Log.d("TAG", "not getting : "+e);
            // Clearing both fields matters because the holder is recycled and would otherwise keep
            // an earlier row's out-punch.
            holder.outtime.setText("");
            holder.outaddress.setText("");
        }


        //GONE every second item, shown again when the holder is reused for an even one
            if (position % 2 != 0) {
                holder.itemView.setVisibility(View.GONE);
                // Zero width and height keep the hidden row from taking space; a recycled holder
                // keeps these params until the even branch resets them.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else {
                // Example: with four records, positions 0 and 2 show, each with its own in time
                // and the next record's out time, while 1 and 3 are hidden.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        // on click on inaddress
        holder.inaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the filtered list by position, the record the row shows.
                data = mFilteredList.get(position);

                // An empty latitude makes the tap do nothing, "na" shows a toast, and any other
                // value is parsed as a number.
                if (!data.getLatitude().equals("")){

                    if (data.getLatitude().equals("na")){
                        Toast.makeText(context, "Location not Captured", Toast.LENGTH_SHORT).show();
                    }else {

                        // Locale.ENGLISH keeps a dot as the decimal separator in the query
                        // whatever the device locale; %f prints six decimals.
                        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                        Log.d("TAG", "onClick: " + uri);

                        // ACTION_VIEW with this URI lets the system pick an app that can open it.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri));

                        holder.inaddress.getContext().startActivity(intent);

                    }

                }

            }
        });

        // on click on outaddress
        holder.outaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Same next-entry lookup as in binding, using the position captured when the
                    // row was bound.
                    data = mArrayList.get(mArrayList.indexOf(mFilteredList.get(position)) + 1);

                    if (!data.getLatitude().equals("")) {
                        if (data.getLatitude().equals("na")) {
                            Toast.makeText(context, "Location not Captured", Toast.LENGTH_SHORT).show();
                        } else {
                            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(uri));
                            holder.inaddress.getContext().startActivity(intent);
                        }
                    }
                }
                catch (Exception e){
                    Log.d("NNCC", "Exception");
                    // Reached for a missing next entry, a null latitude, or coordinates that do
                    // not parse as numbers.
                    Toast.makeText(context, "No Location Available..", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, hidden rows included; for five records, rows 1 and 3 are hidden.
        return mFilteredList.size();
    }

    @Override
    public void locationData(LocationData locationData) {
        // Keeps only the full address text from the lookup result.
        address = locationData.getFull_address();
    }

    public interface SetOnViewClickListener{
        void setOnItemClick(int i, TextView textView, ArrayList<Employee_Data_Model_Array> dataArrayList);
    }
    /**
     * Static, so a listener set through any instance replaces the one set through any other.
     */
    private static SetOnViewClickListener setOnViewClickListener;

    public void setOnItem(SetOnViewClickListener setOnViewClickListener){

        PunchRecordsAdapter.setOnViewClickListener = setOnViewClickListener;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on a worker thread and publishResults on the main thread,
                // so the list swap and redraw happen on the main thread.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Employee_Data_Model> shownList;
                // An empty query restores the full list; otherwise both the message text and the
                // query are lowercased.
                if (charString.isEmpty()) {
                    shownList = mArrayList;
                } else {
                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();
                    for (Employee_Data_Model androidVersion : mArrayList) {
                        // Matches a substring anywhere in the message, e.g. "late" matches "Came
                        // LATE today"; a null message throws.
                        if (androidVersion.getMsg().toLowerCase().contains(charString)) {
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
                // Only the shown list changes, so the out-punch lookup still finds neighbours in
                // unfiltered order.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds a row's four text views; its empty onClick is not registered by the holder itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView intime,inaddress,outtime,outaddress;
        public ViewHolder(View itemView) {
            super(itemView);

            intime=itemView.findViewById(R.id.intime);
            inaddress=itemView.findViewById(R.id.inaddress);

            outtime=itemView.findViewById(R.id.outtime);
            outaddress=itemView.findViewById(R.id.outaddress);
        }

        @Override
        public void onClick(View v) {

        }
    }


}
