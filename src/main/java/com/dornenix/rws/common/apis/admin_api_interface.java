/*
 * Declares admin GET endpoints whose arguments are appended as query parameters, and all three
 * parse into Admin_Data_Model_Array. Retrofit leaves a parameter out of the URL when its argument
 * is null, so callers can skip optional filters by passing null.
 */
package com.dornenix.rws.common.apis;

import com.dornenix.rws.common.data_models.Admin_Data_Model_Array;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface admin_api_interface {

    /**
     * Takes both an id and an ap_id along with a status filter; a null ap_id or status is simply
     * not sent.
     */
    @GET("schoolapp/mobile_app_api/admin_leave_details.php")
    Call<Admin_Data_Model_Array> getLeaveDetails(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id,
            @Query(value = "ap_id") String ap_id,
            @Query(value = "status") String status
    );

    @GET("schoolapp/mobile_app_api/admin_outside_duty.php")
    Call<Admin_Data_Model_Array> getOutSideDuty(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id
    );


    @GET("schoolapp/mobile_app_api/get_admit_card.php")
    Call<Admin_Data_Model_Array> getAdmitCard(
            @Query(value = "school_id") String school_id,
            @Query(value = "session") String session,
            @Query(value = "id") String id
    );

}
