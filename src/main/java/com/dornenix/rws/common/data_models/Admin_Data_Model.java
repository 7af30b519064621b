/*
 * Gson target for one admin record, with every value held as a String. A key missing from the JSON
 * leaves its field null. Gson fills the fields by reflection from the @SerializedName keys, so the
 * accessors and the order in which fields appear play no part in parsing.
 */
package com.dornenix.rws.common.data_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Admin_Data_Model {

    @SerializedName("apId")
    @Expose
    private String apId;

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    /**
     * The keys are all lowercase, fromdate and todate, and JSON keys are case-sensitive, so a
     * fromDate key would not fill this field.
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
     * The day count arrives as text, e.g. "3", and needs parsing before any arithmetic.
     */
    @SerializedName("noofdays")
    @Expose
    private String noofdays;

    public String getNoofdays() {
        return noofdays;
    }

    public void setNoofdays(String noofdays) {
        this.noofdays = noofdays;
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

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Holds whatever string the server sends; this class neither joins it to a base URL nor
     * validates it.
     */
    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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
}
