/*
 * Shows lesson plans as RecyclerView rows and sends update and delete requests through the
 * employee REST API; each ViewHolder builds one hidden edit dialog and reuses it. getFilter
 * narrows the shown list by class name, and the row index used for delete refers to that shown
 * list. When editing, btnEdit fills the dialog from the model, the spinners set up by loadClass
 * and loadSubject store the picked ids on the holder, the date pickers write formatted text, and
 * btnSubmit validates the form before calling updateLesson. Deleting goes through showDialog's
 * confirmation to delLesson, and the progress dialog and ShareUtils set in onCreateViewHolder are
 * shared by all rows.
 */
package com.dornenix.rws.employee.adapters;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.activities.SubTopicActivity;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Pending_Lesson_Adapter extends RecyclerView.Adapter<Pending_Lesson_Adapter.ViewHolder> implements Filterable {
    Context context;
    private ArrayList<Employee_Data_Model> mArrayList;
    private ArrayList<Employee_Data_Model> mFilteredList;
    private ArrayList<Employee_Data_Model> spinnerArrayList;
    ProgressDialog myDialog;
    ShareUtils shareUtils;
    DatePickerDialog picker;
    /**
     * These hold the day and month text of the last picked from and to dates and are shared by
     * every row; each picker callback rewrites them before it uses them.
     */
    String date_to;
    String month_to;
    String date_from;
    String month_from;
    ViewHolder holder;

    public Pending_Lesson_Adapter(ArrayList<Employee_Data_Model> arrayList, Context context, ArrayList<Employee_Data_Model> spinnerArrayList) {
        this.mArrayList = arrayList;
        this.context = context;
        // mFilteredList starts as the very same list object as mArrayList, not a copy. It becomes
        // that same object again whenever the filter text is empty; only a non-empty filter gives
        // it a separate list.
        this.mFilteredList = arrayList;
        this.spinnerArrayList = spinnerArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lesson_plan_holder, parent, false);
        // Each new holder replaces myDialog and shareUtils, so all rows share the most recently
        // created progress dialog. delLesson and updateLesson read both fields, so they depend on
        // at least one holder having been created.
        myDialog = new Global_Method().ProgressDialog(view.getContext());
        shareUtils = new ShareUtils(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int index_id) {
        Employee_Data_Model data = mFilteredList.get(index_id);
        // The position is stored so that the delete listener reads it at click time. It is a
        // position in mFilteredList, the list this method binds from.
        holder.index_id = index_id;

        holder.className.setText(data.getC_name());
        holder.subName.setText(data.getSubject());
        holder.topicName.setText(new Global_Method().BASE64CHANGE(data.getTopics()));
        holder.fromDate.setText(data.getFromDate());
        holder.toDate.setText(data.getToDate());
        // The dialog's submit button is relabeled for editing on every bind.
        holder.btnSubmit.setText("Update Lesson");
        holder.createdDate.setText(data.getCreate_date());

        // The schedule hint shows only when getTopic_count is exactly the string 0; any other
        // text, including 00, hides it.
        if (data.getTopic_count().equals("0")) {
            holder.schedule_text.setVisibility(View.VISIBLE);
        } else {
            holder.schedule_text.setVisibility(View.GONE);
        }

        // The spinners are refilled on every bind from Global_Class.emp_class_list_array, so they
        // go back to the Select placeholder at position 0 and do not preselect this lesson's class
        // or subject. The select_* fields keep whatever was last picked in this holder, even if
        // that was for an earlier row.
        loadClass(holder);
        loadSubject(holder);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped model and a TRUE flag pass through static Global_Class fields, not
                // intent extras, so a later tap overwrites them.
                Global_Class.TOPIC_DATA = data;
                Global_Class.FAB_VISIBILITY = "TRUE";
                context.startActivity(new Intent(context, SubTopicActivity.class));

            }
        });

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is refilled from the model each time it opens, so unsaved edits from
                // an earlier opening are discarded. The dates are prefilled, so they pass
                // validation without being picked again.
                holder.myDialog.show();
                holder.edit_topic.setText(new Global_Method().BASE64CHANGE(data.getTopics()));
                holder.from_date.setText(data.getFromDate());
                holder.to_date.setText(data.getToDate());
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.index_id is read when the button is clicked, while data is the model
                // captured at bind time.
                showDialog(v.getContext(), "Delete Lesson", "Are you sure you want to delete this lesson ?", data.getLectureId(), holder.index_id);
            }
        });
        holder.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure. Position 0 is the Select
                // placeholder in both spinners, and a date field still showing From Date or To
                // Date counts as unpicked.
                if (holder.spinClassdialog.getSelectedItemPosition() == 0) {
                    Toast.makeText(context, "Please Select Class", Toast.LENGTH_SHORT).show();
                } else if (holder.spinSubject.getSelectedItemPosition() == 0) {
                    Toast.makeText(context, "Please Select Subject", Toast.LENGTH_SHORT).show();
                } else if (holder.edit_topic.getText().toString().trim().equals("")) {
                    holder.edit_topic.requestFocus();
                    Toast.makeText(context, "Please Enter Topic", Toast.LENGTH_SHORT).show();
                } else if (holder.from_date.getText().toString().equals("From Date")) {
                    Toast.makeText(context, "Please select from date", Toast.LENGTH_SHORT).show();
                } else if (holder.to_date.getText().toString().equals("To Date")) {
                    Toast.makeText(context, "Please select to date", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The adapter's progress dialog shows while the request runs, and the
                        // row's edit dialog is passed so it can be closed on success. The try only
                        // catches exceptions thrown while building or queuing the call; later
                        // network errors arrive in onFailure instead.
                        updateLesson(data, data.getLectureId(), myDialog, holder.myDialog, holder.from_date.getText().toString(), holder.to_date.getText().toString(), holder.select_class_id, holder.select_class_name, holder.select_batch_id, holder.select_sub_id, holder.select_sub_name, holder.edit_topic.getText().toString().trim());
                    } catch (Exception e) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        holder.from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // The picker opens on today's date, and the callback formats the choice as
                // day-month-year with a two-digit day and month.
                picker = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // Padding follows four cases based on the month and day. For
                                // example, dayOfMonth 5 with monthOfYear 2 takes the first branch
                                // and gives 05-03 before the year, while dayOfMonth 12 with
                                // monthOfYear 10 takes the last branch and gives 12-11.
                                month_from = String.valueOf(monthOfYear + 1);
                                if ((monthOfYear + 1) < 10 && dayOfMonth < 10) {
                                    month_from = "0" + (monthOfYear + 1);
                                    date_from = "0" + dayOfMonth;
                                    holder.from_date.setText(date_from + "-" + month_from + "-" + year);
                                } else if ((monthOfYear + 1) < 10) {
                                    month_from = "0" + (monthOfYear + 1);
                                    holder.from_date.setText(dayOfMonth + "-" + month_from + "-" + year);
                                } else {
                                    if (dayOfMonth < 10) {
                                        date_from = "0" + dayOfMonth;
                                        holder.from_date.setText(date_from + "-" + month_from + "-" + year);
                                    } else {
                                        holder.from_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }
                            }
                        }, year, month, day);
                // Subtracting one second keeps today selectable while disabling earlier days.
                picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                picker.show();
            }
        });

        holder.to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // This uses the same formatting as the from-date picker, but writes to to_date and
                // to the shared date_to and month_to fields.
                picker = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                month_to = String.valueOf(monthOfYear + 1);
                                if ((monthOfYear + 1) < 10 && dayOfMonth < 10) {
                                    month_to = "0" + (monthOfYear + 1);
                                    date_to = "0" + dayOfMonth;
                                    holder.to_date.setText(date_to + "-" + month_to + "-" + year);
                                } else if ((monthOfYear + 1) < 10) {
                                    month_to = "0" + (monthOfYear + 1);
                                    holder.to_date.setText(dayOfMonth + "-" + month_to + "-" + year);
                                } else {
                                    if (dayOfMonth < 10) {
                                        date_to = "0" + dayOfMonth;
                                        holder.to_date.setText(date_to + "-" + month_to + "-" + year);
                                    } else {
                                        holder.to_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }

                            }
                        }, year, month, day);
                picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                picker.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counting the filtered list keeps positions in step with the list that onBindViewHolder
        // reads.
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView className, subName, topicName, fromDate, toDate, createdDate, btnEdit, btnDelete;
        TextView from_date, to_date, schedule_text;
        Spinner spinClassdialog,spinSubject;
        Button btnSubmit;
        Dialog myDialog;
        EditText edit_topic;
        /**
         * This is the row's position in mFilteredList and is rewritten on each bind; the delete
         * flow passes it to delLesson.
         */
        int index_id;

        /**
         * The class and subject last picked in this row's dialog; updateLesson sends these ids
         * and names.
         */
        String select_class_id, select_class_name, select_batch_id, select_sub_id, select_sub_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each holder owns one edit dialog, created here and reused across binds. The first
            // six views are looked up inside the dialog, and the rest come from the row layout.
            myDialog = new Dialog(itemView.getContext(), R.style.Theme_Dialog);
            myDialog.setContentView(R.layout.set_lesson_dialog);
            myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            myDialog.setCanceledOnTouchOutside(false);


            spinClassdialog = (Spinner) myDialog.findViewById(R.id.spinClassdialog);
            spinSubject = (Spinner) myDialog.findViewById(R.id.spinSubject);
            edit_topic = (EditText) myDialog.findViewById(R.id.edit_topic);
            from_date = (TextView) myDialog.findViewById(R.id.from_date);
            to_date = (TextView) myDialog.findViewById(R.id.to_date);
            btnSubmit = (Button) myDialog.findViewById(R.id.btnSubmit);

            schedule_text = (TextView) itemView.findViewById(R.id.schedule_text);
            className = (TextView) itemView.findViewById(R.id.className);
            subName = (TextView) itemView.findViewById(R.id.subName);
            topicName = (TextView) itemView.findViewById(R.id.topicName);
            fromDate = (TextView) itemView.findViewById(R.id.fromDate);
            toDate = (TextView) itemView.findViewById(R.id.toDate);
            createdDate = (TextView) itemView.findViewById(R.id.createDate);
            btnEdit = (TextView) itemView.findViewById(R.id.btnEdit);
            btnDelete = (TextView) itemView.findViewById(R.id.btnDelete);


        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-sensitive substring test on the class name, and an empty
                // query returns mArrayList itself rather than a copy. For example, the query 5
                // keeps classes named 5A and 15 but not Five.
                String charString = charSequence.toString();
                ArrayList<Employee_Data_Model> shownList;
                if (charString.isEmpty()) {
                    shownList = mArrayList;
                } else {
                    ArrayList<Employee_Data_Model> filteredList = new ArrayList<>();
                    for (Employee_Data_Model androidVersion : mArrayList) {
                        if (androidVersion.getC_name().contains(charString)) {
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
                // The whole shown list is replaced and every row is rebound. Filter calls this on
                // the main thread after performFiltering has run in the background.
                mFilteredList = (ArrayList<Employee_Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Sends a delete request. On success, the lesson at index_id of the shown (filtered) list is
     * removed from it and from mArrayList.
     */
    private void delLesson(String lecture_id, final ProgressDialog myDialog, int index_id) {
        myDialog.show();
        // A delete sends empty strings for the six lesson fields and sends only the lecture id,
        // using the same endpoint and session values as updateLesson.
        Rest_api_client.getEmployeeApi().EMP_Set_Lesson("delete_lesson", "" + School_Config.SCHOOL_ID, "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"), "", "", "", "", "", "", "" + lecture_id).enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                // The request counts as successful only when the success flag equals "TRUE"
                // exactly; a missing body, as from an HTTP error response, is an error. The
                // progress dialog is dismissed on both branches and in onFailure.
                if (response.body() != null && response.body().getSuccess().equals("TRUE")) {
                    // remove(int) returns the removed model, and mArrayList.remove then drops that
                    // model by equals. With a filter active the model therefore leaves both lists.
                    // index_id must be a valid position in mFilteredList, or remove throws.
                    mArrayList.remove(mFilteredList.remove(index_id));
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "API Error", Toast.LENGTH_SHORT).show();
                }
                myDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                // Network and conversion failures land here, and the progress dialog is dismissed
                // first so the screen is not left blocked.
                myDialog.dismiss();
                Log.d("Action", "Retro Error 2 " + t.toString());
                Toast.makeText(context, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showDialog(Context context, String title, CharSequence message, String lect_id, int index_id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancel has no listener and only closes the alert.
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // myDialog is read from the adapter field when Delete is pressed, so it is
                        // the progress dialog of the most recently created holder.
                        delLesson(lect_id, myDialog, index_id);
                    }
                }).show();
    }

    public void loadClass(ViewHolder holder) {
        // The three lists run in parallel and share indexes, so a spinner position maps to the
        // name, id and batch at the same index. Index 0 is the placeholder, with an empty id and
        // batch.
        ArrayList<String> list_class_name = new ArrayList<String>();
        ArrayList<String> list_class_id = new ArrayList<String>();
        ArrayList<String> list_batch_id = new ArrayList<String>();
        list_class_name.add("Select Class");
        list_class_id.add("");
        list_batch_id.add("");

        for (Employee_Data_Model lesson_data : Global_Class.emp_class_list_array) {
            // Duplicates are skipped by class name, so the first entry's id and batch win. For
            // example, entries A/1, A/2 and B/3 give the names Select Class, A, B and the ids
            // empty, 1, 3.
            if (!list_class_name.contains(lesson_data.getC_name())) {
                list_class_name.add(lesson_data.getC_name());
                list_class_id.add(lesson_data.getId());
                list_batch_id.add(lesson_data.getB_id());
            }
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.spinner_layout, list_class_name);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_text_drop);
        holder.spinClassdialog.setAdapter(arrayAdapter);
        holder.spinClassdialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 leaves the select_* fields untouched, so a value picked earlier
                // survives; the submit check rejects position 0 separately.
                if (position > 0) {
                    try {
                        holder.select_class_name = list_class_name.get(position);
                        holder.select_class_id = list_class_id.get(position);
                        holder.select_batch_id = list_batch_id.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("MMMMMMMMMMMMM", "select_class_name: " + holder.select_class_name);
                    Log.d("MMMMMMMMMMMMM", "select_class_id: " + holder.select_class_id);
                    Log.d("MMMMMMMMMMMMM", "select_batch_id: " + holder.select_batch_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(context, "Please Select Class", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadSubject(ViewHolder holder) {
        ArrayList<String> list_sub_name = new ArrayList<String>();
        ArrayList<String> list_sub_id = new ArrayList<String>();

        list_sub_name.add("Select Subject");
        list_sub_id.add("");

        for (Employee_Data_Model lesson_data : Global_Class.emp_class_list_array) {
            // Subjects are deduplicated by name from the same global list, keeping the first
            // subject id seen for each name. The subject choices do not depend on the chosen
            // class.
            if (!list_sub_name.contains(lesson_data.getName())) {
                list_sub_name.add(lesson_data.getName());
                list_sub_id.add(lesson_data.getSubId());
            }
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.spinner_layout, list_sub_name);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_text_drop);
        holder.spinSubject.setAdapter(arrayAdapter);
        holder.spinSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    holder.select_sub_name = list_sub_name.get(position);
                    holder.select_sub_id = list_sub_id.get(position);
                    Log.d("MMMMMMMMMMMMM", "select_sub_name: " + holder.select_sub_name);
                    Log.d("MMMMMMMMMMMMM", "select_sub_id: " + holder.select_sub_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(context, "Please Select Subject", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the edited lesson fields. On success, it updates the bound model in place with the
     * class and subject names picked in this row's dialog. The topic is stored Base64-encoded, as
     * the rows and the dialog decode it.
     */
    private void updateLesson(Employee_Data_Model data, String lecture_id, final ProgressDialog myDialog, Dialog editDialog, String from_date, String to_date, String class_id, String class_name, String batch_id, String sub_id, String sub_name, String topic_name) {
        myDialog.show();
        Rest_api_client.getEmployeeApi().EMP_Set_Lesson("update_lesson", "" + School_Config.SCHOOL_ID, "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"), "" + from_date, "" + to_date, "" + class_id, "" + batch_id, "" + sub_id, "" + topic_name, "" + lecture_id).enqueue(new Callback<Employee_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Employee_Data_Model_Array> call, Response<Employee_Data_Model_Array> response) {
                if (response.body() != null && response.body().getSuccess().equals("TRUE")) {
                    // The edit dialog closes only on success, so after an API error the form stays
                    // open with the entered values for another attempt. The model is patched in
                    // place, so the row shows the change without a reload.
                    editDialog.dismiss();
                    data.setFromDate(from_date);
                    data.setToDate(to_date);
                    data.setC_name(class_name);
                    data.setSubject(sub_name);
                    data.setTopics(Global_Method.BASE64ENCODE(topic_name));
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "API Error", Toast.LENGTH_SHORT).show();
                }
                myDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Employee_Data_Model_Array> call, Throwable t) {
                myDialog.dismiss();
                Log.d("Action", "Retro Error 2 " + t.toString());
                Toast.makeText(context, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
