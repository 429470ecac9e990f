/*
 * Shows a two-column grid of products related to the keyword passed in the intent extra "title",
 * and opens the details screen for a tapped item. onCreate binds the views, sets up the list and
 * its adapter over the shared dataBeans list, sends one request, wires item clicks and registers
 * for the refresh view's retry callback. Each successful response appends its items to dataBeans
 * and notifies the adapter. A response with no items turns load-more off.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.RecommendAdaapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.RecommendModel;
import dorlenia.leesrobots.com.api.response.RecommendResPonse;
import dorlenia.leesrobots.com.utils.GridSpacingItemDecoration;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.MyDecoration;

/**
 * 相似商品
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, ClickRefreshView.OnRefreshListener {
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    @BindView(R.id.listview)
    XRecyclerView listview;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    private String title;
    /**
     * The adapter gets this list at construction and item clicks index into it, so it is only ever
     * appended to in place and never replaced.
     */
    private List<RecommendModel.DataBean> dataBeans;
    private RecommendAdaapter adaapter;
    private int pageIndex = 1;
    private GridLayoutManager mLinearLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        initview();
        initXRecyclerView();
        initClick();
        // Registers for the refresh view's callback; refresh() sends the same request again.
        clickRefresh.setRefrechListener(this);
    }

    private void initview() {
        // The extra is used only as the request keyword; the heading on the next line is a fixed
        // string.
        title = getIntent().getStringExtra("title");
        tvtitle.setText("相似商品");
        llback.setOnClickListener(this);
        dataBeans = new ArrayList<>();
        mLinearLayoutManager = new GridLayoutManager(this, 2);
        listview.setLayoutManager(mLinearLayoutManager);
        listview.addItemDecoration(new MyDecoration(getApplicationContext(), 0, R.drawable.divider));
        listview.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        listview.setItemAnimator(new DefaultItemAnimator());
        listview.setLoadingMoreProgressStyle(0);
        // Pull-to-refresh is off, so new requests come only from onCreate and the refresh view's
        // callback.
        listview.setPullRefreshEnabled(false);
        adaapter = new RecommendAdaapter(this.getApplicationContext(), dataBeans);
        listview.setAdapter(adaapter);
    }

    private void initClick() {
        adaapter.setOnItemClickListener(new RecommendAdaapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(RecommendActivity.this, ParticularsActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs DataBean to implement Serializable; otherwise it throws
                // ClassCastException at tap time.
                bundle.putSerializable("DataBean", (Serializable) dataBeans.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initXRecyclerView() {
        clickRefresh.setStatue(this, listview, true);
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The refresh view is dismissed before parsing, so it is hidden even if parsing
                // throws.
                ClickRefreshView.Dismiss();
                try {
                    // Ends any pending refresh or load-more indicator whatever the outcome below.
                    listview.refreshComplete();
                    listview.loadMoreComplete();
                    RecommendResPonse resPonse = new RecommendResPonse(result);
                    // Only result 1 changes the list; any other value, or an exception caught
                    // below, leaves dataBeans as it was.
                    if (resPonse.getItems().getResult() == 1) {
                        ClickRefreshView.Dismiss();
                        // Items are appended, not swapped in: 10 items on the first call and 10 on
                        // a refresh leave 20 in the grid. A response with 0 items switches
                        // load-more off.
                        if(resPonse.getItems().getData().size()>0) {
                            listview.setLoadingMoreEnabled(true);
                            dataBeans.addAll(resPonse.getItems().getData());
                            adaapter.notifyDataSetChanged();
                        }else{
                            listview.setLoadingMoreEnabled(false);
                            adaapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the list and the load-more state stay unchanged; only the refresh view
                // is hidden.
                ClickRefreshView.Dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        };
        HashMap<String, String> pamrs = new HashMap<>();
        // keyword is the only parameter sent, taken from the intent's title.
        pamrs.put("keyword", title);
        LeesApiUtils.recommendProducts(pamrs, call);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llback:
                finish();
                break;
        }
    }

    @Override
    public void refresh() {
        // Sends the request again; its results add to the items already shown.
        initXRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same name.
        MobclickAgent.onPageStart("相似商品");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("相似商品");
        MobclickAgent.onPause(this);
    }
}
