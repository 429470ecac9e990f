/*
 * Tests the rebate tab of MainActivity and the screens it opens, against the test backend in
 * server.api. Orders are created directly through the backend's save_trade call and optionally
 * settled. The tab's three list fragments are then reached through newInstance(), which these
 * tests rely on to return the fragment already on screen. Lists are checked by counting order rows
 * and by collecting the visible text of a row. Gestures are real touch sequences, and request
 * failures are produced by pointing TltConfig.API_URL at an unreachable base and restoring it
 * afterwards.
 */
package dorlenia.leesrobots.com.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.ApplyforRebateActivity;
import dorlenia.leesrobots.com.activity.ChoosevouchersActivity;
import dorlenia.leesrobots.com.activity.ImageviewActivity;
import dorlenia.leesrobots.com.activity.LineItemActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.MycardoucherActivity;
import dorlenia.leesrobots.com.cart.CartTest;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.fragment.AllRebateFragment;
import dorlenia.leesrobots.com.fragment.AlreadyRebateFragment;
import dorlenia.leesrobots.com.fragment.AwaitRebateFragment;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** The 返利 tab (全部 / 待返利 / 已返利), applying for a rebate, order details and vouchers. */
public class RebateTest extends AppTest {
    /**
     * Seeds order numbers from the clock so they differ between runs; for example, millis
     * 1700000012345 % 100000000 = 12345, so the seed is 12345000, and each order adds one.
     */
    private static long seq = System.currentTimeMillis() % 100000000L * 1000;
    /**
     * Set by rebateTab and torn down by closeMain, which tests also call between phases to reopen
     * the tab fresh.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // Null when the test never opened the tab or already closed it.
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** An order paid on a trade page, as the trade callback records it (pid "" = an item the backend does not know). */
    private static String order(String pid) {
        // Pre-increment gives each order a fresh t_code, which the lookups by tCode depend on.
        String code = String.valueOf(++seq);
        Map<String, String> q = new HashMap<>();
        q.put("token", token());
        q.put("t_code", code);
        q.put("num_iid", pid);
        // The buyer is the nick of the current trade login; a row whose buyer differs does not
        // open the order page.
        q.put("buyer", AlibcLogin.getInstance().getSession().nick);
        q.put("self_insert", "0");
        // Fails at once if the backend refuses the trade, rather than later in a row count.
        assertEquals(1, server.api.call("save_trade", q).getIntValue("result"));
        return code;
    }

    private static Map<String, String> q(String k, String v) {
        Map<String, String> q = new HashMap<>();
        q.put("token", token());
        q.put(k, v);
        return q;
    }

    /** The user's first trade / ticket ... whose key has the value, or null. */
    private static JSONObject find(String list, String key, String value) {
        // Linear scan over the user's list; an entry that lacks the key makes getString return
        // null and equals throw, so every entry must carry it.
        for (Object t : user().getJSONArray(list)) {
            if (((JSONObject) t).getString(key).equals(value)) {
                return (JSONObject) t;
            }
        }
        return null;
    }

    private static JSONObject trade(String code) {
        return find("trades", "tCode", code);
    }

