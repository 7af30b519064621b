/*
 * Handles push messages by reading their data payload, storing each one in the local notification
 * table and posting a system notification for it. onMessageReceived reads title, message and type,
 * and decodes the message text for some chat types. When the stored login user type passes its
 * check, it picks the screen to open from type, sends local broadcasts for the chat types, saves
 * the row through DbHandler and shows a notification whose tap opens that screen. On Android O and
 * later, setupChannels creates the channel and starts the alert sound before notify runs.
 */
package com.dornenix.rws.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.dornenix.rws.R;
import com.dornenix.rws.admin.activities.Admin_Home_Activity;
import com.dornenix.rws.admin.activities.Leave_Details_Module_Activity;
import com.dornenix.rws.admin.activities.Principal_Emp_OutSide_Duty_Activity;
import com.dornenix.rws.common.activities.GroupChatActivity;
import com.dornenix.rws.common.activities.New_Login_Activity;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.activities.EMP_Chat_Screen;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.employee.activities.Employee_Leave_Activity;
import com.dornenix.rws.employee.activities.Employee_My_Lectures;
import com.dornenix.rws.employee.activities.Non_Teaching_Home_Activity;
import com.dornenix.rws.employee.activities.Student_Leave_Request;
import com.dornenix.rws.employee.activities.VisitorActivity;
import com.dornenix.rws.pagging.StudentClassWorkesActivity;
import com.dornenix.rws.pagging.StudentHomeWorkesActivity;
import com.dornenix.rws.student.activities.LessonInfoActivity;
import com.dornenix.rws.student.activities.Student_Chat_Screen;
import com.dornenix.rws.student.activities.Student_Home_Activity;
import com.dornenix.rws.student.activities.Student_Leave_Activity;
import com.dornenix.rws.student.activities.Student_Transport_Activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

public class MyFirebaseInstanceService extends FirebaseMessagingService {
    /**
     * Every notification posted here uses this channel id, and setupChannels creates the channel
     * under it.
     */
    private static final String ADMIN_CHANNEL_ID = "admin_channel";
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private static final String NOTIFICATION_ID_EXTRA = "notificationId";
    /**
     * Set in onMessageReceived before setupChannels reads it.
     */
    private NotificationManager notificationManager;
    ShareUtils shareUtils;
    /**
     * Created once per service instance; insertUserDetails closes the database after each write,
     * and the helper reopens it on the next call.
     */
    DbHandler dbHandler= new DbHandler(this);
    PendingIntent pendingIntent;
    /**
     * A new player is created for each message; it is released either when playback completes or
     * at once below Android O.
     */
    MediaPlayer mediaPlayer;
    /**
     * Chosen by the switch on type; every branch, default included, assigns it, so it is set
     * before the PendingIntent is built.
     */
    Intent notificationIntent;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        shareUtils = new ShareUtils(getApplicationContext());
        // Formatted in the device's default locale and time zone; this text is what is stored as
        // the row's date.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String type = remoteMessage.getData().get("type");
        // If messType is missing, the exception from equals is caught here and message stays as
        // received.
        try {
            if (type.equals("group_chat")){
                // group_chat decodes the text only when messType is "2".
                if (remoteMessage.getData().get("messType").equals("2")){
                    message = new Global_Method().BASE64CHANGE(message);
                }
            }
            // The two query types decode only when messType is "0", the opposite value from
            // group_chat.
            if(type.equals("query_teacher")||
                    type.equals("query_student")){
                if (remoteMessage.getData().get("messType").equals("0")){
                    message = new Global_Method().BASE64CHANGE(message);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Log.d("GGGGGGGGGGG"," data "+remoteMessage.getData());
        // Messages are handled only when the stored login user type is not the literal key name;
        // otherwise they are only logged.
        if (!shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE").equals("MYPRIF_LOGIN_USER_TYPE")) {
            // Sent for every handled message, before type is examined.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("GenNotification"));

            // These stay empty unless a chat or lesson branch fills them; all of them become
            // columns of the stored row.
            String sender_id="";
            String sender_name="";
            String sender_photo="";
            String up_subject_name="";

            String  f_data_topic= "";
            String f_data_subtopic="";
            String  f_data_video_link= "";
            String  f_data_img= "";
            String  f_data_pdf= "";
            String  f_data_audio_file= "";
            String  f_data_audio_link= "";

            switch (type) {
                case "query_student":

                    // Every branch, default included, sets this shared static to "1" before
                    // building its intent.
                    Global_Class.BACK_VALUE = "1";
                    // This broadcast carries the payload's message as received, not the decoded
                    // text, along with the sender id and messType.
                    Intent studentchatintent = new Intent("STUDENT_NOTIFICATION");
                    studentchatintent.putExtra(
                            "message",
                            remoteMessage.getData().get("message"
                            ));
                    studentchatintent.putExtra(
                            "id",
                            remoteMessage.getData().get("id"
                            ));
                    studentchatintent.putExtra("mess_type",remoteMessage.getData().get("messType"));
                    sender_id = remoteMessage.getData().get("id");
                    // The tap target gets the sender's id, name, photo and sub_name, and the same
                    // values are kept for the stored row.
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, Student_Chat_Screen.class);
                    notificationIntent.putExtra(
                            "id",
                            remoteMessage.getData().get("id"
                            ));
                    sender_name = remoteMessage.getData().get("name");
                    notificationIntent.putExtra(
                            "name",
                            remoteMessage.getData().get("name"
                            ));
                    sender_photo = remoteMessage.getData().get("photo");
                    notificationIntent.putExtra(
                            "photo",
                            remoteMessage.getData().get("photo"
                            ));
                    up_subject_name = remoteMessage.getData().get("sub_name");
                    notificationIntent.putExtra(
                            "sub_name",
                            remoteMessage.getData().get("sub_name"
                            ));


                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            studentchatintent);
                    break;
                // Works like query_student, but it broadcasts "EMPLOYEE_NOTIFICATION" and opens
                // EMP_Chat_Screen with CLEAR_TOP.
                case "query_teacher":

                    Global_Class.BACK_VALUE = "1";
                    Intent employeechatintent = new Intent("EMPLOYEE_NOTIFICATION");
                    employeechatintent.putExtra(
                        "message",
                        remoteMessage.getData().get("message"
                        ));
                    employeechatintent.putExtra(
                            "id",
                            remoteMessage.getData().get("id"
                            ));
                    sender_id =
                    remoteMessage.getData().get("id");
                    employeechatintent.putExtra("mess_type",remoteMessage.getData().get("messType"));
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, EMP_Chat_Screen.class);
                    notificationIntent.putExtra(
                            "id",
                            remoteMessage.getData().get("id"
                            ));
                    sender_name = remoteMessage.getData().get("name");
                    notificationIntent.putExtra(
                            "name",
                            remoteMessage.getData().get("name"
                            ));
                    sender_photo = remoteMessage.getData().get("photo");
                    notificationIntent.putExtra(
                            "photo",
                            remoteMessage.getData().get("photo"
                            ));

                    up_subject_name = remoteMessage.getData().get("sub_name");
                    notificationIntent.putExtra(
                            "sub_name",
                            remoteMessage.getData().get("sub_name"
                            ));
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            employeechatintent);
                    break;
                // The next cases only choose a screen. CLEAR_TOP means that if the activity is
                // already in the task, the activities above it are closed and it comes forward.
                case "all_leave":
                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, Leave_Details_Module_Activity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;

                case "gate":
                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, VisitorActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case "Leave_emp":

                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, Employee_Leave_Activity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case "Leave_stu":

                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, Student_Leave_Activity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;

                case "Transport":

                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, Student_Transport_Activity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;

                case "stu_leave":

                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, Student_Leave_Request.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case "out_side":

                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, Principal_Emp_OutSide_Duty_Activity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                // HomeWork and ClassWork also pass from=Home to their screen.
                case "HomeWork":

                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, StudentHomeWorkesActivity.class);
                    notificationIntent.putExtra("from","Home");
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;

