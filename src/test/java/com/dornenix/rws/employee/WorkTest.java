/*
 * Robolectric tests of the teacher's class-work and home-work lists for class 5-A Mathematics, run
 * against the in-process school server. One test deletes a class work through its confirm dialog,
 * filters home works by search text and opens the seen-status screen of a work. The other edits a
 * home work and checks the empty-title and empty-description errors. It then attaches a photo and
 * a PDF through faked picker results, survives one failed save, and finds the saved row on the
 * server and in the list after resuming. Screen and server access go through helpers statically
 * imported from Teacher.
 */
package com.dornenix.rws.employee;

import static com.dornenix.rws.Waits.idleUntil;
import static com.dornenix.rws.employee.Teacher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dornenix.rws.R;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.google.gson.JsonObject;
import com.vincent.filepicker.filter.entity.NormalFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import nl.changer.polypicker.ImagePickerActivity;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /** Home, the Class work or Home work button, then the first class: 5-A Mathematics. */
    private static ActivityController<Activity> works(Employee_Home_Activity home, int button) throws Exception {
        home.findViewById(button).performClick();
        // Checks that row 0 is the 5-A Mathematics class before clicking it, so each test works on
        // that class's works.
        assertTrue(lines(home, R.id.rview_class_list).startsWith("Class : 5-A|Subject : Mathematics|\n"));
        row(list(home, R.id.rview_class_list), 0).performClick();
        // The controller, not only the activity, is returned so a test can pause and resume the
        // list screen. The wait lets callers read rview_works only once its adapter is set.
        ActivityController<Activity> works = Teacher.start(home);
        idleUntil(() -> list(works.get(), R.id.rview_works).getAdapter() != null);
        return works;
    }

    private static String base64(String text) {
        // Encodes with the platform default charset; the saved title and message are compared in
        // this encoding.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    @Test
    public void classAndHomeWorksOfAClassAreListedSearchedDeletedAndTheirViewersShown() throws Exception {
        Employee_Home_Activity home = Teacher.home("102");
        Activity classWork = works(home, R.id.btn_class_work).get();
        // The character class that excludes newlines lets the rest of the single row vary while
        // keeping the match to one line.
        assertTrue(lines(classWork, R.id.rview_works).matches("Fractions introduction\\|Worked examples of adding fractions done in class\\.\\|[^\n]*\n"));
        row(list(classWork, R.id.rview_works), 0).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the success toast before checking the server, the list and the empty-state
        // view.
        idleUntil(() -> "Work deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // No row with homehead_id 5 is left in the server's works table.
        assertEquals(List.of(), where("works", "homehead_id", "5"));
        assertEquals("", lines(classWork, R.id.rview_works));
        assertEquals("No work found|", texts(classWork.findViewById(R.id.tview_no_work)));

        Activity homeWork = works(home, R.id.btn_home_work).get();
        assertTrue(lines(homeWork, R.id.rview_works).matches("Fractions worksheet\\|.*\nDecimals\\|Write 0.5 and 0.25 as fractions.\\|.*\n"));
        ((EditText) homeWork.findViewById(R.id.et_search)).setText("decimal");
        assertTrue(lines(homeWork, R.id.rview_works).matches("Decimals\\|[^\n]*\n"));
        ((EditText) homeWork.findViewById(R.id.et_search)).setText("");
        Activity seen = open(homeWork, row(list(homeWork, R.id.rview_works), 0).findViewById(R.id.ll_seen_status));
        idleUntil(() -> lines(seen, R.id.rview_seen).matches("Aarav Gupta\\|.*\nZoya Khan\\|.*\n"));
    }

    @Test
    public void editShowsTheWorkChecksItsTextsAndSavesTextsAndPdfsThatTheListShowsOnReturn() throws Exception {
        Employee_Home_Activity home = Teacher.home("102");
        ActivityController<Activity> works = works(home, R.id.btn_home_work);
        Activity edit = open(works.get(), row(list(works.get(), R.id.rview_works), 0).findViewById(R.id.btnEdit));
        // The list is paused once the edit screen is open; the resume at the end is what brings
        // the saved text into it.
        works.pause();
        assertEquals("Edit Home Work", ((Toolbar) edit.findViewById(R.id.toolbar)).getTitle().toString());
        EditText title = edit.findViewById(R.id.tview_title);
        EditText text = edit.findViewById(R.id.tview_des);
        assertEquals("Fractions worksheet|Solve questions 1 to 10 on page 42.|", texts(title) + texts(text));
        // A lone space must fail like an empty title.
        title.setText(" ");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter Title", title.getError().toString());
        title.setText("Fractions revision");
        text.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter Desc..", text.getError().toString());
        text.setText("Solve questions 1 to 20.");

        // A real file in the cache directory gives the faked picker result a path and a length to
        // report.
        File pdf = new File(edit.getCacheDir(), "chapter.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 chapter".getBytes());
        // With CAMERA granted, the camera button goes straight to the image picker, whose recorded
        // start is answered below.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        edit.findViewById(R.id.btn_camera).performClick();
        File photo = new File(edit.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1});
        // Returns the photo as the picker's array of URIs; the label then counts one image.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(ImagePickerActivity.EXTRA_IMAGE_URIS, new Uri[]{Uri.fromFile(photo)}));
        assertEquals("1 Image Selected", ((TextView) edit.findViewById(R.id.filename)).getText().toString());
        edit.findViewById(R.id.btn_pdf).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        ArrayList<NormalFile> picked = new ArrayList<>(List.of(new NormalFile(pdf.getPath(), pdf.getName(), pdf.length())));
        // The file picker hands back NormalFile entries under ResultPickFILE.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", picked));
        assertEquals("1 PDF Selected", ((TextView) edit.findViewById(R.id.filename2)).getText().toString());
        // The first save hits a failing emp_update_work.php. The error toast shows and the screen
        // stays open, so the same input can be saved again.
        SchoolServer.failNext("emp_update_work.php");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> "Something Went Wrong. Please Try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        JsonObject saved = where("works", "homehead_id", "1").get(0);
        assertEquals(base64("Fractions revision"), saved.get("title").getAsString());
        assertEquals(base64("Solve questions 1 to 20."), saved.get("msg").getAsString());
        // The PDF list keeps the work's existing file and appends the picked one, separated by a
        // comma.
        assertEquals("work_1.pdf,chapter.pdf", saved.get("pdf").getAsString());

        // Resuming the list makes it show the edited title and description first.
        works.resume();
        idleUntil(() -> lines(works.get(), R.id.rview_works).startsWith("Fractions revision|Solve questions 1 to 20.|"));
    }
}
