/*
 * Declares the Retrofit endpoints used by staff: leave requests and approvals, student and
 * employee attendance, timetables, lesson planning, class and home work with attachments,
 * visitors, counselling, referrals, and health and pay records. Each method becomes an HTTP
 * request resolved against the base URL of the Retrofit instance that creates the interface. Each
 * returns an unexecuted Call whose body is converted mostly to Employee_Data_Model_Array, and for
 * a few methods to Data_Model_Array, Student_Data_Model_Array or String. Several scripts back more
 * than one method. Those methods differ only in the parameters they send, tag among them, so the
 * caller picks the operation by choosing both the method and the tag value. Attachments go through
 * multipart POST overloads that keep their metadata in the query string.
 */
package com.dornenix.rws.common.apis;

import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;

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

public interface employee_api_interface {

    /**
     * Staff-side list of student leave for the given id and session, read into
     * Employee_Data_Model_Array.
     */
    @GET("schoolapp/mobile_app_api/emp_get_student_leave_request.php")
    Call<Employee_Data_Model_Array> GetStudentLeaveRequest(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id
    );

    /**
     * The only method here whose reply is read as Student_Data_Model_Array, named by its full
     * package path. It sends the same type and homehead_id pair that delete_work sends.
     */
    @GET("schoolapp/mobile_app_api/emp_work_seen_list.php")
    Call<com.dornenix.rws.common.data_models.Student_Data_Model_Array> getWorkSeenList(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "type") String type,
            @Query(value = "homehead_id") String homehead_id
    );

    @GET("schoolapp/mobile_app_api/employee_get_all_data.php")
    Call<Employee_Data_Model_Array> GetEmployeeData(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "token") String token,
            @Query(value = "fb_token") String fb_token,
            @Query(value = "package") String package_val,
            @Query(value = "status") String status
    );

    /**
     * Takes the same parameters as GetEmployeeData except status, but calls a separate script.
     */
    @GET("schoolapp/mobile_app_api/non_teaching_get_all_data.php")
    Call<Employee_Data_Model_Array> NonTeachingData(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "token") String token,
            @Query(value = "fb_token") String fb_token,
            @Query(value = "package") String package_val
    );

    /**
     * Timetable, open classes and transport are each fetched by the same school_id, id and session
     * triple.
     */
    @GET("schoolapp/mobile_app_api/employee_timetable_new.php")
    Call<Employee_Data_Model_Array> GetTimetable(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    @GET("schoolapp/mobile_app_api/employee_open_class_list.php")
    Call<Employee_Data_Model_Array> getOpenClass(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    /**
     * Keyed by batch_id, not by employee id, so the caller needs a batch chosen first.
     */
    @GET("schoolapp/mobile_app_api/get_class_student_list.php")
    Call<Employee_Data_Model_Array> getClass_Student(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "batch_id") String batch_id
    );

    /**
     * Reading and writing attendance share this script. The two calls differ in HTTP method and in
     * parameters: only this GET sends orderby, and only the POST sends data.
     */
    @GET("schoolapp/mobile_app_api/student_attendance.php")
    Call<Employee_Data_Model_Array> getstudentAttendance(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "batch_id") String batch_id,
            @Query(value = "date") String date,
            @Query(value = "tag") String tag,
            @Query(value = "orderby") String orderby
    );

    /**
     * The whole attendance payload is one data string in the form body. Retrofit only form-encodes
     * that text, so building its inner format is left to the caller.
     */
    @FormUrlEncoded
    @POST("schoolapp/mobile_app_api/student_attendance.php")
    Call<Employee_Data_Model_Array> addstudentAttendance(
            @Field(value = "school_id") String school_id,
            @Field(value = "session") String session,
            @Field(value = "batch_id") String batch_id,
            @Field(value = "date") String date,
            @Field(value = "tag") String tag,
            @Field(value = "data") String data
    );

    /**
     * Keyed by class_id and batch_id together with a token.
     */
    @GET("schoolapp/mobile_app_api/employee_get_student_feedback_list.php")
    Call<Employee_Data_Model_Array> GetStudentFeedbackList(
            @Query(value = "school_id") String school_id,
            @Query(value = "class_id") String class_id,
            @Query(value = "batch_id") String batch_id,
            @Query(value = "session") String session,
            @Query(value = "token") String token
    );

    @GET("schoolapp/mobile_app_api/emp_get_leave_request.php")
    Call<Employee_Data_Model_Array> GetLeaveRequest(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id
    );

    /**
     * Reads the employee's own attendance, unlike the student attendance calls above that are
     * keyed by batch.
     */
    @GET("schoolapp/mobile_app_api/employee_get_attendance.php")
    Call<Employee_Data_Model_Array> GetAttendance(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    /**
     * Every leave field rides in the URL, including the free-text reason, which Retrofit
     * percent-encodes. Sending tag and leave_id with the other fields lets one method carry
     * different operations against the same script.
     */
    @GET("schoolapp/mobile_app_api/emp_new_leave1.php")
    Call<Employee_Data_Model_Array> EMP_Apply_Leave(
            @Query(value = "tag") String tag,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "from") String from,
            @Query(value = "to") String to,
            @Query(value = "half") String half,
            @Query(value = "reason") String reason,
            @Query(value = "leave_type_id") String leave_type_id,
            @Query(value = "leave_id") String leave_id
    );

    /**
     * Outside-duty requests carry only a reason and a from_date/to_date range.
     */
    @GET("schoolapp/mobile_app_api/emp_outside_duty_new.php")
    Call<Employee_Data_Model_Array> EMP_Apply_Duty(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "reason") String reason,
            @Query(value = "from_date") String from_date,
            @Query(value = "to_date") String to_date
    );

    @GET("schoolapp/mobile_app_api/emp_class_duefee_list.php")
    Call<Employee_Data_Model_Array> GetStudentDueRecord(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "token") String token
    );

    @GET("schoolapp/mobile_app_api/employee_transport_new.php")
    Call<Employee_Data_Model_Array> GetTransport(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    @GET("schoolapp/mobile_app_api/student_health_record.php")
    Call<Employee_Data_Model_Array> GetHealthRecords(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    /**
     * EMP_Set_Lesson and Get_Sub_Topic call the same script with different parameter sets.
     * Retrofit sends only the keys declared on the method used, and null arguments drop out.
     */
    @GET("schoolapp/mobile_app_api/emp_set_lesson_planning_new.php")
    Call<Employee_Data_Model_Array> EMP_Set_Lesson(
            @Query(value = "tag") String tag,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "from") String from,
            @Query(value = "to") String to,
            @Query(value = "class_id") String class_id,
            @Query(value = "batch_id") String batch_id,
            @Query(value = "sub_id") String sub_id,
            @Query(value = "topic") String topic,
            @Query(value = "lecture_id") String lecture_id
    );

    @GET("schoolapp/mobile_app_api/emp_set_lesson_planning_new.php")
    Call<Employee_Data_Model_Array> Get_Sub_Topic(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id,
            @Query(value = "tag") String tag,
            @Query(value = "period_id") String period_id,
            @Query(value = "lecture_status") String lecture_status,
            @Query(value = "reason") String reason,
            @Query(value = "lecture_id") String lecture_id
    );

    /**
     * Plain GET for a sub-topic without attachments. The data string sits in the URL here, and the
     * multipart overloads below also keep it in the query string.
     */
    @GET("schoolapp/mobile_app_api/emp_sub_topic_new.php")
    Call<Employee_Data_Model_Array> Set_SubTopic(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "data") String data
    );

    /**
     * First of two overloads with the same name and script, told apart by argument count: this one
     * takes fourteen, the other ten. The three String parts named file1 to file3 are turned into
     * bodies by the registered converter. Any null part, raw or named, is skipped.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/emp_sub_topic_new.php")
    Call<Employee_Data_Model_Array> Set_SubTopic_withFile(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part MultipartBody.Part file1,
            @Part("file1") String name1,
            @Part MultipartBody.Part file2,
            @Part("file2") String name2,
            @Part MultipartBody.Part file3,
            @Part("file3") String name3,
            @Part MultipartBody.Part file4
    );

    /**
     * Ten-argument overload. Images and other files each come as an unnamed list paired with its
     * own size part, img_size and pdf_size, plus one raw audio part that is omitted when null.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/emp_sub_topic_new.php")
    Call<Employee_Data_Model_Array> Set_SubTopic_withFile(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part("pdf_size") RequestBody file_size,
            @Part() List<MultipartBody.Part> files,
            @Part MultipartBody.Part audio
    );

    /**
     * Attachment-free update that mirrors Set_SubTopic on the update script. Only one multipart
     * form of the update exists below.
     */
    @GET("schoolapp/mobile_app_api/emp_update_sub_topic.php")
    Call<Employee_Data_Model_Array> Update_SubTopic(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "data") String data
    );

    /**
     * Same ten-part shape as the second Set_SubTopic_withFile overload, sent to the update script.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/emp_update_sub_topic.php")
    Call<Employee_Data_Model_Array> Update_SubTopic_withFile(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part("pdf_size") RequestBody file_size,
            @Part() List<MultipartBody.Part> files,
            @Part MultipartBody.Part audio
    );

    /**
     * Work updates follow the sub-topic pattern: a plain GET without files, and multipart
     * overloads on the same script.
     */
    @GET("schoolapp/mobile_app_api/emp_update_work.php")
    Call<Employee_Data_Model_Array> Update_work(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "data") String data
    );

    /**
     * Sixteen-argument overload with both size-paired lists and the file1 to file3 raw and named
     * pairs plus file4. The other overload takes ten arguments, so argument count alone selects
     * between them.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/emp_update_work.php")
    Call<Employee_Data_Model_Array> Update_work_withFile(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part("pdf_size") RequestBody file_size,
            @Part() List<MultipartBody.Part> files,
            @Part MultipartBody.Part file1,
            @Part("file1") String name1,
            @Part MultipartBody.Part file2,
            @Part("file2") String name2,
            @Part MultipartBody.Part file3,
            @Part("file3") String name3,
            @Part MultipartBody.Part file4
    );

    @Multipart
    @POST("schoolapp/mobile_app_api/emp_update_work.php")
    Call<Employee_Data_Model_Array> Update_work_withFile(
            @Query(value = "school_id") String school_id,
            @Query(value = "school_code") String school_code,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part("pdf_size") RequestBody file_size,
            @Part() List<MultipartBody.Part> files,
            @Part MultipartBody.Part audio
    );

    /**
     * One call carries every field an approval may use, including the HOD and principal approval
     * flags, the date range, half_day, empcode and stu_id. Null arguments are left out of the URL,
     * so callers can fill only the keys that apply.
     */
    @GET("schoolapp/mobile_app_api/admin_leave_action.php")
    Call<Employee_Data_Model_Array> Leave_Action(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "tag") String tag,
            @Query(value = "ap_id") String ap_id,
            @Query(value = "status") String status,
            @Query(value = "approve_by_hod") String approve_by_hod,
            @Query(value = "approve_by_pric") String approve_by_pric,
            @Query(value = "from_date") String from_date,
            @Query(value = "to_date") String to_date,
            @Query(value = "half_day") String half_day,
            @Query(value = "empcode") String empcode,
            @Query(value = "stu_id") String stu_id,
            @Query(value = "reason") String reason
    );

    /**
     * Class work and home work lists take identical parameters and differ only in script. Both are
     * filtered by batch, class and subject.
     */
    @GET("schoolapp/mobile_app_api/emp_all_class_work.php")
    Call<Employee_Data_Model_Array> EMP_GetClass_Work(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id,
            @Query(value = "batch_id") String batch_id,
            @Query(value = "class_id") String class_id,
            @Query(value = "subject_id") String subject_id
    );

    @GET("schoolapp/mobile_app_api/emp_all_home_work.php")
    Call<Employee_Data_Model_Array> EMP_GetHome_Work(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id,
            @Query(value = "batch_id") String batch_id,
            @Query(value = "class_id") String class_id,
            @Query(value = "subject_id") String subject_id
    );

    /**
     * GetAllSection and GetAllStudent share this script. The second adds sections and group_id,
     * and because sections is a single String, any set of sections has to be joined into one value
     * before the call.
     */
    @GET("schoolapp/mobile_app_api/get_group_section.php")
    Call<Employee_Data_Model_Array> GetAllSection(
            @Query(value = "school_id") String school_id,
            @Query(value = "class_id") String class_id,
            @Query(value = "session") String session,
            @Query(value = "tag") String tag
    );

    @GET("schoolapp/mobile_app_api/get_group_section.php")
    Call<Employee_Data_Model_Array> GetAllStudent(
            @Query(value = "school_id") String school_id,
            @Query(value = "class_id") String class_id,
            @Query(value = "sections") String sections,
            @Query(value = "group_id") String group_id,
            @Query(value = "session") String session,
            @Query(value = "tag") String tag
    );

    /**
     * page and gate_id go as strings, so the caller converts any page counter before calling.
     */
    @GET("schoolapp/mobile_app_api/get_visitor.php")
    Call<Employee_Data_Model_Array> getVisitor(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "tag") String tag,
            @Query(value = "page") String page,
            @Query(value = "gate_id") String gate_id,
            @Query(value = "status") String status
    );

    /**
     * Unlike its neighbours, this reply is parsed into Data_Model_Array, and the caller supplies
     * both emp_code and user_type.
     */
    @GET("schoolapp/mobile_app_api/employee_library.php")
    Call<Data_Model_Array> employee_library(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "tag") String tag,
            @Query(value = "emp_code") String emp_code,
            @Query(value = "user_type") String user_type
    );

    /**
     * Participants are listed for one event_id, and tag is passed through to the script.
     */
    @GET("schoolapp/mobile_app_api/get_participant.php")
    Call<Employee_Data_Model_Array> getParticipant(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "event_id") String event_id,
            @Query(value = "tag") String tag
    );

    /**
     * getLessonPlanning and getSubtopicList share this script and paging key. The first filters by
     * employee id and the second by lecture_id.
     */
    @GET("schoolapp/mobile_app_api/get_lesson_planning.php")
    Call<Employee_Data_Model_Array> getLessonPlanning(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "tag") String tag,
            @Query(value = "page") String page
    );

    @GET("schoolapp/mobile_app_api/get_lesson_planning.php")
    Call<Employee_Data_Model_Array> getSubtopicList(
            @Query(value = "school_id") String school_id,
            @Query(value = "lecture_id") String lecture_id,
            @Query(value = "session") String session,
            @Query(value = "tag") String tag,
            @Query(value = "page") String page
    );

    /**
     * This path has no school prefix, so it resolves against the base URL of whichever Retrofit
     * instance creates this interface. The reply stays a raw String, and sensor is a boolean that
     * Retrofit writes into the URL as true or false. The key value travels in the query string.
     */
    @GET("api/geocode/json")
    Call<String> getData(
            @Query(value = "latlng") String latlng,
            @Query(value = "sensor") boolean sensor,
            @Query(value = "key") String key
    );

    /**
     * The feedback content goes as a single data string in the URL, next to a token.
     */
    @GET("schoolapp/mobile_app_api/employee_feedback_insert.php")
    Call<Employee_Data_Model_Array> sendfeedback(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session,
            @Query(value = "token") String token,
            @Query(value = "data") String data
    );

    /**
     * Three methods share the counselling script. They differ in which keys they send: app_type
     * here, day in getDay, and the full booking fields in setEmployeeCounselling.
     */
    @GET("schoolapp/mobile_app_api/employee_counsellor.php")
    Call<Employee_Data_Model_Array> getCounsellor(
            @Query(value = "school_id") String school_id,
            @Query(value = "tag") String tag,
            @Query(value = "app_type") String app_type
    );

    @GET("schoolapp/mobile_app_api/employee_counsellor.php")
    Call<Employee_Data_Model_Array> getDay(
            @Query(value = "school_id") String school_id,
            @Query(value = "tag") String tag,
            @Query(value = "day") String day
    );

    /**
     * All booking details, including the free-text other_purpose, are percent-encoded into the URL
     * rather than a body.
     */
    @GET("schoolapp/mobile_app_api/employee_counsellor.php")
    Call<Employee_Data_Model_Array> setEmployeeCounselling(
            @Query(value = "school_id") String school_id,
            @Query(value = "tag") String tag,
            @Query(value = "app_type") String app_type,
            @Query(value = "app_purpose") String app_purpose,
            @Query(value = "other_purpose") String other_purpose,
            @Query(value = "day_wise_period") String day_wise_period,
            @Query(value = "date") String date,
            @Query(value = "teacher_id") String teacher_id,
            @Query(value = "contact") String contact,
            @Query(value = "session") String session
    );

    /**
     * Attachment-free homework goes by GET with data in the URL. This group lists session first,
     * which matters only to positional calls, not to the query keys.
     */
    @GET("schoolapp/mobile_app_api/emp_add_work.php")
    Call<Employee_Data_Model_Array> addHomework(
            @Query(value = "session") String session,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "data") String data
    );

    /**
     * Twelve-argument overload with images and three raw and named file pairs. The other overload
     * takes eight arguments, and its non-image files arrive as a list sized by pdf_size.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/emp_add_work.php")
    Call<Employee_Data_Model_Array> homeWorkWithFile(
            @Query(value = "session") String session,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part MultipartBody.Part file1,
            @Part("file1") String name1,
            @Part MultipartBody.Part file2,
            @Part("file2") String name2,
            @Part MultipartBody.Part file3,
            @Part("file3") String name3
    );

    @Multipart
    @POST("schoolapp/mobile_app_api/emp_add_work.php")
    Call<Employee_Data_Model_Array> homeWorkWithFile(
            @Query(value = "session") String session,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part("pdf_size") RequestBody file_size,
            @Part() List<MultipartBody.Part> files
    );

    /**
     * Class work has no plain GET here, only these two multipart overloads. This one takes
     * thirteen arguments, ending in a raw file4.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/emp_add_classwork.php")
    Call<Employee_Data_Model_Array> classWorkWithFile(
            @Query(value = "session") String session,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part MultipartBody.Part file1,
            @Part("file1") String name1,
            @Part MultipartBody.Part file2,
            @Part("file2") String name2,
            @Part MultipartBody.Part file3,
            @Part("file3") String name3,
            @Part MultipartBody.Part file4
    );

    /**
     * Nine-argument overload with image and file lists, each sized by its own part, plus an
     * optional audio part.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/emp_add_classwork.php")
    Call<Employee_Data_Model_Array> classWorkWithFile(
            @Query(value = "session") String session,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "data") String data,
            @Part("img_size") RequestBody size,
            @Part() List<MultipartBody.Part> images,
            @Part("pdf_size") RequestBody file_size,
            @Part() List<MultipartBody.Part> files,
            @Part MultipartBody.Part audio
    );

    /**
     * Deletion sends only school_id, type and homehead_id, the same pair getWorkSeenList uses.
     */
    @GET("schoolapp/mobile_app_api/emp_delete_work.php")
    Call<Employee_Data_Model_Array> delete_work(
            @Query(value = "school_id") String school_id,
            @Query(value = "type") String type,
            @Query(value = "homehead_id") String homehead_id
    );

    /**
     * Punch records are looked up by member_id and date, and tag is passed to the script.
     */
    @GET("schoolapp/mobile_app_api/emp_atten_appro_list.php")
    Call<Employee_Data_Model_Array> get_punchrecord(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "school_code") String school_code,
            @Query(value = "member_id") String member_id,
            @Query(value = "date") String date,
            @Query(value = "tag") String tag
    );

    /**
     * Location, address and the in and out remarks go in the query string. The photo is a raw part
     * beside a named part called file. If both parts are null, the multipart body would be empty,
     * and OkHttp refuses to build it.
     */
    @Multipart
    @POST("schoolapp/mobile_app_api/employee_attendence.php")
    Call<Employee_Data_Model_Array> add_attendance(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "school_code") String school_code,
            @Query(value = "memberid") String memberid,
            @Query(value = "lat") String lat,
            @Query(value = "longi") String longi,
            @Query(value = "address") String address,
            @Query(value = "attend_req") String attend_req,
            @Query(value = "remark_in") String remark_in,
            @Query(value = "remark_out") String remark_out,
            @Query(value = "tag") String tag,
            @Part MultipartBody.Part photo,
            @Part("file") RequestBody filephoto
    );

    /**
     * Online exams are listed for the employee id and session.
     */
    @GET("schoolapp/mobile_app_api/online_exam_list.php")
    Call<Employee_Data_Model_Array> onlineExamList(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    /**
     * getAddReferStudent and getNotReferStudent declare identical parameters on the same script,
     * so only the tag value the caller passes separates their results.
     */
    @GET("schoolapp/mobile_app_api/emp_student_refer.php")
    Call<Employee_Data_Model_Array> getAddReferStudent(
            @Query(value = "tag") String tag,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id
    );

    @GET("schoolapp/mobile_app_api/emp_student_refer.php")
    Call<Employee_Data_Model_Array> getNotReferStudent(
            @Query(value = "tag") String tag,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id
    );

    /**
     * The referral form fields, including email and date of birth, all travel in the URL. The key
     * mobil_no is spelled as the script expects it.
     */
    @GET("schoolapp/mobile_app_api/emp_student_refer.php")
    Call<Employee_Data_Model_Array> sendReferStudent(
            @Query(value = "tag") String tag,
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "st_name") String st_name,
            @Query(value = "father_name") String father_name,
            @Query(value = "mobil_no") String mobil_no,
            @Query(value = "email") String email,
            @Query(value = "dob") String dob,
            @Query(value = "class_name") String class_name
    );

    /**
     * Health report and pay-slip months are each read by school_id, session and employee id.
     */
    @GET("schoolapp/mobile_app_api/emp_health_report.php")
    Call<Employee_Data_Model_Array> getHealthReport(
            @Query(value = "school_id") String school_id,
            @Query(value = "id") String id,
            @Query(value = "session") String session
    );

    @GET("schoolapp/mobile_app_api/emp_get_salary_list.php")
    Call<Employee_Data_Model_Array> getPaySlipMonthList(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id
    );
}
