/*
 * Declares student-side calls against the server's PHP endpoints. Most are GETs whose arguments
 * become URL-encoded query parameters and whose answers parse into Student_Data_Model_Array. The
 * chat calls parse into Data_Model_Array instead. Three calls share one chat endpoint: a GET
 * carrying text and two multipart POSTs carrying files, with their metadata still in the query
 * string. Null arguments are dropped from the query rather than sent as empty.
 */
package com.dornenix.rws.common.apis;

import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface student_api_interface {

    /**
     * Both tokens and the package value travel in the query string alongside the ids, with the
     * same encoding as every other parameter.
     */
    @GET("schoolapp/mobile_app_api/student_get_all_data.php")
    Call<Student_Data_Model_Array> GetStudentData(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "token") String token,
            @Query(value = "fb_token") String fb_token,
            @Query(value = "package") String package_val
    );

    @GET("schoolapp/mobile_app_api/student_send_feedback.php")
    Call<Student_Data_Model_Array> SendFeedback(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "data") String data
    );

    /**
     * The page number is passed as text, so callers format it themselves, e.g. "2" for the second
     * page.
     */
    @GET("schoolapp/mobile_app_api/student_work_list.php")
    Call<Student_Data_Model_Array> GetStudentWork(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "type") String type,
            @Query(value = "page") String page
    );

    @GET("schoolapp/mobile_app_api/student_leave_list.php")
    Call<Student_Data_Model_Array> GetStudentLeave(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    @GET("schoolapp/mobile_app_api/student_transport.php")
    Call<Student_Data_Model_Array> GetStudentTransport(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    @GET("schoolapp/mobile_app_api/student_exam_list.php")
    Call<Student_Data_Model_Array> GetExamList(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    @GET("schoolapp/mobile_app_api/check_defaulter_setting.php")
    Call<Student_Data_Model_Array> checkSetting(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    /**
     * Same endpoint as GetFeesWithDate; this form sends no date parameter at all.
     */
    @GET("schoolapp/mobile_app_api/student_fee.php")
    Call<Student_Data_Model_Array> GetFees(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    /**
     * Adds a date parameter to the fee endpoint; its format is whatever the caller passes, since
     * no formatting happens here.
     */
    @GET("schoolapp/mobile_app_api/student_fee.php")
    Call<Student_Data_Model_Array> GetFeesWithDate(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "date") String date
    );

    /**
     * Returns Data_Model_Array, whose items are Data_model rows, unlike the student calls above.
     */
    @GET("schoolapp/mobile_app_api/get_student_emp_chat.php")
    Call<Data_Model_Array> getStudentEmp_Chat(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "sub_id") String sub_id,
            @Query(value = "type") String type
    );

    /**
     * The message text goes in the query string, so Retrofit URL-encodes it; spaces and symbols
     * arrive encoded.
     */
    @GET("schoolapp/mobile_app_api/send_student_emp_chat.php")
    Call<Data_Model_Array> sendMessage(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "message") String message,
            @Query(value = "type") String type,
            @Query(value = "mess_type") String mess_type,
            @Query(value = "sender_id") String sender_id,
            @Query(value = "sub_id") String sub_id,
            @Query(value = "photo") String photo
    );

    @Multipart
    @POST("schoolapp/mobile_app_api/send_student_emp_chat.php")
    Call<Data_Model_Array> sendChatImage(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "session") String session,
            @Query(value = "id") String id,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "mess_type") String mess_type,
            @Query(value = "type") String type,
            @Query(value = "sender_id") String sender_id,
            @Query(value = "photo") String photo,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images
    );

    /**
     * Same endpoint and query set as sendChatImage; only the size part's name, doc_size, and the
     * list contents differ.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/send_student_emp_chat.php")
    Call<Data_Model_Array> sendDocument(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "session") String session,
            @Query(value = "id") String id,
            @Query(value = "emp_id") String emp_id,
            @Query(value = "mess_type") String mess_type,
            @Query(value = "type") String type,
            @Query(value = "sender_id") String sender_id,
            @Query(value = "photo") String photo,
            @Part("doc_size") RequestBody doc_size,
            @Part() List<MultipartBody.Part> docs
    );

}
