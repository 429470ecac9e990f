package dorlenia.leesrobots.com.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.SeekresultActivity;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;

/** The results grid that nothing starts: started with its "keyword" extra, it shows and pages the backend's matches. */
public class SeekresultTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheKeywordsResultsAndPagesThem() throws Exception {
        int n = server.api.products.size();
        for (int i = 0; i < 12; i++) {   // 12 matches: a page of 10, then 2
            JSONObject p = (JSONObject) server.api.products.getJSONObject(i % n).clone();
            p.put("pid", "9070" + i);
            p.put("title", "分页测试款" + i);
            server.api.products.add(p);
        }
        try {
            final SeekresultActivity a = launch(SeekresultActivity.class, new Intent().putExtra("keyword", "分页测试款"));
            java.lang.reflect.Field f = SeekresultActivity.class.getDeclaredField("models");
            f.setAccessible(true);
            final List<QuerycatBaen.DataBean.ClassDataBean> models = (List<QuerycatBaen.DataBean.ClassDataBean>) f.get(a);
            waitFor(() -> models.size() == 10);
            settle(300);
            shot(a, "seekresult");
            RecyclerView list = a.findViewById(R.id.list_view);
            TextView first = list.getChildAt(1).findViewById(R.id.tvsp_name);   // child 0: the refresh header
            assertEquals("分页测试款0", first.getText().toString());
            a.onLoadMore();
            waitFor(() -> models.size() == 12);
            assertEquals("分页测试款11", models.get(11).getTitle());
            a.onLoadMore();
            settle(500);
            assertEquals(12, models.size());
        } finally {
            server.api.products.subList(n, server.api.products.size()).clear();
        }
    }
}
