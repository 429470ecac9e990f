/*
 * Tests the subscription-word screens against the server's per-user "subs" array: the
 * Subscriptions tab (SixFragment), SubscibeActivity, and MoreActivity's product list for a word.
 * add types a word into the latest dialog and submits it. tag taps a tag chip on the first product
 * row, and text reads a TextView from a row. addOnServer appends words straight into the server
 * data, so later pulls and page loads must show them. The tests cover adding, listing, paging and
 * deleting; recovery after a failed request, made by pointing TltConfig.API_URL at a port where
 * nothing is expected to answer; visit timing, recorded by the Durations shadow; and tag
 * narrowing, going back, sorting and opening products in MoreActivity.
 */
package dorlenia.leesrobots.com.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.MoreActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.SubscibeActivity;
import dorlenia.leesrobots.com.api.model.ProductsModel;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.fragment.SixFragment;

/** Subscription words: the Subscriptions tab (skin set of tabs), SubscibeActivity, and a word's products (MoreActivity). */
public class SubscriptionTest extends TabTest {

    /**
     * The add-word dialog must already be open, because the word goes into whichever dialog was
     * shown last.
     */
    private static void add(String word) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etsubscibe)).setText(word);
        d.findViewById(R.id.tvaddsubscibe).performClick();
        settle(1500);
    }

    /** Taps the tag chip at index i of the first product row. */
    private static void tag(XRecyclerView list, int i) throws Exception {
        ((LinearLayout) row(list, 0).findViewById(R.id.llbiaoqian)).getChildAt(i).performClick();
        settle(1500);
    }

    /**
     * Throws if the row is null or the id does not belong to a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void subscriptionsTabAddsListsAndDeletesWords() throws Exception {
        // With the skin window open, tab index 2 is the Subscriptions tab; the SixFragment lookup
        // below relies on it.
        skinOn();
        login();
        MainActivity main = launch(MainActivity.class, new Intent());
        MainActivity.tabHost.setCurrentTab(2);
        settle(1500);
        SixFragment six = fragment(main, SixFragment.class);
        XRecyclerView list = six.getView().findViewById(R.id.listview);
        assertEquals(View.VISIBLE, six.getView().findViewById(R.id.nosubscibe).getVisibility());
        // A word of only a space is rejected with the "不能为空" toast, so blank words never reach the
        // list.
        add(" ");
        assertEquals("不能为空", toast());
        // The button opens a fresh add dialog for the next word.
        six.getView().findViewById(R.id.btsubscibe).performClick();
        add("冬季");
        assertEquals("添加成功！", toast());
        View row = row(list, 0);
        assertEquals("冬季", text(row, R.id.tvsubscibe));
        // The row's horizontal list must hold two items for this word on the test server.
        assertEquals(2, ((AdapterView<?>) row.findViewById(R.id.hlview)).getAdapter().getCount());
        shot(main, "subscriptions");
        // tvmore starts a screen whose title extra is the row's word.
        row.findViewById(R.id.tvmore).performClick();
        assertEquals("冬季", started(main).getStringExtra("title"));

        JSONObject other = new JSONObject();
        other.put("dy_id", "D1");
        other.put("dy_word", "包邮");
        // Edits to the server's JSON are made while holding the lock on server.api, as every such
        // edit in these tests is.
        synchronized (server.api) {
            user().getJSONArray("subs").add(other);
        }
        pull(list);
        assertEquals("包邮", text(row(list, 1), R.id.tvsubscibe));
        // A delete takes two clicks: the row's tvdel opens a confirm dialog, and that dialog's own
        // tvdel confirms it.
        row(list, 0).findViewById(R.id.tvdel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdel).performClick();
        settle(1500);
        assertEquals("删除成功！", toast());
        // After the first word is deleted, the server list and the displayed list must both start
        // with "包邮", and no second row may remain.
        assertEquals("包邮", user().getJSONArray("subs").getJSONObject(0).getString("dy_word"));
        assertEquals("包邮", text(row(list, 0), R.id.tvsubscibe));
        assertNull(row(list, 1));

        // Ten more words (D2 to D11) plus "包邮" make 11, which fill rows 0 to 10 once the later
        // page has loaded.
        for (int i = 2; i <= 11; i++) {
            addOnServer("D" + i, "词" + i);
        }
        pull(list);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(1500);
        assertNotNull(row(list, 10));
        MainActivity.tabHost.setCurrentTab(0);
        settle(1500);
        MainActivity.tabHost.setCurrentTab(2);
        settle(1500);
        // A row 11 after leaving the tab and coming back would mean the reload appended a second
        // copy of the rows instead of replacing them.
        assertNull(row(list, 11));
    }

    /** Scrolls to the list's end, which asks for the next page. */
    private static void scrollToEnd(XRecyclerView list) throws Exception {
        // Jumping to the last row and then dragging 100 px further past it is what makes the list
        // ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
        list.smoothScrollBy(0, 100);
        settle(1500);
    }

    /**
     * The word is added only on the server; the list shows it after its next refresh or page load.
     */
    private static void addOnServer(String id, String word) {
        JSONObject sub = new JSONObject();
        sub.put("dy_id", id);
        sub.put("dy_word", word);
        synchronized (server.api) {
            user().getJSONArray("subs").add(sub);
        }
    }

    @Test
    public void subscibeActivityShowsTheWords() throws Exception {
        login();
        SubscibeActivity a = launch(SubscibeActivity.class, new Intent());
        settle(1500);
        add("包邮");
        XRecyclerView list = a.findViewById(R.id.listview);
        assertEquals("包邮", text(row(list, 0), R.id.tvsubscibe));
        shot(a, "subscibe");

        // a pull while the network is down, then one once it is back: the second one refreshes
        TltConfig.API_URL = "http://127.0.0.1:1/";
        pull(list);
        TltConfig.API_URL = server.baseUrl();
        addOnServer("D0", "冬季");
        // The second pull must still refresh, which shows that the failed pull did not leave the
        // list stuck in refreshing.
        pull(list);
        assertEquals("冬季", text(row(list, 1), R.id.tvsubscibe));

        // a second page loaded, then every word deleted: the list shows it has none
        for (int i = 1; i <= 9; i++) {
            addOnServer("D" + i, "词" + i);
        }
        pull(list);
        scrollToEnd(list);
        assertEquals("词9", text(row(list, 10), R.id.tvsubscibe));
        for (int i = 0; i < 11; i++) {
            // The row count is read before each delete, and each wait needs it to drop, so the
            // next round never acts on a row that is still being removed.
            int rows = list.getAdapter().getItemCount();
            row(list, 0).findViewById(R.id.tvdel).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvdel).performClick();
            waitFor(() -> list.getAdapter().getItemCount() < rows);
        }
        assertEquals(0, user().getJSONArray("subs").size());
        waitFor(() -> a.findViewById(R.id.nosubscibe).getVisibility() == View.VISIBLE);
    }

    @Test
    public void subscibeLoadMoreAfterAFailureGetsTheNextPage() throws Exception {
        login();
        // Eleven words D0 to D10 mean "词10" at row 10 appears only after a load-more.
        for (int i = 0; i <= 10; i++) {
            addOnServer("D" + i, "词" + i);
        }
        SubscibeActivity a = launch(SubscibeActivity.class, new Intent());
        settle(1500);
        XRecyclerView list = a.findViewById(R.id.listview);
        // The first load-more fails. The second must request the same next page, not one beyond
        // it, for "词10" to appear at row 10.
        TltConfig.API_URL = "http://127.0.0.1:1/";
        scrollToEnd(list);
        TltConfig.API_URL = server.baseUrl();
        scrollToEnd(list);
        assertEquals("词10", text(row(list, 10), R.id.tvsubscibe));
    }

    /** What the page timers hand to the analytics: each screen's visit duration in ms. */
    @Implements(MobclickAgent.class)
    public static class Durations {
        /**
         * Values are appended in call order and are never cleared in the shown code.
         */
        static final List<Integer> values = new ArrayList<>();

        @Implementation
        public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
            values.add(value);
        }
    }

    @Test
    @Config(shadows = Durations.class, instrumentedPackages = "com.umeng.analytics")
    public void subscibeVisitsAreTimedFromTheirOwnStart() throws Exception {
        login();
        // First visit: about 2000 ms, a pause and resume, then about 2000 ms more. It must be
        // reported as one value of roughly 4000 ms, inside the 3000 to 4000 window, so the resume
        // neither restarts the timer nor reports on its own.
        ActivityController<SubscibeActivity> first = Robolectric.buildActivity(SubscibeActivity.class, new Intent()).setup();
        settle(2000);
        first.pause().resume();   // back from another screen
        settle(2000);
        first.pause().stop().destroy();
        // The second visit lasts about 1000 ms. A value of 1000 or less shows that its timer
        // started at its own launch, not at the first visit's start.
        ActivityController<SubscibeActivity> second = Robolectric.buildActivity(SubscibeActivity.class, new Intent()).setup();
        settle(1000);
        second.pause().stop().destroy();
        assertEquals(2, Durations.values.size());
        assertTrue(Durations.values.toString(), Durations.values.get(0) >= 3000 && Durations.values.get(0) <= 4000);
        assertTrue(Durations.values.toString(), Durations.values.get(1) <= 1000);
    }

    @Test
    public void moreNarrowsByTagSortsAndOpensProducts() throws Exception {
        MoreActivity more = launch(MoreActivity.class, new Intent().putExtra("title", "居家"));
        settle(1500);
        XRecyclerView list = more.findViewById(R.id.listview);
        TextView title = more.findViewById(R.id.tvtitle);
        shot(more, "more");
        // The initial list for "居家" starts with the cup and then the bedding set.
        assertEquals("316不锈钢保温杯500ml", text(row(list, 0), R.id.tv_spname));
        assertEquals("全棉磨毛四件套1.8m床", text(row(list, 1), R.id.tv_spname));
        // Tapping tag chip 1 narrows the list to that tag and sets the title to the tag's text,
        // leaving a single row.
        tag(list, 1);
        assertEquals("不锈钢", title.getText().toString());
        assertNull(row(list, 1));
        tag(list, 2);
        assertEquals("包邮", title.getText().toString());
        // llback walks back one level at a time: from "包邮" to "不锈钢", then after another tag back
        // to "不锈钢" again, and finally to "居家".
        more.findViewById(R.id.llback).performClick();
        settle(1500);
        tag(list, 0);
        more.findViewById(R.id.llback).performClick();
        settle(1500);
        assertEquals("不锈钢", title.getText().toString());
        more.findViewById(R.id.llback).performClick();
        settle(1500);
        assertEquals("居家", title.getText().toString());

        // A second click on spacer must close the first popup. The sort option is then taken from
        // the latest popup.
        more.findViewById(R.id.spacer).performClick();
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.findViewById(R.id.spacer).performClick();
        assertFalse(first.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_computer).performClick();
        settle(1500);
        // Under the pop_computer sort, row 1 becomes "加厚珊瑚绒毛毯".
        assertEquals("加厚珊瑚绒毛毯", text(row(list, 1), R.id.tv_spname));
        tag(list, 1);
        more.findViewById(R.id.llback).performClick();
        settle(1500);
        // After a tag and a back under the new sort, a pull must keep the same order, so the
        // chosen sort survives the refresh.
        String shown = text(row(list, 1), R.id.tv_spname);
        pull(list);
        assertEquals(shown, text(row(list, 1), R.id.tv_spname));

        TltConfig.API_URL = "http://127.0.0.1:1/";
        pull(list);
        // A failed pull must leave the header showing its idle "下拉刷新" text rather than a spinner.
        assertEquals("下拉刷新", ((TextView) list.getChildAt(0)).getText().toString());
        TltConfig.API_URL = server.baseUrl();

        login();
        row(list, 0).findViewById(R.id.ll_layout).performClick();
        Intent item = started(more);
        assertEquals(ParticularsActivity.class.getName(), item.getComponent().getClassName());
        // Opening a product passes its ProductsModel, and the title must belong to the cup shown
        // in row 0.
        assertTrue(((ProductsModel) item.getSerializableExtra("ProductsModel")).getTitle().contains("保温杯"));

        JSONObject cup;
        synchronized (server.api) {
            // The product at index 11 is removed so that tag 1 finds nothing. The finally block
            // puts it back at the same index so later tests see the server's full list.
            cup = (JSONObject) server.api.products.remove(11);
        }
        try {
            tag(list, 1);
            assertNull(row(list, 0));
        } finally {
            synchronized (server.api) {
                server.api.products.add(11, cup);
            }
        }
    }

    @Test
    public void subscriptionsTabShowsItsHeaderAndStopsSpinningAfterANetworkError() throws Exception {
        skinOn();
        login();
        MainActivity main = launch(MainActivity.class, new Intent());
        // The network is down before the tab first opens, so its first load fails.
        TltConfig.API_URL = "http://127.0.0.1:1/";
        MainActivity.tabHost.setCurrentTab(2);
        settle(1500);
        SixFragment six = fragment(main, SixFragment.class);
        XRecyclerView list = six.getView().findViewById(R.id.listview);
        // The add button must be shown even though the first load failed.
        assertTrue(six.getView().findViewById(R.id.btsubscibe).isShown());
        pull(list);
        assertEquals("下拉刷新", ((TextView) list.getChildAt(0)).getText().toString());
        TltConfig.API_URL = server.baseUrl();
        // After the network is back, a pull must finish with the empty-list view, since this user
        // has no words.
        pull(list);
        assertEquals(View.VISIBLE, six.getView().findViewById(R.id.nosubscibe).getVisibility());
    }
}
