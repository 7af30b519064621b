package com.dornenix.rws.pagging;

/**
 * The student's class works, paged as the home works are.
 */
public class StudentClassWorkesActivity extends StudentHomeWorkesActivity {

    /**
     * Only the type changes: it is sent to the API and used as the title.
     */
    @Override
    protected String workType() {
        return "Classwork";
    }
}
