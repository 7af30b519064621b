package com.dornenix.rws;

import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

/** Stores a seeded user's login as login_with_OTP does after the right OTP. */
public final class Session {
    private Session() {
    }

    public static void login(String id, String type) {
        Data_Model_Array data;
        try {
            data = Rest_api_client.getCommonApi().Login_OTP(School_Config.SCHOOL_ID, id, "2026-2027", Global_Class.TOKEN).execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        ShareUtils shareUtils = new ShareUtils(RuntimeEnvironment.getApplication());
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_ID", id);
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_SESSION", "2026-2027");
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_TYPE", type);
        shareUtils.saveUserString("MYPRIF_LOGIN_USER_DATA", new Gson().toJson(data));
    }
}
