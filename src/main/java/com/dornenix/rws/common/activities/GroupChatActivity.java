/*
 * Runs one group chat. onCreate resolves the room type, sets up the list and the send button, and
 * getChats loads the history, whose answer also supplies roomId. Sending and receiving both depend
 * on roomId: the send button does nothing until it is set, and the receiver drops pushes whose
 * room_id differs. History rows, sent messages and pushed messages all go into the shared chatList
 * behind one adapter, and history and pushed texts pass through messageText. The receiver is
 * registered in onResume and removed in onPause, so pushes that arrive while the screen is paused
 * are not added.
 */
package com.dornenix.rws.common.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The staff group chat of the room given by the extra "type" (the staff type; the stored user
 * type when absent): its messages, sending a text, and live messages from the "group_chat" push.
 * Rows are Data_model: name (sender), title (text), type (message type), c_date (time).
 */
public class GroupChatActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    EditText et_message;
    Button btn_send;
    ProgressDialog progressDialog;
    ShareUtils shareUtils;
    String type;
    String roomId;
    /**
     * The adapter holds this same list object, so adding here followed by a notify call is enough
     * to show a row.
     */
    ArrayList<Data_model> chatList = new ArrayList<>();
    ChatAdapter adapter;

    private final BroadcastReceiver groupChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A push is dropped if it has no room_id, belongs to another room, or carries this
            // user's own empid. While roomId is still null, every push is dropped, because
            // equals(null) is false.
            if (intent.getStringExtra("room_id") == null || !intent.getStringExtra("room_id").equals(roomId)
                    || userId().equals(intent.getStringExtra("empid"))) {
                return;
            }
            String messType = intent.getStringExtra("messType");
            // The push's sentDate becomes the row's time, and its messType is stored as the row
            // type.
            appendMessage(intent.getStringExtra("name"), messageText(messType, intent.getStringExtra("message")),
                    intent.getStringExtra("sentDate"), messType);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_chat_activity);
        shareUtils = new ShareUtils(getApplicationContext());
        progressDialog = new Global_Method().ProgressDialog(this);

        type = getIntent().getStringExtra("type");
        // When the extra is absent, the stored login user type is used as the room type.
        if (type == null) {
            type = shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Group Chat");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(chatList);
        recyclerView.setAdapter(adapter);

        et_message = (EditText) findViewById(R.id.et_message);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_message.getText().toString().trim();
                // Whitespace-only text trims to empty and is ignored. So is any text sent before
                // the history answer has supplied roomId.
                if (!text.isEmpty() && roomId != null) {
                    sendMessage(text);
                }
            }
        });

        // The history is loaded once per creation; onResume does not reload it.
        getChats();
    }

    private String userId() {
        return shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID");
    }

    private String session() {
        return shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION");
    }

    /** Texts of message type "2" come Base64-encoded, as the push service decodes them. */
    private static String messageText(String messType, String message) {
        // Example: type "0" returns the text unchanged, and type "2" returns BASE64CHANGE's
        // result.
        return "2".equals(messType) ? new Global_Method().BASE64CHANGE(message) : message;
    }

    private void getChats() {
        progressDialog.show();
        Rest_api_client.getCommonApi().getChats(School_Config.SCHOOL_ID, session(), type, userId())
                .enqueue(new Callback<Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                        progressDialog.dismiss();
                        Data_Model_Array model_array = response.body();
                        // With a null body, roomId stays null, so the send button and the receiver
                        // both stay inactive for this screen.
                        if (model_array == null) {
                            Toast.makeText(GroupChatActivity.this, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // roomId is set even when data is null, so an empty room can still receive
                        // and send messages.
                        roomId = model_array.getRoom_id();
                        if (model_array.getData() != null) {
                            for (Data_model row : model_array.getData()) {
                                // Each title is decoded in place before it is added, so the
                                // adapter only ever shows the converted text.
                                row.setTitle(messageText(row.getType(), row.getTitle()));
                                chatList.add(row);
                            }
                            // One full refresh after the bulk add, then a scroll to the newest
                            // message.
                            adapter.notifyDataSetChanged();
                            scrollToEnd();
                        }
                    }

                    @Override
                    public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(GroupChatActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void sendMessage(final String text) {
        // The button is disabled while the call is pending to prevent double sends, and both
        // callbacks enable it again.
        btn_send.setEnabled(false);
        // The message is always sent with type "0", so the local row below is never decoded.
        Rest_api_client.getCommonApi().sendMessage(School_Config.SCHOOL_ID, session(), roomId, userId(), text, "0")
                .enqueue(new Callback<Data_Model_Array>() {
                    @Override
                    public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                        btn_send.setEnabled(true);
                        Data_Model_Array model_array = response.body();
                        if (model_array != null && "TRUE".equals(model_array.getSuccess())) {
                            // The local row uses "You" and "Just Now" instead of server values.
                            // Pushes carrying the user's own empid are dropped by the receiver, so
                            // this row is how an own message appears live.
                            appendMessage("You", text, "Just Now", "0");
                            // The box is cleared only on success, so after a failure the text
                            // stays there for another try.
                            et_message.setText("");
                        } else {
                            Toast.makeText(GroupChatActivity.this,
                                    model_array == null ? "Something went wrong please try again" : model_array.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                        btn_send.setEnabled(true);
                        Toast.makeText(GroupChatActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void appendMessage(String name, String text, String date, String messType) {
        Data_model row = new Data_model();
        row.setName(name);
        row.setTitle(text);
        row.setC_date(date);
        row.setType(messType);
        chatList.add(row);
        // The new row is always last, so only that position is announced.
        adapter.notifyItemInserted(chatList.size() - 1);
        scrollToEnd();
    }

    private void scrollToEnd() {
        // The guard keeps scrollToPosition from getting -1 when the list is empty.
        if (!chatList.isEmpty()) {
            recyclerView.scrollToPosition(chatList.size() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered for "group_chat" broadcasts only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(groupChatReceiver, new IntentFilter("group_chat"));
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause to pair with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(groupChatReceiver);
        super.onPause();
    }

    /** Rows: sender name, text, time. */
    static class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
        /**
         * This is the activity's chatList itself, not a copy.
         */
        private final ArrayList<Data_model> list;

        ChatAdapter(ArrayList<Data_model> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_chat_activity_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Data_model row = list.get(position);
            // The row type is not shown; only name, text and time are displayed.
            holder.sender_name.setText(row.getName());
            holder.message.setText(row.getTitle());
            holder.time.setText(row.getC_date());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView sender_name, message, time;

            ViewHolder(View itemView) {
                super(itemView);
                sender_name = (TextView) itemView.findViewById(R.id.sender_name);
                message = (TextView) itemView.findViewById(R.id.message);
                time = (TextView) itemView.findViewById(R.id.time);
            }
        }
    }
}
