/*
 * Holds one decoded JSON response for the student side, filled by Gson from the keys named in
 * @SerializedName and read back through plain getters and setters. Most keys map to a single
 * nested Student_Data_Model section. "data" and "data2" map to lists of them, and the remaining
 * keys are strings, including status flags, a sync time stamp and "showSheet". One field,
 * question_id, carries no @Expose, so whether it is filled depends on how the Gson instance is
 * built. A key missing from a response leaves its field null.
 */
package com.dornenix.rws.common.data_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Every serialized name in the class must be distinct; Gson rejects a class in which two fields
 * claim the same key. Fields and accessors may appear in any order because Gson binds by field,
 * not by position.
 */
public class Student_Data_Model_Array {
    @SerializedName("activity")
    @Expose
    private Student_Data_Model activity;
    @SerializedName("monthly_attendance")
    @Expose
    private Student_Data_Model monthly_attendance;
    @SerializedName("daily_attendance")
    @Expose
    private Student_Data_Model daily_attendance;

    public Student_Data_Model getMonthly_attendance() {
        return monthly_attendance;
    }

    public void setMonthly_attendance(Student_Data_Model monthly_attendance) {
        this.monthly_attendance = monthly_attendance;
    }

    public Student_Data_Model getDaily_attendance() {
        return daily_attendance;
    }

    public void setDaily_attendance(Student_Data_Model daily_attendance) {
        this.daily_attendance = daily_attendance;
    }

    public String getSyncdatetime() {
        return syncdatetime;
    }

    public void setSyncdatetime(String syncdatetime) {
        this.syncdatetime = syncdatetime;
    }

    /**
     * Kept as raw text. No date parsing or format check happens here, so callers that compare or
     * parse the time must handle null and whatever format the server sends.
     */
    @SerializedName("syncdatetime")
    @Expose
    private String syncdatetime;

    public String getToday_thought() {
        return today_thought;
    }

    public void setToday_thought(String today_thought) {
        this.today_thought = today_thought;
    }

    @SerializedName("today_thought")
    @Expose
    private String today_thought;
    /**
     * The blank line below does not detach the annotations, which still apply to the feedback
     * field.
     */
    @SerializedName("feedback")
    @Expose

    private Student_Data_Model feedback;
    @SerializedName("teachers")
    @Expose
    private Student_Data_Model teachers;
    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    @SerializedName("question_id")
    private String question_id;

    public Student_Data_Model getFeedback() {
        return feedback;
    }

    public void setFeedback(Student_Data_Model feedback) {
        this.feedback = feedback;
    }

    public Student_Data_Model getClass_work() {
        return class_work;
    }

    public void setClass_work(Student_Data_Model class_work) {
        this.class_work = class_work;
    }

    public Student_Data_Model getHome_work() {
        return home_work;
    }

    public void setHome_work(Student_Data_Model home_work) {
        this.home_work = home_work;
    }

    @SerializedName("class_work")
    @Expose
    private Student_Data_Model class_work;
    @SerializedName("home_work")
    @Expose
    private Student_Data_Model home_work;
    /**
     * Held as a string. A JSON true under "showSheet" arrives as the text "true", so callers
     * compare strings rather than read a boolean, and a missing key gives null.
     */
    @SerializedName("showSheet")
    @Expose
    private String showSheet;

    public String getShowSheet() {
        return showSheet;
    }

    public void setShowSheet(String showSheet) {
        this.showSheet = showSheet;
    }

    public Student_Data_Model getNotification() {
        return notification;
    }

    public void setNotification(Student_Data_Model notification) {
        this.notification = notification;
    }

    @SerializedName("notification")
    @Expose
    private Student_Data_Model notification;
    /**
     * A single nested section, not a list. It is null when the response carries no "ledger_report"
     * key.
     */
    @SerializedName("ledger_report")
    @Expose
    private Student_Data_Model ledger_report;

    public Student_Data_Model getLedger_report() {
        return ledger_report;
    }

    public void setLedger_report(Student_Data_Model ledger_report) {
        this.ledger_report = ledger_report;
    }

    public Student_Data_Model getUpdate() {
        return update;
    }

    public void setUpdate(Student_Data_Model update) {
        this.update = update;
    }

    @SerializedName("update")
    @Expose
    private Student_Data_Model update;

