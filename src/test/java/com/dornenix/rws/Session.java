package com.dornenix.rws;

import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

/** Stores a logged-in user as Global_Method.login_with_OTP does, from the Login_OTP answer. */
public final class Session {
    public static final String SESSION = "2026-2027";

    public static void login(String id, String type) {
        Data_Model_Array answer;
        try {
            answer = Rest_api_client.getCommonApi().Login_OTP(School_Config.SCHOOL_ID, id, SESSION, "").execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        ShareUtils shareUtils = new ShareUtils(RuntimeEnvironment.getApplication());
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_ID", id);
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_SESSION", SESSION);
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_TYPE", type);
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_DATA", new Gson().toJson(answer));
    }
}
