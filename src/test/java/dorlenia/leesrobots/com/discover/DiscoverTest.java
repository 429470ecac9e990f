package dorlenia.leesrobots.com.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.fragment.TwoFragment;
import dorlenia.leesrobots.com.weight.XBanner;

/** The Discover tab: the banner and the activity list from app/activity_list; taps open the activity by its type. */
public class DiscoverTest extends TabTest {

    @Test
    public void listsActivitiesOpensThemAndRefreshes() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        MainActivity.tabHost.setCurrentTab(1);
        settle(1500);
        TwoFragment two = fragment(main, TwoFragment.class);
        XRecyclerView list = two.getView().findViewById(R.id.displayed);
        assertEquals("年货节主会场", title(list, 0));
        assertEquals("女装冬季上新", title(list, 5));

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

        JSONObject ended = server.api.activities.getJSONObject(5);
        String end = ended.getString("activityEnd");
        try {
            ended.put("activityEnd", "2020-01-01");
            pull(list);
            assertNull(row(list, 5));
        } finally {
            ended.put("activityEnd", end);
        }
        shot(main, "discover");
        XBanner banner = two.getView().findViewById(R.id.hztlist);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent slide = started(main);
        assertEquals(EventActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals("年货节主会场", ((QuerycatBaen.DataBean.ActivityListBean) slide.getSerializableExtra("beanList")).getActivityTitle());
    }

    private static String title(XRecyclerView list, int pos) throws Exception {
        return ((TextView) row(list, pos).findViewById(R.id.spread_name)).getText().toString();
    }
}
