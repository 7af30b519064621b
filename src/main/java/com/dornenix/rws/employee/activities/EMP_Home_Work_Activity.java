package com.dornenix.rws.employee.activities;

import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Employee_Data_Model_Array;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.school_config.School_Config;

import retrofit2.Call;

/**
 * The home works the teacher gave for the class and subject chosen in EMP_Work_Show_Adapter; the
 * same screen as EMP_Class_Work_Activity over EMP_GetHome_Work.
 */
public class EMP_Home_Work_Activity extends EMP_Class_Work_Activity {

    /**
     * "1" tells the edit screen and delete_work that these rows are home works.
     */
    @Override
    protected String workType() {
        return "1";
    }

    @Override
    protected String screenTitle() {
        return "Home Work";
    }

    @Override
    protected Call<Employee_Data_Model_Array> workCall() {
        // Same arguments as the class work call, so only the endpoint differs.
        return Rest_api_client.getEmployeeApi().EMP_GetHome_Work(School_Config.SCHOOL_ID,
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_SESSION"),
                shareUtils.getUserStringData("MYPRIF_LOGIN_USER_ID"),
                Global_Class.CLICK_WORK_BATCH_ID, Global_Class.CLICK_WORK_CLASS_ID, Global_Class.CLICK_WORK_SUB_ID);
    }
}
