package dorlenia.leesrobots.com.product;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorlenia.leesrobots.com.AppTest;

/** Base of the product page tests: records what the WebViews load. */
@Config(shadows = ProductPageTest.PageLog.class)
public abstract class ProductPageTest extends AppTest {

    /** Every URL loaded into a WebView (pages and injected "javascript:" alike), in order. */
    @Implements(WebView.class)
    public static class PageLog extends ShadowWebView {
        /**
         * Static, so every shadow instance writes to the same list; clearLogs empties it before
         * each test.
         */
        static final List<String> loads = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loads.add(url);
            // Delegating to ShadowWebView keeps getLastLoadedUrl and its other bookkeeping working
            // for the tests.
            super.loadUrl(url);
        }
    }

    @Before
    public void clearLogs() {
        PageLog.loads.clear();
    }

    /** True once a loaded URL starts with the given text. */
    protected static boolean loaded(String start) {
        // Iterates a copy, so a load that arrives from another thread during the scan cannot throw
        // ConcurrentModificationException.
        for (String u : new ArrayList<>(PageLog.loads)) {
            if (u.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** True once a script holding the given text was injected into a page. */
    protected static boolean injected(String text) {
        for (String u : new ArrayList<>(PageLog.loads)) {
            if (u.startsWith("javascript:") && u.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The backend's answer to an app/* call. */
    protected static JSONObject call(String name, String... kv) {
        HashMap<String, String> q = new HashMap<>();
        // Arguments are read in key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            q.put(kv[i], kv[i + 1]);
        }
        return server.api.call(name, q);
    }

    /** The pid of the user's newest footprint, or null. */
    protected static String lastFootprint() {
        // Holds the backend's api lock, so the footprint list is not read while a request handler
        // changes it; index 0 is taken as the newest.
        synchronized (server.api) {
            return user().getJSONArray("footprints").isEmpty() ? null : user().getJSONArray("footprints").getJSONObject(0).getString("pid");
        }
    }

    /** The first view under root whose tag is the given row position (the adapters tag their rows so). */
    protected static View row(View root, int position) {
        // Compares by value against the boxed position, so an untagged view (null tag) never
        // matches.
        if (Integer.valueOf(position).equals(root.getTag())) {
            return root;
        }
        // Depth-first and in child order, so the first match in pre-order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = row(((ViewGroup) root).getChildAt(i), position);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
