/*
 * Static Robolectric helpers for tests that drive the employee screens as user 102. start() brings
 * up the in-process school server, logs in and builds the home activity, and open() or next()
 * follow each started intent to the screen it names. row() lays a RecyclerView out at a fixed size
 * so its holders exist, and filter() runs an adapter's Filter in its two phases. The rest read
 * texts, type searches, and produce or pick day strings. The helpers that wait all do so through
 * idleUntil.
 */
package com.dornenix.rws.employee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.dornenix.rws.R;
import com.dornenix.rws.Session;
import com.dornenix.rws.Waits;
import com.dornenix.rws.employee.activities.Employee_Home_Activity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import schoolserver.SchoolServer;

/** The seeded teacher's home and the screens reached from it. */
@RunWith(RobolectricTestRunner.class)
public abstract class TeacherHome {
    /**
     * Forwards to Waits.idleUntil; start, next and row wait through here.
     */
    static void idleUntil(BooleanSupplier done) {
        Waits.idleUntil(done);
    }

    static Employee_Home_Activity start() {
        // Server and login come first because setup() runs the activity's creation at once. The
        // wait below lets callers read rview_activity only after its adapter is set.
        SchoolServer.start();
        Session.login("102", "EMPLOYEE");
        Employee_Home_Activity home = Robolectric.buildActivity(Employee_Home_Activity.class).setup().get();
        idleUntil(() -> ((RecyclerView) home.findViewById(R.id.rview_activity)).getAdapter() != null);
        return home;
    }

    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return next(from, screen);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Peeking leaves the recorded start in place for the wait; getNextStartedActivity then
        // removes it, so a second call sees the next start, not this one.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the click opened a different screen; building with the same intent passes its
        // extras on.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int pos) {
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        // Robolectric does no layout pass on its own, so the list is measured and laid out at 1080
        // by 6000 pixels. A holder exists only for positions within that height; otherwise
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos);
    }

    /**
     * Filters the list as Android does, the filtering on another thread and the result handed over on
     * the main thread (Robolectric runs both on the caller's): meanwhile the list keeps its rows.
     */
    static void filter(RecyclerView.Adapter<?> list, String query) {
        // This cast is outside the try, so an adapter that is not Filterable fails with a
        // ClassCastException directly.
        Filter filter = ((Filterable) list).getFilter();
        int shown = list.getItemCount();
        try {
            // Both methods are protected on Filter, hence the reflection; FilterResults is a
            // nested class, so it is looked up by its binary name.
            Method work = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
            Method publish = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, Class.forName("android.widget.Filter$FilterResults"));
            work.setAccessible(true);
            publish.setAccessible(true);
            // performFiltering runs on a new thread and get() blocks until it ends; an exception
            // it throws arrives wrapped in an ExecutionException.
            FutureTask<Object> worker = new FutureTask<>(() -> work.invoke(filter, query));
            new Thread(worker).start();
            Object results = worker.get();
            // Between the two phases the adapter must still report the count it had, since only
            // publishResults may change the rows.
            assertEquals(shown, list.getItemCount());
            publish.invoke(filter, query, results);
        } catch (Exception e) {
            // Reflection and worker failures become an AssertionError. A failure of the
            // assertEquals above is an Error, not an Exception, so it passes through unwrapped.
            throw new AssertionError(e);
        }
    }

    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text of the search action in the given toolbar's menu without submitting it
     * (false), so only the query-change listener sees it.
     */
    static void search(Activity a, int toolbar, String query) {
        ((SearchView) ((Toolbar) a.findViewById(toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /**
     * Today's date moved by the given number of days, formatted dd-MM-yyyy; Calendar carries over
     * month and year ends, and a negative count goes back.
     */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /** Picks the day in the date picker just shown. */
    static String pick(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Requires a DatePickerDialog to be the latest dialog, or the cast fails.
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calls the listener as the dialog's OK would. Calendar.MONTH is zero-based, as onDateSet
        // expects, and the return value is the same day as day() formats it.
        shadowOf(p).getOnDateSetListenerCallback().onDateSet(p.getDatePicker(), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return day(days);
    }
}
