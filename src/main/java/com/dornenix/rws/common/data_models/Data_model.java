/*
 * Gson target for one chat or listing row, with every value a String. Gson fills the fields by
 * reflection from the @SerializedName keys, so declaration order does not matter. Mixing field
 * blocks with accessor blocks has no effect on parsing.
 */
package com.dornenix.rws.common.data_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data_model {

    @SerializedName("class_id")
    @Expose
    private String class_id;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * Three keys declared together, with their accessors following after; JSON keys are
     * case-sensitive, so "issue_date" must match exactly.
     */
    @SerializedName("author")
    @Expose
    private String author;
    @SerializedName("issue_date")
    @Expose
    private String issue_date;
    @SerializedName("due_date")
    @Expose
    private String due_date;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    @SerializedName("c_date")
    @Expose
    private String c_date;

    public String getC_date() {
        return c_date;
    }

    public void setC_date(String c_date) {
        this.c_date = c_date;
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

    /**
     * Text as sent by the server; nothing here checks or decodes its value.
     */
    @SerializedName("fileFrom")
    @Expose
    private String fileFrom;

    public String getFileFrom() {
        return fileFrom;
    }

    public void setFileFrom(String fileFrom) {
        this.fileFrom = fileFrom;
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

    /**
     * A flag stored as text: Gson turns a JSON true into "true" and a 1 into "1", so a check must
     * compare against the exact form the server uses.
     */
    @SerializedName("isSender")
    @Expose
    private String isSender;

    public String getIsSender() {
        return isSender;
    }

    public void setIsSender(String isSender) {
        this.isSender = isSender;
    }

    /**
     * memberid and empid are separate keys, and a given row may fill either, both or neither.
     */
    @SerializedName("memberid")
    @Expose
    private String memberid;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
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

    @SerializedName("other_emp_name")
    @Expose
    private String other_emp_name;

    public String getOther_emp_name() {
        return other_emp_name;
    }

    public void setOther_emp_name(String other_emp_name) {
        this.other_emp_name = other_emp_name;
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
     * Free text as received; callers branching on it must match the server's exact strings.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
