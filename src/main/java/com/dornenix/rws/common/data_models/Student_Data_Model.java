/*
 * Holds one JSON object from the server's student-side replies. Gson fills it from the key named
 * in each field's @SerializedName, and callers read it back through plain getters and setters. The
 * same type stands for a single row and for a set of rows: date_sheet, marks_list and data hold
 * more Student_Data_Model objects, so a reply can nest to any depth. Every other field is a
 * String, including amounts, marks and dates, and a key missing from the JSON leaves its field
 * null. Nothing here checks or converts values; callers parse what they need.
 */
package com.dornenix.rws.common.data_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Declares no constructor, so Gson builds it through the implicit no-argument one and sets the
 * fields directly by reflection. The setters serve code that builds or edits an object by hand.
 */
public class Student_Data_Model {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Server text is kept exactly as the JSON holds it; nothing here decodes or trims it.
     */
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @SerializedName("from_date")
    @Expose
    private String from_date;

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    @SerializedName("to_date")
    @Expose
    private String to_date;

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    @SerializedName("reason")
    @Expose
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @SerializedName("route_name")
    @Expose
    private String route_name;

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    @SerializedName("vehicle_no")
    @Expose
    private String vehicle_no;

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    @SerializedName("driver_name")
    @Expose
    private String driver_name;

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    @SerializedName("driver_mobile")
    @Expose
    private String driver_mobile;

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    @SerializedName("pickup_point")
    @Expose
    private String pickup_point;

    public String getPickup_point() {
        return pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    @SerializedName("pickup_time")
    @Expose
    private String pickup_time;

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    /**
     * A nested list of the same type, one entry per row. It is null, not empty, when the key is
     * absent, so test for null before iterating.
     */
    @SerializedName("date_sheet")
    @Expose
    private ArrayList<Student_Data_Model> date_sheet;

    /**
     * Returns the stored list itself, so changes made through it change this object too.
     */
    public ArrayList<Student_Data_Model> getDate_sheet() {
        return date_sheet;
    }

    public void setDate_sheet(ArrayList<Student_Data_Model> date_sheet) {
        this.date_sheet = date_sheet;
    }

    /**
     * Follows the same rules as date_sheet: a nested list of this type that stays null when the
     * key is absent.
     */
    @SerializedName("marks_list")
    @Expose
    private ArrayList<Student_Data_Model> marks_list;

    public ArrayList<Student_Data_Model> getMarks_list() {
        return marks_list;
    }

    public void setMarks_list(ArrayList<Student_Data_Model> marks_list) {
        this.marks_list = marks_list;
    }

    /**
     * Money values (amount, balance, paid, total) arrive as text. Turning them into numbers, and
     * handling an empty or non-numeric value, is left to the caller.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @SerializedName("audioFile")
    @Expose
    private String audioFile;

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    /**
     * Maps a key separate from audioFile; the two are independent fields and either may be null.
     */
    @SerializedName("audio_link")
    @Expose
    private String audio_link;

    public String getAudio_link() {
        return audio_link;
    }

    public void setAudio_link(String audio_link) {
        this.audio_link = audio_link;
    }

    @SerializedName("balance")
    @Expose
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * The general row list for replies that use the key "data". It follows the same null rule as
     * date_sheet.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Student_Data_Model> data;

    public ArrayList<Student_Data_Model> getData() {
        return data;
    }

    public void setData(ArrayList<Student_Data_Model> data) {
        this.data = data;
    }

    @SerializedName("date")
    @Expose
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @SerializedName("edtime")
    @Expose
    private String edtime;

    public String getEdtime() {
        return edtime;
    }

    public void setEdtime(String edtime) {
        this.edtime = edtime;
    }

    @SerializedName("empid")
    @Expose
    private String empid;

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    @SerializedName("img")
    @Expose
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @SerializedName("marks")
    @Expose
    private String marks;

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("paid")
    @Expose
    private String paid;

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    @SerializedName("particulars")
    @Expose
    private String particulars;

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    @SerializedName("pdf")
    @Expose
    private String pdf;

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    @SerializedName("photo")
    @Expose
    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @SerializedName("point")
    @Expose
    private String point;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    @SerializedName("sName")
    @Expose
    private String sName;

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("sttime")
    @Expose
    private String sttime;

    public String getSttime() {
        return sttime;
    }

    public void setSttime(String sttime) {
        this.sttime = sttime;
    }

    @SerializedName("stuId")
    @Expose
    private String stuId;

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    @SerializedName("subName")
    @Expose
    private String subName;

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    @SerializedName("subTopics")
    @Expose
    private String subTopics;

    public String getSubTopics() {
        return subTopics;
    }

    public void setSubTopics(String subTopics) {
        this.subTopics = subTopics;
    }

    @SerializedName("syncdatetime")
    @Expose
    private String syncdatetime;

    public String getSyncdatetime() {
        return syncdatetime;
    }

    public void setSyncdatetime(String syncdatetime) {
        this.syncdatetime = syncdatetime;
    }

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("topics")
    @Expose
    private String topics;

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    @SerializedName("total")
    @Expose
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @SerializedName("vNo")
    @Expose
    private String vNo;

    public String getvNo() {
        return vNo;
    }

    public void setvNo(String vNo) {
        this.vNo = vNo;
    }

    @SerializedName("videoLink")
    @Expose
    private String videoLink;

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    @SerializedName("voucher_path")
    @Expose
    private String voucher_path;

    public String getVoucher_path() {
        return voucher_path;
    }

    public void setVoucher_path(String voucher_path) {
        this.voucher_path = voucher_path;
    }
}
