/*
 * Shows and extends a chat between the logged-in teacher and one student. onCreate loads the
 * history once with getChat. The send button posts text with sendMessage and, on success, adds it
 * locally through appendMessage instead of reloading. While the screen is resumed, a local
 * broadcast receiver passes the student's pushed messages through the same appendMessage. chatList
 * and imageList belong to this screen and are handed to the adapter when it is built; imageList
 * gathers the URL of each image message in arrival order.
 */
package com.dornenix.rws.employee.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Data_model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.student.adapters.Student_Chat_Show_Adapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's chat with one student (extras id, name, photo, sub_name): the history, sending
 * text, and the student's messages pushed while the screen is open (images and PDFs shown, not
 * sent).
 */
public class EMP_Chat_Screen extends AppCompatActivity {
    /**
     * The same sender type goes with the history request and with every sent message.
     */
    private static final String SENDER_TYPE = "from_teacher";

    private String studentId;
    private String studentName;
    private ShareUtils shareUtils;
    private ProgressDialog progressDialog;
    private RecyclerView rview_chat;
    private EditText et_message;
    private Button btn_send_message;
    private final ArrayList<Data_model> chatList = new ArrayList<>();
    private final ArrayList<String> imageList = new ArrayList<>();
    private Student_Chat_Show_Adapter adapter;

    private final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows only a push that carries a message from this screen's student. A missing
            // mess_type counts as text "0", and the row is marked as received ("0") from "server".
            String message = intent.getStringExtra("message");
            String fromId = intent.getStringExtra("id");
            String messType = intent.getStringExtra("mess_type");
            if (message != null && studentId.equals(fromId)) {
                appendMessage(message, messType == null ? "0" : messType, "0", "server");
                // Cancels all of the app's notifications, since the pushed message is already on
                // screen.
                Global_Method.clearNotifications();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emp_chat_screen);

        studentId = getIntent().getStringExtra("id");
        // Leaves at once without a student id; the receiver compares against studentId, which must
        // not be null.
        if (studentId == null) {
            finish();
            return;
        }
        studentName = getIntent().getStringExtra("name");
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(studentName);
        toolbar.setSubtitle(getIntent().getStringExtra("sub_name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // Any exception from Picasso here is only logged, so the screen opens without the
            // photo.
            Picasso.with(this).load(Global_Class.STUDENT_PHOTO_URL + getIntent().getStringExtra("photo"))
                    .placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder)
                    .into((ImageView) findViewById(R.id.iview_student_photo));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rview_chat = findViewById(R.id.rview_chat);
        rview_chat.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives these two lists as they are, and imageList keeps growing as image
        // messages are added here.
        adapter = new Student_Chat_Show_Adapter(chatList, getApplicationContext(), this, imageList);
        rview_chat.setAdapter(adapter);

        et_message = findViewById(R.id.et_message);
        btn_send_message = findViewById(R.id.btn_send_message);
        btn_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is ignored. Otherwise the button stays disabled
                // until the request ends, which stops double sends.
                if (!et_message.getText().toString().trim().isEmpty()) {
                    btn_send_message.setEnabled(false);
                    sendMessage();
                }
            }
        });

        getChat();
    }

    private void getChat() {
        progressDialog.show();
        // Requests the conversation between this student and the logged-in teacher, with an empty
        // fifth argument and the teacher sender type.
        Rest_api_client.getStudentApi().getStudentEmp_Chat(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                studentId,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                "", SENDER_TYPE).enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                progressDialog.dismiss();
                Data_Model_Array data = response.body();
                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                    for (Data_model row : data.getData()) {
                        // Rows of type "1" are images whose title is a file name under the chat
                        // folder. Their URLs are collected before the rows are handed to the
                        // adapter.
                        if ("1".equals(row.getType())) {
                            imageList.add(Global_Class.CHAT_PHOTO_URL + row.getTitle());
                        }
                    }
                    adapter.addAll(data.getData());
                    // Jumps to the newest message at the bottom.
                    rview_chat.scrollToPosition(adapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendMessage() {
        // Captured before the call, so the callback appends exactly the untrimmed text that was
        // sent, even if the box changes meanwhile.
        final String text = et_message.getText().toString();
        String teacherId = shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID");
        // Sends as type "0" text, with the teacher's id both as sender and in a later argument,
        // and two empty trailing values.
        Rest_api_client.getStudentApi().sendMessage(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                studentId, teacherId, text, SENDER_TYPE, "0", teacherId, "", "")
                .enqueue(new Callback<Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                        Data_Model_Array data = response.body();
                        if (data != null && "TRUE".equals(data.getSuccess())) {
                            // Added locally with isSender "1", so it is encoded like the server's
                            // copies. The box is cleared only on success, so a failed text can be
                            // sent again.
                            appendMessage(text, "0", "1", "");
                            et_message.setText("");
                        } else {
                            Toast.makeText(getApplicationContext(), data == null ? "Message not sent" : data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Re-enabled after any reply, whether or not the server accepted the
                        // message.
                        btn_send_message.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                        btn_send_message.setEnabled(true);
                    }
                });
    }

    /**
     * Adds one message at the bottom, in the server's form: text of type "0" the teacher sent is
     * kept Base64-encoded as the server returns it; isSender "1" is the teacher's own message.
     */
    private void appendMessage(String message, String type, String isSender, String fileFrom) {
        Data_model model = new Data_model();
        model.setTitle(type.equals("0") && isSender.equals("1") ? Global_Method.BASE64ENCODE(message) : message);
        // The time label is fixed text made from the student's name, not a timestamp.
        model.setC_date(studentName + "   Just Now");
        model.setType(type);
        model.setIsSender(isSender);
        model.setFileFrom(fileFrom);
        // An image message also adds its URL to imageList, as getChat does for loaded rows.
        if (type.equals("1")) {
            imageList.add(Global_Class.CHAT_PHOTO_URL + message);
        }
        adapter.add(model);
        // Scrolling is posted so it runs after the new row is laid out.
        rview_chat.post(new Runnable() {
            @Override
            public void run() {
                rview_chat.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so pushes that arrive while the screen is
        // hidden are not appended; the history is fetched only in onCreate.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, new IntentFilter("EMPLOYEE_NOTIFICATION"));
        // Clears all notifications each time the screen comes to the front.
        Global_Method.clearNotifications();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
        super.onPause();
    }
}
