/*
 * Checks that EventActivity shows the same activity page whichever of its intent extras carries
 * the activity, and that the bridge handlers on its BridgeWebView behave as expected. activity1
 * builds one JSON text holding the id, title, URL and type under every key name the different
 * models use, so that fastjson can parse that single text into each model class. page builds the
 * URL that the activity is expected to load, from the test server's base URL. The first test
 * launches the activity once per extra and then drives the login handshake through the page. The
 * second test covers a push message, and the third covers jump, look, share, product-link
 * interception and close.
 */
package dorlenia.leesrobots.com.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;

import cn.jpush.android.api.JPushInterface;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MycardoucherActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.CheckNewerModer;
import dorlenia.leesrobots.com.api.model.GetChildClass;
import dorlenia.leesrobots.com.api.model.InformationBean;
import dorlenia.leesrobots.com.api.model.OpenProduct;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** Activity pages (EventActivity): the page for each extra its callers send, and the page's handlers. */
public class EventTest extends TabTest {

    /**
     * Example: page("1") ends in "h5/activity.html?id=1", and the assertions expect the activity
     * to append "&token=" and the current token to it.
     */
    private static String page(String id) {
        return server.baseUrl() + "h5/activity.html?id=" + id;
    }

    /** Activity 1 in the key names of every model its callers send. */
    private static String activity1() {
        // Both naming schemes are set side by side, such as activityTitle and channelsTitle, so
        // whichever key a model reads, it gets the same title and URL.
        JSONObject a = new JSONObject();
        a.put("activityId", "1");
        a.put("activityTitle", "年货节主会场");
        a.put("channelsTitle", "年货节主会场");
        a.put("activityHeader", "1");
        a.put("activityUrl", page("1"));
        a.put("channelsUrl", page("1"));
        a.put("pm_type", "2");
        return a.toJSONString();
    }

    @Test
    public void opensThePageOfEachExtraAndLogsIn() throws Exception {
        // Each row pairs an extra key with the model class its value is parsed into. A null class
        // means the raw JSON text is sent as a String, in the way a push notification's extra
        // arrives.
        Object[][] extras = {{"parentClassBeans", QuerycatBaen.DataBean.ParentClassBean.ActivityBean.class},
                {"activitymodel", ActivityModel.class}, {"ActivityListBean", QuerycatBaen.DataBean.ActivityListBean.class},
                {"activityListBeans", QuerycatBaen.DataBean.ActivityListBean.class}, {"beanList", QuerycatBaen.DataBean.ActivityListBean.class},
                {"ActivityBean", GetChildClass.DataBean.ActivityBean.class}, {"model", QuerycatBaen.DataBean.ChannelListBean.class},
                {"information", InformationBean.DataBean.class}, {"dataBean", CheckNewerModer.DataBean.class},
                {JPushInterface.EXTRA_EXTRA, null}};
        EventActivity e = null;
        for (Object[] x : extras) {
            // The parsed model is cast to Serializable because putExtra needs it, so each listed
            // class must implement Serializable or the cast throws.
            Intent i = new Intent().putExtra((String) x[0], x[1] == null ? activity1()
                    : (Serializable) JSON.parseObject(activity1(), (Class<?>) x[1]));
            e = launch(EventActivity.class, i);
            // No one is logged in here, so the token is empty and the URL must end in "&token="
            // with nothing after it. The extra key is the assertion message, so a failure names
            // the extra that broke.
            assertEquals((String) x[0], page("1") + "&token=", url(e.findViewById(R.id.displayed)));
            assertEquals((String) x[0], "年货节主会场", ((TextView) e.findViewById(R.id.tvxiangqing)).getText().toString());
        }
        // e is reassigned inside the loop and so cannot be captured by a lambda; these effectively
        // final copies are what the waitFor conditions below use.
        final EventActivity last = e;
        final BridgeWebView web = e.findViewById(R.id.displayed);
        // Without a token, native_login is expected to start LoginActivity on the mobile-binding
        // page instead of logging in.
        web.handleFromPage("native_login", "", null);
        waitFor(() -> shadowOf(last).peekNextStartedActivity() != null);
        Intent bind = started(e);
        assertEquals(LoginActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getStringExtra("url").contains("/h5/mobile.html?account="));
        // Passing bindPhone()'s message completes the binding. The page must then reload with the
        // new token and "&redpack=login" appended.
        web.handleFromPage("native_pass_msg", bindPhone(), null);
        assertEquals(page("1") + "&token=" + token() + "&redpack=login", url(web));
        // Once the stored token is cleared, a second native_login must reach the same reloaded URL
        // with a fresh, non-empty token.
        SharedPreferencesUtil.clearAll("token", e);
        web.handleFromPage("native_login", "", null);
        waitFor(() -> !token().equals("") && url(web).equals(page("1") + "&token=" + token() + "&redpack=login"));
    }