    public Student_Data_Model getHostel() {
        return hostel;
    }

    public void setHostel(Student_Data_Model hostel) {
        this.hostel = hostel;
    }

    @SerializedName("hostel")
    @Expose
    private Student_Data_Model hostel;

    public Student_Data_Model getLibrary() {
        return library;
    }

    public void setLibrary(Student_Data_Model library) {
        this.library = library;
    }

    @SerializedName("library")
    @Expose
    private Student_Data_Model library;
    /**
     * "fee", "fees" and "fee_detail" are three distinct keys filling three separate fields. A
     * response with only one of them leaves the other two null.
     */
    @SerializedName("fee")
    @Expose
    private Student_Data_Model fee;
    @SerializedName("fees")
    @Expose
    private Student_Data_Model fees;
    @SerializedName("fee_detail")
    @Expose
    private Student_Data_Model fee_detail;
    /**
     * Filled only by the exact key "exam_list"; a response that uses a different name for exams
     * leaves this null.
     */
    @SerializedName("exam_list")
    @Expose
    private Student_Data_Model exam_list;

    public Student_Data_Model getFee() {
        return fee;
    }

    public void setFee(Student_Data_Model fee) {
        this.fee = fee;
    }

    public Student_Data_Model getFees() {
        return fees;
    }

    public void setFees(Student_Data_Model fees) {
        this.fees = fees;
    }

    public Student_Data_Model getFee_detail() {
        return fee_detail;
    }

    public void setFee_detail(Student_Data_Model fee_detail) {
        this.fee_detail = fee_detail;
    }

    public Student_Data_Model getExam_list() {
        return exam_list;
    }

    public void setExam_list(Student_Data_Model exam_list) {
        this.exam_list = exam_list;
    }

    public Student_Data_Model getTeachers() {
        return teachers;
    }

    public void setTeachers(Student_Data_Model teachers) {
        this.teachers = teachers;
    }

    public Student_Data_Model getActivity() {
        return activity;
    }

    public void setActivity(Student_Data_Model activity) {
        this.activity = activity;
    }

    public Student_Data_Model getNews() {
        return news;
    }

    public void setNews(Student_Data_Model news) {
        this.news = news;
    }

    public Student_Data_Model getHealth() {
        return health;
    }

    public void setHealth(Student_Data_Model health) {
        this.health = health;
    }

    public Student_Data_Model getTransport() {
        return transport;
    }

    public void setTransport(Student_Data_Model transport) {
        this.transport = transport;
    }

    public Student_Data_Model getTime_table() {
        return time_table;
    }

    public void setTime_table(Student_Data_Model time_table) {
        this.time_table = time_table;
    }

    @SerializedName("news")
    @Expose
    private Student_Data_Model news;
    @SerializedName("health")
    @Expose
    private Student_Data_Model health;
    @SerializedName("transport")
    @Expose
    private Student_Data_Model transport;
    @SerializedName("time_table")
    @Expose
    private Student_Data_Model time_table;

    /**
     * Declared after most other sections but parsed the same way. Its accessors follow directly
     * below.
     */
    @SerializedName("reminder")
    @Expose
    private Student_Data_Model reminder;

    public Student_Data_Model getReminder() {
        return reminder;
    }

    public void setReminder(Student_Data_Model reminder) {
        this.reminder = reminder;
    }

    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * "success" and "success2" are separate keys, and each is set only when its own key is
     * present. A JSON number here is kept as text, so 1 becomes "1".
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("success2")
    @Expose
    private String success2;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSuccess2() {
        return success2;
    }

    public void setSuccess2(String success2) {
        this.success2 = success2;
    }

    /**
     * An absent "data" key leaves null, while an empty JSON array gives an empty list. Callers
     * must check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Student_Data_Model> data = null;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it are seen by
     * every later reader of this object.
     */
    public ArrayList<Student_Data_Model> getData2() {
        return data2;
    }

    public void setData2(ArrayList<Student_Data_Model> data2) {
        this.data2 = data2;
    }

    @SerializedName("data2")
    @Expose
    private ArrayList<Student_Data_Model> data2 = null;

    public ArrayList<Student_Data_Model> getData() {
        return data;
    }

    /**
     * Stores the caller's reference without copying. Passing null returns the field to its state
     * before parsing.
     */
    public void setData(ArrayList<Student_Data_Model> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
