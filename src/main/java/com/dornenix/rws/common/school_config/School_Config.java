package com.dornenix.rws.common.school_config;

/**
 * The school this build of the app serves, and the server it talks to. BASE_URL points at the
 * school's server (here the local stand-in); it must end in "/".
 */
public class School_Config {
    /**
     * Sent as the school id with every request shown here.
     */
    public static String SCHOOL_ID = "1";
    public static String SCHOOL_ID_CODE = "RWS";
    public static String SCHOOL_NAME = "RWS School";
    /**
     * Global_Class appends paths directly to this value, so the trailing "/" is required.
     */
    public static String BASE_URL = "http://localhost:8080/";
    public static String API_KEY = "rws-video-player";
}