    @Test
    public void messagePushOpensItsPageAndOneWithoutAPageCloses() throws Exception {
        // A push carries its page in pm_url rather than under the activity keys used above.
        JSONObject push = new JSONObject();
        push.put("pm_type", "3");
        push.put("pm_url", page("2"));
        EventActivity e = launch(EventActivity.class, new Intent().putExtra(JPushInterface.EXTRA_EXTRA, push.toJSONString()));
        assertEquals(page("2") + "&token=", url(e.findViewById(R.id.displayed)));
        // llcha is the close control, and clicking it must finish the activity.
        e.findViewById(R.id.llcha).performClick();
        assertTrue(e.isFinishing());
        // Without pm_url the push has no page to show, so the activity must finish as soon as it
        // is launched.
        push.remove("pm_url");
        assertTrue(launch(EventActivity.class, new Intent().putExtra(JPushInterface.EXTRA_EXTRA, push.toJSONString())).isFinishing());
    }

    @Test
    public void pageHandlersAndProductLinks() throws Exception {
        // Logging in first means the share and coupon handlers below run for a user who has a
        // token.
        login();
        EventActivity e = launch(EventActivity.class, new Intent().putExtra("activitymodel", JSON.parseObject(activity1(), ActivityModel.class)));
        BridgeWebView web = e.findViewById(R.id.displayed);
        settle(500);
        shot(e, "event");
        // native_jump takes a JSON array whose first element is the URL. The assertion expects
        // that URL loaded exactly as given, with no token appended.
        web.handleFromPage("native_jump", "[\"" + page("5") + "\"]", null);
        assertEquals(page("5"), url(web));
        // native_look must open MycardoucherActivity with the type extra "1".
        web.handleFromPage("native_look", "", null);
        Intent look = started(e);
        assertEquals(MycardoucherActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("1", look.getStringExtra("type"));
        web.handleFromPage("native_share", "", null);
        settle(500);
        // The share dialog's options are found by their visible text, so the tap reaches whichever
        // view shows that label.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        assertEquals(shared("1", "WEIXIN"), ShareLog.shared.get(0));

        // A returned true means the WebView does not load the item link itself. Product 560500001
        // must instead open ParticularsActivity with its OpenProduct, whose title is asserted
        // below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "item.htm?product_id=560500001&source=1"));
        waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        Intent item = started(e);
        assertEquals(ParticularsActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("真无线蓝牙降噪耳机", ((OpenProduct) item.getSerializableExtra("OpenProductdata")).getTitle());
        // For product id 1 the test expects the ProductActivity fallback, which gets the original
        // URL unchanged.
        String gone = server.baseUrl() + "item.htm?product_id=1&source=1";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, gone);
        waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        Intent other = started(e);
        assertEquals(ProductActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(gone, other.getStringExtra("url"));
        // native_close must finish the activity, in the same way the close control does.
        web.handleFromPage("native_close", "", null);
        assertTrue(e.isFinishing());
    }
}
