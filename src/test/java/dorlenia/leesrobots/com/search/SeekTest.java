/*
 * Checks the search screens through their views and through the intents they start. Every search
 * on SeekActivity is judged by searched(), which requires the last started intent to open
 * WebviewActivity with "fanli" "1" and returns its "url" extra. The expected hot words,
 * suggestions and product titles all come from the mock backend in `server.api`, so the orders
 * asserted here follow its data. The last test points `TltConfig.API_URL`, a static shared with
 * every later test, at an unreachable port and then restores it to `server.baseUrl()`.
 */
package dorlenia.leesrobots.com.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.SeekActivity;
import dorlenia.leesrobots.com.activity.SeekresultActivity;
import dorlenia.leesrobots.com.activity.WebviewActivity;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.discover.TabTest;
import dorlenia.leesrobots.com.weight.IrregularFlowView;

/** The search screen: hot words, history, suggestions; each search opens Taobao's search page. Also the results grid (SeekresultActivity). */
public class SeekTest extends TabTest {

    /** The search page that the screen opened last, checked to be WebviewActivity in rebate mode. */
    private static String searched(SeekActivity a) {
        Intent i = started(a);
        assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("fanli"));
        return i.getStringExtra("url");
    }

    /**
     * Reads each child's text in display order, so callers can assert order as well as content;
     * every child must be a TextView or the cast throws.
     */
    private static List<String> chips(SeekActivity a, int id) {
        IrregularFlowView v = a.findViewById(id);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < v.getChildCount(); i++) {
            l.add(((TextView) v.getChildAt(i)).getText().toString());
        }
        return l;
    }

    private static void search(SeekActivity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.et_seek)).setText(text);
        a.findViewById(R.id.btseek).performClick();
        // The pause after each click keeps consecutive searches from being typed before the
        // previous one is handled.
        settle(100);
    }

    @Test
    public void hotWordChipSearchesForIt() throws Exception {
        final SeekActivity a = launch(SeekActivity.class, new Intent());
        final IrregularFlowView hot = a.findViewById(R.id.if_allseek);
        // Hot words arrive from the backend after launch, so nothing is read until the flow view
        // has children.
        waitFor(() -> hot.getChildCount() > 0);
        shot(a, "seek");
        // List equality demands the same words, the same count and the same order as the backend's
        // "hotWords" setting.
        assertEquals(server.api.settings.getJSONArray("hotWords").toJavaList(String.class), chips(a, R.id.if_allseek));
        // Child 1 is the second hot word; the expected query below only holds while the backend
        // lists 保温杯 second. Uri.encode percent-encodes its UTF-8 bytes, and the trailing "&"
        // requires further parameters after q.
        hot.getChildAt(1).performClick();
        assertTrue(searched(a).startsWith("https://ai.m.taobao.com/search.html?q=" + Uri.encode("保温杯") + "&"));
    }

    @Test
    public void historyKeepsEachSearchOnceNewestFirstAndClears() throws Exception {
        SeekActivity a = launch(SeekActivity.class, new Intent());
        // The history section starts hidden because no search has been stored yet.
        assertEquals(View.GONE, a.findViewById(R.id.ll_allseekhistory).getVisibility());
        // Trace: 耳机, 坚果, 耳机 again, then an empty text; the repeat moves 耳机 to the front instead of
        // adding it twice, giving [耳机, 坚果].
        search(a, "耳机");
        search(a, "坚果");
        search(a, "耳机");
        search(a, "");
        assertTrue(searched(a).contains("q=&"));   // an empty text still opens the page, but is not stored
        a.finish();
        // A fresh launch proves the history was persisted, not just held by the old activity.
        a = launch(SeekActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_allseekhistory).getVisibility());
        assertEquals(java.util.Arrays.asList("耳机", "坚果"), chips(a, R.id.if_allseekhistory));
        settle(300);
        shot(a, "seek_history");
        ((IrregularFlowView) a.findViewById(R.id.if_allseekhistory)).getChildAt(1).performClick();
        // Tapping the older entry 坚果 searches for it and moves it to the front, so the order flips
        // to [坚果, 耳机].
        assertTrue(searched(a).contains("q=" + Uri.encode("坚果") + "&"));
        assertEquals(java.util.Arrays.asList("坚果", "耳机"), chips(a, R.id.if_allseekhistory));
        a.findViewById(R.id.ll_empty).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_allseekhistory).getVisibility());
        a.finish();
        // Zero chips after relaunch shows the clear was stored, not only hidden.
        a = launch(SeekActivity.class, new Intent());
        assertEquals(0, chips(a, R.id.if_allseekhistory).size());
    }

    @Test
    public void typingShowsBackendSuggestionsAndATapSearches() throws Exception {
        final SeekActivity a = launch(SeekActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_seek)).setText("口");
        final ListView list = a.findViewById(R.id.listitem);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        // While suggestions are showing, the hot-word and history block is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.llseek).getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((String) list.getAdapter().getItem(i));
            // The failure message is the suggestion itself, so a mismatch names the offending
            // item.
            assertTrue(shown.get(i), shown.get(i).contains("口"));
        }
        assertEquals("口红", shown.get(0));
        settle(300);
        shot(a, "seek_suggest");
        int i = shown.indexOf("口红");
        // performItemClick takes the row view, its position and its id, here all the same index;
        // getChildAt(i) matches position i only while the list is unscrolled.
        list.performItemClick(list.getChildAt(i), i, i);
        assertTrue(searched(a).contains("q=" + Uri.encode("口红") + "&"));
    }

    private static String title(XRecyclerView grid, int pos) throws Exception {
        // A position with no laid-out row yields null rather than throwing, which lets callers
        // test where the grid ends.
        View row = row(grid, pos);
        return row == null ? null : ((TextView) row.findViewById(R.id.tvsp_name)).getText().toString();
    }

    @Test
    public void resultsGridSortsPagesAndSearchesAgain() throws Exception {
        SeekresultActivity a = launch(SeekresultActivity.class, new Intent().putExtra("keyword", "旗舰店"));
        settle(1500);
        XRecyclerView grid = a.findViewById(R.id.list_view);
        // A row at position 6 and none at 7 means the first load shows exactly seven items.
        assertTrue(title(grid, 6) != null && title(grid, 7) == null);
        a.findViewById(R.id.bt_hottest).performClick();
        settle(1500);
        shot(a, "seekresult");
        // After the hottest sort, these two titles must lead, in this order, per the backend's
        // data.
        assertEquals("坚果大礼包1500g年货零食", title(grid, 0));
        assertEquals("丝绒哑光口红不掉色", title(grid, 1));

        // Scrolling to the end first means the new search below must replace the grid's contents,
        // since position 0 is then checked for the new keyword's first item.
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        settle(1500);
        ((EditText) a.findViewById(R.id.et_seek)).setText("包邮");
        a.findViewById(R.id.btseek).performClick();
        settle(1500);
        assertEquals("316不锈钢保温杯500ml", title(grid, 0));

        // Port 1 on localhost refuses connections, so this refresh fails. The header then showing
        // "下拉刷新" confirms it returned to its idle state; restoring the URL lets the next pull
        // succeed with unchanged contents.
        TltConfig.API_URL = "http://127.0.0.1:1/";
        pull(grid);
        assertEquals("下拉刷新", ((TextView) grid.getChildAt(0)).getText().toString());
        TltConfig.API_URL = server.baseUrl();
        pull(grid);
        assertEquals("316不锈钢保温杯500ml", title(grid, 0));
    }
}
