/*
 * Collects helpers the screens call directly: progress dialogs, Base64 text conversion, the
 * current date, error texts for failed requests, image downscaling before upload, and the OTP
 * login request. The static appContext links two of them: ProgressDialog sets it and
 * clearNotifications reads it, so notifications can only be cleared after the first dialog is
 * built. login_with_OTP sends its request through Retrofit, stores the reply in the ShareUtils
 * user preferences, then starts the home screen for the user's type.
 */
package com.dornenix.rws.common.global;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.Toast;

import com.dornenix.rws.admin.activities.Admin_Home_Activity;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Data_model;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.dornenix.rws.employee.activities.Non_Teaching_Home_Activity;
import com.dornenix.rws.student.activities.Student_Home_Activity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by the screens: progress dialogs, the Base64 texts of the server, dates, images
 * and the OTP login.
 */
public class Global_Method {
    /**
     * Holds the application context rather than an activity, so this static field keeps no screen
     * alive.
     */
    private static Context appContext;

    /**
     * Builds a dialog but does not show it, and the back button cannot dismiss it; callers call
     * show() and dismiss() themselves.
     */
    public ProgressDialog ProgressDialog(Context context) {
        appContext = context.getApplicationContext();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }

    public ProgressDialog Loading_Show(Context context) {
        ProgressDialog dialog = ProgressDialog(context);
        dialog.setMessage("Loading...");
        return dialog;
    }

    /** Decodes a Base64 text of the server; a text that is not Base64 is shown as it is. */
    public String BASE64CHANGE(String text) {
        // A null text gives an empty string, so callers can put the result straight into a view.
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * NO_WRAP keeps the result on one line, and a null text throws NullPointerException. For
     * example, "hi" becomes "aGk=", which BASE64CHANGE turns back into "hi".
     */
    public static String BASE64ENCODE(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Writes a two-digit day and month and a four-digit year, separated by dashes, in the device's
     * locale and time zone.
     */
    public static String CurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    }

    /** Cancels the app's notifications. */
    public static void clearNotifications() {
        // Does nothing until ProgressDialog has run once, because appContext is only set there.
        if (appContext != null) {
            ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    /**
     * The timeout test must come first: SocketTimeoutException is itself an IOException, so
     * swapping the branches would report every timeout as no connection. Any other throwable gets
     * the generic text.
     */
    public static String fetchErrorMessage(Throwable throwable, Context context) {
        if (throwable instanceof SocketTimeoutException) {
            return "Time out, please try again";
        } else if (throwable instanceof IOException) {
            return "Please Connect Internet";
        }
        return "Something went wrong please try again";
    }

    /** Writes a scaled-down JPEG copy of the image into the cache and returns its path. */
    public static String resizeAndCompressImageBeforeSend(Context context, String filePath, String targetName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample size until both sides fit within 1280 pixels. A 4000x3000 image goes
        // 1, 2, 4 and decodes at 1000x750. An unreadable file reports sizes of -1, so the loop
        // stops at 1 and the null bitmap below returns the original path.
        while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // If decoding fails, the caller gets the original path back, so it still has a file to
        // send.
        if (bitmap == null) {
            return filePath;
        }
        // Reusing a targetName overwrites the earlier cache file of that name.
        File out = new File(context.getCacheDir(), targetName);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Saves at JPEG quality 80; the output is JPEG whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return filePath;
        }
        return out.getPath();
    }

    /**
     * Logs the chosen user in; on success stores the user's id, session, type and data and opens
     * the home screen of that type, otherwise shows the server's message.
     */
    public void login_with_OTP(Activity activity, ProgressDialog dialog, ProgressDialog progressDialog, String token,
                               String id, String session, ShareUtils shareUtils) {
        dialog.show();
        // Sends the school id, the chosen user id, the session and the token. Retrofit delivers
        // the reply on the main thread, so the callbacks can touch views.
        Rest_api_client.getCommonApi().Login_OTP(School_Config.SCHOOL_ID, id, session, token).enqueue(new Callback<Data_Model_Array>() {
            @Override
            public void onResponse(Call<Data_Model_Array> call, Response<Data_Model_Array> response) {
                progressDialog.dismiss();
                Data_Model_Array data = response.body();
                // A null body, as with an error HTTP status, or a success flag other than exactly
                // "TRUE" stops here. It shows the server's message, or the generic text when there
                // is no body.
                if (data == null || !"TRUE".equals(data.getSuccess())) {
                    Toast.makeText(activity, data == null ? "Something went wrong please try again" : data.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first row is taken as the logged-in user.
                Data_model user = data.getData().get(0);
                shareUtils.saveUserString("MYPRIF_LOGIN_USER_ID", user.getId());
                shareUtils.saveUserString("MYPRIF_LOGIN_USER_SESSION", session);
                shareUtils.saveUserString("MYPRIF_LOGIN_USER_TYPE", user.getType());
                // The whole reply is stored as JSON, so the user's details can be read back later
                // without another request.
                shareUtils.saveUserString("MYPRIF_LOGIN_USER_DATA", new Gson().toJson(data));
                Class<?> home;
                // Maps the user type to a home screen, with PRINCIPAL and ADMIN sharing one. Any
                // other type leaves the user on this screen, with the values above already saved.
                switch (user.getType()) {
                    case "STUDENT":
                        home = Student_Home_Activity.class;
                        break;
                    case "PRINCIPAL":
                    case "ADMIN":
                        home = Admin_Home_Activity.class;
                        break;
                    case "EMPLOYEE":
                        home = Employee_Home_Activity.class;
                        break;
                    case "NON_TEACHING":
                        home = Non_Teaching_Home_Activity.class;
                        break;
                    default:
                        return;
                }
                Intent intent = new Intent(activity, home);
                // Clearing the task removes the login screens from the back stack, so Back from
                // the home screen leaves the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Call<Data_Model_Array> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(activity, fetchErrorMessage(t, activity), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
