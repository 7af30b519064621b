/*
 * Robolectric tests of the student screens, run against the in-process school server. They cover
 * the home with attendance, activity images, teachers and feedback, and exams with date sheet,
 * marks and admit cards. They also cover the chat with a teacher, fees with dated due items,
 * vouchers and payment, and paged home and class works, leave, transport and a lesson opened from
 * a push. Each test logs in one or more seeded students and opens screens by following the intents
 * that clicks record. It then compares view text, started intents and the rows the server stored.
 * Waits go through idleUntil, either on a visible result or on answered(), which turns true once
 * the app's HTTP client has no call running or queued. Failure cases make the server answer one
 * endpoint with an error and check the toast and the progress dialog.
 */
package com.dornenix.rws.student;

import static com.dornenix.rws.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.Session;
import com.dornenix.rws.common.activities.PlayVideoActivity;
import com.dornenix.rws.common.apis.Rest_api_client;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.common.global.Global_Method;
import com.dornenix.rws.common.global.ShareUtils;
import com.dornenix.rws.common.school_config.School_Config;
import com.dornenix.rws.notification.MyFirebaseInstanceService;
import com.dornenix.rws.student.activities.LessonInfoActivity;
import com.dornenix.rws.student.activities.Student_Chat_Screen;
import com.dornenix.rws.student.activities.Student_Exam_Activity;
import com.dornenix.rws.student.activities.Student_Fee_Activity;
import com.dornenix.rws.student.activities.Student_Home_Activity;
import com.dornenix.rws.zgallery.ZGalleryActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.vincent.filepicker.filter.entity.NormalFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nl.changer.polypicker.ImagePickerActivity;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class StudentJobsTest {
    /**
     * Set by homeOf; each test reads the student home it last built.
     */
    private Student_Home_Activity home;

    @Before
    public void startServer() {
        SchoolServer.start();
    }

    private void homeOf(String id) {
        Session.login(id, "STUDENT");
        home = Robolectric.buildActivity(Student_Home_Activity.class).setup().get();
        // The student's name is filled from the server, so a non-empty name means the home has
        // loaded.
        idleUntil(() -> ((TextView) home.findViewById(R.id.student_name)).length() > 0);
    }

    private static <T extends Activity> T started(Activity from) {
        // Takes the recorded start without waiting, so the click must start the screen
        // synchronously. The class is loaded by the name the intent gives and is not checked
        // against an expected one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) ReflectionHelpers.loadClass(from.getClassLoader(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int button) {
        from.findViewById(button).performClick();
        return started(from);
    }

    /** No request of the app is waiting for its answer. */
    private static boolean answered() {
        // Rest_api_client keeps its Retrofit instance in a private static field; its call factory
        // is the OkHttpClient whose dispatcher is inspected.
        Retrofit retrofit = ReflectionHelpers.getStaticField(Rest_api_client.class, "retrofit");
        okhttp3.Dispatcher d = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        // Counts synchronous and asynchronous calls alike. It is also true before any call starts,
        // so a test that needs a request to begin waits for something else first.
        return d.runningCallsCount() + d.queuedCallsCount() == 0;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // Builds and binds a fresh holder for any position without a layout pass, so rows beyond
        // the screen can be read; a holder bound here is not one the RecyclerView shows.
        RecyclerView.Adapter<?> a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) a).bindViewHolder(h, position);
        return h;
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            // A TextView adds its text plus a space, but only when VISIBLE. A hidden view's text
            // still counts and runs into the next one: a visible A, a gone B and a visible C give
            // "A BC ".
            return ((TextView) v).getText() + (v.getVisibility() == View.VISIBLE ? " " : "");
        }
        StringBuilder sb = new StringBuilder();
        // Children are visited depth-first; a view that is neither a TextView nor a ViewGroup adds
        // nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String rows(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row is trimmed and closed with '|', so two rows give "x|y|" and an empty list
            // gives "".
            sb.append(text(holder(rv, i).itemView).trim()).append('|');
        }
        return sb.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window, so views in the content and in the toolbar are found alike.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The given columns of a table's rows from the first one on, sorted: "a b|c d". */
    private static String stored(String table, int first, String... columns) {
        List<String> out = new ArrayList<>();
        List<JsonObject> rows = SchoolServer.rows(table);
        // Rows before index first are left out; a first larger than the row count throws.
        for (JsonObject r : rows.subList(first, rows.size())) {
            StringBuilder sb = new StringBuilder();
            for (String c : columns) {
                // A missing column fails with a NullPointerException.
                sb.append(' ').append(r.get(c).getAsString());
            }
            // substring(1) drops the leading space, so columns a and b of one row become "a b".
            out.add(sb.substring(1));
        }
        // Sorting makes the result independent of the order in which the app sent its requests.
        Collections.sort(out);
        return String.join("|", out);
    }

    private static void push(String... data) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("rws");
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            b.addData(data[i], data[i + 1]);
        }
        // Lets ShadowMediaPlayer accept the notification sound's source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setupService creates a new service for each message.
        Robolectric.setupService(MyFirebaseInstanceService.class).onMessageReceived(b.build());
    }

    @Test
    public void homeShowsAttendanceActivitiesTeachersAndStoresFeedback() {
        homeOf("201");
        // The "-MM-yyyy" suffix keeps only this month's records for student 201.
        String month = new SimpleDateFormat("-MM-yyyy").format(new Date());
        List<String> days = new ArrayList<>();
        for (JsonObject r : SchoolServer.rows("student_attendance")) {
            String date = r.get("date").getAsString();
            if (r.get("student_id").getAsString().equals("201") && date.endsWith(month)) {
                // Each entry is the two-digit day plus the status digit, e.g. "052" for day 5 with
                // status 2, so sorting orders the entries by day.
                days.add(date.substring(0, 2) + r.get("attendance_status").getAsString());
            }
        }
        Collections.sort(days);
        RecyclerView attendance = home.findViewById(R.id.attendance_rview);
        // The attendance list has one cell per record of the month.
        assertEquals(days.size(), attendance.getAdapter().getItemCount());
        int[] colours = {R.color.green_color, R.color.red_color, R.color.orange_color};
        for (int i = 0; i < days.size(); i++) {
            TextView cell = holder(attendance, i).itemView.findViewById(R.id.tview_date);
            // The cell shows the day without its leading zero: "05" gives 5.
            assertEquals(Integer.parseInt(days.get(i).substring(0, 2)) + "", cell.getText().toString());
            // The status digit picks the colour: '0' is green, '1' red and '2' orange, since '2' -
            // '0' = 2 indexes the array.
            assertEquals(home.getColor(colours[days.get(i).charAt(2) - '0']), cell.getCurrentTextColor());
        }

        RecyclerView images = home.findViewById(R.id.activity_rview);
        // Clicking the second image opens the gallery at position 1 with all the image URLs.
        holder(images, 1).itemView.findViewById(R.id.image_activity).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(ZGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("position", -1));
        assertEquals(List.of(Global_Class.GALLERY_URL + "act_1.png", Global_Class.GALLERY_URL + "act_2.png"),
                gallery.getStringArrayListExtra("urls"));

        LinearLayout teachers = home.findViewById(R.id.teachers_list);
        // There is one entry per teacher and subject, so a teacher with two subjects is listed
        // twice.
        assertEquals("Rahul Verma (Mathematics) Rahul Verma (Science) Meena Joshi (English) ", text(teachers));
        // The third entry opens the chat with teacher 103 for that teacher's subject.
        teachers.getChildAt(2).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals("103 Meena Joshi English", chat.getStringExtra("id") + " " + chat.getStringExtra("name") + " " + chat.getStringExtra("sub_name"));

        home.findViewById(R.id.btn_submit_feedback).performClick();
        // Submitting before a teacher is chosen only shows a toast.
        assertEquals("Please select teacher", ShadowToast.getTextOfLatestToast());
        ((Spinner) home.findViewById(R.id.teacher_spinner)).setSelection(3);
        // The spinner reports the selection to its listener later, not within setSelection, hence
        // the wait for SELECTED_EMP_ID.
        idleUntil(() -> Global_Class.SELECTED_EMP_ID.equals("103"));
        RecyclerView feedback = home.findViewById(R.id.feedback_rview);
        RecyclerView.ViewHolder first = holder(feedback, 0);
        TextView excellent = first.itemView.findViewById(R.id.excellent);
        excellent.performClick();
        // The chosen option turns white.
        assertEquals(home.getColor(R.color.white), excellent.getCurrentTextColor());
        holder(feedback, 1).itemView.findViewById(R.id.good).performClick();
        home.findViewById(R.id.btn_submit_feedback).performClick();
        // Only two of the three questions are rated, so the submission is refused.
        assertEquals("Please rate all questions", ShadowToast.getTextOfLatestToast());
        // scrolled out and back: the row keeps its choice, shown and stored
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) feedback.getAdapter()).bindViewHolder(first, 0);
        assertEquals(home.getColor(R.color.white), excellent.getCurrentTextColor());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) feedback.getAdapter()).bindViewHolder(first, 2);
        assertEquals(home.getColor(R.color.black_text_color), excellent.getCurrentTextColor());
        holder(feedback, 2).itemView.findViewById(R.id.poor).performClick();
        home.findViewById(R.id.btn_submit_feedback).performClick();
        idleUntil(() -> "Feedback submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Rows from index 2 on, sorted: question 1 got 5 for excellent, question 2 got 3 for good,
        // and question 3 got 1 for poor.
        assertEquals("201 103 1 5|201 103 2 3|201 103 3 1", stored("feedback", 2, "student_id", "emp_id", "question_id", "point"));
    }

    @Test
    public void examsShowDateSheetMarksAndAdmitCardsPerTheDefaulterSetting() {
        // Student 204 may download admit cards; students 202 and 203 below cover the refused and
        // hidden cases.
        homeOf("204");
        Activity exams = open(home, R.id.btn_exam);
        View download = exams.findViewById(R.id.btnDownload);
        // The download button appears once the server has answered, which marks the screen as
        // loaded.
        idleUntil(() -> download.getVisibility() == View.VISIBLE);
        RecyclerView list = exams.findViewById(R.id.rview);
        assertEquals(2, list.getAdapter().getItemCount());
        View card = holder(list, 0).itemView;
        assertEquals("Half Yearly Examination 15-09-2026 ", text(card));
        card.performClick();
        Dialog exam = ShadowDialog.getLatestDialog();
        // The expected string is 81 characters long, so the cut compares the first row whole and
        // the second row only up to its date.
        assertEquals("Mathematics 15-09-2026 Start Time \n09:00 AM End Time \n12:00 PM|Science 17-09-2026",
                rows(exam.findViewById(R.id.date_sheet_rview)).substring(0, 81));
        assertEquals("Mathematics 66|Science 70|English 81|", rows(exam.findViewById(R.id.marks_rview)));

        download.performClick();
        Dialog admit = ShadowDialog.getLatestDialog();
        Spinner spinner = admit.findViewById(R.id.examSpinner);
        // Waits until the admit-card answer has filled the spinner with three entries.
        idleUntil(() -> spinner.getCount() == 3);
        admit.findViewById(R.id.download).performClick();
        // With no exam chosen, the download is refused.
        assertEquals("Please select exam", ShadowToast.getTextOfLatestToast());
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        // A package with this name is installed so the download intent is aimed at it.
        shadowOf(exams.getPackageManager()).installPackage(chrome);
        spinner.setSelection(2);
        idleUntil(() -> spinner.getSelectedItemPosition() == 2);
        admit.findViewById(R.id.download).performClick();
        Intent admitCard = shadowOf(exams).getNextStartedActivity();
        assertEquals("com.android.chrome", admitCard.getPackage());
        // The URL carries exam_id 2 for spinner position 2, the student id and the school id.
        assertEquals(School_Config.BASE_URL + "school/modules/exam/admit_card.php?exam_id=2&id=204&school_id=1", admitCard.getDataString());

        Session.login("202", "STUDENT");
        Activity owing = Robolectric.buildActivity(Student_Exam_Activity.class).setup().get();
        idleUntil(() -> owing.findViewById(R.id.btnDownload).getVisibility() == View.VISIBLE);
        owing.findViewById(R.id.btnDownload).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        // For a student with fees due, the dialog hides the download part and gives the amount in
        // its message.
        assertEquals(View.GONE, refused.findViewById(R.id.with_data).getVisibility());
        assertEquals("Please clear your fee due of Rs. 12000 to download the admit card", ((TextView) refused.findViewById(R.id.message)).getText().toString());

        Session.login("203", "STUDENT");
        Activity closed = Robolectric.buildActivity(Student_Exam_Activity.class).setup().get();
        idleUntil(() -> ((RecyclerView) closed.findViewById(R.id.rview)).getAdapter() != null);
        // Waiting for the adapter alone could check the button before the admit-card answer
        // arrives; answered() waits for every request, so GONE is the final state.
        idleUntil(StudentJobsTest::answered);
        assertEquals(View.GONE, closed.findViewById(R.id.btnDownload).getVisibility());

        // the server answers 500: the admit card list, then the exam list
        Session.login("204", "STUDENT");
        SchoolServer.failNext("get_admit_card.php");
        Activity noCards = Robolectric.buildActivity(Student_Exam_Activity.class).setup().get();
        idleUntil(() -> "Please Connect Internet".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner, read from the activity's field, stays empty after the failed load.
        assertEquals(0, ((Spinner) ReflectionHelpers.getField(noCards, "examSpinner")).getCount());
        // Reset so the next wait cannot be met by the toast just seen.
        ShadowToast.reset();
        SchoolServer.failNext("student_exam_list.php");
        Activity noList = Robolectric.buildActivity(Student_Exam_Activity.class).setup().get();
        idleUntil(() -> "Please Connect Internet".equals(ShadowToast.getTextOfLatestToast()));
        // The failed list load must not leave the progress dialog showing.
        assertFalse(((Dialog) ReflectionHelpers.getField(noList, "progressDialog")).isShowing());
    }

    @Test
    public void chatShowsHistoryStoresTextImagesAndPdfsAndShowsPushes() throws Exception {
        homeOf("201");
        ((LinearLayout) home.findViewById(R.id.teachers_list)).getChildAt(0).performClick();
        // The first teacher entry opens the chat with teacher 102.
        Student_Chat_Screen chat = started(home);
        assertNotNull(ReflectionHelpers.getField(chat, "rview"));
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // There are four history messages: text first, an image third and a PDF last.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Good morning sir, I could not solve question 7 of the worksheet.", text(holder(list, 0).itemView, R.id.chat_text));
        assertEquals(View.VISIBLE, holder(list, 2).itemView.findViewById(R.id.chat_image).getVisibility());
        assertEquals("chat_answers.pdf", text(holder(list, 3).itemView, R.id.chat_pdf_name));

        EditText box = chat.findViewById(R.id.et_send_sms);
        box.setText("Thank you sir");
        chat.findViewById(R.id.btn_send).performClick();
        // The box is cleared once the text has been sent.
        idleUntil(() -> box.length() == 0);
        // One-byte files give the picker results real paths.
        File[] files = {new File(chat.getCacheDir(), "a.png"), new File(chat.getCacheDir(), "b.png"), new File(chat.getCacheDir(), "notes.pdf")};
        for (File f : files) {
            Files.write(f.toPath(), new byte[]{1});
        }
        chat.findViewById(R.id.btnCamera).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        // The same picker intent is answered twice with one image each time, so two image messages
        // are sent.
        for (int i = 0; i < 2; i++) {
            shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePickerActivity.EXTRA_IMAGE_URIS, new Uri[]{Uri.fromFile(files[i])}));
        }
        chat.findViewById(R.id.btnPdf).performClick();
        ArrayList<NormalFile> pdfs = new ArrayList<>(List.of(new NormalFile(files[2].getPath(), "notes.pdf", 1)));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("ResultPickFILE", pdfs));
        idleUntil(StudentJobsTest::answered);
        // The 4 history rows plus the text, two images and the PDF make 8.
        assertEquals(8, list.getAdapter().getItemCount());
        // Chat rows from index 5, sorted. Type 0 is text with its base64 title, 1 is an image and
        // 2 is a PDF; the file name serves as the title.
        assertEquals("201 102 student 0 " + Global_Method.BASE64ENCODE("Thank you sir") + "|201 102 student 1 a.png|201 102 student 1 b.png|"
                + "201 102 student 2 notes.pdf", stored("chats", 5, "student_id", "emp_id", "sender", "type", "title"));

        push("type", "query_student", "id", "103", "messType", "0", "message", Global_Method.BASE64ENCODE("Read chapter 4"));
        // The message from 103 belongs to another chat and is not added; the one from 102 is added
        // as row 9.
        push("type", "query_student", "id", "102", "messType", "0", "message", Global_Method.BASE64ENCODE("Well done"));
        idleUntil(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("Well done", text(holder(list, 8).itemView, R.id.chat_text));

        // the server answers 500 to a text, an image, a pdf and the load of another chat
        SchoolServer.failNext("send_student_emp_chat.php");
        box.setText("Sorry");
        chat.findViewById(R.id.btn_send).performClick();
        idleUntil(StudentJobsTest::answered);
        // A failed text stays in the box, and the send button is enabled again.
        assertEquals("Sorry true", box.getText() + " " + chat.findViewById(R.id.btn_send).isEnabled());
        SchoolServer.failNext("send_student_emp_chat.php");
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePickerActivity.EXTRA_IMAGE_URIS, new Uri[]{Uri.fromFile(files[0])}));
        idleUntil(StudentJobsTest::answered);
        SchoolServer.failNext("send_student_emp_chat.php");
        chat.findViewById(R.id.btnPdf).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("ResultPickFILE", new ArrayList<>(List.of(new NormalFile(files[2].getPath(), "notes.pdf", 1)))));
        idleUntil(StudentJobsTest::answered);
        // The 9 rows plus one each for the failed image and PDF give 11; the failed text added
        // none.
        assertEquals(11, list.getAdapter().getItemCount());
        SchoolServer.failNext("get_student_emp_chat.php");
        ((LinearLayout) home.findViewById(R.id.teachers_list)).getChildAt(2).performClick();
        Student_Chat_Screen other = started(home);
        // The awaited toast text has two spaces; the loading dialog must then be gone.
        idleUntil(() -> "Please  Connect Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((Dialog) ReflectionHelpers.getField(other, "dialog")).isShowing());
    }

    /**
     * Picks a from-date and waits for the dated reload; the month is zero-based as in DatePicker,
     * so 10 means the eleventh month.
     */
    private static void pickDate(Activity fee, int year, int month, int day) {
        fee.findViewById(R.id.formDatePiker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The OK button fires the date listener, which triggers the reload.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(StudentJobsTest::answered);
    }

    @Test
    public void feesShowTotalsPaidAndDueItemsByDateVouchersAndPayNow() {
        homeOf("201");
        Activity fee = open(home, R.id.btn_fee);
        idleUntil(StudentJobsTest::answered);
        // The total of 25000 minus the 17000 paid gives 8000 due; the paid-fee total repeats
        // 17000, the sum of the three vouchers (5000 + 6000 + 6000).
        assertEquals("₹ 25000 ₹ 17000 ₹ 8000 ₹ 17000", text(fee, R.id.total_amt) + " " + text(fee, R.id.total_paid) + " "
                + text(fee, R.id.total_due) + " " + text(fee, R.id.total_paid_fee));
        assertEquals(View.VISIBLE, fee.findViewById(R.id.paid_fee_details).getVisibility());
        assertEquals("04-04-2026 Voucher V1001 Admission Fee ₹ 5000|09-04-2026 Voucher V1012 Tuition Fee (Apr-Jun) ₹ 6000|"
                + "08-07-2026 Voucher V1093 Tuition Fee (Jul-Sep) ₹ 6000|", rows(fee.findViewById(R.id.rview)));
        pickDate(fee, 2026, 10, 1);
        // Only due items up to the picked date are listed: one for this pick, two for the later
        // one.
        assertEquals("10-10-2026  Transport Fee (Oct-Dec) 2000|", rows(fee.findViewById(R.id.rview2)));
        pickDate(fee, 2027, 2, 31);
        assertEquals(2, ((RecyclerView) fee.findViewById(R.id.rview2)).getAdapter().getItemCount());

        Activity vouchers = open(fee, R.id.btn_view_voucher);
        LinearLayout links = vouchers.findViewById(R.id.voucher_links);
        // There is one link per paid voucher, numbered from 1.
        assertEquals("View Voucher 1 View Voucher 2 View Voucher 3 ", text(links));
        links.getChildAt(1).performClick();
        // The second link opens voucher V1012, the second row above.
        assertEquals(School_Config.BASE_URL + "school/modules/fees/fee_voucher.php?school_id=1&id=201&v_no=V1012",
                shadowOf(vouchers).getNextStartedActivity().getDataString());
        Activity pay = open(fee, R.id.btn_pay_now);
        assertEquals("₹ 8000", text(pay, R.id.amount_due));
        pay.findViewById(R.id.btn_pay).performClick();
        // Pressing pay without a completed payment reports that it did not complete.
        assertEquals("Payment not completed", text(pay, R.id.payment_status));

        // Storing the earlier session under this key makes a new fee screen load that session's
        // fees.
        new ShareUtils(fee).saveUserString("MYPRIF_LOGIN_USER_SESSION", "2025-2026");
        Activity lastSession = Robolectric.buildActivity(Student_Fee_Activity.class).setup().get();
        idleUntil(StudentJobsTest::answered);
        pickDate(lastSession, 2025, 11, 1);
        assertEquals("₹ 6000", text(lastSession, R.id.total_due));
        // There are no due items by that date, so the empty view shows instead of the list.
        assertEquals(View.VISIBLE, lastSession.findViewById(R.id.no_data_found).getVisibility());
        assertEquals(View.GONE, lastSession.findViewById(R.id.with_data).getVisibility());

        // the server answers 500 to the unfiltered load, then to a dated one
        Dialog progress = ReflectionHelpers.getField(lastSession, "progressDialog");
        SchoolServer.failNext("student_fee.php");
        lastSession.findViewById(R.id.toDatePiker).performClick();
        idleUntil(() -> "Please Connect Internet".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown for the load is gone after the failure.
        assertFalse(progress.isShowing());
        ShadowToast.reset();
        SchoolServer.failNext("student_fee.php");
        pickDate(lastSession, 2025, 11, 2);
        // pickDate already waited for the answer, so the toast is read directly.
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void worksArePagedLeaveAndTransportAreOwnAndALessonPushOpensItsVideo() throws Exception {
        // Eight extra home works for batch 11 and subject 1, titled Revision 1 to Revision 8, are
        // sent as one JSON text.
        StringBuilder older = new StringBuilder("[");
        for (int i = 1; i <= 8; i++) {
            older.append("{\"title\":\"Revision ").append(i).append("\",\"batch_id\":\"11\",\"sub_id\":\"1\",\"date\":\"0").append(i).append("-01-2026\"},");
        }
        // Sent synchronously before the login, so the student's list already includes them.
        Rest_api_client.getEmployeeApi().addHomework(Session.SESSION, School_Config.SCHOOL_ID, "102", older + "]").execute();
        homeOf("201");
        Activity works = open(home, R.id.btn_home_work);
        RecyclerView list = works.findViewById(R.id.recyclerView);
        // The first page holds 10 works; scrolling down loads the rest, 12 in all.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Fractions worksheet", text(holder(list, 0).itemView, R.id.work_title));
        list.scrollBy(0, 5000);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // The last row is Revision 1, the first of the added works.
        assertEquals("Revision 1", text(holder(list, 11).itemView, R.id.work_title));
        Activity classWorks = open(home, R.id.btn_class_work);
        RecyclerView classList = classWorks.findViewById(R.id.recyclerView);
        idleUntil(() -> classList.getAdapter().getItemCount() == 3);
        assertEquals("Reading", text(holder(classList, 0).itemView, R.id.work_title));

        ListView leaves = open(home, R.id.btn_leave).findViewById(R.id.list_view);
        idleUntil(() -> leaves.getAdapter() != null);
        assertEquals(2, leaves.getAdapter().getCount());
        assertEquals("Reason: Family wedding", leaves.getAdapter().getItem(0).toString().split("\n")[1]);
        assertEquals("Status: Approved", leaves.getAdapter().getItem(1).toString().split("\n")[2]);
        ListView transport = open(home, R.id.btn_transport).findViewById(R.id.list_view);
        idleUntil(() -> transport.getAdapter() != null);
        // The first line of the transport item is its route.
        assertEquals("Route: Route 1 - Malviya Nagar", transport.getAdapter().getItem(0).toString().split("\n")[0]);

        push("type", "lesson", "title", "New lesson", "topics", Global_Method.BASE64ENCODE("Fractions"),
                "sub_topics", Global_Method.BASE64ENCODE("Like fractions"), "video_link", "https://www.youtube.com/watch?v=kn83BA7cRNM");
        // The lesson push's notification intent is used to build the screen it opens.
        Intent opened = shadowOf(shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity lesson = Robolectric.buildActivity(LessonInfoActivity.class, opened).setup().get();
        // Topics sent in base64 are shown decoded.
        assertEquals("Fractions Like fractions", text(lesson, R.id.lesson_topic) + " " + text(lesson, R.id.lesson_sub_topics));
        ((LinearLayout) lesson.findViewById(R.id.lesson_links)).getChildAt(0).performClick();
        Intent video = shadowOf(lesson).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        // The player receives only the video id, taken from the v parameter of the link.
        assertEquals("kn83BA7cRNM", video.getStringExtra("video_id"));
    }
}
