/*
 * Gson target for employee-side records, one flat class whose fields cover many unrelated keys,
 * all stored as Strings. Any key a given JSON object lacks leaves its field null, so most fields
 * are null in any one record. Gson fills fields by reflection from the @SerializedName keys, so
 * renaming a Java field is harmless but changing a key string breaks mapping. Gson's String
 * adapter accepts JSON numbers and booleans as text, turning 5 into "5", but an object or array
 * under one of these keys makes parsing throw.
 */
package com.dornenix.rws.common.data_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Employee_Data_Model {
    /**
     * Declared as a String, so the server must send text here; a JSON array under subTopics would
     * make the whole parse fail.
     */
    @SerializedName("subTopics")
    @Expose
    private String subTopics;

    public String getSubTopics() {
        return subTopics;
    }

    public void setSubTopics(String subTopics) {
        this.subTopics = subTopics;
    }


    /**
     * A list of records of this same class, so one object can act as a wrapper whose items are
     * filled from the same keys. Nesting can go to any depth. The list stays null when the key is
     * absent and is empty for an empty JSON array.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Employee_Data_Model> data;

    public ArrayList<Employee_Data_Model> getData() {
        return data;
    }

    public void setData(ArrayList<Employee_Data_Model> data) {
        this.data = data;
    }

    @SerializedName("address")
    @Expose
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * admissionNo and admno are two distinct keys mapped to two fields; a record filled through
     * one leaves the other null, so readers must use the getter matching the key sent.
     */
    @SerializedName("admissionNo")
    @Expose
    private String admissionNo;

    public String getAdmissionNo() {
        return admissionNo;
    }

    public void setAdmissionNo(String admissionNo) {
        this.admissionNo = admissionNo;
    }

    @SerializedName("admno")
    @Expose
    private String admno;

    public String getAdmno() {
        return admno;
    }

    public void setAdmno(String admno) {
        this.admno = admno;
    }

    @SerializedName("apId")
    @Expose
    private String apId;

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    @SerializedName("appliedOn")
    @Expose
    private String appliedOn;

    public String getAppliedOn() {
        return appliedOn;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    @SerializedName("attendance_status")
    @Expose
    private String attendance_status;

    public String getAttendance_status() {
        return attendance_status;
    }

    public void setAttendance_status(String attendance_status) {
        this.attendance_status = attendance_status;
    }

    /**
     * audioFile and audio_link are separate keys and are filled independently.
     */
    @SerializedName("audioFile")
    @Expose
    private String audioFile;

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    @SerializedName("audio_link")
    @Expose
    private String audio_link;

    public String getAudio_link() {
        return audio_link;
    }

    public void setAudio_link(String audio_link) {
        this.audio_link = audio_link;
    }

    /**
     * b_id and batch_id map separately, so the same value under the other key lands in the other
     * field.
     */
    @SerializedName("b_id")
    @Expose
    private String b_id;

    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    @SerializedName("batch_id")
    @Expose
    private String batch_id;

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    @SerializedName("batch_name")
    @Expose
    private String batch_name;

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    @SerializedName("c_name")
    @Expose
    private String c_name;

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    @SerializedName("class1")
    @Expose
    private String class1;

    public String getClass1() {
        return class1;
    }

    public void setClass1(String class1) {
        this.class1 = class1;
    }

    @SerializedName("course_name")
    @Expose
    private String course_name;

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    @SerializedName("create_date")
    @Expose
    private String create_date;

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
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

    @SerializedName("day")
    @Expose
    private String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @SerializedName("desc")
    @Expose
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Held as text exactly as sent, so "1200.50" keeps its digits; arithmetic needs an explicit
     * parse, and a null or empty value must be handled first.
     */
    @SerializedName("dueFee")
    @Expose
    private String dueFee;

    public String getDueFee() {
        return dueFee;
    }

    public void setDueFee(String dueFee) {
        this.dueFee = dueFee;
    }

    /**
     * The accessors keep the lowercase letter after "get", as in geteTime, so searching for
     * getETime finds nothing; Gson ignores accessors either way.
     */
    @SerializedName("eTime")
    @Expose
    private String eTime;

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    @SerializedName("email")
    @Expose
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @SerializedName("father_mobno")
    @Expose
    private String father_mobno;

    public String getFather_mobno() {
        return father_mobno;
    }

    public void setFather_mobno(String father_mobno) {
        this.father_mobno = father_mobno;
    }

    @SerializedName("father_name")
    @Expose
    private String father_name;

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    @SerializedName("filename3")
    @Expose
    private String filename3;

    public String getFilename3() {
        return filename3;
    }

    public void setFilename3(String filename3) {
        this.filename3 = filename3;
    }

    /**
     * fromDate and fromdate differ only in case, but JSON keys are case-sensitive, so each fills
     * only from its own exact key.
     */
    @SerializedName("fromDate")
    @Expose
    private String fromDate;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Filled only from the all-lowercase key; a record that sends fromDate leaves this null.
     */
    @SerializedName("fromdate")
    @Expose
    private String fromdate;

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    @SerializedName("gate_id")
    @Expose
    private String gate_id;

    public String getGate_id() {
        return gate_id;
    }

    public void setGate_id(String gate_id) {
        this.gate_id = gate_id;
    }

    @SerializedName("gatein_img")
    @Expose
    private String gatein_img;

    public String getGatein_img() {
        return gatein_img;
    }

    public void setGatein_img(String gatein_img) {
        this.gatein_img = gatein_img;
    }

    @SerializedName("gatein_time")
    @Expose
    private String gatein_time;

    public String getGatein_time() {
        return gatein_time;
    }

    public void setGatein_time(String gatein_time) {
        this.gatein_time = gatein_time;
    }

    @SerializedName("halfDay")
    @Expose
    private String halfDay;

    public String getHalfDay() {
        return halfDay;
    }

    public void setHalfDay(String halfDay) {
        this.halfDay = halfDay;
    }

    @SerializedName("homehead_id")
    @Expose
    private String homehead_id;

    public String getHomehead_id() {
        return homehead_id;
    }

    public void setHomehead_id(String homehead_id) {
        this.homehead_id = homehead_id;
    }

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    @SerializedName("in")
    @Expose
    private String in;

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    /**
     * Flags arrive as text: a JSON true becomes "true" and a 1 becomes "1", so checks must compare
     * against the server's form.
     */
    @SerializedName("is_advance")
    @Expose
    private String is_advance;

    public String getIs_advance() {
        return is_advance;
    }

    public void setIs_advance(String is_advance) {
        this.is_advance = is_advance;
    }

    @SerializedName("is_approved")
    @Expose
    private String is_approved;

    public String getIs_approved() {
        return is_approved;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }

    /**
     * Coordinates are text; Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on "", so guard before parsing.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @SerializedName("leaveTypeShow")
    @Expose
    private String leaveTypeShow;

    public String getLeaveTypeShow() {
        return leaveTypeShow;
    }

    public void setLeaveTypeShow(String leaveTypeShow) {
        this.leaveTypeShow = leaveTypeShow;
    }

    @SerializedName("lectureId")
    @Expose
    private String lectureId;

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @SerializedName("msg")
    @Expose
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    @SerializedName("noofdays")
    @Expose
    private String noofdays;

    public String getNoofdays() {
        return noofdays;
    }

    public void setNoofdays(String noofdays) {
        this.noofdays = noofdays;
    }

    @SerializedName("out")
    @Expose
    private String out;

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    /**
     * Accessors are getpNo and setpNo, with a lowercase p kept from the key.
     */
    @SerializedName("pNo")
    @Expose
    private String pNo;

    public String getpNo() {
        return pNo;
    }

    public void setpNo(String pNo) {
        this.pNo = pNo;
    }

    @SerializedName("paidid")
    @Expose
    private String paidid;

    public String getPaidid() {
        return paidid;
    }

    public void setPaidid(String paidid) {
        this.paidid = paidid;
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

    @SerializedName("permitted_by")
    @Expose
    private String permitted_by;

    public String getPermitted_by() {
        return permitted_by;
    }

    public void setPermitted_by(String permitted_by) {
        this.permitted_by = permitted_by;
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

    @SerializedName("purpose")
    @Expose
    private String purpose;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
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

    @SerializedName("req_date")
    @Expose
    private String req_date;

    public String getReq_date() {
        return req_date;
    }

    public void setReq_date(String req_date) {
        this.req_date = req_date;
    }

    @SerializedName("rollno")
    @Expose
    private String rollno;

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    /**
     * The accessor is getsTime, with a lowercase s kept from the key, matching the eTime pair.
     */
    @SerializedName("sTime")
    @Expose
    private String sTime;

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    /**
     * status and statuss are two separate keys, each filled only by its exact spelling.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("statuss")
    @Expose
    private String statuss;

    public String getStatuss() {
        return statuss;
    }

    public void setStatuss(String statuss) {
        this.statuss = statuss;
    }

    @SerializedName("stud_name")
    @Expose
    private String stud_name;

    public String getStud_name() {
        return stud_name;
    }

    public void setStud_name(String stud_name) {
        this.stud_name = stud_name;
    }

    /**
     * sub, subId and subject are three distinct keys and fill independently of each other.
     */
    @SerializedName("sub")
    @Expose
    private String sub;

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    @SerializedName("subId")
    @Expose
    private String subId;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    @SerializedName("subject")
    @Expose
    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @SerializedName("this_month")
    @Expose
    private String this_month;

    public String getThis_month() {
        return this_month;
    }

    public void setThis_month(String this_month) {
        this.this_month = this_month;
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

    /**
     * toDate and todate map separately by case, like the from-date pair, so each getter returns
     * null unless its own key was sent.
     */
    @SerializedName("toDate")
    @Expose
    private String toDate;

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    @SerializedName("todate")
    @Expose
    private String todate;

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    /**
     * A count received as text, e.g. "4"; Integer.parseInt is needed before comparing or adding.
     */
    @SerializedName("topic_count")
    @Expose
    private String topic_count;

    public String getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(String topic_count) {
        this.topic_count = topic_count;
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

    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stored as received; nothing here prefixes or checks the link.
     */
    @SerializedName("video_link")
    @Expose
    private String video_link;

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }
}
