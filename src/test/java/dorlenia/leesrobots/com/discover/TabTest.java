/*
 * Shared helpers for the tests in this package. skinOff runs after each test: it moves the
 * server's skin window back to "11-01"–"11-12" and clears the static LeesApplication.skinModel, so
 * a skin turned on by one test does not carry into the next. skinOn opens the window over the
 * whole year and waits for the application to load the skin. row finds a data row by its position,
 * skipping the list's header rows, and pull fakes a downward drag. tap, toast and url read the
 * state that the assertions compare.
 */
package dorlenia.leesrobots.com.discover;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.application.LeesApplication;

/** Helpers of this area's tests: the main screen's fragments, list gestures, the skin's window. */
public abstract class TabTest extends AppTest {

    @After
    public void skinOff() {
        // Because skinModel is static, leaving it set would let the next test start with a skin it
        // never asked for.
        JSONObject skin = server.api.settings.getJSONObject("skin");
        skin.put("from", "11-01");
        skin.put("to", "11-12");
        LeesApplication.skinModel = null;
    }

    /** Opens the backend's skin window over today and waits for the application to load the skin. */
    protected static void skinOn() throws Exception {
        JSONObject skin = server.api.settings.getJSONObject("skin");
        // "01-01" to "12-31" covers every day, so the window includes today on whatever date the
        // test runs.
        skin.put("from", "01-01");
        skin.put("to", "12-31");
        waitFor(() -> LeesApplication.skinModel != null);
    }

    @SuppressWarnings("unchecked")
    protected static <F> F fragment(FragmentActivity a, Class<F> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return (F) f;
            }
        }
        return null;
    }

    /** The row view of adapter position pos (its tag, or the row holding the view with that id). */
    protected static View row(RecyclerView list, int pos) throws Exception {
        // pos counts data rows only, so the header count from offset is added to reach the
        // matching adapter position.
        list.scrollToPosition(pos + offset(list));
        settle(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            RecyclerView.ViewHolder h = list.getChildViewHolder(v);
            int at = h.getAdapterPosition();
            // View types not above -1000000 are treated as header or footer rows and are never
            // returned.
            if (at - offset(list) == pos && list.getAdapter().getItemViewType(at) > -1000000) {
                return v;
            }
        }
        // Null means the row is not attached even after scrolling to it, which the tests use to
        // assert that a row does not exist.
        return null;
    }

    private static int offset(RecyclerView list) {
        // Gives the index of the first data row, which equals the number of leading header rows.
        // Example: with a refresh header at 0 and data from 1, the offset is 1, so row(list, 0)
        // looks for adapter position 1.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) > -1000000) {
                return i;
            }
        }
        return 0;
    }

    /** Pulls the list down as a finger does, which asks for a refresh. */
    protected static void pull(RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        settle(200);
        // The gesture is a down at y 100, then moves from 150 to 700 in steps of 50, then an up at
        // 700: a 600 px drag over 800 ms of event time.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        settle(1500);
    }

    /** Taps the view under root whose text is text. */
    protected static void tap(View root, String text) {
        // The search is depth-first and clicks every TextView whose text matches, not just the
        // first one.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tap(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    protected static String toast() {
        // The text of the latest toast, whichever test or screen showed it.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String url(WebView w) {
        // Only the last URL loaded counts; an earlier load within the same test cannot be read
        // through this.
        return shadowOf(w).getLastLoadedUrl();
    }
}
