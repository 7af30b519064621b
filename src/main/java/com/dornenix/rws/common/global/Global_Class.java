/*
 * Holds app-wide static state that screens read and write. It covers preference key names, server
 * folder URLs built from School_Config.BASE_URL, and the selections and lists one screen sets
 * before opening another. Every field is static and unsynchronised, so a value stays until
 * something overwrites it and lasts only as long as the process.
 */
package com.dornenix.rws.common.global;

import com.dornenix.rws.common.data_models.Data_model;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.school_config.School_Config;

import java.util.ArrayList;

/**
 * Values shared between screens: what was clicked last, the lists loaded, and the server folders
 * that images and files are loaded from.
 */
public class Global_Class {
    /**
     * These two are preference key names, not stored values.
     */
    public static final String FIREBASE_TOKEN = "MYPRIF_FIREBASE_TOKEN";
    public static final String PATH_WEB_VIEW = "MYPRIF_PATH_WEB_VIEW";
    /**
     * Not final: it starts as School_Config.API_KEY, but any code may replace it.
     */
    public static String TOKEN = School_Config.API_KEY;

    /**
     * Each folder URL is built once, when the class loads. BASE_URL is not final, so a later
     * change to it does not reach these constants. BASE_URL must end in "/" because the folder
     * path is appended directly.
     */
    public static final String GALLERY_URL = School_Config.BASE_URL + "school/uploads/gallery/";
    public static final String NEWS_IMAGE_URL = School_Config.BASE_URL + "school/uploads/news/";
    public static final String GATE_IMG_URL = School_Config.BASE_URL + "school/uploads/gate/";
    public static final String HOME_CLASS_WORK_IMAGE_URL = School_Config.BASE_URL + "school/uploads/work/";
    public static final String CHAT_PHOTO_URL = School_Config.BASE_URL + "school/uploads/chat/";
    public static final String STUDENT_PHOTO_URL = School_Config.BASE_URL + "school/uploads/student/";
    public static final String EMPLOYEE_PHOTO_URl = School_Config.BASE_URL + "school/uploads/employee/";

    /**
     * Flags are kept as strings, such as "0" here and "FALSE" for FAB_VISIBILITY, so readers
     * compare text rather than booleans.
     */
    public static String BACK_VALUE = "0";
    public static String CLICK_ACTIVITY = "";
    public static String CLICK_WORK_SHOW = "";
    public static String CLICK_WORK_BATCH_ID = "";
    public static String CLICK_WORK_CLASS_ID = "";
    public static String CLICK_WORK_CLASS = "";
    public static String CLICK_WORK_SUB_ID = "";
    public static String CLICK_WORK_SUB = "";
    public static String SUBJECT_NAME = "";
    public static String FAB_VISIBILITY = "FALSE";
    public static String OPEN_EXAM = "";
    public static String SELECTED_EMP_ID = "";
    public static String Voucher_Path = "";
    public static boolean RELOAD = false;

    /**
     * Null until some screen stores a clicked item; a reader gets null if nothing was set.
     */
    public static Employee_Data_Model click_data;
    public static Employee_Data_Model TOPIC_DATA;
    public static Employee_Data_Model emp_data_home_class_work;
    /**
     * The lists start empty and are single shared instances, so anything added stays visible to
     * every later reader until it is cleared.
     */
    public static ArrayList<Employee_Data_Model> Student_arr = new ArrayList<>();
    public static ArrayList<Employee_Data_Model> emp_class_list_array = new ArrayList<>();
    public static ArrayList<Data_model> employee_array_data = new ArrayList<>();

    public static Student_Data_Model data_click_list;
    public static Student_Data_Model data_lesson;
    public static ArrayList<Student_Data_Model> student_array_data = new ArrayList<>();
    public static ArrayList<Student_Data_Model> student_data_model_exam_list = new ArrayList<>();
    public static ArrayList<Student_Data_Model> student_data_model_total_fee = new ArrayList<>();
    public static ArrayList<Student_Data_Model> student_data_model_paid_fee_list = new ArrayList<>();
    public static ArrayList<Student_Data_Model> student_data_model_due_fee_list = new ArrayList<>();
}
