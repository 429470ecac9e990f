/*
 * Drives ProductActivity under Robolectric against the test backend in server, using the load log
 * and backend helpers from ProductPageTest. Each test logs in and launches the activity with one
 * kind of extra: an activity model, a channel model, a deep-link activityUrl, a plain url, or a
 * push payload sent with newIntent. It then checks which page the WebView loaded and whether the
 * title bar shows. Product taps are simulated by calling the WebView client's
 * shouldOverrideUrlLoading and onPageFinished by hand, then polling until the load log and the
 * user's footprints show the effect.
 */
package dorlenia.leesrobots.com.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;

/** ProductActivity: activity, channel and deep-link pages, their high-commission product links and the page's share. */
public class ProductActivityTest extends ProductPageTest {

    /**
     * Explicit intent for ProductActivity; each test adds the one extra that selects the page
     * mode.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class);
    }

    /** A product link of the activity page (activity.html links carry product_id and source). */
    private static void tapProduct(ProductActivity a, String pid) throws Exception {
        WebView web = a.findViewById(R.id.webview);
        // The link the backend hands out for this pid; the tap must reach this same lookup,
        // because the link is later expected both as a page load and inside an injected script.
        String item = call("stop_high_commission_products", "pid", pid).getJSONObject("data").getString("link");
        // True means the client takes the product link over instead of letting the WebView follow
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=" + pid + "&product_id=" + pid + "&source=1"));
        // The lookup runs asynchronously, so poll until the returned link is loaded and this pid
        // is the newest footprint, which shows the tap was recorded for the user.
        waitFor(() -> loaded(item) && pid.equals(lastFootprint()));
        // Simulates the product page finishing; the next wait expects this to reveal the share
        // button and inject a script that carries the link.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://item.taobao.com/item.htm?id=" + pid + "&ttid=2014_0_24&u_channel=bc");
        waitFor(() -> a.findViewById(R.id.share).getVisibility() == View.VISIBLE && injected(item));
    }

    @Test
    public void activityPageShowsTitleAndOpensHighCommissionProduct() throws Exception {
        login();
        // The first activity of address "3"; its activityUrl and activityTitle are what the screen
        // must load and show.
        JSONObject act = call("activity_list", "address", "3").getJSONArray("data").getJSONObject(0);
        // The JSON is converted into ActivityModel so the "activitymodel" extra has the type the
        // activity reads.
        ProductActivity a = launch(ProductActivity.class, intent().putExtra("activitymodel", JSON.parseObject(act.toJSONString(), ActivityModel.class)));
        assertTrue(loaded(act.getString("activityUrl")));
        assertEquals(act.getString("activityTitle"), ((TextView) a.findViewById(R.id.tvxiangqing)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lltitle).getVisibility());
        shot(a, "product_activity");
        WebView web = a.findViewById(R.id.webview);
        // a product taken off the shelf: the backend has no link for it, and the next product still opens
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=560999999&product_id=560999999&source=1"));
        // Lets the failed lookup finish before the next tap, so its outcome cannot be mistaken for
        // the next product's.
        settle(1000);
        tapProduct(a, "560400001");
    }

    @Test
    public void channelAndDeepLinkPagesFollowTheirExtras() throws Exception {
        login();
        JSONObject channel = null;
        // Keeps the last channel whose channelsType is "2"; if there is none, channel stays null
        // and the launch below throws NullPointerException.
        for (Object c : call("index_list").getJSONObject("data").getJSONArray("channel_list")) {
            if ("2".equals(((JSONObject) c).getString("channelsType"))) {
                channel = (JSONObject) c;
            }
        }
        ProductActivity a = launch(ProductActivity.class, intent().putExtra("model", JSON.parseObject(channel.toJSONString(), QuerycatBaen.DataBean.ChannelListBean.class)));
        assertTrue(loaded(channel.getString("channelsUrl")));
        assertEquals(channel.getString("channelsTitle"), ((TextView) a.findViewById(R.id.tvxiangqing)).getText().toString());
        tapProduct(a, "560100001");
        String page = server.baseUrl() + "h5/newer-gift.html";
        ProductActivity deep = launch(ProductActivity.class, intent().putExtra("activityUrl",
                "leesrobots://open?activityUrl=" + Uri.encode(page) + "&oneself=1&native_open=0"));
        assertTrue(loaded(page));
        // native_open=0 hides the title bar; the second link leaves it out and expects the bar
        // shown.
        assertEquals(View.GONE, deep.findViewById(R.id.lltitle).getVisibility());
        String plainPage = server.baseUrl() + "h5/introduce.html";
        ProductActivity plain = launch(ProductActivity.class, intent().putExtra("activityUrl",
                "leesrobots://open?activityUrl=" + Uri.encode(plainPage) + "&oneself=1"));     // no native_open: the title bar stays
        assertTrue(loaded(plainPage));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.lltitle).getVisibility());
    }

    @Test
    public void pushToTheOpenPageLoadsItsPage() throws Exception {
        login();
        // Built with a controller rather than launch, so newIntent can reach the activity that is
        // already running.
        ActivityController<ProductActivity> c = Robolectric.buildActivity(ProductActivity.class,
                intent().putExtra("url", server.baseUrl() + "h5/introduce.html")).setup();
        String page = server.baseUrl() + "h5/newer-gift.html";
        // The push payload is a JSON string under the push extra key; its activityUrl must replace
        // the page the activity started on.
        c.newIntent(intent().putExtra("cn.jpush.android.EXTRA", "{\"activityUrl\":\"" + page
                + "\",\"activityHeader\":1,\"activityType\":\"2\",\"activityTitle\":\"新人礼包\"}"));
        assertTrue(loaded(page));
    }

    @Test
    public void pageShareUsesTheServersShareTexts() throws Exception {
        login();
        ProductActivity a = launch(ProductActivity.class, intent().putExtra("url", server.baseUrl() + "h5/introduce.html"));
        // The bridge is registered under "java_obj" and its class is not visible to the test, so
        // share(String) is found and called by reflection.
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("java_obj");
        bridge.getClass().getMethod("share", String.class).invoke(bridge, "");
        settle(1000);
        // Share texts of type "1", which the expected log lines are built from.
        JSONObject texts = call("query_share", "type", "1").getJSONObject("shareData");
        // Picks two targets in order; ShareLog adds one line per share, so index 0 is the first
        // pick and index 1 the second.
        ParticularsTest.pick("短信");
        ParticularsTest.pick("微信");
        waitFor(() -> ShareLog.shared.size() == 2 && "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first target gets content and URL joined by three spaces; the second gets URL, title
        // and content separated by pipes.
        assertEquals("SMS|" + texts.getString("sContent") + "   " + texts.getString("sUrl"), ShareLog.shared.get(0));
        assertEquals("WEIXIN|" + texts.getString("sUrl") + "|" + texts.getString("sTitle") + "|" + texts.getString("sContent"), ShareLog.shared.get(1));
    }
}
