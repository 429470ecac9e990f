package dorlenia.leesrobots.com.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.FootPrintActivity;
import dorlenia.leesrobots.com.activity.FootPrintDetailsActivity;
import dorlenia.leesrobots.com.activity.GoodsActivity;
import dorlenia.leesrobots.com.activity.InformActivity;
import dorlenia.leesrobots.com.activity.InformationActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.activity.WelcomeActivity;
import dorlenia.leesrobots.com.api.model.InformationBean;
import dorlenia.leesrobots.com.api.model.OpenProduct;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.ListDataSave;

/** The message centre, red packets, footprints, pushes and deep links. */
public class MessagesTest extends AppTest {
    /**
     * Extra key under which push payloads travel as a JSON string; the splash and inform screens
     * read it, and the tests also use it to pick out the MainActivity intent that forwards a push.
     */
    private static final String EXTRA = "cn.jpush.android.EXTRA";

    /** Waits until the activity has started one of the given class, and returns that intent (others are skipped). */
    private static Intent startedOf(Activity a, Class<?> c) throws Exception {
        // A null extra accepts any intent of the class.
        return startedOf(a, c, null);
    }

    /** The same, for an intent that carries the given extra. */
    private static Intent startedOf(Activity a, Class<?> c, String extra) throws Exception {
        // One-element array so the lambda passed to waitFor can hand the match back; a captured
        // local would have to be effectively final.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll takes intents from started() until it returns null, so intents of other
            // classes are consumed and lost; if several match, the last one seen wins.
            for (Intent i = started(a); i != null; i = started(a)) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())
                        && (extra == null || i.hasExtra(extra))) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent push(String json) {
        // The payload is put as a raw string and not parsed here, so malformed JSON reaches the
        // splash screen unchanged.
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra(EXTRA, json);
    }

    private static int row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on pm_title only; returns -1 when no row has the title, which the waits
            // below use to mean the row is gone.
            if (((InformationBean.DataBean) list.getAdapter().getItem(i)).getPm_title().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    private static void tapRow(ListView list, String title) throws Exception {
        // Clicks by position with a null view; settle(300) follows so the caller checks after the
        // click has been handled.
        list.performItemClick(null, row(list, title), 0);
        settle(300);
    }

    private static boolean dot(ListView list, String title) {
        // Builds a fresh row view from the adapter instead of reading the one on screen, so the
        // unread dot (R.id.roundness) follows the adapter's current data even before the list lays
        // itself out again.
        View v = list.getAdapter().getView(row(list, title), null, list);
        return v.findViewById(R.id.roundness).getVisibility() == View.VISIBLE;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_spname)).getText().toString();
    }

    /** The last dialog still showing that holds a view with the given id. */
    private static Dialog showing(int id) {
        // Robolectric keeps every dialog that was shown, dismissed ones too, so isShowing()
        // filters them and the newest-first scan prefers the latest; returns null when none
        // matches.
        java.util.List<Dialog> l = ShadowDialog.getShownDialogs();
        for (int i = l.size() - 1; i >= 0; i--) {
            if (l.get(i).isShowing() && l.get(i).findViewById(id) != null) {
                return l.get(i);
            }
        }
        return null;
    }

    private static TextView text(Dialog d, int id) {
        return d.findViewById(id);
    }

    @Test
    public void messageCentre() throws Exception {
        login();
        // Copies the first seeded message so the new row has every field a real message has, then
        // overrides its id, type, title and activity fields; activityType 2 with activityId 3 is
        // what later opens ProductActivity.
        JSONObject goods = new JSONObject();
        goods.putAll(((JSONArray) user().get("messages")).getJSONObject(0));
        goods.put("pm_id", "m-goods");
        goods.put("pm_type", "0");
        goods.put("pm_title", "天猫精选");
        goods.put("activityType", "2");
        goods.put("activityId", "3");
        // The user's JSON is edited while holding server.api's monitor, the same lock the
        // footprint test takes around its server calls.
        synchronized (server.api) {
            user().getJSONArray("messages").add(goods);
        }
        MainActivity main = launch(MainActivity.class, new Intent());
        final TextView badge = main.findViewById(R.id.msgNotReadCount);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge reads 5 and the list below must reach 5 rows: the seeded messages plus the one
        // added above.
        assertEquals("5", badge.getText().toString());
        main.findViewById(R.id.ll_fenxiang).performClick();
        InformationActivity info = launch(InformationActivity.class, startedOf(main, InformationActivity.class));
        final ListView list = info.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 5);
        shot(info, "messages");
        assertTrue(dot(list, "年货节开始啦"));

        tapRow(list, "年货节开始啦");                        // a broadcast notice of an event
        // Tapping the broadcast starts EventActivity with the message as its serialized
        // information extra, then marks it read on the server (b1 in readBroadcasts) and clears
        // its dot.
        assertNotNull(startedOf(info, EventActivity.class).getSerializableExtra("information"));
        waitFor(() -> user().getJSONArray("readBroadcasts").contains("b1") && !dot(list, "年货节开始啦"));
        tapRow(list, "天猫精选");                            // a product, behind the Taobao login
        // The activityId set above (3) travels inside the information extra to ProductActivity.
        assertEquals("3", ((InformationBean.DataBean) startedOf(info, ProductActivity.class)
                .getSerializableExtra("information")).getActivityId());

        // A long press opens a dialog whose R.id.tvdel deletes only that message, leaving 4 of the
        // 5 rows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "高佣专享上线"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdel).performClick();
        waitFor(() -> list.getAdapter().getCount() == 4 && row(list, "高佣专享上线") < 0);
        // Deletion is recorded twice, on the server in deletedBroadcasts and locally in the
        // DELETE_LIST store, both under the broadcast id b2.
        assertTrue(user().getJSONArray("deletedBroadcasts").contains("b2"));
        assertTrue(new ListDataSave(info, TltConfig.DELETE_LIST).getDataList(TltConfig.DELETE_LIST).contains("b2"));

        // R.id.llspacer opens the same kind of confirm dialog for clearing every message;
        // afterwards the empty view shows its text and the server's message array is empty.
        info.findViewById(R.id.llspacer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdel).performClick();
        final TextView empty = info.findViewById(R.id.tvnoorder);
        waitFor(() -> empty.isShown() && "暂时没有消息".equals(empty.getText().toString()));
        assertEquals(0, user().getJSONArray("messages").size());
    }

    @Test
    public void redPacketFromPushThenFromMessage() throws Exception {
        login();
        JSONObject rp = user().getJSONArray("redpacks").getJSONObject(0);
        // A red-packet push (pm_type 2) whose buss_id is the seeded red packet's rd_id, delivered
        // to the splash screen.
        WelcomeActivity splash = launch(WelcomeActivity.class, push("{\"pm_type\":\"2\",\"activityType\":\"\",\"title\":\"新人现金红包\",\"buss_id\":\""
                + rp.getString("rd_id") + "\"}"));
        // The splash forwards the payload to MainActivity under the same extra, which tells this
        // intent apart from a plain start.
        Intent toMain = startedOf(splash, MainActivity.class, EXTRA);
        launch(MainActivity.class, toMain);
        // The claim dialog is the one holding R.id.separate; claiming swaps it for the amount
        // dialog holding R.id.money.
        Dialog d = showing(R.id.separate);
        assertEquals("新人现金红包", text(d, R.id.title).getText().toString());
        shot(d, "redpacket");
        d.findViewById(R.id.separate).performClick();
        waitFor(() -> showing(R.id.money) != null);
        assertEquals(rp.getString("money"), text(showing(R.id.money), R.id.money).getText().toString());
        // The claim is credited: the server's total_balance now equals the packet's money.
        assertEquals(rp.getString("money"), user().getString("total_balance"));
        shot(showing(R.id.money), "redpacket-amount");
        showing(R.id.money).findViewById(R.id.back).performClick();

        InformationActivity info = launch(InformationActivity.class, new Intent());
        final ListView list = info.findViewById(R.id.listview);
        waitFor(() -> row(list, "新人现金红包") >= 0);
        tapRow(list, "新人现金红包");                        // unread: the claim dialog again, refused
        // A second claim is refused: the claim dialog closes, a dialog whose title starts with the
        // refusal line opens, and the balance stays at the one credited amount.
        showing(R.id.separate).findViewById(R.id.separate).performClick();
        waitFor(() -> showing(R.id.separate) == null && showing(R.id.title) != null);
        assertTrue(text(showing(R.id.title), R.id.title).getText().toString().startsWith("你已经领过这个红包了\n"));
        shot(showing(R.id.title), "redpacket-refused");
        assertEquals(rp.getString("money"), user().getString("total_balance"));
        showing(R.id.title).findViewById(R.id.back).performClick();
        // Once the refusal dialog is closed, the message shows as read.
        waitFor(() -> !dot(list, "新人现金红包"));
        tapRow(list, "新人现金红包");                        // read: its amount from redpack_info
        waitFor(() -> showing(R.id.money) != null);
        assertEquals(rp.getString("money"), text(showing(R.id.money), R.id.money).getText().toString());
    }

    @Test
    public void footprintsArePagedAndOpenTheirDetails() throws Exception {
        login();
        // Asks the server for 12 products with an empty keyword; they are recorded as footprints
        // in index order, so models[11] is the newest.
        Map<String, String> q = new HashMap<>();
        q.put("keyword", "");
        q.put("pageSize", "12");
        JSONArray models = server.api.call("query_product_info", q).getJSONArray("models");
        synchronized (server.api) {
            for (int i = 0; i < 12; i++) {
                Map<String, String> f = new HashMap<>();
                f.put("token", token());
                f.put("data", models.getJSONObject(i).toJSONString());
                // Every footprint call must answer result 1 before the list is opened.
                assertEquals(1, server.api.call("foot_print", f).getIntValue("result"));
            }
        }
        final FootPrintActivity a = launch(FootPrintActivity.class, new Intent());
        final RecyclerView rv = a.findViewById(R.id.list_view);
        // Tag k holds models[11 - k]: the newest, models[11], sits at tag 0, and the oldest,
        // models[0], ends at tag 11.
        waitFor(() -> rv.findViewWithTag(0) != null);          // newest first
        assertEquals(models.getJSONObject(11).getString("title"), title(rv.findViewWithTag(0)));
        waitFor(() -> {
            // Scrolling to position 7 inside the poll keeps the row tagged 6 bound so
            // findViewWithTag can reach it.
            rv.scrollToPosition(7);
            return rv.findViewWithTag(6) != null;
        });
        // Tag 6 is models[11 - 6] = models[5], whose couponPrice is 0, so its coupon tag
        // R.id.tvquan stays hidden.
        assertEquals(0, models.getJSONObject(5).getIntValue("couponPrice"));    // no coupon: no coupon tag
        assertTrue(!rv.findViewWithTag(6).findViewById(R.id.tvquan).isShown());
        settle(300);
        shot(a, "footprints");
        // An unreachable port makes the next load-more fail; API_URL is a static field, so it is
        // set back right after.
        TltConfig.API_URL = "http://127.0.0.1:1/";
        a.onLoadMore();                                         // fails: the next load-more asks for page 2 again
        settle(1000);
        TltConfig.API_URL = server.baseUrl();
        a.onLoadMore();
        // All 12 footprints end up loaded: tag 11 appears after scrolling to the end, and no tag
        // 12 exists.
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rv.findViewWithTag(11) != null;
        });
        assertEquals(models.getJSONObject(0).getString("title"), title(rv.findViewWithTag(11)));
        assertNull(rv.findViewWithTag(12));
        rv.findViewWithTag(11).performClick();
        Intent details = startedOf(a, FootPrintDetailsActivity.class);
        // Tapping the oldest row opens its details with the product model as the model extra.
        assertEquals(models.getJSONObject(0).getString("pid"), ((QueryproductinfoModel) details.getSerializableExtra("model")).getPid());
    }

    @Test
    public void pushesOpenTheirScreens() throws Exception {
        WelcomeActivity bad = launch(WelcomeActivity.class, push("{\"pm_type\":\"0\""));    // malformed: splash goes on
        // The payload lacks its closing brace, yet the splash still goes on to MainActivity, and
        // in the next 3.5 seconds nothing else is started.
        startedOf(bad, MainActivity.class);
        settle(3500);
        assertNull(started(bad));
        // Shared activity fields; each push below varies only pm_type and activityType:
        // activityType 0 opens GoodsActivity, 3 opens LoginActivity, pm_type 3 opens
        // EventActivity, and after login activityType 2 opens ProductActivity.
        String activity = "\"activityId\":\"2\",\"activityTitle\":\"零食爆款清单\",\"pm_url\":\"" + server.baseUrl() + "h5/index.html\"";
        startedOf(launch(WelcomeActivity.class, push("{\"pm_type\":\"0\",\"activityType\":\"0\"," + activity + "}")), GoodsActivity.class);
        startedOf(launch(WelcomeActivity.class, push("{\"pm_type\":\"0\",\"activityType\":\"3\"," + activity + "}")), LoginActivity.class);
        Intent event = startedOf(launch(WelcomeActivity.class, push("{\"pm_type\":\"3\",\"activityType\":\"\"," + activity + "}")), EventActivity.class);
        // The event screen receives the raw payload under EXTRA, so the activity title is still
        // inside it.
        assertTrue(event.getStringExtra(EXTRA).contains("零食爆款清单"));
        login();
        startedOf(launch(WelcomeActivity.class, push("{\"pm_type\":\"0\",\"activityType\":\"2\"," + activity + "}")), ProductActivity.class);
    }

    @Test
    public void pushPageAndPushWhileRunning() throws Exception {
        // the support library's singleton outlives a test's application in this JVM: start from a fresh one
        java.lang.reflect.Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // mInstance is static, so set(null, null) clears it for every caller.
        lbm.setAccessible(true);
        lbm.set(null, null);
        login();
        String url = server.baseUrl() + "h5/message.html?pm_id=" + user().getJSONArray("messages").getJSONObject(0).getString("pm_id") + "&token=" + token();
        // The payload's txt field is a message-page URL carrying the message id and the token, and
        // InformActivity loads exactly that URL into its WebView.
        InformActivity a = launch(InformActivity.class, new Intent().putExtra(EXTRA, "{\"txt\":\"" + url + "\"}"));
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webinform)).getLastLoadedUrl());
        // An ftp URL in txt leaves the WebView without any load.
        InformActivity ftp = launch(InformActivity.class, new Intent().putExtra(EXTRA, "{\"txt\":\"ftp://x/y\"}"));
        assertNull(shadowOf((WebView) ftp.findViewById(R.id.webinform)).getLastLoadedUrl());
        // a red-packet push while the app runs in front: the screens' receiver brings the main screen up with it
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra(EXTRA, "{\"pm_type\":\"2\",\"title\":\"t\",\"buss_id\":\"R1\"}"));
        // MainActivity is started with the broadcast's payload, so its buss_id R1 survives in the
        // forwarded extra.
        assertTrue(startedOf(a, MainActivity.class, EXTRA).getStringExtra(EXTRA).contains("R1"));
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        login();
        // The nested URL is encoded so its own query does not split the link's query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("leesrobots://open?goodsDetailUrl="
                + Uri.encode(server.baseUrl() + "item.htm?id=1")));
        // The manifest resolves the leesrobots scheme to MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // The controller keeps one MainActivity alive, and each newIntent below feeds it another
        // link through onNewIntent.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity main = c.get();
        // goodsDetailUrl opens ProductActivity with the decoded URL as the uri string extra.
        assertEquals(server.baseUrl() + "item.htm?id=1", startedOf(main, ProductActivity.class).getStringExtra("uri"));
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("leesrobots://open?activityId=2&activityTitle=x")));
        // An activityId link opens GoodsActivity, which gets the whole Uri as a parcelable extra.
        Uri uri = startedOf(main, GoodsActivity.class).getParcelableExtra("uri");
        assertEquals("2", uri.getQueryParameter("activityId"));
        String page = server.baseUrl() + "h5/introduce.html";
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("leesrobots://open?oneself=0&native_open=1&activityUrl=" + Uri.encode(page))));
        EventActivity event = launch(EventActivity.class, startedOf(main, EventActivity.class));
        // With oneself=0 and native_open=1, activityUrl opens EventActivity, whose WebView loads
        // the page with the user's token appended as ?token=.
        assertTrue(shadowOf((WebView) event.findViewById(R.id.displayed)).getLastLoadedUrl().startsWith(page + "?token="));
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("leesrobots://open_product?data="
                + Uri.encode("{\"pid\":\"1\",\"coupon_price\":\"5\",\"coupon_end_time\":\"2099-01-01\"}"))));
        // open_product carries a product as JSON in data, decoded into the openProduct extra for
        // ParticularsActivity.
        OpenProduct p = (OpenProduct) startedOf(main, ParticularsActivity.class).getSerializableExtra("openProduct");
        assertEquals("5", p.getCoupon_price());
    }
}
