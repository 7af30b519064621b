/*
 * A chat screen where the logged-in student exchanges text, images and PDF files with one staff
 * member, whose id, name, photo and subject name come from the launching intent's extras. onCreate
 * binds views in init, wires listeners and the adapter in process, then getData loads the stored
 * history into the adapter. Outgoing text, picked images and picked PDFs are each posted with
 * Retrofit. Images and PDFs are shown before upload; text is shown only after the server answers
 * "TRUE". While the screen is resumed, incoming messages arrive as local "STUDENT_NOTIFICATION"
 * broadcasts and reach the list through handlePushNotification and appendMessage.
 */
package com.dornenix.rws.student.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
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
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.changer.polypicker.Config;
import nl.changer.polypicker.ImagePickerActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Student_Chat_Screen extends AppCompatActivity  {

    /**
     * Holds the most recently created screen for getInstance; it is set in onCreate and not
     * cleared anywhere in this class.
     */
    private static Student_Chat_Screen mInstance;
    /**
     * Launch extras read in process; "id" names the chat partner, is sent with every request and
     * is matched against incoming broadcasts.
     */
    private Bundle extras;
    String other_emp, sub_id;
    private EmojiconEditText et_send_sms;
    private ImageView btn_send, profile_photo, back_btn;
    private TextView sub_name;
    private TextView teacher_name;
    private RecyclerView recyclerView;
    private RecyclerView rview;
    private Student_Chat_Show_Adapter adapter;
    /**
     * Uris from the most recent image pick; onActivityResult refills it and a successful upload in
     * sendImage empties it.
     */
    private ArrayList<Uri> image_list;
    private ShareUtils shareUtils;
    private Dialog dialog;
    /**
     * Request code for the image picker; the PDF picker uses the literal 1024, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int CAMERA_REQUEST = 18882;
    /**
     * Backing list shared with the adapter; messages reach it only through adapter.add and
     * adapter.addAll.
     */
    private ArrayList<Data_model> chatList = new ArrayList<>();


    /**
     * Files from the latest PDF pick, read by sendDocument and cleared after a successful upload.
     */
    private ArrayList<NormalFile> pdf_list;

    /**
     * Built in init, registered in onResume and unregistered in onPause, so broadcasts are handled
     * only while the screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any other setup, so getInstance returns this screen from the start of
        // creation.
        mInstance = this;

        setContentView(R.layout.activity_student_chat_screen);

        // Keeps the display on while the chat is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The order matters: init binds the views and creates shareUtils, process uses those views
        // and reads extras, and getData needs extras, shareUtils, the adapter and the dialog.
        init();
        process();
        try {
            getData();
        } catch (Exception ex) {
            // An exception thrown while building the history request shows a short snackbar
            // instead of ending the activity.
            Snackbar.make(rview, "something went wrong!", Snackbar.LENGTH_SHORT).show();
        }
    }


    private void process() {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is ignored. The button is disabled before sending and
                // re-enabled in either callback of Send_Data, so only one text send runs at a
                // time.
                if (!et_send_sms.getText().toString().trim().equals("")) {
                    try {
                        btn_send.setEnabled(false);
                        Send_Data();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Student_Chat_Screen.this.finish();
            }
        });

        findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the multi-image picker, whose limit of five images is set in init; the
                // result returns with CAMERA_REQUEST.
                Intent intent = new Intent(Student_Chat_Screen.this, ImagePickerActivity.class);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        });
        findViewById(R.id.btnPdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Lets the user pick up to five files with the "pdf" suffix, browsing by
                    // folder; the chosen files return under request code 1024.
                    Intent intent = new Intent(Student_Chat_Screen.this, NormalFilePickActivity.class);
                    intent.putExtra("MaxNumber", 5);
                    intent.putExtra("isNeedFolderList", true);
                    intent.putExtra("Suffix", new String[]{"pdf"});
                    startActivityForResult(intent, 1024);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        extras = getIntent().getExtras();
        Log.d("EMP_DATA", Global_Class.EMPLOYEE_PHOTO_URl + extras.getString("photo"));
        if (extras != null) {
            // Without a partner id the screen closes. finish only schedules the close, so the rest
            // of setup still runs.
            if (extras.getString("id") == null)
                finish();
            // The photo address is the staff photo base plus the "photo" extra; the placeholder
            // shows while loading and on error.
            Picasso.with(Student_Chat_Screen.this)
                    .load(Global_Class.EMPLOYEE_PHOTO_URl + extras.getString("photo"))
                    .placeholder(R.drawable.photo_placeholder)
                    .error(R.drawable.photo_placeholder)
                    .into(profile_photo);
            teacher_name.setText(extras.getString("name"));
            sub_name.setText(extras.getString("sub_name"));
        }
        // The adapter is given chatList and imageList themselves, so later additions to imageList
        // in getData and appendMessage reach it without passing the list again.
        adapter = new Student_Chat_Show_Adapter(chatList, getApplicationContext(), Student_Chat_Screen.this, imageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        dialog = new Global_Method().ProgressDialog(Student_Chat_Screen.this);
        final View rootView = findViewById(R.id.enter_layout);
        EmojiconEditText emojiconEditText = (EmojiconEditText) findViewById(R.id.et_send_sms);
        ImageView emojiButton = (ImageView) findViewById(R.id.emoji_btn);
        // Attaches the emoji keyboard to the message box, with the emoji button toggling it; the
        // three strings are colour values passed to the library.
        final EmojIconActions emojIcon = new EmojIconActions(Student_Chat_Screen.this, rootView, emojiconEditText, emojiButton, "#1c2764", "#e8e8e8", "#f4f4f4");
        emojIcon.ShowEmojIcon();

        emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {
                // The scroll is posted so it runs after the layout changes caused by the opening
                // keyboard. An empty list has no last position, so the scroll is skipped.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.getItemCount() > 0)
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                });

            }

            @Override
            public void onKeyboardClose() {

            }
        });
    }

    private void init() {

        image_list = new ArrayList<>();

        // The picker configuration is static, so it applies to every later launch of
        // ImagePickerActivity; each pick is capped at five images.
        ImagePickerActivity.setConfig(new Config.Builder()
                .setTabBackgroundColor(R.color.white)           // set tab background color
                .setTabSelectionIndicatorColor(R.color.blue)
                .setCameraButtonColor(R.color.green)
                .setSelectionLimit(5)
                .build());

        shareUtils = new ShareUtils(getApplicationContext());
        // Only "STUDENT_NOTIFICATION" actions are acted on, which is the same action the filter in
        // onResume registers for.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("STUDENT_NOTIFICATION")) {
                    handlePushNotification(intent);
                }
            }
        };


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Alias of the list view, used as the snackbar anchor in onCreate.
        rview = recyclerView;
        back_btn = (ImageView) findViewById(R.id.back_btn);
        profile_photo = (ImageView) findViewById(R.id.profile_photo);

        teacher_name = (TextView) findViewById(R.id.teacher_name);
        sub_name = (TextView) findViewById(R.id.sub_name);
        et_send_sms = (EmojiconEditText) findViewById(R.id.et_send_sms);
        btn_send = (ImageView) findViewById(R.id.btn_send);
        dialog = new Global_Method().ProgressDialog(Student_Chat_Screen.this);

    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so no messages are handled while the screen is
        // paused.
        LocalBroadcastManager.getInstance(Student_Chat_Screen.this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /**
     * Image addresses of every image message shown, in display order. Loaded entries hold the chat
     * photo base plus a file name; images this student just picked hold local paths. The adapter
     * reads this list.
     */
    private ArrayList<String> imageList = new ArrayList<>();


    /**
     * Loads the whole conversation for this school, session, student and partner, with the request
     * flagged "from_student".
     */
    private void getData() {
        // Cleared first so a reload does not keep addresses from an earlier load.
        imageList.clear();
        // The dialog is dismissed on every callback path: the null body, the normal reply and the
        // failure.
        dialog.show();
        Call<Data_Model_Array> call = Rest_api_client.getStudentApi().getStudentEmp_Chat("" + School_Config.SCHOOL_ID,
                "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                "" + extras.getString("id"), "" + sub_id,
                "from_student");
        Log.d("ZZZZZZ", "school_id " + School_Config.SCHOOL_ID + "session  " + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION") + "id " + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID") + "emp_id " + extras.getString("id") + "sub_id  " + sub_id + " type from_student");
        call.enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {

            Data_Model_Array array = response.body();
                Log.d("ZZZZZZ", new Gson().toJson(response.body()));
                // body() is null on a non-2xx response, which is reported like a failed request.
                if (array == null) {
                    Toast.makeText(Student_Chat_Screen.this, "Please  Connect Internet", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }

                if (!array.getData().isEmpty()) {
                    adapter.addAll(array.getData());
                    // Only type "1" (image) entries add an address. For example, the title "a.jpg"
                    // becomes the chat photo base followed by "a.jpg".
                    for (Data_model data : array.getData()){
                        if(data.getType().equals("1")){
                            imageList.add(Global_Class.CHAT_PHOTO_URL+data.getTitle());
                        }
                    }
                    // Jumps to the newest message; for example, 12 loaded items scroll to position
                    // 11.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);

                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                Toast.makeText(Student_Chat_Screen.this, "Please  Connect Internet", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }



    private void Send_Data() {
        // Captured now so the reply callback can match it against whatever the box holds by then.
        final String text = et_send_sms.getText().toString();
        // Sends the text as type "0", together with the photo of the first entry in
        // Global_Class.student_array_data. Each "" + prefix turns a null value into the string
        // "null" instead of passing null.
        Call<Data_Model_Array> call = Rest_api_client.getStudentApi().sendMessage(
                "" + School_Config.SCHOOL_ID,
                "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                "" + extras.getString("id"),
                "" + text, "from_student",
                "0",
                " " + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), " " + sub_id, "" + Global_Class.student_array_data.get(0).getPhoto());
        Log.d("VVVVV", School_Config.SCHOOL_ID + " " + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION") + " " + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID") + " " + extras.getString("id") + " " + et_send_sms.getText().toString() + " " + "from_student" + " " + "0" + "  " + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID") + " " + sub_id + " " + other_emp + " " + Global_Class.student_array_data.get(0).getPhoto());
        call.enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                Data_Model_Array array = response.body();
                Log.d("VVVVV", new Gson().toJson(response.body()));
                if (array != null && array.getSuccess().equals("TRUE")) {
                    // The text sent is shown once the server confirms, and only it is taken out
                    // of the box; what was typed meanwhile stays. The send button stays disabled
                    // meanwhile, so the same text cannot be sent twice.
                    appendMessage(text, "", "Just Now", "0", "1", "");
                    String typed = et_send_sms.getText().toString();
                    // Example: "hi" was sent and the box now holds "hi there", so it becomes "
                    // there". If the box no longer starts with "hi", it is left as it is.
                    et_send_sms.setText(typed.startsWith(text) ? typed.substring(text.length()) : typed);
                }
                // Re-enabled whatever the server answered, so a rejected send can be tried again.
                btn_send.setEnabled(true);
            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                Toast.makeText(Student_Chat_Screen.this, "Please  Connect Internet", Toast.LENGTH_SHORT).show();
                btn_send.setEnabled(true);
            }
        });
    }


    /**
     * Builds one row and adds it to the adapter. The type is "0" for text, "1" for an image and
     * "2" for a document. isSender is "1" for this student's own messages, and their text is
     * Base64-encoded before it is stored, while received text is stored as it arrives. Image
     * titles also go into imageList: "local" paths as they are, anything else after the chat photo
     * base.
     */
    public void appendMessage(final String message, String other_emp_name, String date, String type, String isSender, String fileFrom) {
        final Data_model model = new Data_model();
        if (type.equals("0")) {
            if (isSender.equals("1")) {
                model.setTitle(Global_Method.BASE64ENCODE(message));
            } else {
                model.setTitle(message);
            }

        } else if (type.equals("1") || type.equals("2")) {
            model.setTitle(message);
            if (type.equals("1")) {
                if (fileFrom.equals("local")) {
                    imageList.add(message);
                } else {
                    imageList.add(Global_Class.CHAT_PHOTO_URL + message);
                }
            }
        }
        // The date line always starts with the partner's name from extras, even for the student's
        // own messages.
        model.setC_date(extras.getString("name") + "   " + date);
        model.setType(type);
        model.setIsSender(isSender);
        model.setFileFrom(fileFrom);
        model.setOther_emp_name(other_emp_name);
        adapter.add(model);


        // Posted so the scroll runs after the new row has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Appends an incoming message from this chat partner to the list
     */
    private void handlePushNotification(Intent intent) {
        // The message is appended only if it has text and its "id" equals this chat's partner id;
        // messages meant for other chats are ignored.
        String message = intent.getStringExtra("message");
        String out_id = intent.getStringExtra("id");
        String type = intent.getStringExtra("mess_type");

        if (null != message && out_id.equals(extras.getString("id"))) {
            appendMessage(message, "", "Just Now", type, "0", "server");
            // Clears notifications, since the message is now on screen.
            Global_Method.clearNotifications();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register chat notification receiver
        LocalBroadcastManager.getInstance(Student_Chat_Screen.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("STUDENT_NOTIFICATION"));
        // Clears notifications on every resume, because the open chat already shows any new
        // messages.
        Global_Method.clearNotifications();
    }

    /**
     * Returns the screen stored in onCreate; it is null until the first onCreate.
     */
    public static synchronized Student_Chat_Screen getInstance() {
        return mInstance;
    }


    /**
     * Each picked image is resized and compressed by Global_Method into a new file, then sent as a
     * multipart part. The part count travels as a separate text body, and the message type is "1".
     */
    private void sendImage() {
        if (image_list == null) {
            return;
        }
        List<MultipartBody.Part> img_parts = new ArrayList<>();

        for (int i = 0; i < image_list.size(); i++) {
            File file = new File(image_list.get(i).getPath());
            String filePath = Global_Method.resizeAndCompressImageBeforeSend(getApplicationContext(), image_list.get(i).getPath(), file.getName());
            file = new File(filePath);
            // Parts are named by index; for example, three images give image0, image1 and image2,
            // with the size body "3".
            img_parts.add(MultipartBody.Part.createFormData("image" + i, file.getName(), RequestBody.create(MediaType.parse("*/*"), file)));
        }

        RequestBody img_size = RequestBody.create(
                MediaType.parse("text/*"), "" + img_parts.size());
        Log.d("ContentValues", "img_size: " + img_size);

        Call<Data_Model_Array> call = Rest_api_client.getStudentApi().sendChatImage(School_Config.SCHOOL_ID, School_Config.SCHOOL_ID_CODE,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                "" + extras.getString("id"),
                "1", "from_student", "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), "" + Global_Class.student_array_data.get(0).getPhoto(), img_size, img_parts);
        call.enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                // image_list is cleared only on a "TRUE" reply. Otherwise the images stay listed
                // until the next pick replaces them.
                if (response.body() != null && response.body().getSuccess().equals("TRUE")) {
                    if (image_list != null && !image_list.isEmpty()) {
                        image_list.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image picker returns its chosen URIs as a Parcelable array under its own extra key.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {

            Parcelable[] parcelableUris = data.getParcelableArrayExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris");

            //Java doesn't allow array casting, this is a little hack
            Uri[] uris = new Uri[parcelableUris.length];
            System.arraycopy(parcelableUris, 0, uris, 0, parcelableUris.length);

            // Only the images just picked are shown and sent.
            image_list.clear();
            for (Uri uri : uris) {
                Log.i("ContentValues", " uri: " + uri);
                image_list.add(uri);
            }
            for (int i = 0; i < image_list.size(); i++) {
                // Each image is shown as a sent local image before the upload starts, so it
                // appears at once whatever the upload result.
                appendMessage(image_list.get(i).getPath(), "", "Just Now", "1", "1", "local");
            }
            try {
                sendImage();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1024) {
            // The file picker returns NormalFile entries; each is shown as a local type "2"
            // message, then all of them are uploaded together.
            pdf_list = data.getParcelableArrayListExtra("ResultPickFILE");
            for (int i = 0; i < pdf_list.size(); i++) {
                appendMessage(pdf_list.get(i).getPath(), "", "Just Now", "2", "1", "local");
            }
            try {
                sendDocument();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private static final int CUSTOM_REQUEST_CODE = 532;


    /**
     * PDFs are sent unchanged as parts doc0, doc1 and so on, together with the count body and type
     * "2".
     */
    private void sendDocument() {
        if (pdf_list == null) {
            return;
        }
        List<MultipartBody.Part> img_parts = new ArrayList<>();

        for (int i = 0; i < pdf_list.size(); i++) {
            File file = new File(pdf_list.get(i).getPath());
            img_parts.add(MultipartBody.Part.createFormData("doc" + i, file.getName(), RequestBody.create(MediaType.parse("*/*"), file)));
        }

        RequestBody img_size = RequestBody.create(
                MediaType.parse("text/*"), "" + img_parts.size());
        Call<Data_Model_Array> call = Rest_api_client.getStudentApi().sendDocument(School_Config.SCHOOL_ID, School_Config.SCHOOL_ID_CODE,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                "" + extras.getString("id"),
                "2", "from_student", "" + shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"), "" + Global_Class.student_array_data.get(0).getPhoto(), img_size, img_parts);
        call.enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                if (response.body() != null && response.body().getSuccess().equals("TRUE")) {
                    if (pdf_list != null && !pdf_list.isEmpty()) {
                        pdf_list.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                // On failure this path shows the raw throwable text, while the other requests show
                // a fixed connection message.
                Log.d("FFFFFFF", t.toString());
                Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
