/*
 * Lazily builds one Retrofit instance and returns typed proxies for the four API interfaces from
 * it. Every interface therefore shares the base URL, the converters and the main-thread callback
 * executor.
 */
package com.dornenix.rws.common.apis;

import android.os.Handler;
import android.os.Looper;

import com.dornenix.rws.common.school_config.School_Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app, on School_Config.BASE_URL; answers are handed to the
 * callbacks on the main thread.
 */
public class Rest_api_client {
    /**
     * Cached after the first build, so every later call reuses the same instance.
     */
    private static Retrofit retrofit;

    private static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(School_Config.BASE_URL)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static common_api_interface getCommonApi() {
        return getClient().create(common_api_interface.class);
    }

    public static employee_api_interface getEmployeeApi() {
        return getClient().create(employee_api_interface.class);
    }

    public static student_api_interface getStudentApi() {
        return getClient().create(student_api_interface.class);
    }

    public static admin_api_interface getAdminApi() {
        return getClient().create(admin_api_interface.class);
    }
}
