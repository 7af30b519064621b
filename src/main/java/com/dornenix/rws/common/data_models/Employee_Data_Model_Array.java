/*
 * Holds one decoded JSON response for the employee side, filled by Gson from the keys in each
 * @SerializedName and exposed through getters and setters with no checks. Three keys, "data",
 * "data1" and "data2", carry lists of Employee_Data_Model. Others carry a single nested
 * Employee_Data_Model section such as "transport" or "monthly_attendance". The rest are strings
 * for status, messages, attendance counts, first and last times, and longitude and latitude.
 * Fields and accessors are interleaved in no fixed order; Gson ignores that because it binds by
 * field name, not position. A key absent from a response leaves its field null.
 */
package com.dornenix.rws.common.data_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Each serialized name may appear on only one field. A second field mapped to an existing key, for
 * example another "msg", makes Gson throw when it first builds the adapter for this class.
 */
public class Employee_Data_Model_Array {
    /**
     * An absent "data1" key leaves null, while an empty JSON array gives an empty ArrayList.
     * Callers that loop over the result need a null check first.
     */
    @SerializedName("data1")
    @Expose
    private ArrayList<Employee_Data_Model> data1=null;
    @SerializedName("reminder")
    @Expose
    private Employee_Data_Model reminder;
    /**
     * The counts are kept as strings. A JSON number 3 arrives as "3", so any arithmetic needs
     * parsing, and Integer.parseInt fails on null or on text that is not a number.
     */
    @SerializedName("total_absent")
    @Expose
    private String total_absent;
    @SerializedName("total_present")
    @Expose
    private String total_present;
    /**
     * "msg1" and "msg" are separate keys. A response that sets one leaves the other null.
     */
    @SerializedName("msg1")
    @Expose
    private String msg1;
    public ArrayList<Employee_Data_Model> getData1() {
        return data1;
    }

    public void setData1(ArrayList<Employee_Data_Model> data1) {
        this.data1 = data1;
    }

    /**
     * Only the getter sits here. The matching setter appears further down; Java allows accessors
     * and fields in any order within a class.
     */
    public Employee_Data_Model getReminder() {
        return reminder;
    }

    public String getTotal_absent() {
        return total_absent;
    }

    public void setTotal_absent(String total_absent) {
        this.total_absent = total_absent;
    }

    public String getTotal_present() {
        return total_present;
    }

    public void setTotal_present(String total_present) {
        this.total_present = total_present;
    }

    public Employee_Data_Model getTransport() {
        return transport;
    }

    public void setTransport(Employee_Data_Model transport) {
        this.transport = transport;
    }
    /**
     * Declared after the methods that use it, which is legal because method bodies may refer to
     * fields declared anywhere in the class.
     */
    @SerializedName("transport")
    @Expose
    private Employee_Data_Model transport;

    @SerializedName("class_list")
    @Expose
    private Employee_Data_Model class_list;
    @SerializedName("update")
    @Expose
    private Employee_Data_Model update;
    @SerializedName("feedback")
    @Expose
    private Employee_Data_Model feedback;
    @SerializedName("time_table")
    @Expose
    private Employee_Data_Model time_table;
    @SerializedName("module")
    @Expose
    private Employee_Data_Model module;

    public void setReminder(Employee_Data_Model reminder) {
        this.reminder = reminder;
    }

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Kept as raw text like the other counts. A numeric value must be parsed by the caller, which
     * must also allow for null when the key is missing.
     */
    @SerializedName("remain_leave")
    @Expose
    private String remain_leave;

    public String getSuccess() {
        return success;
    }

    public String getRemain_leave() {
        return remain_leave;
    }

