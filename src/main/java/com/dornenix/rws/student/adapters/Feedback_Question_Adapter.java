/*
 * Presents feedback questions as rows of five rating choices and records each answer in the
 * question's own model object. The constructor clears every stored point, and each bind redraws
 * the row from its stored point. A click highlights the chosen option and writes three values into
 * that model: a score from 5 (excellent) to 1 (poor), the selected employee id and the logged-in
 * student id. The models are the caller's own objects, so the caller's list holds the answers once
 * ratings are given.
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
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;

import java.util.ArrayList;

public class Feedback_Question_Adapter extends RecyclerView.Adapter<Feedback_Question_Adapter.ViewHolder> {


    private ArrayList<Student_Data_Model> mArrayList;
    private ArrayList<Student_Data_Model> mFilteredList;
    Context context;
    ViewHolder holder;
    ShareUtils shareUtils;


    public Feedback_Question_Adapter(ArrayList<Student_Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
        mFilteredList = arrayList;
        // A new adapter starts with no answers, so the ratings are given for the teacher shown.
        for (Student_Data_Model data : arrayList) {
            // Sets an empty string, which show_stored_choice treats as no answer, the same as
            // null.
            data.setPoint("");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_view_layout, parent, false);
        // Replaced on every row created. The click handlers read it later, so it must exist before
        // the first bind attaches them, and creation always comes before a bind.
        shareUtils = new ShareUtils(context);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Student_Data_Model data = mFilteredList.get(position);
        this.holder = holder;
        // One-based, so position 0 is labelled (1).
        holder.index_count = position + 1;
        // Every bind clears the visible selection and marks this row's stored choice again, so a
        // recycled row shows no other row's choice and one scrolled back into view keeps its own.
        show_stored_choice(holder, data);
        // The number label comes first and the title passes through Global_Method's BASE64CHANGE;
        // position 2, for example, shows "(3) " followed by the converted title.
        holder.feed_question.setText("(" + String.valueOf(holder.index_count) + ") " + new Global_Method().BASE64CHANGE(data.getTitle()));

        // Each bind installs new handlers that capture this bind's data and holder. These replace
        // the handlers from the row's previous record, so a click on a recycled row updates only
        // the record now shown.
        holder.excellent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_emokji(holder.excellent, holder);
                // Read from Global_Class at click time, so the answer is tied to whichever
                // employee is selected when the choice is made, not when the row was bound.
                data.setEmpid(Global_Class.SELECTED_EMP_ID);
                data.setPoint("5");
                // The student id is read from the stored login value on every click.
                data.setStuId(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
            }
        });

        // The remaining four handlers repeat the same three writes with scores 4 down to 1; only
        // the highlighted view and the point differ.
        holder.very_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_emokji(holder.very_good, holder);
                data.setEmpid(Global_Class.SELECTED_EMP_ID);
                data.setPoint("4");
                data.setStuId(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
            }
        });

        holder.good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_emokji(holder.good, holder);
                data.setEmpid(Global_Class.SELECTED_EMP_ID);
                data.setPoint("3");
                data.setStuId(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
            }
        });

        holder.bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_emokji(holder.bad, holder);
                data.setEmpid(Global_Class.SELECTED_EMP_ID);
                data.setPoint("2");
                data.setStuId(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
            }
        });

        holder.poor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_emokji(holder.poor, holder);
                data.setEmpid(Global_Class.SELECTED_EMP_ID);
                data.setPoint("1");
                data.setStuId(shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts mFilteredList, which is the same list object as mArrayList.
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int index_count = 0;
        TextView feed_question, excellent, very_good, good, bad, poor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            feed_question = itemView.findViewById(R.id.feed_question);
            excellent = itemView.findViewById(R.id.excellent);
            very_good = itemView.findViewById(R.id.very_good);
            good = itemView.findViewById(R.id.good);
            bad = itemView.findViewById(R.id.bad);
            poor = itemView.findViewById(R.id.poor);
        }
    }

    /**
     * Resets all five choices to a white background and dark text, then fills the given one with
     * the selected circle and white text, so at most one choice in the row looks chosen. It
     * changes only the views; the caller sets the stored point.
     */
    private void click_emokji(TextView textView, ViewHolder vholder) {
        vholder.excellent.setBackground(context.getResources().getDrawable(R.color.white));
        vholder.excellent.setTextColor(context.getResources().getColor(R.color.black_text_color));

        vholder.very_good.setBackground(context.getResources().getDrawable(R.color.white));
        vholder.very_good.setTextColor(context.getResources().getColor(R.color.black_text_color));

        vholder.good.setBackground(context.getResources().getDrawable(R.color.white));
        vholder.good.setTextColor(context.getResources().getColor(R.color.black_text_color));

        vholder.bad.setBackground(context.getResources().getDrawable(R.color.white));
        vholder.bad.setTextColor(context.getResources().getColor(R.color.black_text_color));

        vholder.poor.setBackground(context.getResources().getDrawable(R.color.white));
        vholder.poor.setTextColor(context.getResources().getColor(R.color.black_text_color));

        textView.setBackground(context.getResources().getDrawable(R.drawable.circle_selected));
        textView.setTextColor(context.getResources().getColor(R.color.white));

    }

    /**
     * Clears the backgrounds and text colours, then marks the choice of the stored point (5 is
     * excellent down to 1 poor); an empty point stands for no answer yet.
     */
    private void show_stored_choice(ViewHolder holder, Student_Data_Model data) {
        holder.excellent.setBackground(context.getResources().getDrawable(R.color.white));
        holder.excellent.setTextColor(context.getResources().getColor(R.color.black_text_color));

        holder.very_good.setBackground(context.getResources().getDrawable(R.color.white));
        holder.very_good.setTextColor(context.getResources().getColor(R.color.black_text_color));

        holder.good.setBackground(context.getResources().getDrawable(R.color.white));
        holder.good.setTextColor(context.getResources().getColor(R.color.black_text_color));

        holder.bad.setBackground(context.getResources().getDrawable(R.color.white));
        holder.bad.setTextColor(context.getResources().getColor(R.color.black_text_color));

        holder.poor.setBackground(context.getResources().getDrawable(R.color.white));
        holder.poor.setTextColor(context.getResources().getColor(R.color.black_text_color));
        // Ordered from poor to excellent so that the point minus one gives the index: a point of
        // "4" picks index 3, very_good. The point must be null, empty or a whole number from 1 to
        // 5; any other text throws from parseInt or from the array index.
        TextView[] choices = {holder.poor, holder.bad, holder.good, holder.very_good, holder.excellent};
        if (data.getPoint() != null && !data.getPoint().equals("")) {
            click_emokji(choices[Integer.parseInt(data.getPoint()) - 1], holder);
        }
    }
}
