/*
 * Supplies the transport screen's three overrides of Student_Leave_Activity: its title, the
 * Retrofit call that fetches this student's transport records for School_Config.SCHOOL_ID and the
 * session, and the text of one record's row.
 */
package com.dornenix.rws.student.activities;

import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.data_models.Student_Data_Model;
import com.dornenix.rws.common.data_models.Student_Data_Model_Array;
import com.dornenix.rws.common.school_config.School_Config;

import retrofit2.Call;

/**
 * The student's transport: route, vehicle, driver, pick-up point and time.
 */
public class Student_Transport_Activity extends Student_Leave_Activity {

    @Override
    protected String getTitleText() {
        return "Transport";
    }

    @Override
    protected Call<Student_Data_Model_Array> request(String id, String session) {
        return Rest_api_client.getStudentApi().GetStudentTransport(School_Config.SCHOOL_ID, id, session);
    }

    @Override
    protected String row(Student_Data_Model transport) {
        // Builds four newline-separated lines. OtherRolesTest checks the first two word for word,
        // so changing their labels or order breaks it. A getter returning null is printed as the
        // word null.
        return "Route: " + transport.getRoute_name()
                + "\nVehicle: " + transport.getVehicle_no()
                + "\nDriver: " + transport.getDriver_name() + " (" + transport.getDriver_mobile() + ")"
                + "\nPick-up: " + transport.getPickup_point() + " at " + transport.getPickup_time();
    }
}
