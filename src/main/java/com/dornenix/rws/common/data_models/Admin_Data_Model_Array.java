/*
 * Holds one decoded JSON response for the admin side. Gson fills each field from the key named in
 * its @SerializedName, and callers read the result through plain getters and setters that neither
 * check nor copy anything. Most keys map to a single nested Admin_Data_Model section, three keys
 * carry lists of them, and five keys carry status or message text as strings. A key missing from a
 * response leaves its field null, so any getter can return null and callers must check before use.
 */
package com.dornenix.rws.common.data_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson binds by field, so field order does not matter, but each serialized name must be unique
 * within the class. Two fields mapped to the same key make Gson reject the class when it builds
 * its adapter. The implicit no-argument constructor is what lets the null initializers below run
 * before parsing.
 */
public class Admin_Data_Model_Array {
    /**
     * The null initializer only restates the default. After parsing, a missing "data" key leaves
     * null, while "data": [] gives an empty list, so callers must handle both.
     */
    @SerializedName("data")
    @Expose
    private List<Admin_Data_Model> data = null;
    /**
     * "data1" is its own key with its own list. Filling "data" does not touch it, and either one
     * can be null while the other holds entries.
     */
    @SerializedName("data1")
    @Expose
    private List<Admin_Data_Model> data1 = null;
    @SerializedName("total")
    @Expose
    private Admin_Data_Model total;

    @SerializedName("subject")
    @Expose
    private Admin_Data_Model subject;

    /**
     * The key "sucess1" is matched letter for letter against the JSON, so this field is
     * independent of "success" below. Each one is set only when its own key appears.
     */
    @SerializedName("sucess1")
    @Expose
    private String sucess1;

    @SerializedName("activity1")
    @Expose
    private Admin_Data_Model activity1;

    @SerializedName("update")
    @Expose
    private Admin_Data_Model update;
    @SerializedName("reminder")
    @Expose
    private Admin_Data_Model reminder;

    @SerializedName("leave_data")
    @Expose
    private Admin_Data_Model leave_data;
    @SerializedName("news")
    @Expose
    private Admin_Data_Model news;
    @SerializedName("daily_attendance")
    @Expose
    private Admin_Data_Model daily_attendance;
    @SerializedName("leave")
    @Expose
    private Admin_Data_Model leave;
    @SerializedName("tc_details")
    @Expose
    private Admin_Data_Model tc_details;
    @SerializedName("hostel")
    @Expose
    private Admin_Data_Model hostel;
    @SerializedName("health")
    @Expose
    private Admin_Data_Model health;
    /**
     * Gson maps this field to "home_work" through the annotation alone. Its Java name and the
     * getHome_work/setHome_work accessor names play no part in parsing, so renaming the field is
     * harmless but changing the annotation is not.
     */
    @SerializedName("home_work")
    @Expose
    private Admin_Data_Model homeWork;
    @SerializedName("class_work")
    @Expose
    private Admin_Data_Model classWork;

    @SerializedName("attendance")
    @Expose
    private Admin_Data_Model attendance;
    /**
     * "fee" and "fees" below are distinct keys that fill distinct fields. A response carrying only
     * one of them leaves the other null.
     */
    @SerializedName("fee")
    @Expose
    private Admin_Data_Model fee;
    @SerializedName("fees")
    @Expose
    private Admin_Data_Model fees;
    @SerializedName("exam")
    @Expose
    private Admin_Data_Model exam;

    @SerializedName("class_list")
    @Expose
    private Admin_Data_Model classList;
    @SerializedName("time_table")
    @Expose
    private Admin_Data_Model timeTable;
    @SerializedName("fee_detail")
    @Expose
    private Admin_Data_Model fee_detail;
    @SerializedName("transport")
    @Expose
    private Admin_Data_Model transport;
    @SerializedName("teachers")
    @Expose
    private Admin_Data_Model teachers;
    @SerializedName("activity")
    @Expose
    private Admin_Data_Model activity;
    /**
     * The key contains a space, which no Java identifier can, so only the annotation ties "Add
     * Works" to AddWorks. As with the other lists, a missing key gives null and an empty JSON
     * array gives an empty list.
     */
    @SerializedName("Add Works")
    @Expose
    private List<Admin_Data_Model> AddWorks = null;
    /**
     * Annotation order is irrelevant to Gson. A JSON number or boolean under a String field is
     * kept as its text, so 1 arrives as "1" and true as "true", and callers compare strings.
     */
    @Expose
    @SerializedName("success")
    private String success;

    @SerializedName("user")
    @Expose
    private String user;

    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Read as plain text. Nothing here trims it, checks its length or substitutes a default, so a
     * missing key reaches the caller as null.
     */
    @SerializedName("today_thought")
    @Expose
    private String today_thought;

    public String getToday_thought() {
        return today_thought;
    }

    public void setToday_thought(String today_thought) {
        this.today_thought = today_thought;
    }

    public Admin_Data_Model getLeave_data() {
        return leave_data;
    }

