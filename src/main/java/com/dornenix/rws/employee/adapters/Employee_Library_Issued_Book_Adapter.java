/*
 * Turns a list of Data_model records into RecyclerView rows, one inflated
 * employee_library_issued_book_adapter layout each, filling four text views with a book's title,
 * author, issue date and due date.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Data_model;

import java.util.ArrayList;

/**
 * Rows of the books issued to the employee: title, author, issue date and due date.
 */
public class Employee_Library_Issued_Book_Adapter extends RecyclerView.Adapter<Employee_Library_Issued_Book_Adapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Data_model> mArrayList;

    /**
     * The list is kept by reference, so the caller's later changes to it appear only once the
     * caller notifies the adapter.
     */
    public Employee_Library_Issued_Book_Adapter(Context context, ArrayList<Data_model> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_library_issued_book_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Author and both dates get a fixed label in front while the title is shown bare; a null
        // field appears as the text "null" after its label, since string concatenation turns null
        // into that word.
        Data_model data = mArrayList.get(position);
        holder.tview_book_title.setText(data.getTitle());
        holder.tview_book_author.setText("Author : " + data.getAuthor());
        holder.tview_book_issue_date.setText("Issued on : " + data.getIssue_date());
        holder.tview_book_due_date.setText("Return by : " + data.getDue_date());
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tview_book_title, tview_book_author, tview_book_issue_date, tview_book_due_date;

        public ViewHolder(View itemView) {
            super(itemView);
            tview_book_title = itemView.findViewById(R.id.tview_book_title);
            tview_book_author = itemView.findViewById(R.id.tview_book_author);
            tview_book_issue_date = itemView.findViewById(R.id.tview_book_issue_date);
            tview_book_due_date = itemView.findViewById(R.id.tview_book_due_date);
        }
    }
}
