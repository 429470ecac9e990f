/*
 * Checks the screens that open a recorded product: FootPrintDetailsActivity reached from the
 * footprint list or launched with a model, and ParticularsActivity reached from an activity
 * product or from RecommendActivity's similar-products grid. Setup goes through call() against the
 * test server. Each test then waits through the helpers loaded, lastFootprint and injected, and
 * checks the server's footprints on user().
 */
package dorlenia.leesrobots.com.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.FootPrintActivity;
import dorlenia.leesrobots.com.activity.FootPrintDetailsActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.RecommendActivity;
import dorlenia.leesrobots.com.api.model.GoodsActivityModel;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;

/** FootPrintDetailsActivity from the footprint list, and RecommendActivity's grid. */
public class FootPrintDetailsTest extends ProductPageTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void footprintOpensItemWithCouponBarAndIsRecordedAgain() throws Exception {
        login();
        JSONArray goods = call("index_list").getJSONObject("data").getJSONArray("class_data");
        JSONObject older = goods.getJSONObject(1);
        // older is recorded first and newer second, so the list shows newer at position 0 and
        // older at position 1.
        call("foot_print", "token", token(), "data", older.toJSONString());
        JSONObject newer = goods.getJSONObject(2);
        newer.remove("userType");                 // its row is filled only in part
        call("foot_print", "token", token(), "data", newer.toJSONString());
        FootPrintActivity list = launch(FootPrintActivity.class, new Intent(RuntimeEnvironment.getApplication(), FootPrintActivity.class));
        View listView = list.findViewById(R.id.list_view);
        waitFor(() -> row(listView, 1) != null);
        shot(list, "footprints");
        row(listView, 1).performClick();
        Intent next = started(list);
        assertEquals(FootPrintDetailsActivity.class.getName(), next.getComponent().getClassName());
        FootPrintDetailsActivity a = launch(FootPrintDetailsActivity.class, next);
        // The details page loads older's couponClickUrl and fills the coupon bar from its
        // couponPrice, back_commission and coupon dates.
        assertTrue(loaded(older.getString("couponClickUrl")));
        assertEquals(older.getString("couponPrice"), text(a, R.id.tvquanzhi));
        assertEquals("券后返利" + older.getString("back_commission"), text(a, R.id.tvfanli));
        assertEquals("使用期限：" + older.getString("couponStartTime") + "-" + older.getString("couponEndTime"), text(a, R.id.tvqixian));
        WebView web = a.findViewById(R.id.displayed);
        // Reporting the item page as finished shows the coupon bar and records older again as the
        // latest footprint.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://detail.tmall.com/item.htm?id=" + older.getString("pid") + "&ttid=2014_0_24&u_channel=bc");
        waitFor(() -> a.findViewById(R.id.llquanzhi).getVisibility() == View.VISIBLE && older.getString("pid").equals(lastFootprint()));
        shot(a, "footprint_details");
        ((RecyclerView) listView).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Recording older again moved it to the front, so position 1 now holds newer, and its row
        // opens details with newer's model.
        assertEquals(newer.getString("pid"), ((QueryproductinfoModel) started(list).getSerializableExtra("model")).getPid());
    }

    @Test
    public void goodsActivityProductIsRecordedUnderItsId() throws Exception {
        login();
        JSONObject goods = call("activity_products", "activityId", "6").getJSONArray("models").getJSONObject(1);
        launch(ParticularsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class)
                .putExtra("activityModel", JSON.parseObject(goods.toJSONString(), GoodsActivityModel.class)));
        // A product passed as activityModel is recorded with its pid as the footprint id.
        waitFor(() -> goods.getString("pid").equals(lastFootprint()));
        assertEquals(goods.getString("pid"), user().getJSONArray("footprints").getJSONObject(0).getString("id"));
    }

    @Test
    public void fetchedFootprintShowsTheRebateTheBackendPays() throws Exception {
        login();
        JSONObject goods = call("index_list").getJSONObject("data").getJSONArray("class_data").getJSONObject(3);
        // With selfProduct 0 the page loads the turn_high_commission link for the pid, and the
        // stored footprint keeps selfProduct 0.
        goods.put("selfProduct", "0");
        String pid = goods.getString("pid");
        FootPrintDetailsActivity a = launch(FootPrintDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), FootPrintDetailsActivity.class)
                .putExtra("model", JSON.parseObject(goods.toJSONString(), QueryproductinfoModel.class)));
        String link = call("turn_high_commission", "id", pid).getJSONObject("model").getString("link");
        waitFor(() -> loaded(link) && "0".equals(user().getJSONArray("footprints").getJSONObject(0).getString("selfProduct")));
        WebView web = a.findViewById(R.id.displayed);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://detail.tmall.com/item.htm?id=" + pid + "&ttid=2014_0_24&u_channel=bc");
        // Once the item page finishes, the injected text names the rebate from the product's
        // back_commission.
        waitFor(() -> injected("当前商品预计返利：" + goods.getString("back_commission") + "元"));
    }

    @Test
    public void similarProductsGridOpensProductPage() throws Exception {
        login();
        // The grid is filled from recommend_products for the title extra, while the title bar
        // shows the similar-products heading instead of the extra.
        RecommendActivity r = launch(RecommendActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class).putExtra("title", "羽绒服"));
        JSONObject first = call("recommend_products", "keyword", "羽绒服").getJSONArray("data").getJSONObject(0);
        View grid = r.findViewById(R.id.listview);
        waitFor(() -> row(grid, 0) != null && text(r, R.id.tvtitle).equals("相似商品"));
        shot(r, "recommend");
        assertTrue(((TextView) row(grid, 0).findViewById(R.id.tvsp_name)).getText().toString().contains(first.getString("title")));
        row(grid, 0).performClick();
        Intent next = started(r);
        assertEquals(ParticularsActivity.class.getName(), next.getComponent().getClassName());
        ParticularsActivity p = launch(ParticularsActivity.class, next);
        // The grid row opens ParticularsActivity, which loads the first product's couponClickUrl
        // and records it as a footprint.
        assertTrue(loaded(first.getString("couponClickUrl")));
        waitFor(() -> first.getString("pid").equals(lastFootprint()));
    }
}
