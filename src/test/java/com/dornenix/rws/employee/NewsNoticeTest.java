/*
 * Drives the news and notice detail screen: it opens the first row of the home screen's activity
 * list and checks the date, title, text and image. It then taps the action button and waits for
 * the picture to appear in the public Pictures folder. Next it opens the first notice row and
 * checks that its button starts an activity for the PDF address. Last, it saves the screen's
 * state, clears the shared Global_Class click fields and rebuilds the screen from the Bundle
 * alone.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.widget.*;
import com.dornenix.rws.R;
import com.dornenix.rws.common.global.Global_Class;
import com.dornenix.rws.employee.activities.*;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import java.io.File;

public class NewsNoticeTest extends TeacherHome {
    @Test
    public void newsShowsAndDownloadsOrOpensItsFile() {
        Employee_Home_Activity home = start();
        row(home.findViewById(R.id.rview_activity), 0).itemView.findViewById(R.id.card_click).performClick();
        Employee_News_Show_Activity news = next(home, Employee_News_Show_Activity.class);
        assertEquals(day(-3), text(news, R.id.create_date));
        assertEquals("Annual Sports Day", text(news, R.id.text_title));
        assertEquals("Students took part in races, relay and long jump on the school ground.", text(news, R.id.text_desc));
        assertNotNull(((ImageView) news.findViewById(R.id.image)).getDrawable());
        news.findViewById(R.id.fab).performClick();
        // Saved only when fetched from the gallery folder: the server answers 404 for act_1.png elsewhere.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Images/act_1.png");
        // Polls for a non-empty file, so a file that exists but has no bytes written yet does not
        // pass.
        idleUntil(() -> saved.length() > 0);

        // Teacher.lines gives one line per row, each visible text followed by "|", so each row
        // here reads as title, kind and date.
        assertEquals("Winter Vacation Schedule|Notice|" + day(-1) + "|\nParent Teacher Meeting|News|" + day(-2) + "|\n", Teacher.lines(home, R.id.rview_news));
        row(home.findViewById(R.id.rview_news), 0).itemView.findViewById(R.id.card_click).performClick();
        Employee_News_Show_Activity notice = next(home, Employee_News_Show_Activity.class);
        // Global_Class.CLICK_ACTIVITY holds the kind of the clicked row, which is "Notice" for
        // this row.
        assertEquals("Notice Winter Vacation Schedule", Global_Class.CLICK_ACTIVITY + " " + text(notice, R.id.text_title));
        notice.findViewById(R.id.fab).performClick();
        assertEquals(Global_Class.NEWS_IMAGE_URL + "news_3.pdf", shadowOf(notice).getNextStartedActivity().getDataString());

        // The process is killed in the background: the screen comes back from its saved state alone.
        ActivityController<Employee_News_Show_Activity> shown = Robolectric.buildActivity(Employee_News_Show_Activity.class).setup();
        Bundle state = new Bundle();
        shown.saveInstanceState(state);
        // Clearing the shared click fields first means the title and kind of the rebuilt screen
        // can come only from the saved Bundle.
        Global_Class.click_data = null;
        Global_Class.CLICK_ACTIVITY = "";
        Employee_News_Show_Activity rebuilt = Robolectric.buildActivity(Employee_News_Show_Activity.class).setup(state).get();
        assertEquals("Notice Winter Vacation Schedule", Global_Class.CLICK_ACTIVITY + " " + text(rebuilt, R.id.text_title));
    }
}