    public Admin_Data_Model getUpdate() {
        return update;
    }

    public void setUpdate(Admin_Data_Model update) {
        this.update = update;
    }

    public void setLeave_data(Admin_Data_Model leave_data) {
        this.leave_data = leave_data;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes what every later reader of this object sees.
     */
    public List<Admin_Data_Model> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference. Later changes the caller makes to that list show up through
     * getData, and passing null puts the field back to its unparsed state.
     */
    public void setData(List<Admin_Data_Model> data) {
        this.data = data;
    }

    public List<Admin_Data_Model> getData1() {
        return data1;
    }

    public void setData1(List<Admin_Data_Model> data1) {
        this.data1 = data1;
    }

    public List<Admin_Data_Model> getAddWorks() {
        return AddWorks;
    }

    /**
     * No "this." is needed because the parameter addWorks differs in case from the field AddWorks,
     * so the names do not clash.
     */
    public void setAddWorks(List<Admin_Data_Model> addWorks) {
        AddWorks = addWorks;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSucess1() {
        return sucess1;
    }

    public void setSucess1(String sucess1) {
        this.sucess1 = sucess1;
    }

    public Admin_Data_Model getActivity1() {
        return activity1;
    }

    public void setActivity1(Admin_Data_Model activity1) {
        this.activity1 = activity1;
    }

    public Admin_Data_Model getSubject() {
        return subject;
    }

    public void setSubject(Admin_Data_Model subject) {
        this.subject = subject;
    }

    public Admin_Data_Model getTotal() {
        return total;
    }

    public void setTotal(Admin_Data_Model total) {
        this.total = total;
    }

    public Admin_Data_Model getNews() {
        return news;
    }

    public void setNews(Admin_Data_Model news) {
        this.news = news;
    }

    public Admin_Data_Model getDaily_attendance() {
        return daily_attendance;
    }

    public void setDaily_attendance(Admin_Data_Model daily_attendance) {
        this.daily_attendance = daily_attendance;
    }

    public Admin_Data_Model getLeave() {
        return leave;
    }

    public void setLeave(Admin_Data_Model leave) {
        this.leave = leave;
    }

    public Admin_Data_Model getTc_details() {
        return tc_details;
    }

    public void setTc_details(Admin_Data_Model tc_details) {
        this.tc_details = tc_details;
    }

    public Admin_Data_Model getHostel() {
        return hostel;
    }

    public void setHostel(Admin_Data_Model hostel) {
        this.hostel = hostel;
    }

    public Admin_Data_Model getHealth() {
        return health;
    }

    public void setHealth(Admin_Data_Model health) {
        this.health = health;
    }

    public Admin_Data_Model getAttendance() {
        return attendance;
    }

    public void setAttendance(Admin_Data_Model attendance) {
        this.attendance = attendance;
    }

    public Admin_Data_Model getFee() {
        return fee;
    }

    public void setFee(Admin_Data_Model fee) {
        this.fee = fee;
    }

    public Admin_Data_Model getFees() {
        return fees;
    }

    public void setFees(Admin_Data_Model fees) {
        this.fees = fees;
    }

    public Admin_Data_Model getExam() {
        return exam;
    }

    public void setExam(Admin_Data_Model exam) {
        this.exam = exam;
    }

    /**
     * Returns the homeWork field, which is parsed from "home_work". The accessor's underscore name
     * and the camel-case field name refer to the same value.
     */
    public Admin_Data_Model getHome_work() {
        return homeWork;
    }

    public void setHome_work(Admin_Data_Model homeWork) {
        this.homeWork = homeWork;
    }

    public Admin_Data_Model getClass_work() {
        return classWork;
    }

    public void setClass_work(Admin_Data_Model classWork) {
        this.classWork = classWork;
    }

    public Admin_Data_Model getReminder() {
        return reminder;
    }

    public void setReminder(Admin_Data_Model reminder) {
        this.reminder = reminder;
    }

    public Admin_Data_Model getClass_list() {
        return classList;
    }

    public void setClass_list(Admin_Data_Model classList) {
        this.classList = classList;
    }

    public Admin_Data_Model getTime_table() {
        return timeTable;
    }

    public void setTime_table(Admin_Data_Model timeTable) {
        this.timeTable = timeTable;
    }

    public Admin_Data_Model getFee_detail() {
        return fee_detail;
    }

    public void setFee_detail(Admin_Data_Model fee_detail) {
        this.fee_detail = fee_detail;
    }

    public Admin_Data_Model getTransport() {
        return transport;
    }

    public void setTransport(Admin_Data_Model transport) {
        this.transport = transport;
    }

    public Admin_Data_Model getTeachers() {
        return teachers;
    }

    public void setTeachers(Admin_Data_Model teachers) {
        this.teachers = teachers;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Admin_Data_Model getActivity() {
        return activity;
    }

    public void setActivity(Admin_Data_Model activity) {
        this.activity = activity;
    }

}
