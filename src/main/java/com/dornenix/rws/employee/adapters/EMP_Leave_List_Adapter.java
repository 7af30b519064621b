package com.dornenix.rws.employee.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.school_config.School_Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists leave requests and lets the user cancel pending ones, both through the dialog and the
 * delete API call below.
 */
public class EMP_Leave_List_Adapter extends RecyclerView.Adapter<EMP_Leave_List_Adapter.ViewHolder> implements Filterable {

    private ArrayList<Employee_Data_Model> mArrayList;

    Context context;
    ProgressDialog progressDialog;
    ViewHolder holder;

    private ArrayList<Employee_Data_Model> mFilteredList;
    public EMP_Leave_List_Adapter(ArrayList<Employee_Data_Model> arrayList,Context context) {
        mArrayList = arrayList;
        this.context=context;
        mFilteredList = arrayList;

    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public EMP_Leave_List_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leave_list_emp_view_holder, parent, false);
        // Every inflated row replaces the shared dialog, so confirmation always uses the dialog
        // from the most recently created holder.
        progressDialog = new Global_Method().ProgressDialog(view.getContext());

        // Return a new holder instance
        return new EMP_Leave_List_Adapter.ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final EMP_Leave_List_Adapter.ViewHolder holder, final int index_id) {
        // Get the data model based on position
        final Employee_Data_Model move = mFilteredList.get(index_id);
        this.holder=holder;
        // Keeps the bound position on the holder so the cancel listener passes the index for its
        // current row.
        holder.index_id=index_id;

        holder.apply_date.setText(move.getAppliedOn());
        holder.from_date.setText(move.getFromdate());
        holder.to_date.setText(move.getTodate());
        holder.no_of_day.setText(move.getNoofdays());
        holder.half_day.setText(move.getHalfDay());
        holder.leave_type.setText("Leave Type : "+move.getLeaveTypeShow());
        holder.reason.setText(move.getReason());

        // "1" means half day; any other value, including empty, shows "No". A null value throws
        // here.
        if (move.getHalfDay().equals("1"))
            holder.half_day.setText("Yes");
        else
            holder.half_day.setText("No");

        // Status codes: "0" pending (cancellable), "1" approved, "2" rejected. For any other code
        // the status and the cancel button are hidden.
        holder.status.setVisibility(View.VISIBLE);
        switch (move.getStatus()){
            case "0" :
                holder.status.setText("Pending");
                holder.status.setTextColor(Color.rgb(0,0,255));
                holder.btnCancel.setVisibility(View.VISIBLE);
                break;
            case "1" :
                holder.status.setText("Approved");
                holder.status.setTextColor(Color.rgb(0,255,0));
                holder.btnCancel.setVisibility(View.GONE);
                break;
            case "2" :
                holder.status.setText("Rejected");
                holder.status.setTextColor(Color.rgb(255,0,0));
                holder.btnCancel.setVisibility(View.GONE);
                break;
            default:
                holder.status.setVisibility(View.GONE);
                holder.btnCancel.setVisibility(View.GONE);
        }


        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(v.getContext(),"Cancel Leave", "Are you sure you want to cancel this leave request ?", move.getApId(),holder.index_id);

            }
        });
    }

    // Returns the total count of items in the list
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

                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    for (Employee_Data_Model androidVersion : mArrayList) {

                        // Both the item's day and the query are lowercased.
                        if (androidVersion.getDay().toLowerCase().contains(charString)) {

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
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        int index_id=0;
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView apply_date,from_date,to_date,no_of_day,half_day,reason,status,leave_type;
        TextView btnCancel;


        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            apply_date=(TextView)itemView.findViewById(R.id.apply_date);
            from_date=(TextView)itemView.findViewById(R.id.from_date);
            to_date=(TextView)itemView.findViewById(R.id.to_date);
            no_of_day=(TextView)itemView.findViewById(R.id.no_of_day);
            half_day=(TextView)itemView.findViewById(R.id.half_day);
            leave_type=(TextView)itemView.findViewById(R.id.leave_type);
            reason=(TextView)itemView.findViewById(R.id.reason);
            status=(TextView)itemView.findViewById(R.id.status);
            btnCancel=(TextView)itemView.findViewById(R.id.btnCancel);



        }
    }

    /**
     * Sends a "delete" action to the leave endpoint with only the school id and the request id
     * filled in; the other arguments are sent empty.
     */
    private void delLeave(String apid, final ProgressDialog myDialog1, final int index) {
        myDialog1.show();

        // Both ids are concatenated with "" so that they are passed as strings.
        Call<Employee_Data_Model_Array> call = Rest_api_client.getEmployeeApi().EMP_Apply_Leave("delete",
                School_Config.SCHOOL_ID+"",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                apid+"");
        call.enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                Employee_Data_Model_Array dataArray = response.body();
                // A missing body, such as one from an HTTP error response, counts as an error;
                // success is recognised only by the exact string "TRUE".
                if(dataArray != null && dataArray.getSuccess().equals("TRUE")){
                    // Removes by the position captured when the dialog opened, from the shown list
                    // and from the full list; if the list changed or a filter ran in the meantime,
                    // a different row can be removed or the index can be out of range.
                    mArrayList.remove(mFilteredList.remove(index));
                    notifyDataSetChanged();
                    Toast.makeText(context, "Leave cancelled", Toast.LENGTH_SHORT).show();
                }else
                    Toast.makeText(context, "API Error", Toast.LENGTH_SHORT).show();

                // The dialog is dismissed on both the success and the error branch, after the
                // toast is shown.
                myDialog1.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                myDialog1.dismiss();
                Log.d("Action", "Retro Error 2 "+t.toString());
                Toast.makeText(context, "Please Connect Internet", Toast.LENGTH_SHORT).show();

            }
        });


    }


    /**
     * Asks for confirmation before cancelling; "Close" only dismisses, and only "Confirm" calls
     * the API.
     */
    public void showDialog(Context context, String title, CharSequence message, final String apid, final int index_id) {
        // setup alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // add the buttons and show the dialog
        builder.setCancelable(true)
                .setNegativeButton("Close", null)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int i) {
                        delLeave(apid,progressDialog,index_id);
                    }
                }).show();


    }




}
