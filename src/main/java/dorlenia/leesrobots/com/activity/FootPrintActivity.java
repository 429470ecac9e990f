/*
 * Shows the footprint list for the stored token, in pages of 10, with pull refresh, load-more, a
 * back-to-top button and an empty panel. onCreate sets the layout and binds the views with
 * ButterKnife. It then runs initView, initData and initClick in that order, because initView
 * creates models and the adapter the other two use. pageIndex is shared state: onRefresh resets it
 * to 1 and onLoadMore raises it. initData's callback reads it to choose between replacing and
 * appending rows, and lowers it again when a later page fails.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import dorlenia.leesrobots.com.adapter.FootPrintAdapter;
import dorlenia.leesrobots.com.adapter.Viewpage1Adapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;
import dorlenia.leesrobots.com.api.response.FootPrintResPonse;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

/**
 * @Description: 足迹
 */

public class FootPrintActivity extends BaseActivity implements ClickRefreshView.OnRefreshListener, View.OnClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.list_view)
    XRecyclerView recyclerView;             //足迹列表
    @BindView(R.id.tvtitle)
    TextView tvtitle;                       //Title
    @BindView(R.id.ivbacktop)
    ImageView ivbacktop;                    //返回顶部
    @BindView(R.id.llback)
    LinearLayout llback;                    //返回上一级
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    /**
     * Backing list of the adapter; page 1 replaces its contents and later pages append to it.
     */
    private List<QueryproductinfoModel> models;
    private FootPrintAdapter adapter;
    private int pageIndex = 1;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by a back-to-top tap, and cleared by onScrolled once a scroll event has a dx of 0.
     */
    private boolean needToTop;
    @BindView(R.id.notfootprint)
    LinearLayout notfootprint;
    @BindView(R.id.btnoorder)
    Button btnoorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print);
        ButterKnife.bind(this);
        initView();
        initData();
        initClick();

    }

    private void initClick() {
        adapter.setOnItemClickListener(new Viewpage1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.e(models.get(position).getCouponClickUrl());
                Intent intent = new Intent(getApplicationContext(), FootPrintDetailsActivity.class);
                // The cast throws at runtime unless QueryproductinfoModel implements Serializable;
                // the detail screen receives the row under the key model.
                intent.putExtra("model", ((Serializable) models.get(position)));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        //加载足迹数据。
        clickRefresh.setStatue(this, recyclerView, true);
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ClickRefreshView.Dismiss();
                // pageIndex tells which indicator to end: 1 means a refresh or the first load, and
                // anything higher means a load-more.
                if (pageIndex == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                LogUtil.e("result:" + result);
                FootPrintResPonse ponsen = new FootPrintResPonse(result);
                // Any result other than 1 changes neither the rows nor the load-more setting.
                if (ponsen.getItems().getResult() == 1) {
                    if (ponsen.getItems().getData().size() > 0) {
                        // Page 1 replaces the list and later pages append to it: a first page of
                        // 10 rows followed by a second page of 4 leaves 14 rows.
                        if (pageIndex == 1) {
                            models.clear();
                        }
                        models.addAll(ponsen.getItems().getData());
                        // Enabled after any non-empty page, even a short one; the next load-more
                        // then gets an empty page, which turns it off below.
                        recyclerView.setLoadingMoreEnabled(true);      // 是否支持加载更多
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page swaps the list for the empty panel; an empty later
                        // page keeps the rows already shown.
                        if (pageIndex == 1) {
                            recyclerView.setVisibility(View.GONE);
                            notfootprint.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setLoadingMoreEnabled(false);      // 是否支持加载更多
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ClickRefreshView.Dismiss();
                // A failed load-more asks for the same page again next time.
                if (pageIndex == 1) {
                    recyclerView.refreshComplete();
                } else {
                    pageIndex--;
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        // The request carries the stored token, the page number as a string and a fixed page size
        // of 10.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token"));
        pamrs.put("page", pageIndex + "");
        pamrs.put("size", "10");
        // Results arrive through the callback above, which reads pageIndex as it is when the
        // response arrives, not as it was when the request was sent.
        LeesApiUtils.footPrintList(pamrs, call);

    }

    private void initView() {
        // Must exist before the adapter below is built on it.
        models = new ArrayList<>();
        tvtitle.setText("足迹");
        llback.setOnClickListener(this);
        ivbacktop.setOnClickListener(this);
        clickRefresh.setRefrechListener(this);
        btnoorder.setOnClickListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setLoadingListener(this);

        adapter = new FootPrintAdapter(getApplicationContext(), models);
        recyclerView.setAdapter(adapter);
        needToTop = false;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on each scroll-state change: the button shows once
                // Utils.getScollYDistance reports 5000 or more, and hides below that.
                if (Utils.getScollYDistance(mLinearLayoutManager) >= 5000) {
                    ivbacktop.setVisibility(View.VISIBLE);
                } else {
                    ivbacktop.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While needToTop is set, each scroll with a non-zero dx asks for another smooth
                // scroll to position 0.
                if (needToTop && dx != 0) {
                    //滑动到顶部
                    recyclerView.smoothScrollToPosition(0);
                } else if (needToTop && dx == 0) {
                    //本次点击结束
                    needToTop = false;
                }
            }
        });


    }

    @Override
    public void refresh() {
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty panel's button and the back row both close the screen.
            case R.id.btnoorder:
                finish();
                break;
            case R.id.llback:
                finish();
                break;
            case R.id.ivbacktop:
                //点击自动回顶部
                needToTop = true;
                recyclerView.smoothScrollToPosition(0);
                // Hidden at once; the next scroll-state change shows it again if the distance is
                // still 5000 or more.
                ivbacktop.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        //刷新
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        //加载
        pageIndex++;
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Same page name as in onPause, so the analytics start and end pair up.
        MobclickAgent.onPageStart("足迹");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("足迹");
        MobclickAgent.onPause(this);
    }
}
