/*
 * Lists students with their name and sync time, read from the list the caller passes in. The list
 * is kept as given, and binding reads each row's fields through the holder's adapter position.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Student_Data_Model;

import java.util.ArrayList;

public class SeenHomeAdapter extends RecyclerView.Adapter<SeenHomeAdapter.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * The empty list created here is cleared and then replaced by the caller's list in either
     * constructor.
     */
    ArrayList<Student_Data_Model> arrayListStudent = new ArrayList<>();
    /**
     * Set only by the three-argument constructor; false otherwise.
     */
    boolean timeFlag=false;

    public SeenHomeAdapter(Context context, ArrayList<Student_Data_Model> dataModels) {
        this.context = context;
        this.arrayListStudent.clear();
        this.arrayListStudent = dataModels;
    }
    public SeenHomeAdapter(Context context, ArrayList<Student_Data_Model> dataModels,boolean timeflag) {
        this.context = context;
        this.arrayListStudent.clear();
        this.arrayListStudent = dataModels;
        this.timeFlag = timeflag;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on each holder creation with the list's own context.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_seen_home_work_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // During a normal bind the adapter position equals position, so the row shows the matching
        // student.
        holder.tv_student_name.setText(arrayListStudent.get(holder.getAdapterPosition()).getName());

        // Concatenating with "" turns the value into text, so a null time shows as "null".
        holder.tv_time.setText("" + arrayListStudent.get(holder.getAdapterPosition()).getSyncdatetime());

        Log.d("LLLLLLLLLLLL", "onBindViewHolder: "+arrayListStudent.get(holder.getAdapterPosition()).getName());
        Log.d("OOOOOOOOOOOOO", "onBindViewHolder: "+arrayListStudent.get(holder.getAdapterPosition()).getSyncdatetime());
    }

    @Override
    public int getItemCount() {
        return arrayListStudent.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_student_name, tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_student_name = view.findViewById(R.id.tv_student_name);
            tv_time = view.findViewById(R.id.tv_time);
        }

    }
}
