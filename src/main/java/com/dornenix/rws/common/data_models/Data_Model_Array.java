/*
 * Gson wrapper for chat answers. It holds a success flag and a message as text, an optional
 * room_id, and a list of Data_model rows. Any key the JSON omits stays null.
 */
package com.dornenix.rws.common.data_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data_Model_Array {
    @SerializedName("room_id")
    @Expose
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * Kept as text, so a JSON true becomes "true" and a 1 becomes "1"; compare against the exact
     * string the server sends.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Stays null when the key is absent, so callers must null-check before iterating; an empty
     * JSON array yields an empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Data_model> data = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<Data_model> getData() {
        return data;
    }

    public void setData(ArrayList<Data_model> data) {
        this.data = data;
    }
}
