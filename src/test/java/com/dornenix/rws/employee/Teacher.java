package com.dornenix.rws.employee;

import static com.dornenix.rws.Waits.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.Session;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import schoolserver.SchoolServer;

/** A staff member logged in as login_with_OTP stores it, walking the screens as they start each other. */
final class Teacher {

    /**
     * Starts the server and logs the staff member in. It returns once the home's attendance list
     * has an adapter, which means the server has answered.
     */
    static Employee_Home_Activity home(String id) throws Exception {
        SchoolServer.start();
        Session.login(id, "EMPLOYEE");
        Employee_Home_Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        idleUntil(() -> ((RecyclerView) home.findViewById(R.id.rview_attendance)).getAdapter() != null);
        return home;
    }

    /** Clicks the view and builds the screen it starts (once the server has answered, when it asks first). */
    static <T extends Activity> T open(Activity from, View click) throws Exception {
        click.performClick();
        return Teacher.<T>start(from).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Activity from) throws Exception {
        // Peeking leaves the intent in place while waiting. getNextStartedActivity then consumes
        // it, so a later call sees the next one.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The list laid out with all its rows. */
    static RecyclerView list(Activity screen, int id) {
        return laidOut(screen.findViewById(id));
    }

    /**
     * A 1080 by 20000 pixel area lays out every row of the test data. A position outside it has no
     * holder, and row would throw.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** A row of the list laid out in full, so that a window layout in between cannot have detached it. */
    static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the list's rows, a line each. */
    static String lines(Activity screen, int id) {
        RecyclerView rv = list(screen, id);
        StringBuilder sb = new StringBuilder();
        // A list without an adapter gives an empty string.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            sb.append(texts(row(rv, i))).append("\n");
        }
        return sb.toString();
    }

    /** The visible texts of a view, joined by "|". */
    static String texts(View v) {
        // A hidden view adds nothing for itself or its children, so a GONE row gives an empty
        // line.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView's text is followed by "|", e.g. "Present|". Other views start empty.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Rows whose value under key matches the whole regex, e.g. "1[12]" picks 11 and 12. A row
     * without the key throws.
     */
    static List<JsonObject> where(String table, String key, String pattern) {
        return SchoolServer.rows(table).stream().filter(r -> r.get(key).getAsString().matches(pattern)).collect(Collectors.toList());
    }
}
