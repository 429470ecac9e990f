/*
 * Tests the Discover tab. It checks the banner pages and activity rows built from the server's
 * activity data, and which activity each row or slide opens. It also checks how pulls to refresh
 * pick up data changed on the server. Activity objects on server.api are changed in place inside
 * the try block and restored in finally, so later tests see the original list. The first
 * activity's address array is replaced with one that slows one membership check, so the banner's
 * answer arrives after the list's, and both views must still fill.
 */
package dorlenia.leesrobots.com.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.fragment.TwoFragment;
import dorlenia.leesrobots.com.weight.XBanner;

/** The Discover tab: the banner and the activity list from app/activity_list; taps open the activity by its type. */
public class DiscoverTest extends TabTest {

    @Test
    public void listsActivitiesOpensThemAndRefreshes() throws Exception {
        JSONObject first = server.api.activities.getJSONObject(0);
        JSONArray places = first.getJSONArray("address");
        JSONObject ended = server.api.activities.getJSONObject(3);
        String end = ended.getString("activityEnd");
        // The original array, end date and sixth address are kept so the finally block can put
        // them back.
        JSONArray sixth = server.api.activities.getJSONObject(5).getJSONArray("address");
        try {
            // The banner's answer comes after the list's, as on a slow line.
            first.put("address", new JSONArray(places) {
                @Override
                public boolean contains(Object o) {
                    try {
                        if ("3".equals(o)) {
                            // Object.wait needs the caller to hold server.api's monitor and
                            // releases it for up to a second, so other requests on server.api can
                            // be answered in the meantime.
                            server.api.wait(1000);
                        }
                    } catch (InterruptedException e) {
                        // contains cannot throw the checked InterruptedException, so it is wrapped
                        // in an unchecked exception.
                        throw new IllegalStateException(e);
                    }
                    return super.contains(o);
                }
            });
            MainActivity main = launch(MainActivity.class, new Intent());
            MainActivity.tabHost.setCurrentTab(1);
            // The long pause covers the delayed banner answer.
            settle(2500);
            TwoFragment two = fragment(main, TwoFragment.class);
            XRecyclerView list = two.getView().findViewById(R.id.displayed);
            XBanner banner = two.getView().findViewById(R.id.hztlist);
            ViewPager pager = (ViewPager) banner.getChildAt(0);
            assertEquals(4, pager.getAdapter().getCount());
            for (int page = 0; page < 4; page++) {
                picture(pager, page);
            }
            assertEquals("年货节主会场", title(list, 0));
            assertEquals("女装冬季上新", title(list, 5));

            // Row types differ: row 0 opens EventActivity, row 2 needs login and then opens
            // ProductActivity, and row 3 opens ParticularsActivity with activity 4 under the
            // activitymodels key.
            row(list, 0).performClick();
            Intent event = started(main);
            assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
            assertEquals("1", ((ActivityModel) event.getSerializableExtra("activitymodel")).getActivityId());
            row(list, 2).performClick();
            assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
            login();
            row(list, 2).performClick();
            assertEquals(ProductActivity.class.getName(), started(main).getComponent().getClassName());
            row(list, 3).performClick();
            Intent item = started(main);
            assertEquals(ParticularsActivity.class.getName(), item.getComponent().getClassName());
            assertEquals("4", ((ActivityModel) item.getSerializableExtra("activitymodels")).getActivityId());

            // Moving activity 4's end into the past drops it from the list, and adding "3" to the
            // sixth activity puts its title among the banner titles checked below.
            ended.put("activityEnd", "2020-01-01");
            sixth.add("3");
            pull(list);
            assertEquals("高佣专享", title(list, 3));
            // There is no row 5 now, so row returns null.
            assertNull(row(list, 5));
            list.scrollToPosition(0);
            settle(300);
            shot(main, "discover");
            pager = (ViewPager) banner.getChildAt(0);
            List<String> titles = Arrays.asList("年货节主会场", "零食爆款清单", "天猫精选", "女装冬季上新");
            assertEquals(titles.size(), pager.getAdapter().getCount());
            // Each slide must start an intent whose beanList title is one of the four, and its tap
            // must reach the click log as type "5" with that activity id.
            int clicks = server.clicks().size();
            for (int page = 0; page < titles.size(); page++) {
                picture(pager, page).performClick();
                Intent slide = started(main);
                QuerycatBaen.DataBean.ActivityListBean bean = (QuerycatBaen.DataBean.ActivityListBean) slide.getSerializableExtra("beanList");
                assertTrue(bean.getActivityTitle(), titles.contains(bean.getActivityTitle()));
                waitFor(() -> click(clicks, uCode(), "5", bean.getActivityId()) != null);
            }

            // A refresh that fails ends its spinner, so the next pull refreshes.
            TltConfig.API_URL = "http://127.0.0.1:1/";
            pull(list);
            TltConfig.API_URL = server.baseUrl();
            ended.put("activityEnd", end);
            pull(list);
            assertEquals("今日单品：降噪耳机", title(list, 3));
        } finally {
            first.put("address", places);
            ended.put("activityEnd", end);
            sixth.remove("3");
        }
    }

    /** Turns the banner to a page and hands back the picture that it shows there. */
    private static ImageView picture(ViewPager pager, int page) throws Exception {
        // Jumps to the page without animation, then pauses so its picture is laid out and loaded.
        pager.setCurrentItem(page, false);
        settle(500);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager's child order need not match page order, so the child whose left edge
            // equals the scroll offset is the shown page; for example, with width 1080, page 2
            // sits at left 2160 when scrollX is 2160.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                ImageView picture = (ImageView) pager.getChildAt(i);
                assertNotNull(picture.getDrawable());
                return picture;
            }
        }
        // No child is aligned with the scroll offset, so the page was never laid out.
        throw new AssertionError("no page " + page);
    }

    private static String title(XRecyclerView list, int pos) throws Exception {
        return ((TextView) row(list, pos).findViewById(R.id.spread_name)).getText().toString();
    }
}