    public void setRemain_leave(String remain_leave) {
        this.remain_leave = remain_leave;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getToday_thought() {
        return today_thought;
    }

    @SerializedName("notification")
    @Expose
    private Employee_Data_Model notification;

    public Employee_Data_Model getNotification() {
        return notification;
    }

    public void setNotification(Employee_Data_Model notification) {
        this.notification = notification;
    }

    public void setToday_thought(String today_thought) {
        this.today_thought = today_thought;
    }
    /**
     * Independent of "success". Each flag is set only by its own key, so checking one says nothing
     * about the other.
     */
    @SerializedName("success2")
    @Expose
    private String success2;
    /**
     * "data" and "data2" fill separate lists. Either can be null or empty independently of the
     * other and of "data1".
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Employee_Data_Model> data = null;
    @SerializedName("data2")
    @Expose
    private ArrayList<Employee_Data_Model> data2 = null;

    public String getSuccess2() {
        return success2;
    }

    public void setSuccess2(String success2) {
        this.success2 = success2;
    }

    public ArrayList<Employee_Data_Model> getData() {
        return data;
    }

    public void setData(ArrayList<Employee_Data_Model> data) {
        this.data = data;
    }

    public ArrayList<Employee_Data_Model> getData2() {
        return data2;
    }

    public void setData2(ArrayList<Employee_Data_Model> data2) {
        this.data2 = data2;
    }

    public Employee_Data_Model getClass_work() {
        return class_work;
    }

    public void setClass_work(Employee_Data_Model class_work) {
        this.class_work = class_work;
    }

    public Employee_Data_Model getHome_work() {
        return home_work;
    }

    public void setHome_work(Employee_Data_Model home_work) {
        this.home_work = home_work;
    }

    /**
     * Placed after its accessors at 532–545. The key "class_work" is what Gson matches, not the
     * field's position.
     */
    @SerializedName("class_work")
    @Expose
    private Employee_Data_Model class_work;
    @SerializedName("home_work")
    @Expose
    private Employee_Data_Model home_work;
    @SerializedName("activity")
    @Expose
    private Employee_Data_Model activity;

    public Employee_Data_Model getActivity() {
        return activity;
    }

    public void setActivity(Employee_Data_Model activity) {
        this.activity = activity;
    }

    public Employee_Data_Model getNews() {
        return news;
    }

    public void setNews(Employee_Data_Model news) {
        this.news = news;
    }

    @SerializedName("news")
    @Expose
    private Employee_Data_Model news;

    @SerializedName("msg")
    @Expose
    private String msg;
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Employee_Data_Model getMonthly_attendance() {
        return monthly_attendance;
    }

    public void setMonthly_attendance(Employee_Data_Model monthly_attendance) {
        this.monthly_attendance = monthly_attendance;
    }

    @SerializedName("monthly_attendance")
    @Expose
    private Employee_Data_Model monthly_attendance;
    /**
     * Its getter and setter sit at the end of the class. The field stays null unless the response
     * carries "daily_attendance".
     */
    @SerializedName("daily_attendance")
    @Expose
    private Employee_Data_Model daily_attendance;




    @SerializedName("today_thought")
    @Expose
    private String today_thought;

    public String getAttend_status() {
        return attend_status;
    }

    public void setAttend_status(String attend_status) {
        this.attend_status = attend_status;
    }

    /**
     * Read as a string, so numeric or boolean JSON values become text. For example, 1 becomes "1"
     * and false becomes "false".
     */
    @SerializedName("attend_status")
    @Expose
    private String attend_status;


    public String getFirst_in_time() {
        return first_in_time;
    }

    public void setFirst_in_time(String first_in_time) {
        this.first_in_time = first_in_time;
    }

    @SerializedName("first_in_time")
    @Expose
    private String first_in_time;
    /**
     * The blank line below does not detach the annotations; both still apply to last_out_time.
     */
    @SerializedName("last_out_time")
    @Expose

    private String last_out_time;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * The blank line after the annotation is ignored, so "longitude" still maps to this field.
     * Coordinates stay as text, and a caller needing a number must parse them with
     * Double.parseDouble, which fails on null.
     */
    @SerializedName("longitude")

    @Expose
    private String longitude;

    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * Stored exactly as received. No time or format parsing happens here, so any check on the
     * value falls to the caller.
     */
    @SerializedName("out")
    @Expose
    private String out ;

    @SerializedName("in")
    @Expose
    private String in ;

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLast_out_time() {
        return last_out_time;
    }

    public void setLast_out_time(String last_out_time) {
        this.last_out_time = last_out_time;
    }

    public Employee_Data_Model getFeedback() {
        return feedback;
    }

    public String getTotal_half() {
        return total_half;
    }

    public void setTotal_half(String total_half) {
        this.total_half = total_half;
    }

    /**
     * The field name and the key differ: Gson fills total_half from "total_halfday". Renaming the
     * field is harmless, but changing the annotation stops the value from being read.
     */
    @SerializedName("total_halfday")
    @Expose
    private String total_half;
    public void setFeedback(Employee_Data_Model feedback) {
        this.feedback = feedback;
    }

    public Employee_Data_Model getTime_table() {
        return time_table;
    }

    public void setTime_table(Employee_Data_Model time_table) {
        this.time_table = time_table;
    }

    public Employee_Data_Model getModule() {
        return module;
    }

    public void setModule(Employee_Data_Model module) {
        this.module = module;
    }

    /**
     * Returns the section parsed from "class_list", or null when the response lacks that key.
     */
    public Employee_Data_Model getClass_list() {
        return class_list;
    }

    public Employee_Data_Model getUpdate() {
        return update;
    }

    public void setUpdate(Employee_Data_Model update) {
        this.update = update;
    }

    public void setClass_list(Employee_Data_Model class_list) {
        this.class_list = class_list;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public Employee_Data_Model getDaily_attendance() {
        return daily_attendance;
    }

    public void setDaily_attendance(Employee_Data_Model daily_attendance) {
        this.daily_attendance = daily_attendance;
    }

}