    /** Rebate plus bonus, as a row shows it. */
    private static String paidOut(String code) {
        // Rebate plus bonus, rounded half-up to two places; for example, 3.456 + 1 = 4.456 becomes
        // 4.46, and toPlainString avoids exponent notation.
        return new java.math.BigDecimal(trade(code).getString("rebate")).add(new java.math.BigDecimal(trade(code).getString("bonus")))
                .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** Opens the main screen on the 返利 tab. */
    private MainActivity rebateTab() throws Exception {
        // Kept in main so closeMain can destroy it after the test.
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        settle(500);
        // Index 3 is the rebate tab.
        MainActivity.tabHost.setCurrentTab(3);
        settle(1500);
        return main.get();
    }

    /**
     * The tab strip belongs to the parent fragment of the 全部 list; the settle gives the selected
     * page time to load.
     */
    private static void page(int tab) throws Exception {
        ((TabLayout) AllRebateFragment.newInstance().getParentFragment().getView().findViewById(R.id.tabs)).getTabAt(tab).select();
        settle(1500);
    }

    private static RecyclerView list(android.support.v4.app.Fragment f) {
        return f.getView().findViewById(R.id.x_recyclerview);
    }

    /** The list of page 0 (全部), 1 (待返利) or 2 (已返利). */
    private static RecyclerView list(int tab) {
        // Any tab other than 0 or 1 falls through to the 已返利 list.
        return list(tab == 0 ? AllRebateFragment.newInstance() : tab == 1 ? AwaitRebateFragment.newInstance() : AlreadyRebateFragment.newInstance());
    }

    /** The number of order rows the list holds (headers and footers left out). */
    private static int rows(RecyclerView l) {
        int n = 0;
        for (int i = 0; i < l.getAdapter().getItemCount(); i++) {
            // Negative view types mark the refresh header, list header and footer; only
            // non-negative types count as order rows.
            n += l.getAdapter().getItemViewType(i) >= 0 ? 1 : 0;
        }
        return n;
    }

    /** The view of row i (below the refresh header and any list header). */
    private static View row(RecyclerView l, int i) throws Exception {
        int first = 0;
        // first stops at the first order row; for example, it is 2 with a refresh header and a
        // list header in front.
        while (l.getAdapter().getItemViewType(first) < 0) {
            first++;
        }
        // Scrolling there first makes the RecyclerView bind the row, since
        // findViewHolderForAdapterPosition finds only laid-out positions.
        l.scrollToPosition(first + i);
        settle(200);
        return l.findViewHolderForAdapterPosition(first + i).itemView;
    }

    /** All shown text under v. */
    private static String text(View v) {
        // Hidden subtrees add nothing, so assertions see only what is shown.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // The trailing space keeps the texts of neighbouring views apart in the joined string.
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** A finger dragged across v by dx, dy. */
    private static void drag(View v, int dx, int dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Starts at mid-width and a third of the way down, leaving room to drag either way inside
        // the view.
        int x = v.getWidth() / 2, y = v.getHeight() / 3;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart; dx * i / 10 reaches exactly dx at i = 10, so a dy of -3000 steps
        // by -300.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle(500);
    }

    private static void confirm() {
        // tvdel is the confirm button of the latest dialog, so the click before this must be the
        // one that opened the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdel).performClick();
    }

    @Test
    public void rebateTabListsTheOrdersOfEachState() throws Exception {
        login();
        String paid = order("560100001");
        // Eleven orders in all; the first load shows ten, so the eleventh appears only after
        // scrolling to the end.
        for (int i = 0; i < 9; i++) {
            order("560100002");
        }
        // Created last, so as the newest it is row 0 and carries no product.
        String unknown = order("");
        // Only the first order is settled; as the oldest it is on the second page, and it is the
        // only 已返利 row.
        server.api.settle(paid);
        rebateTab();
        RecyclerView all = list(AllRebateFragment.newInstance());
        assertEquals(10, rows(all));
        TextView balance = AllRebateFragment.newInstance().getView().findViewById(R.id.tv_fanli);
        assertEquals(user().getString("total_balance") + "元", balance.getText().toString());
        assertTrue(text(row(all, 0)).contains("此商品暂无返利"));
        assertTrue(text(row(all, 0)).contains("订单 " + unknown));
        assertTrue(text(row(all, 1)).contains("秋冬针织长袖连衣裙"));
        shot(main.get(), "rebate_all");
        drag(all, 0, -3000);                          // to the end: the next page
        waitFor(() -> rows(all) == 11);
        // Row 10 is the oldest order, the settled one.
        assertTrue(text(row(all, 10)).contains("返利成功"));
        // Added after the first load; only the refresh below brings it in, and the refresh also
        // cuts the list back to one page.
        String newer = order("560200001");
        all.scrollToPosition(0);
        settle(300);
        drag(all, 0, 800);                            // pull to refresh
        waitFor(() -> rows(all) == 10);
        assertTrue(text(row(all, 0)).contains("男士防风连帽夹克外套"));
        assertTrue(text(row(all, 0)).contains("使用返利券"));  // a row shows nothing of the order bound there before
        // Row 1 is now the order without a pid, whose rebate shows as dashes.
        assertTrue(text(row(all, 1)).contains("返 ¥ -- "));

        page(1);
        RecyclerView await = list(AwaitRebateFragment.newInstance());
        // Ten of the eleven unsettled orders fill the first page.
        assertEquals(10, rows(await));
        assertTrue(text(row(await, 0)).contains("待返利"));
        // The row shows the rebate the backend stored for the newest order.
        assertTrue(text(row(await, 0)).contains(trade(newer).getString("rebate")));
        shot(main.get(), "rebate_await");
        page(2);
        RecyclerView already = list(AlreadyRebateFragment.newInstance());
        // Only the settled order is listed.
        assertEquals(1, rows(already));
        String shown = text(row(already, 0));
        assertTrue(shown, shown.contains("已到账") && shown.contains("加厚白鸭绒中长款羽绒服女"));
        shot(main.get(), "rebate_already");
    }

    @Test
    public void panelsForNoLoginNoOrdersAndStaleToken() throws Exception {
        // No login yet, so the panel asks the user to log in and its button opens LoginActivity.
        rebateTab();
        View f = AllRebateFragment.newInstance().getView();
        TextView panel = f.findViewById(R.id.tvnoorder);
        assertEquals("您还没有登录淘宝哟~", panel.getText().toString());
        shot(main.get(), "rebate_logged_out");
        f.findViewById(R.id.btnoorder).performClick();
        assertEquals(LoginActivity.class.getName(), started(main.get()).getComponent().getClassName());
        // Closed so that the next phase's MainActivity starts fresh and reads the new login state.
        closeMain();

        login();
        rebateTab();
        f = AllRebateFragment.newInstance().getView();
        assertEquals("您还没有相关订单哟~", ((TextView) f.findViewById(R.id.tvnoorder)).getText().toString());
        shot(main.get(), "rebate_no_orders");
        f.findViewById(R.id.btnoorder).performClick();
        settle(300);
        // With no orders, the panel button switches back to tab 0.
        assertEquals(0, MainActivity.tabHost.getCurrentTab());
        closeMain();

        synchronized (server.api) {                   // a token the backend no longer takes: its -1
            // An exp of 1 puts the backend's expiry for this token in the past.
            server.api.tokens.get(token()).put("exp", 1L);
        }
        rebateTab();
        f = AllRebateFragment.newInstance().getView();
        assertEquals("您还没有登录淘宝哟~", ((TextView) f.findViewById(R.id.tvnoorder)).getText().toString());
        closeMain();

        // the token's own expiry has passed: the login page opened from the panel is closed again
        SharedPreferencesUtil.setSetting("token", RuntimeEnvironment.getApplication(), "exp", "1");
        rebateTab();
        AllRebateFragment.newInstance().getView().findViewById(R.id.btnoorder).performClick();
        // The login intent is launched by hand while main is paused and stopped, as it would be
        // behind a new screen.
        Intent next = started(main.get());
        main.pause().stop();
        LoginActivity login = launch(LoginActivity.class, next);
        ((BridgeWebView) login.findViewById(R.id.displayed)).handleFromPage("native_close", "", null);
        // The page's native_close handler must finish the login screen.
        assertTrue(login.isFinishing());
        settle(300);
        // Back on main after the login screen closed, the panel must still ask for a login,
        // checked here on 已返利 after passing through 待返利.
        main.restart().resume();
        settle(500);
        page(1);
        page(2);
        f = AlreadyRebateFragment.newInstance().getView();
        assertEquals("您还没有登录淘宝哟~", ((TextView) f.findViewById(R.id.tvnoorder)).getText().toString());
    }

    @Test
    public void listsLoadAgainAfterAFailedRequest() throws Exception {
        login();
        // 22 orders, half of them settled; 全部 spans more than two pages, and each of the other
        // lists holds eleven, ten plus one on the next page.
        for (int i = 0; i < 11; i++) {
            server.api.settle(order("560100001"));
            order("560100002");
        }
        rebateTab();
        RecyclerView all = list(0);
        assertEquals(10, rows(all));
        TltConfig.API_URL = "http://127.0.0.1:1/";   // the next page fails to come
        drag(all, 0, -3000);
        settle(1000);
        // The base is restored before the second drag, so that drag checks the same page can be
        // requested again after the failure.
        TltConfig.API_URL = server.baseUrl();
        drag(all, 0, -3000);
        // Exactly 20 rows: the retry brought the second page once, and the failed attempt added
        // nothing.
        waitFor(() -> rows(all) == 20);
        all.scrollToPosition(0);
        settle(300);
        TltConfig.API_URL = "http://127.0.0.1:1/";   // and so does a pull to refresh
        drag(all, 0, 800);
        settle(1000);
        TltConfig.API_URL = server.baseUrl();
        drag(all, 0, 800);
        // A refresh after the failed one brings the list back to one page of ten.
        waitFor(() -> rows(all) == 10);

        // The same failure and retry of a load-more on 待返利 and 已返利.
        for (int tab = 1; tab <= 2; tab++) {
            page(tab);
            RecyclerView l = list(tab);
            assertEquals(10, rows(l));
            TltConfig.API_URL = "http://127.0.0.1:1/";
            drag(l, 0, -3000);
            settle(1000);
            TltConfig.API_URL = server.baseUrl();
            drag(l, 0, -3000);
            waitFor(() -> rows(l) == 11);
        }
    }

    @Test
    public void ordersGoneFromTheBackendLeaveTheLists() throws Exception {
        login();
        // Each pass adds a settled and an unsettled order so the list has rows, empties the
        // backend's trades, and expects a refresh to clear the list.
        for (int tab = 0; tab <= 2; tab++) {
            server.api.settle(order("560100001"));
            order("560100002");
            if (tab == 0) {
                rebateTab();
            } else {
                page(tab);
            }
            RecyclerView l = list(tab);
            assertTrue(rows(l) > 0);
            synchronized (server.api) {
                // Under the backend lock, since request handlers may be reading the trades at the
                // same time.
                user().getJSONArray("trades").clear();
            }
            drag(l, 0, 800);                              // pull to refresh
            waitFor(() -> rows(l) == 0);
        }
        // After the last pass, the 已返利 page shows the no-orders panel.
        assertEquals("您还没有相关订单哟~", ((TextView) AlreadyRebateFragment.newInstance().getView().findViewById(R.id.tvnoorder)).getText().toString());
    }

    @Test
    public void swipeAndDeleteAPaidOrder() throws Exception {
        login();
        String keep = order("560100002");
        String gone = order("560100001");
        String other = order("560200002");
        server.api.settle(gone);
        server.api.settle(other);
        rebateTab();
        RecyclerView all = list(AllRebateFragment.newInstance());
        // Newest first: row 0 is other, row 1 is gone and row 2 is keep.
        View slide = row(all, 1);
        drag(slide, -400, 0);
        // A positive scrollX shows the row slid left to uncover its delete button.
        assertTrue(slide.getScrollX() > 0);
        shot(main.get(), "rebate_swiped");
        slide.findViewById(R.id.deleteorder).performClick();
        confirm();
        settle(1500);
        assertEquals("订单删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(all));
        assertNull(trade(gone));
        // The row now at position 1, keep, is shown closed, not slid open.
        assertEquals(0, row(all, 1).getScrollX());

        synchronized (server.api) {                   // already gone on the backend: the failure
            // The backend's code no longer matches the code the row holds, so the delete finds
            // nothing.
            trade(other).put("tCode", other + "0");
        }
        row(all, 0).findViewById(R.id.deleteorder).performClick();
        confirm();
        settle(1500);
        assertEquals("订单删除失败！", ShadowToast.getTextOfLatestToast());
        // The failed delete leaves both rows, and row 1 is still keep.
        assertEquals(2, rows(all));
        assertTrue(text(row(all, 1)).contains(trade(keep).getString("title")));
    }

    @Test
    public void applyForARebateByOrderNumber() throws Exception {
        login();
        rebateTab();
        page(1);
        AwaitRebateFragment.newInstance().getView().findViewById(R.id.rlapplyfor).performClick();
        Intent next = started(main.get());
        assertEquals(ApplyforRebateActivity.class.getName(), next.getComponent().getClassName());
        ApplyforRebateActivity apply = launch(ApplyforRebateActivity.class, next);
        TextView number = apply.findViewById(R.id.etapplyfor);
        // Blank and non-digit input get the same toast; the reset ensures the wait sees this
        // click's toast and not the previous one.
        for (String wrong : new String[] {"   ", "12a"}) {
            ShadowToast.reset();
            number.setText(wrong);
            apply.findViewById(R.id.btapplyfor).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("订单号格式不正确", ShadowToast.getTextOfLatestToast());
        }
        // A fresh order number the backend has never seen.
        String code = String.valueOf(++seq);
        number.setText(code);
        shot(apply, "rebate_apply");
        apply.findViewById(R.id.btapplyfor).performClick();
        waitFor(apply::isFinishing);
        assertEquals("提交成功，可在【返利】中查看！", ShadowToast.getTextOfLatestToast());
        // self_insert "1" marks a trade the user submitted, unlike the "0" that order() writes.
        assertEquals("1", trade(code).getString("self_insert"));

        RecyclerView await = list(AwaitRebateFragment.newInstance());
        // The 待返利 list shows the new order only after a pull to refresh.
        drag(await, 0, 800);
        waitFor(() -> rows(await) == 1);
        assertTrue(text(row(await, 0)).contains(code));
    }

    @Test
    public void rulesPageCarriesTheToken() throws Exception {
        login();
        rebateTab();
        AllRebateFragment.newInstance().getView().findViewById(R.id.tvfanli).performClick();
        Intent next = started(main.get());
        assertEquals(ImageviewActivity.class.getName(), next.getComponent().getClassName());
        ImageviewActivity rules = launch(ImageviewActivity.class, next);
        String url = shadowOf((android.webkit.WebView) rules.findViewById(R.id.displayed)).getLastLoadedUrl();
        // The rules page URL ends with the user's token as its only query parameter.
        assertTrue(url, url.endsWith("/h5/introduce.html?token=" + token()));
        shot(rules, "rebate_rules");
    }

    /**
     * CartTest.Pages records page loads here; the end of the test uses it to see the product link
     * open.
     */
    @Test
    @Config(shadows = CartTest.Pages.class)
    public void rowOpensTheOrderPageOnlyForItsBuyer() throws Exception {
        login();
        String mine = order("560100001");
        server.api.settle(mine);
        String others = order("560100002");
        synchronized (server.api) {
            // Another buyer's order; being newer, it is row 0.
            trade(others).put("buyer", "someone-else");
        }
        rebateTab();
        RecyclerView all = list(AllRebateFragment.newInstance());
        row(all, 0).findViewById(R.id.layout_content).performClick();
        // A row of another buyer starts no activity.
        assertNull(started(main.get()));
        row(all, 1).findViewById(R.id.layout_content).performClick();
        Intent next = started(main.get());
        assertEquals(LineItemActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LineItemActivity> c = Robolectric.buildActivity(LineItemActivity.class, next).setup();
        String url = shadowOf((android.webkit.WebView) c.get().findViewById(R.id.displayed)).getLastLoadedUrl();
        // The order page is addressed by the bizOrderId of the user's own order.
        assertTrue(url, url.endsWith("bizOrderId=" + mine));
        assertEquals("订单详情", ((TextView) c.get().findViewById(R.id.tvxiangqing)).getText().toString());
        shot(c.get(), "rebate_order_details");

        TltConfig.API_URL = "http://127.0.0.1:1/";    // a product link while the backend cannot be reached
        WebView web = c.get().findViewById(R.id.displayed);
        String item = "https://item.taobao.com/item.htm?id=560100002";
        // The link must still be taken over and loaded while the backend is unreachable.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, item));
        waitFor(() -> CartTest.Pages.LOADED.contains(item));
        TltConfig.API_URL = server.baseUrl();
        // Torn down here, because closeMain handles only main.
        c.pause().stop().destroy();
    }

    @Test
    public void voucherPackUsesAVoucherOnAChosenOrder() throws Exception {
        login();
        String code = order("560100001");
        synchronized (server.api) {                   // the 5-yuan voucher has run out
            // The expired ticket stays in the pack but refuses to be used.
            find("tickets", "type", "2").put("end_time", "2000-01-01");
        }
        rebateTab();
        AllRebateFragment.newInstance().getView().findViewById(R.id.myvoucherpackage).performClick();
        Intent next = started(main.get());
        // Opened from the tab, the pack gets type "1"; a row's button sends "2" together with the
        // order code.
        assertEquals("1", next.getStringExtra("type"));
        // Main is paused and stopped as if covered by the pack, and restarted at the end.
        main.pause().stop();
        ActivityController<MycardoucherActivity> pack = Robolectric.buildActivity(MycardoucherActivity.class, next).setup();
        RecyclerView vouchers = pack.get().findViewById(R.id.xrlistview);
        // Two vouchers: the live one and the expired one.
        waitFor(() -> rows(vouchers) == 2);
        settle(500);
        shot(pack.get(), "rebate_voucher_pack");
        TltConfig.API_URL = "http://127.0.0.1:1/";    // a pull while the backend cannot be reached
        drag(vouchers, 0, 800);
        // Waits until the refreshing text is gone, meaning the failed pull has ended and the rows
        // can be tapped.
        waitFor(() -> !text(vouchers).contains("正在刷新"));
        TltConfig.API_URL = server.baseUrl();
        // Row 1 is the expired voucher, so tapping it only shows a toast.
        row(vouchers, 1).performClick();
        assertEquals("返利券不在使用期限内", ShadowToast.getTextOfLatestToast());
        row(vouchers, 0).performClick();
        next = started(pack.get());
        assertEquals(ChoosevouchersActivity.class.getName(), next.getComponent().getClassName());
        // The pack is paused behind the chooser; when resumed, it must finish because the voucher
        // was used.
        pack.pause();
        ChoosevouchersActivity choose = launch(ChoosevouchersActivity.class, next);
        RecyclerView orders = choose.findViewById(R.id.xrlistview);
        waitFor(() -> rows(orders) == 1);
        shot(choose, "rebate_choose_order");
        TltConfig.API_URL = "http://127.0.0.1:1/";
        drag(orders, 0, 800);
        waitFor(() -> !text(orders).contains("正在刷新"));
        TltConfig.API_URL = server.baseUrl();
        row(orders, 0).performClick();
        confirm();
        waitFor(choose::isFinishing);
        // is_ticket "1" records that the voucher is bound to the order.
        assertEquals("1", trade(code).getString("is_ticket"));
        pack.resume();
        assertTrue(pack.get().isFinishing());
        settle(300);                                  // its reload messages, before the main screen comes back
        main.restart().resume();
        // Polls because the list reloads asynchronously after main resumes; the row must show the
        // used-voucher text and then rebate plus bonus.
        waitFor(() -> text(row(list(AllRebateFragment.newInstance()), 0)).contains("已用返利券"));
        assertTrue(text(row(list(AllRebateFragment.newInstance()), 0)).contains(paidOut(code)));
    }

    @Test
    public void voucherScreensShowTheRowsOfALaterRequest() throws Exception {
        login();
        String unknown = order("");
        String code = order("560100001");
        // the pack for an order no voucher fits, then for one they fit
        ActivityController<MycardoucherActivity> pack = Robolectric.buildActivity(MycardoucherActivity.class,
                new Intent().putExtra("type", "2").putExtra("tCode", unknown)).setup();
        // An order without a pid fits no voucher, so the empty panel shows.
        waitFor(() -> pack.get().findViewById(R.id.llnoorder).isShown());
        // A later intent for an order that fits must replace the empty panel with two voucher
        // rows.
        pack.newIntent(new Intent().putExtra("type", "2").putExtra("tCode", code));
        RecyclerView vouchers = pack.get().findViewById(R.id.xrlistview);
        waitFor(() -> rows(vouchers) == 2);
        assertTrue(vouchers.isShown());
        pack.pause().stop().destroy();

        // the orders for a voucher that has run out, then for one that has not; the backend knows no shop type for the order
        JSONObject expired = find("tickets", "type", "2");
        // Under the lock: the type "2" ticket expires and the order loses its shop_type.
        synchronized (server.api) {
            expired.put("end_time", "2000-01-01");
            trade(code).remove("shop_type");
        }
        ActivityController<ChoosevouchersActivity> choose = Robolectric.buildActivity(ChoosevouchersActivity.class,
                new Intent().putExtra("trId", expired.getString("tr_id"))).setup();
        // A voucher that has run out lists no orders.
        waitFor(() -> choose.get().findViewById(R.id.llnoorder).isShown());
        choose.newIntent(new Intent().putExtra("trId", find("tickets", "type", "1").getString("tr_id")));
        RecyclerView orders = choose.get().findViewById(R.id.xrlistview);
        // The live type "1" voucher still lists the order despite its missing shop_type.
        waitFor(() -> rows(orders) == 1);
        assertTrue(orders.isShown());
        row(orders, 0).performClick();
        assertEquals("确认要使用该张返利券吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void voucherOnARowFromItsButton() throws Exception {
        login();
        order("560100002");
        // The newer order, row 0, whose button opens the pack for it.
        String code = order("560100001");
        rebateTab();
        RecyclerView all = list(AllRebateFragment.newInstance());
        row(all, 0).findViewById(R.id.rebatevouchers).performClick();
        Intent next = started(main.get());
        // type "2" and tCode tie the pack to this order.
        assertEquals("2", next.getStringExtra("type"));
        assertEquals(code, next.getStringExtra("tCode"));
        MycardoucherActivity pack = launch(MycardoucherActivity.class, next);
        RecyclerView vouchers = pack.findViewById(R.id.xrlistview);
        waitFor(() -> rows(vouchers) == 2);
        row(vouchers, 1).performClick();
        assertEquals("确认要使用该张返利券吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        confirm();
        waitFor(pack::isFinishing);
        // Gives the list time to rebind after the pack finishes.
        settle(500);
        String shown = text(row(all, 0));
        assertTrue(shown, shown.contains("已用返利券") && shown.contains(paidOut(code)));
        // The other order stays without a voucher.
        assertFalse(text(row(all, 1)).contains("已用返利券"));
        shot(main.get(), "rebate_voucher_used");
    }
}
