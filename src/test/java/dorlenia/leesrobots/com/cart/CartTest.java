/*
 * Tests the cart, order list and checkout screens by calling their WebViewClient methods and
 * JavaScript result callbacks directly, as the page would, then checking started intents, loaded
 * URLs and what the test server recorded. The Pages shadow, registered through @Config, records
 * every non-script URL in a static list that is cleared before each test; lastPage reads the tail
 * of that list, and the waits compare against it. The helpers are package-visible or public so
 * other test classes can share them. product reads the server's products while holding
 * server.api's lock, since other tests change that array.
 */
package dorlenia.leesrobots.com.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.CartActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ShoppingCartActivity;
import dorlenia.leesrobots.com.activity.SubmitordeActivity;
import dorlenia.leesrobots.com.comm.TltConfig;

/** The cart, my orders and checkout: Taobao pages driven from the page side. */
@Config(shadows = CartTest.Pages.class)
public class CartTest extends AppTest {

    /** Records the pages a WebView loads, leaving out the ad-hiding scripts the screens load every 500 ms, and the rebate scripts. */
    @Implements(WebView.class)
    public static class Pages extends ShadowWebView {
        /**
         * Holds the page URLs in load order, shared by all WebViews in the run; it is synchronized
         * because the test's waits read it while loads keep adding to it.
         */
        public static final List<String> LOADED = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Keeps only javascript: URLs that contain the rebate word, so otherItems can read the
         * rebate text a screen injects.
         */
        static final List<String> REBATE_SCRIPTS = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Script URLs never reach LOADED, so the periodic ad-hiding scripts cannot displace
            // the last real page that lastPage reports.
            if (!url.startsWith("javascript:")) {
                LOADED.add(url);
            } else if (url.contains("返利")) {
                REBATE_SCRIPTS.add(url);
            }
            // Still delegates, so ShadowWebView keeps its own record of the URLs loaded.
            super.loadUrl(url);
        }
    }

    @Before
    public void clearPages() {
        // The lists are static and outlive a test, so clearing them here keeps an earlier test's
        // loads from satisfying this test's waits.
        Pages.LOADED.clear();
        Pages.REBATE_SCRIPTS.clear();
    }

    static String lastPage() {
        // Returns null while nothing has loaded, so a wait that compares a URL with lastPage stays
        // false instead of throwing.
        return Pages.LOADED.isEmpty() ? null : Pages.LOADED.get(Pages.LOADED.size() - 1);
    }

    static JSONObject product(int i) {
        // Locks server.api for the read because tests such as ShareCodeTest add products to that
        // array and remove them again.
        synchronized (server.api) {
            return server.api.products.getJSONObject(i);
        }
    }

    /** Checks the cart title bar against app/cart_title, the login button, signs in and returns the WebView showing the cart. */
    static WebView cartAfterLogin(View root, Runnable backFromLogin) throws Exception {
        // The expected texts and colours come from the server's cartTitle setting, so the checks
        // follow whatever it serves.
        JSONObject title = server.api.settings.getJSONObject("cartTitle");
        JSONArray strings = title.getJSONArray("strings");
        TextView one = root.findViewById(R.id.tvone), two = root.findViewById(R.id.tvtwo);
        // Only the first text is waited for; the second text and both colours are checked at once
        // after it, so they must be applied no later than the first text.
        waitFor(() -> one.getText().toString().equals(strings.getString(0)));
        assertEquals(strings.getString(1), two.getText().toString());
        assertEquals(Color.parseColor(title.getString("textcolor")), two.getCurrentTextColor());
        assertEquals(Color.parseColor(title.getString("bgcolor")), ((ColorDrawable) root.findViewById(R.id.ll_layout).getBackground()).getColor());
        WebView web = root.findViewById(R.id.shopping_cart);
        // Before login the cart WebView is GONE and the login button shows; after login this is
        // reversed and the cart page is the last URL loaded.
        assertEquals(View.GONE, web.getVisibility());
        assertTrue(root.findViewById(R.id.login).isShown());
        root.findViewById(R.id.login).performClick();
        waitFor(() -> AlibcLogin.getInstance().isLogin());
        // The caller chooses how the screen comes back from login; the tab test passes a pause and
        // resume of its controller.
        backFromLogin.run();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.login).getVisibility());
        assertEquals(new AlibcMyCartsPage().getUrl(), lastPage());
        return web;
    }

    @Test
    public void cartShowsTitleSignsInAndRoutesCheckoutAndHome() throws Exception {
        launch(MainActivity.class, new Intent());
        // Moves the static tabHost to tab 3 first, so the later home-link check can see it return
        // to tab 0.
        MainActivity.tabHost.setCurrentTab(3);
        ActivityController<CartActivity> c = Robolectric.buildActivity(CartActivity.class, new Intent().putExtra("page", "1")).setup();
        CartActivity a = c.get();
        shot(a, "cart_login");
        WebView web = cartAfterLogin(a.getWindow().getDecorView(), () -> c.pause().resume());
        shot(a, "cart");

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A checkout confirm URL for product 0: the client must consume it and start
        // SubmitordeActivity with the same URL as the url extra.
        String confirm = "https://buy.m.tmall.com/order/confirmOrderWap.htm?buyNow=true&itemId=" + product(0).getString("pid");
        assertTrue(client.shouldOverrideUrlLoading(web, confirm));
        Intent checkout = started(a);
        assertEquals(SubmitordeActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(confirm, checkout.getStringExtra("url"));

        // The home URL is consumed as well; the cart then finishes and the main screen is expected
        // to switch to tab 0.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.m.taobao.com/?spm=a215s.7406091.toolbar.i0"));
        assertTrue(a.isFinishing());
        waitFor(() -> MainActivity.tabHost.getCurrentTab() == 0);
    }

    @Test
    public void ordersPageTurnsItemLinksIntoHighCommissionLinks() throws Exception {
        login();
        // With page "2", ShoppingCartActivity shows the orders view, as the title and the orders
        // page URL confirm.
        ShoppingCartActivity a = launch(ShoppingCartActivity.class, new Intent().putExtra("page", "2"));
        WebView web = a.findViewById(R.id.webview);
        assertEquals("我的订单", ((TextView) a.findViewById(R.id.tvxiangqing)).getText().toString());
        assertEquals(new AlibcMyOrdersPage(0, true).getUrl(), lastPage());
        shot(a, "orders");

        String pid = product(2).getString("pid");
        String item = "https://item.taobao.com/item.htm?id=" + pid;
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, item));
        // The expected link is fetched from the same backend call the screen uses, so the test
        // does not depend on how the server builds links.
        String link = server.api.call("turn_high_commission", Collections.singletonMap("id", pid)).getJSONObject("model").getString("link");
        waitFor(() -> link.equals(lastPage()));
        // the item is kept as a footprint; the same item again is left to the page
        JSONArray footprints = server.api.users.get(AlibcLogin.getInstance().getSession().nick).getJSONArray("footprints");
        // The visited item must become the newest footprint of the signed-in user, that is, the
        // entry at index 0.
        waitFor(() -> footprints.size() > 0 && pid.equals(footprints.getJSONObject(0).getString("pid")));
        assertFalse(client.shouldOverrideUrlLoading(web, item + "&spm=1"));
        otherItems(web);

        // a picture of the page that fails to load leaves the page shown
        client.onReceivedError(web, subresource(), null);
        // The error argument is null, so the screen has only the request to go on; a request that
        // is not for the main frame must leave the WebView visible.
        assertEquals(View.VISIBLE, web.getVisibility());
        // Finishing an order page starts the order script, and orderScriptAfterEmpty then checks
        // its delayed second run.
        client.onPageFinished(web, "https://h5.m.taobao.com/cart/order.html?buyNow=true&itemId=" + pid);
        orderScriptAfterEmpty(web);
    }

    @Test
    public void cartItemLinksAndCheckoutPage() throws Exception {
        login();
        CartActivity a = launch(CartActivity.class, new Intent().putExtra("page", "1"));
        WebView web = a.findViewById(R.id.shopping_cart);
        String pid = product(2).getString("pid");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // This is the same item-link path as on the orders page, checked here on the cart screen.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=" + pid));
        JSONArray footprints = server.api.users.get(AlibcLogin.getInstance().getSession().nick).getJSONArray("footprints");
        waitFor(() -> footprints.size() > 0 && pid.equals(footprints.getJSONObject(0).getString("pid")));
        otherItems(web);
        client.onPageFinished(web, "https://h5.m.taobao.com/cart/order.html?buyNow=true&itemId=" + pid);
        orderScriptAfterEmpty(web);
    }

    /**
     * After an item with a rebate: an item the backend has no rebate for gets none of the item before's, and an item
     * whose commission lookup answers with a page instead of its JSON still opens.
     */
    static void otherItems(WebView web) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The backend has no rebate for this id.
        String none = "https://item.taobao.com/item.htm?id=999999999";
        assertTrue(client.shouldOverrideUrlLoading(web, none));
        // With no rebate, the consumed link still loads, and the plain item URL becomes the last
        // page.
        waitFor(() -> none.equals(lastPage()));
        // The tracking parameters are appended as a finished page would report them; the injected
        // rebate script must carry the generic text and not the rebate of the item before.
        client.onPageFinished(web, none + "&ttid=2014_0_24&u_channel=bc");
        waitFor(() -> !Pages.REBATE_SCRIPTS.isEmpty());
        String script = Pages.REBATE_SCRIPTS.get(Pages.REBATE_SCRIPTS.size() - 1);
        // The script is passed as the assertion message, so a failure shows what was actually
        // injected.
        assertTrue(script, script.contains("购买仍有机会享受最高38%的返利"));

        String next = "https://item.taobao.com/item.htm?id=" + product(3).getString("pid");
        // Points API_URL at a path that serves an HTML page, so the commission lookup receives a
        // page instead of JSON; the item URL must still load unchanged.
        TltConfig.API_URL = server.baseUrl() + "h5/message.html?";
        assertTrue(client.shouldOverrideUrlLoading(web, next));
        waitFor(() -> next.equals(lastPage()));
        // Puts back the base URL that the other tests use.
        TltConfig.API_URL = server.baseUrl();
    }

    /** A picture's request of a page (not the page itself). */
    public static WebResourceRequest subresource() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://img.alicdn.com/missing.jpg"); }
            // isForMainFrame returning false is what marks the request as a subresource; the other
            // methods return fixed neutral values.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The page's order script answers "[]" (no order yet): it runs again, after a pause. Returns the second run's callback. */
    public static ValueCallback<String> orderScriptAfterEmpty(WebView web) throws Exception {
        ValueCallback<String> first = orderScript(web, null);
        // Answering "[]" means the page found no order, which should make the screen run the
        // script again.
        first.onReceiveValue("[]");
        settle(300);
        // After 300 ms the last callback is still the first one, so the second run is delayed
        // rather than immediate; orderScript then waits for a different callback.
        assertSame(first, shadowOf(web).getLastEvaluatedJavascriptCallback());
        return orderScript(web, first);
    }

    @Test
    public void checkoutKeepsOrderDetailsAndSavesPaidTrades() throws Exception {
        login();
        JSONObject p = product(0);
        // Built from product 0's pid, so the order JSON below can describe the same item.
        String url = "https://buy.m.tmall.com/order/confirmOrderWap.htm?buyNow=true&itemId=" + p.getString("pid");
        SubmitordeActivity a = launch(SubmitordeActivity.class, new Intent().putExtra("url", url));
        WebView web = a.findViewById(R.id.displayed);
        assertEquals(url, lastPage());
        assertEquals("提交订单", ((TextView) a.findViewById(R.id.tvxiangqing)).getText().toString());
        shot(a, "checkout");

        // Finishing the page starts the order script, and the test answers in place of the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        ValueCallback<String> first = orderScript(web, null);
        first.onReceiveValue("[]");     // no order on the page yet: the script is run again
        ValueCallback<String> second = orderScript(web, first);
        // One shop with one item whose fields come from product 0 and whose size is "2"; these
        // values are expected back on the saved trade.
        second.onReceiveValue("[{\"shop\":\"" + p.getString("shop") + "\",\"price\":\"" + p.getString("price")
                + "\",\"list\":[{\"itemid\":\"" + p.getString("pid") + "\",\"title\":\"" + p.getString("title") + "\",\"pic\":\"\",\"size\":\"2\"}]}]");
        // The second code is the first with a 1 appended, so the two differ, and using the clock
        // keeps them apart from earlier runs; for example, a clock of 123 gives 1230 and 12301.
        String order = String.valueOf(System.currentTimeMillis() * 10);
        // Both codes are reported paid for this WebView; the screen is expected to show the toast
        // and save both trades.
        assertTrue(AlibcTrade.reportPaid(web, Arrays.asList(order, order + "1")));
        waitFor(() -> "付款成功，可在【返利】中查看！".equals(ShadowToast.getTextOfLatestToast()));
        // The code with 1 appended is listed first; the plain code comes second and carries the
        // item details given above, title and quantity "2".
        JSONArray trades = server.api.call("fan_trade", map("token", token(), "pageNo", "1", "pageSize", "10")).getJSONArray("models");
        assertEquals(order + "1", trades.getJSONObject(0).getString("tCode"));
        assertEquals(order, trades.getJSONObject(1).getString("tCode"));
        assertEquals(p.getString("title"), trades.getJSONObject(1).getString("title"));
        assertEquals("2", trades.getJSONObject(1).getString("num"));
    }

    @SuppressWarnings("unchecked")
    static ValueCallback<String> orderScript(WebView web, ValueCallback<String> before) throws Exception {
        // Waits for a callback that is a different object from before, so passing the previous
        // callback waits for a rerun, while passing null accepts any callback.
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascriptCallback() != null && shadowOf(web).getLastEvaluatedJavascriptCallback() != before);
        return (ValueCallback<String>) shadowOf(web).getLastEvaluatedJavascriptCallback();
    }

    static java.util.Map<String, String> map(String... kv) {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at
        // the last key, and a repeated key keeps its later value.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
