/*
 * Opens WebviewActivity the way SeekActivity does and calls its WebViewClient's
 * shouldOverrideUrlLoading directly to see how links are routed. Search-page links stay in the web
 * view; item links are intercepted and open ProductActivity, LoginActivity or the Taobao login
 * depending on two login states and the token's expiry. A payment reported through AlibcTrade is
 * then expected to be saved on the backend as trades under the session's nick.
 */
package dorlenia.leesrobots.com.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.activity.WebviewActivity;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;

/** Taobao's search page as SeekActivity opens it: item links behind the login checks, payments saved as trades. */
public class WebviewTest extends AppTest {
    /**
     * The web view must load this exact string, as the first test asserts.
     */
    static final String SEARCH = "https://ai.m.taobao.com/search.html?q=耳机&pid=YOUR_PID";

    private static WebviewActivity open() {
        Intent i = new Intent();
        i.putExtra("url", SEARCH);
        i.putExtra("fanli", "1");
        return launch(WebviewActivity.class, i);
    }

    private static String item() {
        // Built from the first backend product's pid, so the link refers to real test data.
        return "https://item.taobao.com/item.htm?id=" + server.api.products.getJSONObject(0).getString("pid");
    }

    @Test
    public void itemLinkOpensProductAndPaymentIsSaved() throws Exception {
        login();
        WebviewActivity a = open();
        WebView w = a.findViewById(R.id.displayed);
        assertEquals(SEARCH, shadowOf(w).getLastLoadedUrl());
        assertEquals("购买返利最高可享38%", ((TextView) a.findViewById(R.id.tvxiangqing)).getText().toString());
        shot(a, "webview_search");
        WebViewClient c = shadowOf(w).getWebViewClient();
        // False means the web view loads the page itself; the null check confirms no activity was
        // started.
        assertFalse(c.shouldOverrideUrlLoading(w, "https://ai.m.taobao.com/search.html?q=耳机&page=2"));
        assertNull(started(a));
        // True means the link was taken over, and ProductActivity receives it unchanged.
        assertTrue(c.shouldOverrideUrlLoading(w, item()));
        Intent p = started(a);
        assertEquals(ProductActivity.class.getName(), p.getComponent().getClassName());
        assertEquals(item(), p.getStringExtra("url"));

        assertTrue(AlibcTrade.reportPaid(w, Arrays.asList("70700001", "70700002")));
        final JSONArray trades = server.api.users.get(AlibcLogin.getInstance().getSession().nick).getJSONArray("trades");
        // The trades are counted only after the success toast has shown.
        waitFor(() -> "付款成功，可在【返利】中查看！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, trades.size());
        // 70700002 was reported second but is stored first, so trades are kept newest first.
        assertEquals("70700002", trades.getJSONObject(0).getString("tCode"));
        assertEquals("70700001", trades.getJSONObject(1).getString("tCode"));
    }

    @Test
    public void itemLinkNeedsAFreshTokenThenATaobaoLogin() throws Exception {
        WebviewActivity a = open();
        WebView w = a.findViewById(R.id.displayed);
        WebViewClient c = shadowOf(w).getWebViewClient();
        assertTrue(c.shouldOverrideUrlLoading(w, item()));
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());

        login();
        logout();
        settle(100);
        assertTrue(c.shouldOverrideUrlLoading(w, item()));
        assertNull(started(a));
        assertTrue(AlibcLogin.getInstance().isLogin());   // the link started the Taobao login instead

        // exp is set 60 below the current stamp from the same helper the app uses, so the token
        // reads as just expired while the Taobao session from the previous step stays logged in.
        long now = Long.parseLong(Utils.getSecondTimestampTwo(new Date()));
        SharedPreferencesUtil.setSetting("token", RuntimeEnvironment.getApplication(), "exp", String.valueOf(now - 60));
        assertTrue(c.shouldOverrideUrlLoading(w, item()));
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
    }
}