                case "ClassWork":
                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, StudentClassWorkesActivity.class);
                    notificationIntent.putExtra("from","Home");
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;

                case "lesson":

                    Global_Class.BACK_VALUE = "1";
                    // Lesson fields go into a model kept in the static Global_Class.data_lesson,
                    // which each lesson message replaces, and into the f_data values saved in the
                    // database. The intent itself carries no lesson extras.
                    Student_Data_Model student_data = new Student_Data_Model();
                    student_data.setTopics(remoteMessage.getData().get("topics"));
                    f_data_topic = remoteMessage.getData().get("topics");
                    student_data.setSubTopics(remoteMessage.getData().get("sub_topics"));
                    f_data_subtopic = remoteMessage.getData().get("sub_topics");
                    student_data.setVideoLink(remoteMessage.getData().get("video_link"));
                    f_data_video_link = remoteMessage.getData().get("video_link");
                    student_data.setImg(remoteMessage.getData().get("img"));
                    f_data_img = remoteMessage.getData().get("img");
                    student_data.setPdf(remoteMessage.getData().get("pdf"));
                    f_data_pdf = remoteMessage.getData().get("pdf");
                    student_data.setAudioFile(remoteMessage.getData().get("audio_file"));
                    f_data_audio_file = remoteMessage.getData().get("audio_file");
                    student_data.setAudio_link(remoteMessage.getData().get("audio_link"));
                    f_data_audio_link = remoteMessage.getData().get("audio_link");
                    Global_Class.data_lesson = student_data;
                    Log.d("DDDDDD",""+new Gson().toJson(Global_Class.data_lesson));
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, LessonInfoActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;

                case "emp_lecture":
                    Global_Class.BACK_VALUE = "1";
                    notificationIntent = new Intent(MyFirebaseInstanceService.this, Employee_My_Lectures.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case "group_chat":
                    Global_Class.BACK_VALUE = "1";
                    // The local "group_chat" broadcast carries the full chat fields, with message
                    // taken from the payload as received.
                    Intent intent = new Intent("group_chat");

                    intent.putExtra("room_id",remoteMessage.getData().get("room_id"));
                    intent.putExtra("chat_id",remoteMessage.getData().get("chat_id"));
                    intent.putExtra("empid",remoteMessage.getData().get("empid"));
                    intent.putExtra("name",remoteMessage.getData().get("name"));
                    intent.putExtra("photo",remoteMessage.getData().get("photo"));
                    intent.putExtra("message",remoteMessage.getData().get("message"));
                    intent.putExtra("sentDate",remoteMessage.getData().get("sentDate"));
                    intent.putExtra("messType",remoteMessage.getData().get("messType"));

                    notificationIntent = new Intent(MyFirebaseInstanceService.this, GroupChatActivity.class);
                    // The tap target gets only emp_type, under the key "type".
                    notificationIntent.putExtra("type",remoteMessage.getData().get("emp_type"));
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            intent);
                    break;
                // Any type without its own case opens a home screen chosen by the stored login
                // user type.
                default:
                    Global_Class.BACK_VALUE = "1";
                    // Opens the home of the user's type, or the login screen, as the splash does.
                    if (shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE").equals("STUDENT")) {
                        notificationIntent = new Intent(MyFirebaseInstanceService.this, Student_Home_Activity.class);
                    }else if (shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE").equals("EMPLOYEE")) {
                        notificationIntent = new Intent(MyFirebaseInstanceService.this, Employee_Home_Activity.class);
                    }else if (shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE").equals("NON_TEACHING")) {
                        notificationIntent = new Intent(MyFirebaseInstanceService.this, Non_Teaching_Home_Activity.class);
                    }else if (shareUtils.getUserStringData("MYPRIF_LOGIN_USER_TYPE").matches("PRINCIPAL|ADMIN")) {
                        notificationIntent = new Intent(MyFirebaseInstanceService.this, Admin_Home_Activity.class);
                    }else {
                        notificationIntent = new Intent(MyFirebaseInstanceService.this, New_Login_Activity.class);
                    }
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
            }


            // Concatenating with "" turns a missing payload value into the text "null", so no
            // column of this row is stored as SQL NULL.
            dbHandler.insertUserDetails(""+title,""+message,""+currentDateTimeString,""+type,
                    ""+sender_id,
                    ""+sender_name,
                    ""+sender_photo,
                    ""+up_subject_name,
                    ""+f_data_topic,
                    ""+f_data_subtopic,
                    ""+f_data_video_link,
                    ""+f_data_img,
                    ""+f_data_pdf,
                    ""+f_data_audio_file,
                    ""+f_data_audio_link);
            // Closes the helper after the write; the next insert reopens it.
            dbHandler.close();

            // The player plays the bundled raw sound, and the completion listener frees it after
            // one play.
            mediaPlayer = MediaPlayer.create(this,R.raw.definite);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            // nextInt(60000) gives 0 to 59999; if two messages draw the same value, the later
            // notification replaces the earlier one. FLAG_IMMUTABLE on the PendingIntent below is
            // required from Android 12.
            int notificationID = new Random().nextInt(60000);
            // The id is also the request code, so each notification keeps its own intent and extras.
            pendingIntent = PendingIntent.getActivity(MyFirebaseInstanceService.this, notificationID, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // This sound is applied by the builder and takes effect only below Android O.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // On Android O and later the channel must exist before notify, and setupChannels also
            // starts the raw sound. On older versions the player is released without playing, and
            // the builder's sound is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupChannels();
            } else {
                mediaPlayer.release();
            }

            // On O and later the channel's settings govern sound and importance. setAutoCancel
            // removes the notification when it is tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            // The same random number serves as the notification id and the PendingIntent request
            // code.
            notificationManager.notify(notificationID,
                    notificationBuilder.build());

        }else {
            Log.d("MyFirebaseInstance","Please login with your credential");
        }
    }

    /**
     * Downloads and decodes an image; on any failure it logs and returns null. It blocks, so it
     * must not run on the main thread.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        // Stays null if building the URL or opening the connection fails, so finally checks it
        // before disconnecting.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream before finally disconnects; decodeStream
            // returns null for data it cannot decode.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }



    /**
     * Runs only on API 26 and later, where NotificationChannel exists; onMessageReceived calls it
     * for each handled message.
     */
    @TargetApi(26)
    private void setupChannels() {
        // Starting the sound here means it plays only on devices that reach this method, once per
        // handled message.
        mediaPlayer.start();
        CharSequence adminChannelName = getString(R.string.app_name);
        String adminChannelDescription = School_Config.SCHOOL_NAME;

        NotificationChannel adminChannel;
        // Once a channel with this id exists, creating it again leaves its importance unchanged,
        // so a new value here does not reach installs that already have the channel.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

}
