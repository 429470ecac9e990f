/*
 * Sends share codes to the main screen, once through the clipboard and once through the taokouling
 * extra, and checks the dialog against the test server's own answers for the same code. codeDialog
 * finds the showing dialog by its purchase view, and rowTitles reads the titles of its
 * recommendation rows. The item dialog's buy button is tapped through each login state it depends
 * on. Products added for the item test are removed in finally, under server.api's lock, so other
 * tests see the usual catalog.
 */
package dorlenia.leesrobots.com.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.utils.Utils;

/** Share codes (淘口令) picked up by the main screen: the item dialog, the coupon dialog, an unknown code. */
public class ShareCodeTest extends AppTest {

    /** The share-code dialog now showing, or null. */
    static Dialog codeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog must be both showing and have a purchase view; any other shown dialog is
            // skipped.
            if (d.isShowing() && d.findViewById(R.id.purchase) != null) {
                return d;
            }
        }
        return null;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static JSONObject taobaoItem(String pid) {
        return server.api.call("get_tbk_item_info", Collections.singletonMap("p_id", pid)).getJSONObject("result");
    }

    static List<String> rowTitles(Dialog d) {
        List<String> l = new ArrayList<>();
        ViewGroup list = d.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tvtitle view are left out, so the list holds only titled rows.
            View title = list.getChildAt(i).findViewById(R.id.tvtitle);
            if (title != null) {
                l.add(((TextView) title).getText().toString());
            }
        }
        return l;
    }

    @Test
    public void itemCodeInClipboardShowsItemDialogWhoseBuyButtonIsGated() throws Exception {
        String pid = CartTest.product(0).getString("pid");
        synchronized (server.api) {      // four more of its category, so more than three could be recommended
            for (int k = 0; k < 4; k++) {
                JSONObject copy = (JSONObject) CartTest.product(1).clone();
                // The copies differ from product 1 only in pid; the shared 5901000 prefix lets the
                // finally block remove exactly these copies.
                copy.put("pid", "5901000" + k);
                server.api.products.add(copy);
            }
        }
        try {
            itemDialog(pid);
        } finally {
            synchronized (server.api) {
                server.api.products.removeIf(o -> ((JSONObject) o).getString("pid").startsWith("5901000"));
            }
        }
    }

    private void itemDialog(String pid) throws Exception {
        String code = "￥I" + pid + "￥";
        ClipboardManager clip = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code sits inside surrounding text, so the screen has to find it within the clipboard
        // content.
        clip.setPrimaryClip(ClipData.newPlainText("", "复制这条信息" + code + "，打开【手机淘宝】即可查看"));
        MainActivity main = launch(MainActivity.class, new Intent());
        waitFor(() -> codeDialog() != null);
        // A short pause after the dialog appears, so its texts are filled in before they are read.
        settle(300);
        Dialog d = codeDialog();
        // The expected offer comes from the same endpoint asked for 5 recommendations, yet the
        // dialog shows only three rows.
        JSONObject offer = server.api.call("tao_kou_ling", CartTest.map("code", code, "size", "5")).getJSONObject("data");
        JSONObject item = taobaoItem(pid).getJSONObject("item");
        assertEquals(item.getString("title"), text(d, R.id.title));
        assertEquals("价格：" + item.getString("discountPrice") + "元", text(d, R.id.jiage));
        assertTrue(text(d, R.id.tvquanfanli).startsWith("优惠券：" + offer.getString("coupon_price") + "元，预计返利："));
        shot(d, "sharecode_item");
        List<String> rows = rowTitles(d);
        assertEquals(3, rows.size());
        assertEquals(offer.getJSONObject("recommend").getJSONArray("info").getJSONObject(0).getString("title"), rows.get(0));
        // An empty clipboard read shows the code was consumed, so a later return to the screen
        // would not raise the dialog again.
        assertEquals("", Utils.getCharSequence(main));   // the code is not read a second time

        // buying needs the app's token, then the Taobao login
        d.findViewById(R.id.purchase).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        login();
        // After login and logout, a tap starts no activity and leaves the Taobao session logged
        // in; only the following tap opens the product page.
        logout();
        settle(100);
        d.findViewById(R.id.purchase).performClick();
        settle(100);
        assertNull(started(main));
        assertTrue(AlibcLogin.getInstance().isLogin());
        d.findViewById(R.id.purchase).performClick();
        Intent product = started(main);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // ProductActivity receives the offer's url and the type "tkl", and the dialog closes.
        assertEquals(offer.getString("url"), product.getStringExtra("url"));
        assertEquals("tkl", product.getStringExtra("type"));
        assertFalse(d.isShowing());
    }

    @Test
    public void couponCodeShowsCouponDialogAndUnknownCodeToasts() throws Exception {
        String pid = CartTest.product(1).getString("pid");
        // The code arrives as an intent extra instead of through the clipboard; the controller is
        // kept so newIntent can be sent to the same screen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("taokouling", "￥C" + pid + "￥")).setup();
        waitFor(() -> codeDialog() != null);
        settle(300);
        Dialog d = codeDialog();
        JSONObject coupon = taobaoItem(pid);
        assertEquals(coupon.getJSONObject("item").getString("title"), text(d, R.id.title));
        assertEquals("价格：" + coupon.getJSONObject("item").getString("discountPrice") + "元", text(d, R.id.jiage));
        // The coupon dialog shows only the coupon amount, whereas the item dialog follows it with
        // an expected rebate.
        assertEquals("优惠券：" + coupon.getString("amount") + "元", text(d, R.id.tvquanfanli));
        shot(d, "sharecode_coupon");

        // An unknown id sent through newIntent to the running screen must produce the no-rebate
        // toast.
        c.newIntent(new Intent().putExtra("taokouling", "￥I999999999￥"));
        waitFor(() -> "很抱歉，你黏贴的淘宝商品暂时还没有返利。".equals(ShadowToast.getTextOfLatestToast()));
    }
}
