/*
 * Shows the goods of one promotion: a header with banner, intro and deadline above a two-column
 * grid that loads 30 items per page. handleIntent takes the promotion from whichever of ten
 * serializable extras is present, or from a push JSON extra or a uri, and fills the header and
 * title. initXRecyclerView reads the same fields to choose the id it sends, and fills the shared
 * activityModel list that the adapter displays. pageIndex is the paging state shared by refresh,
 * load-more and the request callbacks. Tapping an item opens its details only after token and
 * login checks pass.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.GoodsActivityAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.ActivitySpecimenModel;
import dorlenia.leesrobots.com.api.model.CheckNewerModer;
import dorlenia.leesrobots.com.api.model.GetChildClass;
import dorlenia.leesrobots.com.api.model.GoodsActivityModel;
import dorlenia.leesrobots.com.api.model.InformationBean;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.response.GoodsActivityResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.Calculagraph;
import dorlenia.leesrobots.com.utils.GridSpacingItemDecoration;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.MyDecoration;

/**
 * 活动
 */

public class GoodsActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, ClickRefreshView.OnRefreshListener {
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.listview)
    XRecyclerView listview;
    /**
     * Page to request next; 1 means a fresh load that replaces the list, higher values append.
     */
    private int pageIndex = 1;
    private GridLayoutManager mLinearLayoutManager;
    private ActivityModel model;
    private List<GoodsActivityModel> activityModel;
    private GoodsActivityAdapter adapter;
    private QuerycatBaen.DataBean.ParentClassBean.ActivityBean bannerModel;
    private ActivitySpecimenModel.InfosBean.ActivityBean activityBean;
    private GetChildClass.DataBean.ActivityBean ActivityBean;
    private QuerycatBaen.DataBean.ClassDataBean.ActivityBean bean;
    private QuerycatBaen.DataBean.ActivityListBean activityListBeans;
    private QuerycatBaen.DataBean.ActivityListBean activityListBeanss;
    private QuerycatBaen.DataBean.ActivityListBean activityListBean;
    private FrameLayout twofralyout;
    private TextView desc;
    private TextView deadline;
    private ImageView iv_two_frament_item;
    private String hd_id;
    private String title;
    private View viewHead;
    private CheckNewerModer.DataBean dataBean;
    private InformationBean.DataBean inforMation;
    //重试
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is inflated before the content view and has no parent; initViewHead attaches
        // it to the list as a header.
        viewHead = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_head_item, null);
        setContentView(R.layout.activity_goods);
        ButterKnife.bind(this);
        // Order matters: initViewHead must run before handleIntent, which writes to desc, deadline
        // and the banner image, and initview must run before initXRecyclerView and initClick,
        // which use the adapter and activityModel it creates.
        initViewHead();
        handleIntent(getIntent());
        initview();
        initXRecyclerView();
        initClick();
        clickRefresh.setRefrechListener(this);
    }

    private void initViewHead() {
        twofralyout = (FrameLayout) viewHead.findViewById(R.id.twofralyout);
        desc = (TextView) viewHead.findViewById(R.id.desc);
        deadline = (TextView) viewHead.findViewById(R.id.deadline);
        iv_two_frament_item = (ImageView) viewHead.findViewById(R.id.iv_two_frament_item);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scale against a 720-pixel-wide design. On a 1080-pixel screen scale is 1.5, giving a 525 px
        // banner and a 97 px strip (97.5 truncated).
        double scale = dm.widthPixels / 720.0;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (350 * scale));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (65 * scale));
        iv_two_frament_item.setLayoutParams(lp);
        twofralyout.setLayoutParams(lp1);
        // setTextSize with one argument uses sp, so both header lines are 11 sp.
        desc.setTextSize(11);
        deadline.setTextSize(11);
        listview.addHeaderView(viewHead
        );
        AutoUtils.autoSize(listview);
    }


    private void initClick() {
        adapter.setOnItemClickListener(new GoodsActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // Items whose isexpire is "1" ignore taps.
                if (!"1".equals(activityModel.get(position).getIsexpire())) {


                    // The login screen opens when the stored "exp" setting is empty or when
                    // Utils.getLong of that expiry and the current second timestamp is negative;
                    // otherwise the AlibcLogin session is checked next.
                    if (SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp") == null || Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp"))
                            , Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {//token过期了
                        Intent intent = new Intent(GoodsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (!AlibcLogin.getInstance().isLogin()) {
                            // Without an AlibcLogin session, CommonAPI.clicklogin is called and
                            // the item is not opened.
                            CommonAPI.clicklogin(getApplicationContext(), null);
                        } else {
                            // Items with an empty sellerId do nothing; otherwise the whole item
                            // model goes to ParticularsActivity under the "activityModel" extra,
                            // cast to Serializable.
                            if (!TextUtils.isEmpty(activityModel.get(position).getSellerId())) {
                                Intent intent = new Intent(GoodsActivity.this, ParticularsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("activityModel", (Serializable) activityModel.get(position));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initXRecyclerView() {
        // Runs before every request, whether it comes from first load, refresh, load-more or
        // retry.
        clickRefresh.setStatue(this, listview, true);
        CommonCallback<String> call = new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ClickRefreshView.Dismiss();
                try {
                    // pageIndex tells which spinner to stop: 1 means pull-to-refresh or first
                    // load, higher means load-more.
                    if (pageIndex == 1) {
                        listview.refreshComplete();
                    } else {
                        listview.loadMoreComplete();
                    }

                    // Any exception from parsing or from the list updates below is caught and only
                    // logged, so the list keeps its previous items.
                    GoodsActivityResPonse activityResPonse = new GoodsActivityResPonse(s);
                    // Only result 1 touches the list; any other result leaves the items and the
                    // load-more setting as they were.
                    if (activityResPonse.getItems().getResult() == 1) {
                        ClickRefreshView.Dismiss();
                        if (activityResPonse.getItems().getModels().size() > 0) {
                            // The first page replaces the contents while later pages append; a
                            // refresh after three full pages drops 90 items and shows the new 30.
                            if (pageIndex == 1) {
                                activityModel.clear();
                            }
                            listview.setLoadingMoreEnabled(true);
                            activityModel.addAll(activityResPonse.getItems().getModels());
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page turns load-more off and leaves pageIndex at the page
                            // that came back empty; a non-empty page from a later refresh turns it
                            // back on.
                            listview.setLoadingMoreEnabled(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    LogUtil.e(ex.toString());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Ends the spinner as onSuccess does; a failed later page is asked for again on
                // the next load-more.
                ClickRefreshView.Dismiss();
                if (pageIndex == 1) {
                    listview.refreshComplete();
                } else {
                    listview.loadMoreComplete();
                    // With numbers: if page 3 fails, pageIndex returns to 2, and the next
                    // onLoadMore raises it to 3 again.
                    pageIndex--;
                }
            }

            // Cancellation and completion take no action; all list and spinner updates happen in
            // onSuccess and onError.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        // At most one id key is sent, taken from the first non-null field in this order; if none
        // is set, only pageNo and pageSize go out. The order is not the same as in handleIntent,
        // where activityBean comes ninth and bean comes before dataBean.
        HashMap<String, String> pamrs = new HashMap<>();

        if (model != null) {
            pamrs.put("activityId", model.getActivityId());
        } else if (bannerModel != null) {
            pamrs.put("activityId", bannerModel.getActivityId());
        } else if (ActivityBean != null) {
            pamrs.put("activityId", ActivityBean.getActivityId());
        } else if (activityBean != null) {//特例
            pamrs.put("hd_id", activityBean.getHd_id() + "");
        } else if (activityListBean != null) {
            pamrs.put("activityId", activityListBean.getActivityId());
        } else if (activityListBeans != null) {
            pamrs.put("activityId", activityListBeans.getActivityId());
        } else if (activityListBeanss != null) {
            pamrs.put("activityId", activityListBeanss.getActivityId());
        } else if (inforMation != null) {
            pamrs.put("activityId", inforMation.getActivityId());
        } else if (bean != null) {
            pamrs.put("activityId", bean.getActivityId() + "");
        } else if (dataBean != null) {
            pamrs.put("activityId", dataBean.getActivityId());
        } else if (!TextUtils.isEmpty(hd_id)) {
            pamrs.put("activityId", hd_id );
        }
        // pageNo follows pageIndex, so after two load-mores the request asks for page 3 of 30
        // items.
        pamrs.put("pageNo", "" + pageIndex);
        pamrs.put("pageSize", "30");
        LeesApiUtils.activityProducts(pamrs, call);
    }

    private void initview() {
        llback.setOnClickListener(this);
        // This list object is shared with the adapter; the callback only clears and adds to it, so
        // the same instance must be kept or the adapter stops seeing updates.
        activityModel = new ArrayList<>();

        // Two columns per row in the grid.
        mLinearLayoutManager = new GridLayoutManager(this, 2);
        listview.setLayoutManager(mLinearLayoutManager);
        listview.setItemAnimator(new DefaultItemAnimator());
        listview.setLoadingMoreProgressStyle(0);
        listview.setLoadingListener(this);
        listview.addItemDecoration(new MyDecoration(getApplicationContext(), 0, R.drawable.divider));
        listview.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        adapter = new GoodsActivityAdapter(getApplicationContext(), activityModel);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llback:
                this.finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from the first non-null source in this chain, which must stay the
        // same as the one in onPause so each onPageStart is paired with an onPageEnd of the same
        // name.
        if (model != null) {
            MobclickAgent.onPageStart(model.getActivityTitle());
        } else if (bannerModel != null) {
            MobclickAgent.onPageStart(bannerModel.getActivityTitle());
        } else if (ActivityBean != null) {
            MobclickAgent.onPageStart(ActivityBean.getActivityTitle());
        } else if (activityBean != null) {
            MobclickAgent.onPageStart(activityBean.getTitle());
        } else if (activityListBean != null) {
            MobclickAgent.onPageStart(activityListBean.getActivityTitle());
        } else if (activityListBeans != null) {
            MobclickAgent.onPageStart(activityListBeans.getActivityTitle());
        } else if (activityListBeanss != null) {
            MobclickAgent.onPageStart(activityListBeanss.getActivityTitle());
        } else if (inforMation != null) {
            MobclickAgent.onPageStart(inforMation.getActivityTitle());
        } else if (dataBean != null) {
            MobclickAgent.onPageStart(dataBean.getActivityTitle());
        } else if (bean != null) {
            MobclickAgent.onPageStart(bean.getActivityTitle());
        } else if (!TextUtils.isEmpty(title)) {
            MobclickAgent.onPageStart(title);
        }
        // Called on every resume; onDestroy passes the result of Calculagraph.onDestroy to
        // ClickLog.
        Calculagraph.countTimer();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same order as onResume, so the name ended here matches the name started there.
        if (model != null) {
            MobclickAgent.onPageEnd(model.getActivityTitle());
        } else if (bannerModel != null) {
            MobclickAgent.onPageEnd(bannerModel.getActivityTitle());
        } else if (ActivityBean != null) {
            MobclickAgent.onPageEnd(ActivityBean.getActivityTitle());
        } else if (activityBean != null) {
            MobclickAgent.onPageEnd(activityBean.getTitle());
        } else if (activityListBean != null) {
            MobclickAgent.onPageEnd(activityListBean.getActivityTitle());
        } else if (activityListBeans != null) {
            MobclickAgent.onPageEnd(activityListBeans.getActivityTitle());
        } else if (activityListBeanss != null) {
            MobclickAgent.onPageEnd(activityListBeanss.getActivityTitle());
        } else if (inforMation != null) {
            MobclickAgent.onPageEnd(inforMation.getActivityTitle());
        } else if (dataBean != null) {
            MobclickAgent.onPageEnd(dataBean.getActivityTitle());
        } else if (bean != null) {
            MobclickAgent.onPageEnd(bean.getActivityTitle());
        } else if (!TextUtils.isEmpty(title)) {
            MobclickAgent.onPageEnd(title);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The duration is logged under the title text, which is whatever handleIntent last set, or
        // the layout's own text if no branch set it.
        ClickLog.saveEventduration(this, tvtitle.getText().toString(), Calculagraph.onDestroy());
    }

    @Override
    public void onRefresh() {
        // Reset before the request so onSuccess clears the list instead of appending.
        pageIndex = 1;
        initXRecyclerView();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; onError lowers it again if a later page fails.
        pageIndex++;
        initXRecyclerView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fields are replaced from the new intent, and the list reloads from its first page.
        handleIntent(intent);
        onRefresh();
    }

    private void handleIntent(Intent intent) {
        // Every extra-backed field is reassigned, so a key missing from the new intent sets its
        // field to null; a present extra of another type fails the cast with ClassCastException.
        model = (ActivityModel) intent.getSerializableExtra("model");
        bannerModel = (QuerycatBaen.DataBean.ParentClassBean.ActivityBean) intent.getSerializableExtra("parentClassBeans");
        activityBean = (ActivitySpecimenModel.InfosBean.ActivityBean) intent.getSerializableExtra("ActivityBean");
        ActivityBean = (GetChildClass.DataBean.ActivityBean) intent.getSerializableExtra("ActivityBeans");
        bean = (QuerycatBaen.DataBean.ClassDataBean.ActivityBean) intent.getSerializableExtra("classActivityBean");
        activityListBean = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("ActivityListBean");
        activityListBeans = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("activityListBeans");
        activityListBeanss = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("beanList");
        inforMation = (InformationBean.DataBean) intent.getSerializableExtra("information");
        dataBean = (CheckNewerModer.DataBean) intent.getSerializableExtra("dataBean");
        ImageOptions imageOptions;
        // Banner images are center-cropped, show the default banner while loading and on failure,
        // and use the memory cache.
        imageOptions = new ImageOptions.Builder()
                .setCrop(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.ic_bannerdefault)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.ic_bannerdefault)
                .build();
        Bundle bundle = intent.getExtras();
        Uri uri = intent.getParcelableExtra("uri");
        // The header is filled from the first non-null source, with the intro shown when it is
        // non-empty and the title used otherwise.
        if (model != null) {
            if (!TextUtils.isEmpty(model.getActivityIntro())) {
                desc.setText(model.getActivityIntro());
            } else {
                desc.setText(model.getActivityTitle());
            }
            deadline.setText(model.getActivityEnd());
            x.image().bind(iv_two_frament_item, model.getActivityBigpic(), imageOptions);
            tvtitle.setText(model.getActivityTitle());
        } else if (bannerModel != null) {
            if (!TextUtils.isEmpty(bannerModel.getActivityIntro())) {
                desc.setText(bannerModel.getActivityIntro());
            } else {
                desc.setText(bannerModel.getActivityTitle());
            }
            deadline.setText(bannerModel.getActivityEnd());
            x.image().bind(iv_two_frament_item, bannerModel.getActivityBigpic(), imageOptions);
            tvtitle.setText(bannerModel.getActivityTitle());
        } else if (ActivityBean != null) {
            if (!TextUtils.isEmpty(ActivityBean.getActivityIntro())) {
                desc.setText(ActivityBean.getActivityIntro());
            } else {
                desc.setText(ActivityBean.getActivityTitle());
            }
            deadline.setText(ActivityBean.getActivityEnd());
            x.image().bind(iv_two_frament_item, ActivityBean.getActivityBigpic(), imageOptions);
            tvtitle.setText(ActivityBean.getActivityTitle());
        } else if (activityListBean != null) {
            if (!TextUtils.isEmpty(activityListBean.getActivityIntro())) {
                desc.setText(activityListBean.getActivityIntro());
            } else {
                desc.setText(activityListBean.getActivityTitle());
            }
            deadline.setText(activityListBean.getActivityEnd());
            x.image().bind(iv_two_frament_item, activityListBean.getActivityBigpic(), imageOptions);
            tvtitle.setText(activityListBean.getActivityTitle());
        } else if (activityListBeans != null) {
            if (!TextUtils.isEmpty(activityListBeans.getActivityIntro())) {
                desc.setText(activityListBeans.getActivityIntro());
            } else {
                desc.setText(activityListBeans.getActivityTitle());
            }
            deadline.setText(activityListBeans.getActivityEnd());
            x.image().bind(iv_two_frament_item, activityListBeans.getActivityBigpic(), imageOptions);
            tvtitle.setText(activityListBeans.getActivityTitle());
        } else if (activityListBeanss != null) {
            if (!TextUtils.isEmpty(activityListBeanss.getActivityIntro())) {
                desc.setText(activityListBeanss.getActivityIntro());
            } else {
                desc.setText(activityListBeanss.getActivityTitle());
            }
            deadline.setText(activityListBeanss.getActivityEnd());
            x.image().bind(iv_two_frament_item, activityListBeanss.getActivityBigpic(), imageOptions);
            tvtitle.setText(activityListBeanss.getActivityTitle());
        } else if (inforMation != null) {
            if (!TextUtils.isEmpty(inforMation.getActivityIntro())) {
                desc.setText(inforMation.getActivityIntro());
            } else {
                desc.setText(inforMation.getActivityTitle());
            }
            deadline.setText(inforMation.getActivityEnd());
            x.image().bind(iv_two_frament_item, inforMation.getActivityBigpic(), imageOptions);
            tvtitle.setText(inforMation.getActivityTitle());
        } else if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getActivityIntro())) {
                desc.setText(dataBean.getActivityIntro());
            } else {
                desc.setText(dataBean.getActivityTitle());
            }
            deadline.setText(dataBean.getActivityEnd());
            x.image().bind(iv_two_frament_item, dataBean.getActivityBigpic(), imageOptions);
            tvtitle.setText(dataBean.getActivityTitle());
        } else if (activityBean != null) {
            tvtitle.setText(activityBean.getTitle());
        } else if (bean != null) {
            if (!TextUtils.isEmpty(bean.getActivityIntro())) {
                desc.setText(bean.getActivityIntro());
            } else {
                desc.setText(bean.getActivityTitle());
            }
            x.image().bind(iv_two_frament_item, bean.getActivityBigpic(), imageOptions);
            tvtitle.setText(bean.getActivityTitle());
        } else if (bundle != null && !TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
            try {
                JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                title = jsonObject.getString("activityTitle");
                if (jsonObject.has("activityIntro")) {
                    desc.setText(jsonObject.getString("activityIntro"));
                } else {
                    desc.setText(title);
                }
                if (jsonObject.has("activityEnd")) {
                    deadline.setText(jsonObject.getString("activityEnd"));
                }
                x.image().bind(iv_two_frament_item, jsonObject.getString("activityBigpic"), imageOptions);
                hd_id = jsonObject.getString("activityId");
                tvtitle.setText(title);
            } catch (Exception ex) {
                // Only the stack trace is recorded; nothing is logged and the header stays as far
                // as it was filled.
                ex.fillInStackTrace();
            }
        } else if (uri != null) {
            hd_id = uri.getQueryParameter("activityId");
            title = uri.getQueryParameter("activityTitle");
            tvtitle.setText(title);
        }
    }

    /**
     * Retry sends the request again with the current pageIndex and does not reset it; after a
     * failed first page that is still 1.
     */
    @Override
    public void refresh() {
        initXRecyclerView();
    }
}
