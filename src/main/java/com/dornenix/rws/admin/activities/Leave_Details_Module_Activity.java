/*
 * Fills in the list base for leave requests. The call sends the school id, the stored session and
 * the user id, plus the apId and status it receives, so one endpoint both lists requests and, with
 * "1" or "2", decides one. canDecide returns true, so rows with status "0" show Approve and
 * Reject.
 */
package com.dornenix.rws.admin.activities;

import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Admin_Data_Model_Array;
import com.dornenix.rws.common.school_config.School_Config;

import retrofit2.Call;

/** The staff's leave requests for the principal, who approves or rejects the pending ones. */
public class Leave_Details_Module_Activity extends Admin_Record_List_Activity {

    @Override
    protected String screenTitle() {
        return "Staff Leave Requests";
    }

    @Override
    protected Call<Admin_Data_Model_Array> listCall(String apId, String status) {
        return Rest_api_client.getAdminApi().getLeaveDetails(School_Config.SCHOOL_ID, schoolSession(), userId(), apId, status);
    }

    @Override
    protected boolean canDecide() {
        return true;
    }
}
