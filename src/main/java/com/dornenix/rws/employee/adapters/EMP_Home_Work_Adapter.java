/*
 * Shows an employee's homework entries in a RecyclerView and lets a text query narrow them. The
 * constructor stores one list as both the full list and the shown list. getFilter builds a new
 * shown list from the full one, and publishResults swaps it in, so binding, counting and remove
 * all use whatever the last filter published. Tapping a row opens the detail screen with the
 * record left in Global_Class, and tapping the seen-status area opens the seen-students list. The
 * edit and delete buttons report the row position to a listener set through
 * setOnItemClickListener.
 */
package com.dornenix.rws.employee.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.employee.activities.EMPHomeWorkSeenStudentListActivity;
import com.dornenix.rws.employee.activities.Employee_Home_Class_Work_Show;

import java.util.ArrayList;

public class EMP_Home_Work_Adapter extends RecyclerView.Adapter<EMP_Home_Work_Adapter.ViewHolder> implements Filterable {
    private static final String TAG = EMP_Home_Work_Adapter.class.getSimpleName();
    ArrayList<Student_Data_Model> arrayListStudent = new ArrayList<>();
    SeenHomeAdapter seenHomeAdapter;
    private ArrayList<Employee_Data_Model> mArrayList;
    /**
     * Passed unchanged as the "uniq" extra to the seen-students screen.
     */
    String uniqV;
    Context context;
    private ProgressDialog progressDialog;
    private ArrayList<Employee_Data_Model> mFilteredList;
    private ShareUtils shareUtils;

    public EMP_Home_Work_Adapter(Context context, ArrayList<Employee_Data_Model> arrayList,String uniq) {
        this.context = context;
        mArrayList = arrayList;
        // Both fields point at one list object until a filter publishes a new one, so until then a
        // change made through either field is seen through the other.
        mFilteredList = arrayList;
        progressDialog = new Global_Method().ProgressDialog(context);
        shareUtils = new ShareUtils(context);
        this.uniqV=uniq;

    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public EMP_Home_Work_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_view_work_show_activity_layout, parent, false);


        return new EMP_Home_Work_Adapter.ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(EMP_Home_Work_Adapter.ViewHolder holder, int position) {
        // Get the data model based on position
        final Employee_Data_Model move = mFilteredList.get(position);

        // Title and message go through Global_Method().BASE64CHANGE before display, and the filter
        // transforms them the same way, so a query is matched against the displayed text.
        holder.title_of_topic.setText(new Global_Method().BASE64CHANGE(move.getTitle()));
        holder.topic_desc.setText(new Global_Method().BASE64CHANGE(move.getMsg()));
        holder.assign_date.setText(move.getDate());
        holder.sub_name.setText(move.getSub());
        // Every row shows the same class: the value Global_Class.CLICK_WORK_CLASS holds when the
        // row is bound.
        holder.assign_class.setText(Global_Class.CLICK_WORK_CLASS);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras; the tapped record is stored in the static
                // Global_Class.emp_data_home_class_work before the detail screen starts.
                Global_Class.emp_data_home_class_work = move;
                Intent intent = new Intent(view.getContext(), Employee_Home_Class_Work_Show.class);
                view.getContext().startActivity(intent);
            }
        });


        holder.ll_seen_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: getHomehead_id:"+move);
                Intent intent = new Intent(context, EMPHomeWorkSeenStudentListActivity.class);
                intent.putExtra("uniq",uniqV);
                intent.putExtra("id",move.getHomehead_id());
                // The stored adapter context is used here rather than the view's, and Android
                // needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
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

                // The query is lowercased, so "Math" finds a title, description or subject that
                // reads "Math" or "math"; the date is compared as is.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Employee_Data_Model> shownList;

                // An empty query publishes the full list object itself, so later removals act on
                // the full list again.
                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();

                    // Always scans the full list, not the current shown list, so widening a query
                    // brings rows back; for example "alg" and then "al" both search every entry.
                    for (Employee_Data_Model androidVersion : mArrayList) {

                        String title = new Global_Method().BASE64CHANGE(androidVersion.getTitle());
                        String desc = new Global_Method().BASE64CHANGE(androidVersion.getMsg());
                        // A row is kept when any listed field contains the query; for example,
                        // "sci" keeps a row whose subject is "Science" through the lowercased
                        // subject.
                        if (title.toLowerCase().contains(charString) || title.toUpperCase().contains(charString) || desc.toLowerCase().contains(charString) || androidVersion.getDate().contains(charString) || androidVersion.getSub().toUpperCase().contains(charString) || androidVersion.getSub().toLowerCase().contains(charString)) {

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
                // Runs on the main thread after performFiltering, replacing the shown list and
                // redrawing every row.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * indexOf finds the first element of the shown list equal to result, and nothing changes if
     * there is none. Only the shown list is edited: before any filter, or after an empty query,
     * that is also the full list, but after a non-empty query the full list keeps the item, so it
     * returns when the filter is cleared.
     */
    public void remove(Employee_Data_Model result) {
        int positionToRemove = mFilteredList.indexOf(result);
        if (positionToRemove > -1) {
            mFilteredList.remove(positionToRemove);
            notifyItemRemoved(positionToRemove);
        }
    }


    /**
     * Receives edit and delete taps from each row, with the holder's adapter position in the shown
     * list.
     */
    public interface SingleItmeClickListener {
        void onItemEditClickListener(int position);

        void onItemDeleteClickListener(int position);
    }

    private EMP_Home_Work_Adapter.SingleItmeClickListener singleItmeClickListener;

    /**
     * Must be set before either button is tapped, because the holder calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(SingleItmeClickListener listener) {
        singleItmeClickListener = listener;
    }

    /**
     * Handles clicks on its own edit and delete buttons; whole-row and seen-status clicks are set
     * on each bind in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title_of_topic;
        private TextView topic_desc;
        private TextView assign_date;
        private TextView sub_name;
        private TextView assign_class;
        private CardView llout;
        private LinearLayout ll_seen_status;

        public ViewHolder(View itemView) {
            super(itemView);

            llout = itemView.findViewById(R.id.llout);
            title_of_topic = itemView.findViewById(R.id.title_of_topic);
            assign_date = itemView.findViewById(R.id.assign_date);
            topic_desc = itemView.findViewById(R.id.topic_desc);
            sub_name = itemView.findViewById(R.id.sub_name);
            assign_class = itemView.findViewById(R.id.assign_class);
            ll_seen_status = itemView.findViewById(R.id.ll_seen_status);
            TextView btnEdit = (TextView) itemView.findViewById(R.id.btnEdit);
            TextView btnDelete = (TextView) itemView.findViewById(R.id.btnDelete);

            btnEdit.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.btnEdit) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's data
                // awaits a layout pass, and that value is passed on as it is.
                singleItmeClickListener.onItemEditClickListener(getAdapterPosition());
            } else if (view.getId() == R.id.btnDelete) {
                singleItmeClickListener.onItemDeleteClickListener(getAdapterPosition());
            }
        }
    }
}
