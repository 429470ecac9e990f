/*
 * Exercises the product page, ParticularsActivity, as its callers open it: a home goods row passed
 * as productModel, or a pushed product passed as a JSON string under the push extra. The tests
 * drive its WebView through the shadow's WebViewClient, calling onPageFinished, onReceivedError
 * and shouldOverrideUrlLoading by hand. They then wait for loads, footprints, injected rebate
 * text, share records and toasts. Paid orders are reported through AlibcTrade.reportPaid and
 * checked on the server's fan_trade list.
 */
package dorlenia.leesrobots.com.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.cart.CartTest;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** The product page (ParticularsActivity): opened from its callers' extras, item switches, sharing and paid orders. */
public class ParticularsTest extends ProductPageTest {

    /** A home goods row (index_list class_data[0]) opened as Viewpage1Adapter opens it. */
    private ParticularsActivity openHomeGoods(JSONObject goods) {
        // Goes through JSON.parseObject so the extra is a typed ClassDataBean, not a JSONObject.
        QuerycatBaen.DataBean.ClassDataBean bean = JSON.parseObject(goods.toJSONString(), QuerycatBaen.DataBean.ClassDataBean.class);
        return launch(ParticularsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class).putExtra("productModel", bean));
    }

    private static JSONObject homeGoods() {
        // Always the first class_data entry from index_list.
        return call("index_list").getJSONObject("data").getJSONArray("class_data").getJSONObject(0);
    }

    /** The page reports the Taobao item page finished loading (its URL carries ttid and u_channel). */
    private static void itemPageFinished(WebView web, String pid) {
        // Calls the client directly; the shadow WebView performs no real load of this URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://item.taobao.com/item.htm?id=" + pid + "&ttid=2014_0_24&u_channel=bc");
    }

    @Test
    public void homeGoodsShowItemCouponBarAndFootprint() throws Exception {
        login();
        JSONObject goods = homeGoods();
        ParticularsActivity a = openHomeGoods(goods);
        WebView web = a.findViewById(R.id.webview);
        assertTrue(loaded(goods.getString("couponClickUrl")));
        // The coupon bar shows couponPrice with a ¥ prefix before the item page has finished.
        assertEquals("¥" + goods.getString("couponPrice"), ((TextView) a.findViewById(R.id.tv_quanzhi)).getText().toString());
        itemPageFinished(web, goods.getString("pid"));
        // After the item page finishes, the coupon bar shows, the footprint is recorded, a
        // javascript: URL is loaded and the rebate is injected.
        waitFor(() -> a.findViewById(R.id.llquanzhi).getVisibility() == View.VISIBLE
                && goods.getString("pid").equals(lastFootprint()) && loaded("javascript:") && injected(goods.getString("back_commission")));
        shot(a, "particulars");
        // An error for a subresource request leaves the WebView visible.
        shadowOf(web).getWebViewClient().onReceivedError(web, CartTest.subresource(), null);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void pushedProductIsFetchedAndFootprinted() throws Exception {
        login();
        // The pushed payload wraps the server's product under activityData, with notransform set
        // to 1.
        JSONObject open = call("stop_high_commission_products", "pid", "560200001").getJSONObject("data");
        JSONObject push = new JSONObject();
        push.put("activityData", open);
        push.put("notransform", 1);
        ParticularsActivity a = launch(ParticularsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class)
                .putExtra("cn.jpush.android.EXTRA", push.toJSONString()));
        // The page loads the product's own link and shows its coupon_price with ¥.
        assertTrue(loaded(open.getString("link")));
        assertEquals("¥" + open.getString("coupon_price"), ((TextView) a.findViewById(R.id.tv_quanzhi)).getText().toString());
        waitFor(() -> "560200001".equals(lastFootprint()));

        // a pushed product that leaves out its coupon price
        JSONObject bare = call("stop_high_commission_products", "pid", "560300002").getJSONObject("data");
        // Without coupon_price the page still opens and records the footprint.
        bare.remove("coupon_price");
        push.put("activityData", bare);
        launch(ParticularsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class)
                .putExtra("cn.jpush.android.EXTRA", push.toJSONString()));
        waitFor(() -> "560300002".equals(lastFootprint()));
    }

    @Test
    public void linkToAnotherItemLoadsItsHighCommissionLink() throws Exception {
        login();
        ParticularsActivity a = openHomeGoods(homeGoods());
        WebView web = a.findViewById(R.id.webview);
        JSONObject other = call("turn_high_commission", "id", "560300001").getJSONObject("model");
        // true means the page takes over the navigation to another item instead of letting the
        // WebView follow it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=560300001"));
        // The page looks up the item's high-commission link, loads that, and records 560300001 as
        // the footprint.
        waitFor(() -> loaded(other.getString("link")) && "560300001".equals(lastFootprint()));
        itemPageFinished(web, "560300001");
        String rebate = call("stop_high_commission_products", "pid", "560300001").getJSONObject("data").getString("back_commission");
        waitFor(() -> injected("当前商品预计返利：" + rebate + "元"));
        // The coupon bar stays hidden for an item reached by a link.
        assertEquals(View.GONE, a.findViewById(R.id.llquanzhi).getVisibility());

        // an item the backend has no rebate for gets none of the item before's
        PageLog.loads.clear();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=999999999"));
        // With no rebate on the server, the raw item URL is loaded and the injected text is the
        // generic rebate promise, not the previous item's amount.
        waitFor(() -> loaded("https://item.taobao.com/item.htm?id=999999999"));
        itemPageFinished(web, "999999999");
        waitFor(() -> injected("购买仍有机会享受最高38%的返利"));
        // an item whose commission lookup answers with a page instead of its JSON still opens
        TltConfig.API_URL = server.baseUrl() + "h5/message.html?";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=560300002"));
        waitFor(() -> loaded("https://item.taobao.com/item.htm?id=560300002"));
        TltConfig.API_URL = server.baseUrl();
    }

    @Test
    public void sharePickBuildsLinkWithItemAndShareCode() throws Exception {
        login();
        JSONObject goods = homeGoods();
        ParticularsActivity a = openHomeGoods(goods);
        String code = user().getString("u_code");
        // Share links carry the user's u_code, so the test waits until the page has stored it in
        // the settings.
        waitFor(() -> code.equals(SharedPreferencesUtil.getSetting(TltConfig.U_CODE, a, TltConfig.U_CODE)));
        a.findViewById(R.id.share).performClick();
        pick("微信");
        pick("短信");
        // Two picks give two ShareLog entries, each starting with the platform name and a |.
        waitFor(() -> ShareLog.shared.size() == 2 && "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        String link = server.baseUrl() + "download/share_product.html?pid=" + goods.getString("pid");
        String web = ShareLog.shared.get(0);
        // The WeChat link adds a data parameter before u_code, and its text quotes couponPrice and
        // couponAfterPrice.
        assertTrue(web, web.startsWith("WEIXIN|" + link + "&data=") && web.contains("&u_code=" + code + "|速抢！立减【"
                + goods.getString("couponPrice") + "】元，券后仅要【" + goods.getString("couponAfterPrice") + "】元！|" + goods.getString("title")));
        // The SMS entry is the title followed directly by the link and u_code, with no data
        // parameter.
        assertEquals("SMS|" + goods.getString("title") + link + "&u_code=" + code, ShareLog.shared.get(1));
    }

    /** Taps the platform on the share board that is open. */
    static void pick(String word) throws Exception {
        // The board's first child group holds one view per platform; every child is cast to
        // TextView, so any other view type there throws.
        ViewGroup board = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) board.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child whose label equals word is clicked, and settle(200) then lets the share
            // run.
            if (((TextView) list.getChildAt(i)).getText().toString().equals(word)) {
                list.getChildAt(i).performClick();
            }
        }
        settle(200);
    }

    @Test
    public void paidOrderGoesToRebates() throws Exception {
        login();
        JSONObject goods = homeGoods();
        ParticularsActivity a = openHomeGoods(goods);
        WebView web = a.findViewById(R.id.webview);
        // A buy-now order page for the pid; CartTest.orderScriptAfterEmpty hands back a
        // ValueCallback, which the test completes with one shop, its price and one item line for
        // the pid.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.m.taobao.com/cart/order.html?buyNow=true&itemId=" + goods.getString("pid"));
        ValueCallback<String> page = CartTest.orderScriptAfterEmpty(web);
        page.onReceiveValue("[{\"shop\":\"" + goods.getString("shopTitle") + "\",\"price\":\"" + goods.getString("couponAfterPrice")
                + "\",\"list\":[{\"itemid\":\"" + goods.getString("pid") + "\",\"title\":\"" + goods.getString("title") + "\",\"pic\":\"\",\"size\":\"1\"}]}]");
        // The current time in milliseconds serves as an order id that differs between runs.
        String order = String.valueOf(System.currentTimeMillis());
        assertTrue(AlibcTrade.reportPaid(web, Collections.singletonList(order)));
        waitFor(() -> "付款成功，可在【返利】中查看！".equals(ShadowToast.getTextOfLatestToast()));
        // The paid order then appears first in fan_trade, with the item's back_commission as its
        // rebate and shop_type 1.
        JSONObject trade = call("fan_trade", "token", token(), "pageNo", "1", "pageSize", "10").getJSONArray("models").getJSONObject(0);
        assertEquals(order, trade.getString("tCode"));
        assertEquals(goods.getString("back_commission"), trade.getString("rebate"));
        assertEquals("1", trade.getString("shop_type"));
    }

    @Test
    public void paidOrderWithoutDetailsGoesToRebates() throws Exception {
        login();
        WebView web = openHomeGoods(homeGoods()).findViewById(R.id.webview);
        String order = String.valueOf(System.currentTimeMillis());
        // Even without scraped order details, the paid order id still reaches fan_trade.
        assertTrue(AlibcTrade.reportPaid(web, Collections.singletonList(order)));
        waitFor(() -> "付款成功，可在【返利】中查看！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(order, call("fan_trade", "token", token(), "pageNo", "1", "pageSize", "10").getJSONArray("models").getJSONObject(0).getString("tCode"));
    }
}
