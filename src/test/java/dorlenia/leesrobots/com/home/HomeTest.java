/*
 * Exercises the home tab in Robolectric against the test backend in server.api: category tabs and
 * pages, the featured page with its header, channel and activity screens, paging, pull-to-refresh
 * and the no-network panel. Each test opens screens through open(), drives them with taps, scrolls
 * and synthetic touch drags, then waits for adapter counts or started intents. Failures are
 * produced by pointing the static TltConfig.API_URL at a closed port, or by clearing the shadow's
 * active network, and then restoring it. Tests that add products, categories or fields on the
 * shared backend must undo them, either in a finally block or in closeAll().
 */
package dorlenia.leesrobots.com.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.FootPrintActivity;
import dorlenia.leesrobots.com.activity.GoodsActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.activity.SessionActivity;
import dorlenia.leesrobots.com.activity.SubscibeActivity;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.application.LeesApplication;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.fragment.OneFragment;
import dorlenia.leesrobots.com.fragment.Viewpage1Fragment;

/** The home tab: category tabs, the featured page, category pages, channel and activity goods. */
public class HomeTest extends AppTest {
    /**
     * Controllers of every activity opened through open(), kept so closeAll() can end each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs after each test: drives every opened activity through pause, stop and destroy, then
     * strips from the shared backend every product whose pid starts with "59" (the ids copies()
     * makes) and any category named "文具". The lock on server.api is held because the server reads
     * the same data from its own threads.
     */
    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        synchronized (server.api) {
            // Walks backwards so removing index i never shifts an entry that has not been checked
            // yet.
            for (int i = server.api.products.size() - 1; i >= 0; i--) {
                if (server.api.products.getJSONObject(i).getString("pid").startsWith("59")) {
                    server.api.products.remove(i);
                }
            }
            server.api.categories.removeIf(c -> "文具".equals(((JSONObject) c).getString("name")));
        }
    }

    private <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs create, start and resume, so the returned activity is laid out and has sent
        // its first requests.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Adds n copies of a catalogue product under new ids (removed after the test). */
    private static void copies(String pid, int n) {
        synchronized (server.api) {
            // Loops over the list it appends to; the copies are never matched again because their
            // pids start with "59". Every entry whose pid equals pid gets n copies.
            for (int i = 0; i < server.api.products.size(); i++) {
                JSONObject p = server.api.products.getJSONObject(i);
                for (int k = 0; p.getString("pid").equals(pid) && k < n; k++) {
                    JSONObject c = (JSONObject) p.clone();
                    // For pid "560100001", substring(2, 6) is "0100", so k = 0..39 gives
                    // "590100100" up to "590100139"; pid needs at least 6 characters.
                    c.put("pid", "59" + pid.substring(2, 6) + (100 + k));
                    server.api.products.add(c);
                }
            }
        }
    }

    private MainActivity home() throws Exception {
        // Waits until the featured list holds more than 4 adapter rows, not all of which are
        // goods, then lets loading and layout settle.
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> featured() != null && featured().getAdapter().getItemCount() > 4);
        settle(500);
        return main;
    }

    private static RecyclerView featured() {
        // A fragment that was never attached has no view, so this finds the list only while
        // newInstance() returns the fragment on screen, and gives null until its view exists.
        View v = Viewpage1Fragment.newInstance().getView();
        return v == null ? null : (RecyclerView) v.findViewById(R.id.list_view);
    }

    private static RecyclerView page(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // getItem(i) is read the same way: null until page i has been created and shown, for
        // example before its tab is selected.
        View v = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        return v == null ? null : (RecyclerView) v.findViewById(R.id.list_view);
    }

    /** The goods rows now in a list (views with a product title). */
    private static List<View> rows(RecyclerView list) {
        // Only children laid out now are counted, so rows off screen are left out.
        List<View> l = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvsp_name) != null) {
                l.add(list.getChildAt(i));
            }
        }
        return l;
    }

    private static int goods(RecyclerView list) {
        // Counts every adapter position, not just goods: a channel list of 20 goods reports 23
        // with its refresh row, banner and footer.
        return list.getAdapter().getItemCount();
    }

    private static void scrollToEnd(RecyclerView list) throws Exception {
        // Jumps to the last position; the small smooth scroll that follows fires a scroll callback
        // at the end of the list. The waits let the load-more request and the new layout finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
        list.smoothScrollBy(0, 100);
        settle(1500);
    }

    private static void pull(View list) throws Exception {
        long t = SystemClock.uptimeMillis();
        // An 800-pixel downward drag at x 300: down at y 200, moves at 260, 320 … 980 in steps of
        // 60 (13 events, timed t + y), up at 1000 after 1100 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int y = 260; y <= 1000; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 300, 1000, 0));
    }

    /** Scrolls to the end while the backend cannot be reached, then once more with it back. */
    private static void scrollToEndAfterError(RecyclerView list) throws Exception {
        // The load-more request goes to a port nothing listens on and fails. Restoring
        // server.baseUrl() before the second scroll lets the retry succeed. API_URL is static, so
        // every request the app makes in between reads the changed value.
        TltConfig.API_URL = "http://127.0.0.1:1/";
        scrollToEnd(list);
        TltConfig.API_URL = server.baseUrl();
        scrollToEnd(list);
    }

    /** The refresh button of the no-network panel over a page. */
    private static View panelRefresh(android.support.v4.app.Fragment page) {
        // Child 1 of the fragment's root view is taken as the panel that holds the refresh button.
        return ((ViewGroup) page.getView()).getChildAt(1).findViewById(R.id.refresh);
    }

    private static Intent tap(Activity a, View v) {
        // started() gives the next activity intent the click queued, or null when the click
        // started nothing.
        v.performClick();
        return started(a);
    }

    private static String target(Intent i) {
        // Null-safe so a tap that started nothing compares as null.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void tabPerCategorySwitchesPages() throws Exception {
        // Added before home() so the first category query already includes it; closeAll() removes
        // it again.
        synchronized (server.api) {
            server.api.categories.add(JSONObject.parseObject("{\"cid\":\"7\",\"name\":\"文具\",\"junior\":[]}"));
        }
        MainActivity main = home();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // One tab and one pager page per category, both built from the same list.
        assertEquals(server.api.categories.size(), tabs.getTabCount());
        assertEquals(server.api.categories.size(), pager.getAdapter().getCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {   // the tabs scroll sideways: each name on one line
            // Inside the tab strip (child 0), each tab view's child 1 is its title text.
            assertEquals(1, ((TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i)).getChildAt(1)).getLineCount());
        }
        assertEquals("男装", tabs.getTabAt(2).getText());
        // Selecting a tab moves the pager, and setting the pager later moves the tab, so both
        // directions are checked.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // Page 2's view exists only after it is shown, so this waits for the view and for its two
        // goods rows.
        waitFor(() -> page(main, 2) != null && rows(page(main, 2)).size() == 2);
        shot(main, "home_tab_men");
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void featuredPageHeaderListRefreshAndMore() throws Exception {
        // With 40 copies the featured list has more than one page.
        copies("560100001", 40);
        MainActivity main = home();
        shot(main, "home_featured");
        View head = featured().getRootView();
        assertEquals("精选好货", ((TextView) head.findViewById(R.id.pdtext1)).getText().toString());
        assertEquals("返利雷达", ((TextView) head.findViewById(R.id.pdtext5)).getText().toString());
        ViewGroup strip = (ViewGroup) ((ViewGroup) head.findViewById(R.id.hztlist)).getChildAt(0);
        assertEquals(2, ((ViewPager) strip).getAdapter().getCount());
        // first includes non-goods rows, so only differences from it are compared.
        int first = goods(featured());
        scrollToEndAfterError(featured());   // the failed page is asked for again
        // The retried second page adds 24 rows.
        waitFor(() -> goods(featured()) == first + 24);
        synchronized (server.api) {
            // Changing the channel title on the server shows whether a refresh reloads the header
            // as well as the list.
            server.api.channels.getJSONObject(0).put("channelsTitle", "好货精选");
        }
        try {
            featured().scrollToPosition(0);
            settle(500);
            TltConfig.API_URL = "http://127.0.0.1:1/";   // a pull that fails leaves the next pull to refresh
            pull(featured());
            settle(500);
            TltConfig.API_URL = server.baseUrl();
            pull(featured());
            settle(200);
            waitFor(() -> "好货精选".equals(((TextView) head.findViewById(R.id.pdtext1)).getText().toString()));
            // A refresh replaces the loaded pages with page 1, so the count falls back to first
            // instead of growing.
            assertEquals(first, goods(featured()));
        } finally {
            // Restored because server.api is shared with later tests.
            synchronized (server.api) {
                server.api.channels.getJSONObject(0).put("channelsTitle", "精选好货");
            }
        }
    }

    @Test
    public void channelTapsByType() throws Exception {
        MainActivity main = home();
        View head = featured().getRootView();
        // The first channel opens the session list and passes it the channel bean, whose id is
        // "1".
        Intent session = tap(main, head.findViewById(R.id.pdll1));
        assertEquals(SessionActivity.class.getName(), target(session));
        assertEquals("1", ((QuerycatBaen.DataBean.ChannelListBean) session.getSerializableExtra("mode")).getChannelsId());
        // rciv3 opens the event screen with no login, while rciv1 and rciv2 lead to login until
        // login() has run.
        assertEquals(EventActivity.class.getName(), target(tap(main, head.findViewById(R.id.rciv3))));
        assertEquals(LoginActivity.class.getName(), target(tap(main, head.findViewById(R.id.rciv1))));
        assertEquals(LoginActivity.class.getName(), target(tap(main, head.findViewById(R.id.rciv2))));
        // pdll5 shows a dialog instead of starting an activity; the test closes it through
        // ivdismiss.
        head.findViewById(R.id.pdll5).performClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(copy.isShowing() && copy.findViewById(R.id.tvaddsubscibe) != null);
        copy.findViewById(R.id.ivdismiss).performClick();
        login();
        assertEquals(ProductActivity.class.getName(), target(tap(main, head.findViewById(R.id.rciv1))));
        assertEquals(SubscibeActivity.class.getName(), target(tap(main, head.findViewById(R.id.rciv2))));
    }

    @Test
    public void activityBannerAndStripTaps() throws Exception {
        JSONObject tmall;
        synchronized (server.api) {
            // Adds "1" to the third activity's address list; the finally block takes it out again.
            tmall = server.api.activities.getJSONObject(2);
            tmall.getJSONArray("address").add("1");
        }
        try {
            MainActivity main = home();
            View head = featured().getRootView();
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point and time make a tap on the banner's current page.
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                head.findViewById(R.id.banner).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 50, 0));
            }
            settle(100);
            Intent event = started(main);
            assertEquals(EventActivity.class.getName(), target(event));
            assertEquals("1", ((QuerycatBaen.DataBean.ParentClassBean.ActivityBean) event.getSerializableExtra("parentClassBeans")).getActivityId());
            ViewGroup strip = (ViewGroup) ((ViewGroup) head.findViewById(R.id.hztlist)).getChildAt(0);
            // Strip child 1 opens the activity goods screen with activity id "2".
            Intent goods = tap(main, strip.getChildAt(1));
            assertEquals(GoodsActivity.class.getName(), target(goods));
            assertEquals("2", ((QuerycatBaen.DataBean.ActivityListBean) goods.getSerializableExtra("activityListBeans")).getActivityId());
            ((ViewPager) strip).setCurrentItem(2);
            settle(300);
            // After moving the strip to page 2, its last child view is taken as that page.
            View third = ((ViewPager) strip).getChildAt(((ViewPager) strip).getChildCount() - 1);
            // That page first needs a login; after login() the same view opens the product screen
            // with activity id "3".
            assertEquals(LoginActivity.class.getName(), target(tap(main, third)));
            login();
            Intent product = tap(main, third);
            assertEquals(ProductActivity.class.getName(), target(product));
            assertEquals("3", ((QuerycatBaen.DataBean.ActivityListBean) product.getSerializableExtra("activityListBeans")).getActivityId());
        } finally {
            synchronized (server.api) {
                tmall.getJSONArray("address").remove("1");
            }
        }
    }

    @Test
    public void categoryPageSubCategoriesAndGoods() throws Exception {
        copies("560100002", 25);
        MainActivity main = home();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Page 1 is created only once its tab is selected, so this waits for its first 20 goods.
        waitFor(() -> page(main, 1) != null && goods(page(main, 1)) >= 20);
        RecyclerView list = page(main, 1);
        // The application's listMap holds an entry under "1" once this category has loaded.
        assertNotNull(LeesApplication.listMap.get("1"));
        ViewGroup grid = list.getRootView().findViewById(R.id.gvfragmenttitle);
        assertEquals(2, grid.getChildCount());
        // Equal tops mean the two sub-category cells share one row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // Picking the second sub-category reloads the page; the grid is looked up again since the
        // reload may replace its views.
        grid.getChildAt(1).performClick();
        settle(1500);
        grid = list.getRootView().findViewById(R.id.gvfragmenttitle);
        TextView picked = grid.getChildAt(1).findViewById(R.id.tvfragmentitem);
        assertEquals("连衣裙", picked.getText().toString());
        // The picked cell's text takes the R.color.hongse colour.
        assertEquals(main.getResources().getColor(R.color.hongse), picked.getCurrentTextColor());
        shot(main, "home_category");
        int first = goods(list);
        scrollToEndAfterError(list);
        // Six more rows, as for 26 goods, the original plus 25 copies, paged as 20 and then 6.
        waitFor(() -> goods(list) == first + 6);
        settle(500);
        // Goods rows open only after login; then the first row opens the details screen with its
        // product bean.
        Intent login = tap(main, rows(list).get(0));
        assertEquals(LoginActivity.class.getName(), target(login));
        login();
        Intent item = tap(main, rows(list).get(0));
        assertEquals(ParticularsActivity.class.getName(), target(item));
        String pid = ((QuerycatBaen.DataBean.ClassDataBean) item.getSerializableExtra("productModel")).getPid();
        // After paging, the first row may hold the original product or one of its copies.
        assertTrue(pid, pid.equals("560100002") || pid.startsWith("59"));
    }

    @Test
    public void channelGoodsPagedAndSorted() throws Exception {
        // The original plus 25 copies, as counted in the assertion below.
        copies("560100001", 25);
        Intent intent = tap(home(), featured().getRootView().findViewById(R.id.pdll1));
        // The tap only queues the intent, so the session screen is opened from it here.
        SessionActivity session = open(SessionActivity.class, intent);
        RecyclerView list = session.findViewById(R.id.list_view);
        waitFor(() -> rows(list).size() > 0);
        assertEquals("refresh row, banner, 20 goods, footer", 23, goods(list));
        // The banner image spans the list width, within a 2-pixel delta.
        assertEquals(list.getWidth(), session.findViewById(R.id.iv_two_frament_item).getWidth(), 2);   // less the divider
        // llspacer opens the sort dialog; item 3 selects the order whose label is "价格".
        session.findViewById(R.id.llspacer).performClick();
        ListView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.sort_list);
        sorts.performItemClick(null, 3, 3);
        waitFor(() -> "价格".equals(((TextView) session.findViewById(R.id.spacer)).getText().toString()));
        settle(1500);
        shot(session, "home_channel_goods");
        float last = 0;
        // Prices read from the rows on screen must never fall from one row to the next.
        for (View row : rows(list)) {
            float price = Float.parseFloat(((TextView) row.findViewById(R.id.tv_quanhoujia)).getText().toString());
            assertTrue(price >= last);
            last = price;
        }
        // Sorting reloads from page 1, so the count is back to 23.
        assertEquals(23, goods(list));
        scrollToEndAfterError(list);
        waitFor(() -> goods(list) == 42);   // page 2: the other 19 of the channel's 39 goods
    }

    @Test
    public void activityGoodsExpiredNotOpened() throws Exception {
        MainActivity main = home();
        ViewGroup strip = (ViewGroup) ((ViewGroup) featured().getRootView().findViewById(R.id.hztlist)).getChildAt(0);
        // Strip child 1 gives the intent from which the goods screen is opened.
        GoodsActivity goods = open(GoodsActivity.class, tap(main, strip.getChildAt(1)));
        RecyclerView list = goods.findViewById(R.id.listview);
        waitFor(() -> rows(list).size() == 3);
        shot(goods, "home_activity_goods");
        assertEquals("零食爆款清单", ((TextView) goods.findViewById(R.id.tvtitle)).getText().toString());
        login();
        View expired = null;
        View valid = null;
        // Rows whose sold-out overlay is visible count as expired; the test needs one row of each
        // kind.
        for (View row : rows(list)) {
            if (row.findViewById(R.id.llsoldout).getVisibility() == View.VISIBLE) {
                expired = row;
            } else {
                valid = row;
            }
        }
        // Even after login, an expired row starts nothing.
        assertNull(tap(goods, expired));
        assertEquals(ParticularsActivity.class.getName(), target(tap(goods, valid)));
    }

    @Test
    public void homeRefreshAfterNoNetwork() throws Exception {
        copies("560100001", 40);
        // Robolectric's shadow reports connectivity; a null active network makes the app see none,
        // and the saved NetworkInfo restores it.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);   // the home tab opens behind the no-network panel; its query still comes back
        MainActivity main = open(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        net.setActiveNetworkInfo(online);
        OneFragment one = null;
        // Keeps the last OneFragment the activity holds.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            one = f instanceof OneFragment ? (OneFragment) f : one;
        }
        // With the network back, the panel's refresh button loads the home data.
        panelRefresh(one).performClick();
        waitFor(() -> featured() != null && goods(featured()) > 4);
        settle(500);
        assertEquals(server.api.categories.size(), pager.getAdapter().getCount());
        assertEquals(server.api.categories.size(), ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());

        int first = goods(featured());
        scrollToEnd(featured());
        waitFor(() -> goods(featured()) == first + 24);
        featured().scrollToPosition(0);
        settle(500);
        // With no network and the backend unreachable, the pull fails and leaves the no-network
        // panel over the featured page.
        net.setActiveNetworkInfo(null);
        TltConfig.API_URL = "http://127.0.0.1:1/";
        pull(featured());
        settle(500);
        net.setActiveNetworkInfo(online);
        TltConfig.API_URL = server.baseUrl();
        panelRefresh(Viewpage1Fragment.newInstance()).performClick();
        waitFor(() -> goods(featured()) == first);   // page 1 again, in place of the list
    }

    @Test
    public void categoryPageRefreshAfterNoNetwork() throws Exception {
        copies("560100002", 45);   // the category's goods: pages of 20, 20 and 7
        MainActivity main = home();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> page(main, 1) != null && goods(page(main, 1)) >= 20);
        settle(500);
        RecyclerView list = page(main, 1);
        int first = goods(list);
        scrollToEnd(list);
        // The second page adds 20 rows.
        waitFor(() -> goods(list) == first + 20);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);   // the next page fails behind the no-network panel
        TltConfig.API_URL = "http://127.0.0.1:1/";
        scrollToEnd(list);
        net.setActiveNetworkInfo(online);
        TltConfig.API_URL = server.baseUrl();
        ViewPager pager = main.findViewById(R.id.viewpager);
        panelRefresh(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)).performClick();
        waitFor(() -> goods(list) == first);   // page 1 again, in place of the list
        list.scrollToPosition(0);
        settle(500);
        ViewGroup banner = list.findViewById(R.id.fragmenttitlebanner);
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());   // the category's one activity
    }

    @Test
    public void guideBackToTopAndFootprint() throws Exception {
        copies("560100001", 40);
        // A static flag, set before home() runs, so that the guide dialog is shown as the test
        // expects.
        Viewpage1Fragment.showGuide = false;
        MainActivity main = home();
        // Waits for a dialog holding ivback. Tapping it brings up the guide overlay, which is
        // checked as the decor view's last child.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ivback) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivback).performClick();
        settle(1500);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide.getClass().getName().contains("NewbieGuide"));
        shot(main, "home_guide");

        View top = featured().getRootView().findViewById(R.id.ivbacktop);
        scrollToEnd(featured());
        // The back-to-top button shows once the list is scrolled away from the top.
        assertEquals(View.VISIBLE, top.getVisibility());
        View footprint = featured().getRootView().findViewById(R.id.ivsubscibe);
        assertEquals(((View) featured().getParent()).getWidth(), featured().getWidth());
        // The footprint button shares its right edge with back-to-top and sits above it.
        assertTrue(footprint.getRight() == top.getRight() && footprint.getBottom() < top.getTop());
        top.performClick();
        // The scroll back takes time; the button hides once the list is at the top.
        settle(3000);
        assertEquals(View.GONE, top.getVisibility());
        // Row 0 is the folded refresh row, so the header (row 1) is the first one shown at the top.
        assertEquals(1, ((android.support.v7.widget.LinearLayoutManager) featured().getLayoutManager()).findFirstVisibleItemPosition());

        // The footprint button also needs a login first.
        assertEquals(LoginActivity.class.getName(), target(tap(main, footprint)));
        login();
        assertEquals(FootPrintActivity.class.getName(), target(tap(main, footprint)));
    }

    @Test
    public void activityGoodsAfterFailedLoadsAndForANewActivity() throws Exception {
        // Copies "590300100" to "590300139", the same ids appended to the second activity's
        // products below.
        copies("560300001", 40);
        JSONArray products;
        synchronized (server.api) {
            // The list starts with 3 pids; 40 more make 43. The finally block trims it back to the
            // first 3.
            products = server.api.activities.getJSONObject(1).getJSONArray("products");
            for (int k = 0; k < 40; k++) {
                products.add("590300" + (100 + k));
            }
        }
        try {
            MainActivity main = home();
            ViewGroup strip = (ViewGroup) ((ViewGroup) featured().getRootView().findViewById(R.id.hztlist)).getChildAt(0);
            Intent intent = tap(main, strip.getChildAt(1));
            GoodsActivity goods = open(GoodsActivity.class, intent);
            RecyclerView list = goods.findViewById(R.id.listview);
            waitFor(() -> rows(list).size() > 0);
            int first = goods(list);   // refresh row, header, 30 goods, footer
            scrollToEndAfterError(list);   // the failed page is asked for again
            // 43 goods, 30 on the first page, so the second page adds 13.
            waitFor(() -> goods(list) == first + 13);
            // A refresh that fails ends its spinner, so the next pull refreshes.
            TltConfig.API_URL = "http://127.0.0.1:1/";
            list.scrollToPosition(0);
            settle(500);
            pull(list);
            settle(1000);
            TltConfig.API_URL = server.baseUrl();
            pull(list);
            waitFor(() -> goods(list) == first);
            // Opened again for another activity, the screen lists that activity's two goods.
            QuerycatBaen.DataBean.ActivityListBean other = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("activityListBeans");
            other.setActivityId("6");
            other.setActivityTitle("女装冬季上新");
            // The last opened controller is this goods screen; newIntent hands it the edited bean
            // for activity "6".
            opened.get(opened.size() - 1).newIntent(new Intent(goods, GoodsActivity.class).putExtra("activityListBeans", other));
            // first is 33 rows (30 goods plus 3 others); 33 - 28 = 5, the two goods plus the same
            // 3 other rows.
            waitFor(() -> goods(list) == first - 28);
            assertEquals("女装冬季上新", ((TextView) goods.findViewById(R.id.tvtitle)).getText().toString());
        } finally {
            synchronized (server.api) {
                products.subList(3, products.size()).clear();
            }
        }
    }
}
