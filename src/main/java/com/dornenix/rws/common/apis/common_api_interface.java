/*
 * Declares the Retrofit endpoints shared across the app: login and OTP, session lookup, password
 * changes, contacts, birthdays, events, account switching, teacher subjects and classes, and group
 * chat. Retrofit turns each abstract method into an HTTP request whose path is resolved against
 * the base URL of the Retrofit instance that creates the interface. Each method returns an
 * unexecuted Call that the caller must execute or enqueue. Typed replies are converted into
 * Data_Model_Array by whatever converter that instance registers, and getPath returns a raw
 * String. Group chat uses one script for both text, sent by GET, and images, documents and audio,
 * sent by multipart POST.
 */
package com.dornenix.rws.common.apis;

import com.dornenix.rws.common.data_models.Data_Model_Array;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface common_api_interface {

    @GET("schoolapp/mobile_app_api/login_process_new.php")
    Call<Data_Model_Array> Login_OTP(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "token") String token
    );

    @FormUrlEncoded
    @POST("schoolapp/mobile_app_api/login_process.php")
    Call<Data_Model_Array> Login(
            @Field(value = "school_id") String school_id,
            @Field(value = "id") String id,
            @Field(value = "pass") String pass,
            @Field(value = "session") String session,
            @Field(value = "token") String token
    );

    @GET("schoolapp/mobile_app_api/firebaserequest.php")
    Call<Data_Model_Array> Firebase_Send(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "type") String type
    );

    @GET("schoolapp/mobile_app_api/send_otp.php")
    Call<Data_Model_Array> Send_OTP(
            @Query(value = "school_id") String school_id,
            @Query(value = "mobile") String mobile,
            @Query(value = "msg") String msg
    );

    @GET
    Call<String> getPath(@Url String path);

    @GET("schoolapp/mobile_app_api/get_school_session.php")
    Call<Data_Model_Array> getSession(
            @Query(value = "school_id") String school_id
    );

    /**
     * The old and new passwords go in the form body rather than the query string, alongside id and
     * session.
     */
    @FormUrlEncoded
    @POST("schoolapp/mobile_app_api/reset_password.php")
    Call<Data_Model_Array> ResetPass(
            @Field(value = "school_id") String school_id,
            @Field(value = "id") String id,
            @Field(value = "old_pass") String old_pass,
            @Field(value = "new_pass") String new_pass,
            @Field(value = "session") String session
    );

    @GET("schoolapp/mobile_app_api/forget_pass.php")
    Call<Data_Model_Array> ForgetPass(
            @Query(value = "school_id") String school_id,
            @Query(value = "username") String username,
            @Query(value = "mobile") String mobile
    );

    @GET("schoolapp/mobile_app_api/contact_us.php")
    Call<Data_Model_Array> getContacts(
            @Query(value = "school_id") String school_id
    );

    @GET("schoolapp/mobile_app_api/todays_birthday.php")
    Call<Data_Model_Array> getBirthdays(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session
    );

    @GET("schoolapp/mobile_app_api/get_event_1.php")
    Call<Data_Model_Array> getEvents_1(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "tag") String tag
    );

    @GET("schoolapp/mobile_app_api/switch_account.php")
    Call<Data_Model_Array> switchAccount(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "token") String token,
            @Query(value = "fb_token") String fb_token
    );

    @GET("schoolapp/mobile_app_api/get_link_user.php")
    Call<Data_Model_Array> getLogin_address(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "mobile") String mobile
    );

    @GET("schoolapp/mobile_app_api/get_teacher_subject.php")
    Call<Data_Model_Array> GetSubjectList(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "batch") String batch,
            @Query(value = "id") String id
    );

    @GET("schoolapp/mobile_app_api/get_classteacher_class.php")
    Call<Data_Model_Array> getClass(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    /**
     * The text itself is percent-encoded into the URL as message. The multipart methods below POST
     * to the same script, and mess_type is sent by all four.
     */
    @GET("schoolapp/mobile_app_api/send_group_message.php")
    Call<Data_Model_Array> sendMessage(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "room_id") String room_id,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "message") String message,
            @Query(value = "mess_type") String mess_type
    );

    /**
     * Metadata stays in the query string while the body is multipart. img_size is a named part
     * whose content the caller builds. The unnamed list is allowed only because every element is a
     * MultipartBody.Part that carries its own name and headers, and an empty list adds no parts.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/send_group_message.php")
    Call<Data_Model_Array> sendImage(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "session") String session,
            @Query(value = "room_id") String room_id,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "mess_type") String mess_type,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images
    );

    /**
     * Same layout as sendImage, with a doc_size part in place of img_size. Nothing here ties
     * doc_size to the number or size of the docs parts.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/send_group_message.php")
    Call<Data_Model_Array> sendDocument(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "session") String session,
            @Query(value = "room_id") String room_id,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "mess_type") String mess_type,
            @Part("doc_size") RequestBody doc_size,
            @Part() List<MultipartBody.Part> docs
    );

    /**
     * This method has a single raw part and no size part. A null audio is skipped, which leaves a
     * multipart body with no parts, and OkHttp refuses to build such a body.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/send_group_message.php")
    Call<Data_Model_Array> sendAudio(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "session") String session,
            @Query(value = "room_id") String room_id,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "mess_type") String mess_type,
            @Part MultipartBody.Part audio
    );

    /**
     * Reads the chat back by GET, keyed by emp_id and type, into the same Data_Model_Array reply
     * type the send calls use.
     */
    @GET("schoolapp/mobile_app_api/get_group_chat.php")
    Call<Data_Model_Array> getChats(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "type") String type,
            @Query(value = "emp_id") String emp_id
    );

}
