/*
 * Shows a student's exam list in a two-column grid and, depending on a settings check made after
 * the list loads, offers a bottom dialog that opens an exam link in Chrome. onCreate builds the
 * views and the dialog, then getData fetches the list; only a successful answer runs start, which
 * fills the grid and calls checkDefaulter. When checkDefaulter gets TRUE it calls getExamList,
 * which fills the dialog's spinner, and the spinner's listener writes the spin_link field that the
 * download click later opens. The exam list passes from the request to start through Global_Class,
 * and each network answer arrives on the main thread through Retrofit's enqueue, so the callbacks
 * may touch views directly.
 */
package com.dornenix.rws.student.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Admin_Data_Model;
import com.dornenix.rws.common.data_models.Admin_Data_Model_Array;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.student.adapters.Student_Exam_Adapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Student_Exam_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView rview;
    private ShareUtils shareUtils;
    private ProgressDialog progressDialog;
    private LinearLayout no_data_found;
    /**
     * Bottom dialog built once in init and reused for every tap on btnDownload; emptyView,
     * with_data, message, examSpinner and download below are its child views, while btnDownload
     * sits in the activity layout.
     */
    private Dialog selectDialog;
    private TextView download, message, btnDownload;
    private LinearLayout emptyView, with_data;
    private Spinner examSpinner;
    /**
     * Link of the exam last picked in the spinner, written only by the item-selected listener and
     * read only by the download click; it stays null until an exam is picked, and picking the
     * placeholder again keeps the previous value.
     */
    private String spin_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam);

        // init must run before getData, because the request's callbacks use progressDialog and the
        // views that init looks up.
        init();
        getData();
    }

    private void init() {

        Global_Class.OPEN_EXAM = "SUB";
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);
        toolbar = findViewById(R.id.toolbar);
        rview = findViewById(R.id.rview);
        no_data_found = findViewById(R.id.no_data_found);
        btnDownload = findViewById(R.id.btnDownload);

        // setContentView has to come before the findViewById calls on the dialog below, or they
        // return null; the window settings pin it to the bottom at full width over a see-through
        // background.
        selectDialog = new Dialog(this, R.style.animatedDialog);
        selectDialog.setContentView(R.layout.choose_exam_dialog);
        selectDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        selectDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView btnClose = selectDialog.findViewById(R.id.btnClose);
        emptyView = selectDialog.findViewById(R.id.emptyView);
        with_data = selectDialog.findViewById(R.id.with_data);
        message = selectDialog.findViewById(R.id.message);
        examSpinner = selectDialog.findViewById(R.id.examSpinner);
        download = selectDialog.findViewById(R.id.download);

        // Closing only hides the dialog, so the spinner choice and spin_link survive to the next
        // time it is shown.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
    }

    /**
     * Runs only from getData's successful callback, once the exam list is stored in Global_Class,
     * and sets up the toolbar, the grid, the settings check and the download button.
     */
    private void start() {

        setSupportActionBar(toolbar);
        toolbar.setTitle("Examination");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty list, or a null one from an answer without data, shows no_data_found.
        if (Global_Class.student_data_model_exam_list != null && !Global_Class.student_data_model_exam_list.isEmpty()) {
            no_data_found.setVisibility(View.GONE);

            Student_Exam_Adapter examAdapter = new Student_Exam_Adapter(Global_Class.student_data_model_exam_list, getApplicationContext());
            examAdapter.notifyDataSetChanged();
            rview.setAdapter(examAdapter);
            rview.setHasFixedSize(true);
            // Two exam cards per row.
            rview.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
        } else {
            no_data_found.setVisibility(View.VISIBLE);
        }

        // checkDefaulter only starts an asynchronous request, so this try covers errors raised
        // while starting it, not errors inside its callback.
        try {
            checkDefaulter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached whatever the settings answer is; checkDefaulter decides whether
        // the button is visible and what the dialog shows.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.show();
            }
        });
    }

    /**
     * The "" + prefix turns a missing stored value into the text "null" instead of passing null to
     * the request.
     */
    private void getData() {
        progressDialog.show();

        Rest_api_client.getStudentApi()
                .GetExamList("" + School_Config.SCHOOL_ID,
                        "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                        "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION")
                ).enqueue(new Callback<Student_Data_Model_Array>() {
            @Override
            public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                // body() is null on a non-2xx response, which is reported like a failed request.
                Student_Data_Model_Array array = response.body();
                if (array == null) {
                    Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }

                // getData may return null here; start treats null like an empty list and shows
                // no_data_found.
                Global_Class.student_data_model_exam_list = array.getData();
                // start runs before dismiss, so the progress dialog stays up while the grid is
                // built and the settings request is sent.
                start();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server whether downloads are allowed; the success text picks one of three states
     * for the button and the dialog. A null body makes getSuccess throw, which the outer catch
     * only prints, and any success text other than the three cases changes nothing, so the
     * layout's own visibility stays.
     */
    private void checkDefaulter() {
        Rest_api_client.getStudentApi()
                .checkSetting(School_Config.SCHOOL_ID,
                        shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                        shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"))
                .enqueue(new Callback<Student_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Student_Data_Model_Array> call, Response<Student_Data_Model_Array> response) {
                        Student_Data_Model_Array array = response.body();

                        try {
                            switch (array.getSuccess()) {
                                // Allowed: the button shows, and the dialog shows the spinner and
                                // download instead of the message.
                                case "TRUE":
                                    btnDownload.setVisibility(View.VISIBLE);
                                    with_data.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    try {
                                        // getExamList fills the spinner only when its own answer
                                        // arrives; the download listener below is attached at once
                                        // without waiting for it.
                                        getExamList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    download.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Position 0 is the "Select Exam" placeholder that
                                            // getExamList puts first, so it has no link.
                                            if (examSpinner.getSelectedItemPosition() == 0) {
                                                Toast.makeText(Student_Exam_Activity.this, "Please select exam", Toast.LENGTH_SHORT).show();
                                            } else {
                                                try {
                                                    if (appInstalledOrNot()) {

                                                        Intent openInChrome = new Intent(Intent.ACTION_VIEW);
                                                        openInChrome.setData(Uri.parse(spin_link));

                                                        // Setting the package makes only Chrome handle the
                                                        // intent; if Chrome cannot take it, startActivity
                                                        // throws and the catch below shows "Something went
                                                        // wrong!".
                                                        openInChrome.setPackage("com.android.chrome");
                                                        startActivity(openInChrome);

                                                    } else {

                                                        Toast.makeText(getApplicationContext(), "Google Chrome not installed.Please install chrome", Toast.LENGTH_SHORT).show();
                                                        // Opens Chrome's Play Store page; when no app
                                                        // handles market: links, startActivity throws
                                                        // ActivityNotFoundException, which the catch turns
                                                        // into the error toast.
                                                        Intent goToMarket = new Intent(new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse("market://details?id=com.android.chrome")));
                                                        goToMarket.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(goToMarket);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });
                                    break;

                                // Blocked with a reason: the button still shows, but the dialog
                                // shows the server's message in place of the spinner.
                                case "NOT":
                                    btnDownload.setVisibility(View.VISIBLE);
                                    with_data.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    message.setText(array.getMsg());
                                    break;

                                // Not offered: the button is hidden, so the dialog cannot be
                                // opened.
                                case "FALSE":
                                    btnDownload.setVisibility(View.GONE);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Student_Data_Model_Array> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads the exam entries for the spinner through the admin API; its arguments go school,
     * session, then user id, in the reverse order of the student calls above.
     */
    private void getExamList() {

        Rest_api_client.getAdminApi()
                .getAdmitCard(School_Config.SCHOOL_ID,
                        shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                        shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID")
                        )
                .enqueue(new Callback<Admin_Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Admin_Data_Model_Array> call,
                                           Response<Admin_Data_Model_Array> response) {
                        Admin_Data_Model_Array array = response.body();
                        if (array == null) {
                            Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // If the data is empty or missing, the spinner is left unset, and download
                        // keeps reporting "Please select exam".
                        if (array.getData() != null && !array.getData().isEmpty()) {
                            List<String> list = new ArrayList<String>();
                            List<String> list_link = new ArrayList<String>();
                            // Index 0 of both lists is a placeholder, so spinner position i always
                            // matches list_link.get(i): with exams A and B the names are [Select
                            // Exam, A, B], the links are ["", linkA, linkB], and picking position
                            // 2 sets spin_link to linkB.
                            list.add("Select Exam");
                            list_link.add("");
                            for (Admin_Data_Model exam : array.getData()) {
                                list.add(exam.getName());
                                list_link.add(exam.getLink());
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Student_Exam_Activity.this.getApplicationContext(),
                                    R.layout.spinner_layout, list);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_text_drop);
                            examSpinner.setAdapter(dataAdapter);
                            examSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // Position 0 is skipped, so moving back to the placeholder
                                    // keeps the earlier spin_link; the download click guards by
                                    // position instead.
                                    if (position > 0) {
                                        try {
                                            spin_link = list_link.get(position);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    Toast.makeText(getApplicationContext(), "Please Select Exam Name", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Admin_Data_Model_Array> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * True when PackageManager knows the Chrome package and false when it throws
     * NameNotFoundException; GET_ACTIVITIES only asks for extra detail on the returned info, which
     * is not used.
     */
    private boolean appInstalledOrNot() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app_installed = false;
        }
        return app_installed;
    }
}
