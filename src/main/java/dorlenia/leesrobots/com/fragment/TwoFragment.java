/*
 * Shows a list of activities with a picture banner above it, loads both from the server, and opens
 * a different screen for each item depending on its activity type. lazyLoad binds the views and
 * builds the list with the banner as its header. It then starts two independent requests:
 * setViewHeads fills strings and beanList for the banner, and initData fills models for the list
 * and wires the banner's image loader and click handler. strings and beanList are filled in the
 * same order, so one banner position indexes both. Pull-to-refresh and refreshData rerun both
 * requests. Several activity types need a stored token expiry that passes a check, plus an Alibaba
 * login, before their screen opens.
 */
package dorlenia.leesrobots.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.GoodsActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.adapter.TwoFragmentAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.response.ActivityResPonse;
import dorlenia.leesrobots.com.api.response.TwoActivityListBeanResPonse;
import dorlenia.leesrobots.com.application.LeesApplication;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.XBanner;

/**
 * 活动页面
 */

public class TwoFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Bound by ButterKnife in lazyLoad to the R.id.displayed view; it is null until then, so
     * nothing may touch it before lazyLoad runs.
     */
    @BindView(R.id.displayed)
    XRecyclerView listView;
    /**
     * Banner header layout, inflated in setContentView with no parent so that initView can add it
     * to the list as a header.
     */
    private View viewHead;
    /**
     * Banner view found inside viewHead; setViewHeads and initData both feed it.
     */
    private XBanner hztlist;
    private TwoFragmentAdapter adapter;
    /**
     * Banner picture URLs, created in initView and refilled by setViewHeads; the banner's image
     * loader reads it by position, so its order must match beanList.
     */
    private List<String> strings;
    /**
     * Banner items, replaced only when a banner response has at least one item; null until then,
     * and banner clicks index it with the same position as strings.
     */
    private List<QuerycatBaen.DataBean.ActivityListBean> beanList;
    /**
     * List items shared with the adapter; initData clears and refills this same object and then
     * notifies the adapter, so it must not be reassigned after initView.
     */
    private List<ActivityModel> models;

    @Override
    protected int setContentView() {
        // The header is inflated here, before lazyLoad, so that initHeadNewsClick and initView
        // find it ready.
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.twofragment_headl, null);
        AutoUtils.autoSize(viewHead);
        return R.layout.two_frament;
    }

    @Override
    protected void lazyLoad() {
        // Binding must come first, because initView uses listView, which is null until ButterKnife
        // sets it.
        ButterKnife.bind(this, getContentView());
        // Order matters: models must exist before initView hands it to the adapter, hztlist must
        // be found before either request touches it, and initView creates strings before the
        // banner response can write to it.
        models = new ArrayList<>();
        initHeadNewsClick(viewHead);
        initView();
        setViewHeads();
        initData();
    }

    /**
     * 轮播图数据
     */
    private void setViewHeads() {
        // Banner request: posts address 3 with the stored version and the platform headers; errors
        // and cancellations are ignored, which leaves the banner as it was.
        RequestParams params = new RequestParams(TltConfig.API_URL + "app/activity_list");
        params.addBodyParameter("address", "3");
        params.addHeader("APP-VERSION", SharedPreferencesUtil.getSetting("version", LeesApplication.leesApplication, "version"));
        params.addHeader("platform", "android");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("resultresultresultresult:" + result);
                TwoActivityListBeanResPonse resPonse = new TwoActivityListBeanResPonse(result);
                // Only a result of 1 is handled; any other result keeps the old strings, beanList
                // and banner state.
                if (resPonse.getItems().getResult() == 1) {
                    // strings is cleared even when the data list turns out empty, so the image
                    // loader then has nothing to read.
                    strings.clear();
                    if (resPonse.getItems().getData().size() > 0) {
                        // beanList keeps the response list itself, and strings is filled from it
                        // in the same order, so a banner position names the same item in both; for
                        // example, three items give strings of size 3 and positions 0 to 2.
                        beanList = resPonse.getItems().getData();
                        for (int i = 0; i < resPonse.getItems().getData().size(); i++) {
                            LogUtil.e("strings:" + resPonse.getItems().getData().get(i).getActivityPicture());
                            strings.add(resPonse.getItems().getData().get(i).getActivityPicture());
                        }
                        hztlist.setData(strings, null);
                    } else {
                        // With no items the banner is hidden and beanList keeps its previous
                        // value.
                        hztlist.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initHeadNewsClick(View viewHead) {
        // Looks the banner up in the header view, not in the fragment's content view.
        hztlist = viewHead.findViewById(R.id.hztlist);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Status bar mode 1 or 2 makes the bar transparent and mode 3 colours it white; any other
        // value leaves it alone. The mode is queried again for each comparison.
        if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1 || StatusBarUtil.StatusBarLightMode(getActivity()) == 2) {
            StatusBarUtil.transparencyBar(getActivity());
        } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 3) {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        }
        strings = new ArrayList<>();
        // The banner header is added before the adapter is set, so it appears above the items.
        listView.addHeaderView(viewHead);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLoadingMoreProgressStyle(0);
        listView.setLoadingListener(this);
        //上啦加载更多
        listView.setLoadingMoreEnabled(false);
        // Loading more is switched off just above, so onLoadMore stays empty and only
        // pull-to-refresh reloads. The adapter gets the models list itself and is told of changes
        // by initData.
        adapter = new TwoFragmentAdapter(getContext(), models);
        listView.setAdapter(adapter);
        //item点击事件
        adapter.setOnItemClickListener(new TwoFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item's activity type string picks the target screen: 0 opens GoodsActivity,
                // 1 and 5 open EventActivity, 2 and 4 open ProductActivity, and 3 opens
                // ParticularsActivity; any other value does nothing. The click is recorded with
                // ClickLog only on the path that actually opens a screen.
                switch (models.get(position).getActivityType()) {
                    case "0":
                        ClickLog.saveClickLog("5", models.get(position).getActivityId()+"", getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", models.get(position).getActivityTitle());//统计（点击活动）
                        Intent intent = new Intent(getActivity(), GoodsActivity.class);
                        // Type 0 passes the model directly under the key model, not in a Bundle
                        // under activitymodel as types 1, 2, 4 and 5 do; the receiving screen has
                        // to read that key.
                        intent.putExtra("model", (Serializable) models.get(position));
                        startActivity(intent);
                        break;
                    case "1":
                        ClickLog.saveClickLog("5", models.get(position).getActivityId()+"", getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", models.get(position).getActivityTitle());//统计（点击活动）
                        Intent intents = new Intent(getActivity(), EventActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("activitymodel", (Serializable) models.get(position));
                        intents.putExtras(bundle);
                        startActivity(intents);
                        break;
                    case "2":
                        // Types 2 to 4 need a stored token expiry: a missing or empty value opens
                        // LoginActivity without recording the click.
                        if (SharedPreferencesUtil.getSetting("token", getContext(), "exp") == null || SharedPreferencesUtil.getSetting("token", getContext(), "exp").equals("")) {
                            //登录页面
                            Intent intens = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intens);
                        } else {
                            // Long.valueOf requires the stored expiry to be a decimal number, and
                            // the current time is taken in seconds by Utils.getSecondTimestampTwo;
                            // Utils.getLong combines the two, and a negative result sends the user
                            // to LoginActivity.
                            long result1 = Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date())));
                            if (result1 >= 0) {
                                // When the expiry passes, the Alibaba trade login is checked too;
                                // if it is missing, CommonAPI.clicklogin is called with no
                                // callback and nothing here opens the screen afterwards.
                                if (!AlibcLogin.getInstance().isLogin()) { //true是登录
                                    CommonAPI.clicklogin(getContext(), null);
                                } else {
                                    ClickLog.saveClickLog("5", models.get(position).getActivityId()+"", getActivity());
                                    ClickLog.saveOnEvent(getActivity(), "7", models.get(position).getActivityTitle());//统计（点击活动）
                                    Intent ninentel = new Intent(getActivity(), ProductActivity.class);
                                    Bundle nineBundl = new Bundle();
                                    nineBundl.putSerializable("activitymodel", (Serializable) models.get(position));
                                    ninentel.putExtras(nineBundl);
                                    startActivity(ninentel);
                                    //跳转到商品页面
                                }
                            } else {
                                //登录页面
                                Intent intens = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intens);
                            }

                        }
                        break;
                    case "3":
                        if (SharedPreferencesUtil.getSetting("token", getContext(), "exp") == null || SharedPreferencesUtil.getSetting("token", getContext(), "exp").equals("")) {
                            //登录页面
                            Intent intens = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intens);
                        } else {
                            long result1 = Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date())));
                            if (result1 >= 0) {
                                if (!AlibcLogin.getInstance().isLogin()) { //true是登录
                                    CommonAPI.clicklogin(getContext(), null);
                                } else {
                                    ClickLog.saveClickLog("5", models.get(position).getActivityId()+"", getActivity());
                                    ClickLog.saveOnEvent(getActivity(), "7", models.get(position).getActivityTitle());//统计（点击活动）
                                    Intent jinit = new Intent(getActivity(), ParticularsActivity.class);
                                    Bundle jinBundl = new Bundle();
                                    // ParticularsActivity receives the model under activitymodels,
                                    // with a trailing s, unlike the other types.
                                    jinBundl.putSerializable("activitymodels", (Serializable) models.get(position));
                                    jinit.putExtras(jinBundl);
                                    startActivity(jinit);
                                    //跳转到商品页面
                                }
                            } else {
                                //登录页面
                                Intent intens = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intens);
                            }

                        }
                        break;
                    case "4":
                        // Type 4 goes through the same checks as type 2 and opens the same
                        // ProductActivity with the same key.
                        if (SharedPreferencesUtil.getSetting("token", getContext(), "exp") == null || SharedPreferencesUtil.getSetting("token", getContext(), "exp").equals("")) {
                            //登录页面
                            Intent intens = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intens);
                        } else {
                            long result1 = Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date())));
                            if (result1 >= 0) {
                                if (!AlibcLogin.getInstance().isLogin()) { //true是登录
                                    CommonAPI.clicklogin(getContext(), null);
                                } else {
                                    ClickLog.saveClickLog("5", models.get(position).getActivityId()+"", getActivity());
                                    ClickLog.saveOnEvent(getActivity(), "7", models.get(position).getActivityTitle());//统计（点击活动）
                                    Intent jinit = new Intent(getActivity(), ProductActivity.class);
                                    Bundle jinBundl = new Bundle();
                                    jinBundl.putSerializable("activitymodel", (Serializable) models.get(position));
                                    jinit.putExtras(jinBundl);
                                    startActivity(jinit);
                                    //跳转到商品页面
                                }
                            } else {
                                //登录页面
                                Intent intens = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intens);
                            }
                        }
                        break;
                    // Type 5 opens EventActivity exactly as type 1 does, with no login checks.
                    case "5":
                        ClickLog.saveClickLog("5", models.get(position).getActivityId()+"", getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", models.get(position).getActivityTitle());//统计（点击活动）
                        Intent eventIntent = new Intent(getActivity(), EventActivity.class);
                        Bundle eventBundle = new Bundle();
                        eventBundle.putSerializable("activitymodel", (Serializable) models.get(position));
                        eventIntent.putExtras(eventBundle);
                        startActivity(eventIntent);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        checkNetwork();
        // The cast throws ClassCastException unless the fragment is hosted by MainActivity, whose
        // visible() is called on every load.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.visible();
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog and the refresh spinner are stopped before parsing, so they end even
                // when the result is not 1.
                uploadDialog.dismiss();
                listView.refreshComplete();
                // models is emptied before the result is checked, so any result other than 1
                // leaves the list with no items once the adapter is notified below.
                models.clear();
                ActivityResPonse activityResPonse = new ActivityResPonse(result);
                if (activityResPonse.getItems().getResult() == 1) {
                    models.addAll(activityResPonse.getItems().getData());
                    // The banner gets whatever strings holds now; the banner request hands it
                    // the pictures again when they arrive.
                    hztlist.setData(strings, null);
                    // The image loader and click handler are set again after each successful list
                    // load. Both read strings and beanList at the moment of use, so later banner
                    // responses are picked up without rewiring.
                    hztlist.setmAdapter(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, View view, int position) {
                            // Glide loads the URL at this banner position into the item view,
                            // which is cast to ImageView.
                            Glide.with(getActivity()).load(strings.get(position)).into((ImageView) view);
                        }
                    });
                    // 轮播点击事件
                    hztlist.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, int position) {
                            // Banner clicks follow the list's rules for types 0, 1, 2, 3 and 5,
                            // and every launch passes the item under the key beanList. Type 4 has
                            // no case here and does nothing. beanList is read at click time, so a
                            // banner response with items must already have set it.
                            switch (beanList.get(position).getActivityType()) {
                                case "0":
                                    ClickLog.saveClickLog("5", beanList.get(position).getActivityId()+"", getActivity());
                                    ClickLog.saveOnEvent(getActivity(), "7", beanList.get(position).getActivityTitle());//统计（点击活动）
                                    Intent intent = new Intent(getActivity(), GoodsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("beanList", (Serializable) beanList.get(position));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case "1":
                                    ClickLog.saveClickLog("5", beanList.get(position).getActivityId()+"", getActivity());
                                    ClickLog.saveOnEvent(getActivity(), "7", beanList.get(position).getActivityTitle());//统计（点击活动）
                                    Intent intents = new Intent(getActivity(), EventActivity.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putSerializable("beanList", (Serializable) beanList.get(position));
                                    intents.putExtras(bundle1);
                                    startActivity(intents);
                                    break;
                                case "2":
                                    // TextUtils.isEmpty covers both a null and an empty expiry,
                                    // the same test the list handler spells out by hand.
                                    if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", getActivity(), "exp"))) {
                                        //登录页面
                                        Intent intens = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intens);
                                    } else {
                                        // Same expiry test as for list items: a non-negative
                                        // Utils.getLong result goes on to the Alibaba login check,
                                        // and a negative one opens LoginActivity.
                                        long result1 = Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date())));
                                        if (result1 >= 0) {
                                            if (!AlibcLogin.getInstance().isLogin()) { //true是登录
                                                CommonAPI.clicklogin(getActivity(), null);
                                            } else {
                                                ClickLog.saveClickLog("5", beanList.get(position).getActivityId()+"", getActivity());
                                                ClickLog.saveOnEvent(getActivity(), "7", beanList.get(position).getActivityTitle());//统计（点击活动）
                                                Intent ninentel = new Intent(getActivity(), ProductActivity.class);
                                                Bundle nineBundl = new Bundle();
                                                nineBundl.putSerializable("beanList", (Serializable) beanList.get(position));
                                                ninentel.putExtras(nineBundl);
                                                startActivity(ninentel);
                                                //跳转到商品页面
                                            }
                                        } else {
                                            //登录页面
                                            Intent intens = new Intent(getActivity(), LoginActivity.class);
                                            startActivity(intens);
                                        }

                                    }
                                    break;
                                case "3":
                                    if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", getActivity(), "exp"))) {
                                        //登录页面
                                        Intent intens = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intens);
                                    } else {
                                        long result1 = Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date())));
                                        if (result1 >= 0) {
                                            if (!AlibcLogin.getInstance().isLogin()) { //true是登录
                                                CommonAPI.clicklogin(getActivity(), null);
                                            } else {
                                                ClickLog.saveClickLog("5", beanList.get(position).getActivityId()+"", getActivity());
                                                ClickLog.saveOnEvent(getActivity(), "7", beanList.get(position).getActivityTitle());//统计（点击活动）
                                                Intent jinit = new Intent(getActivity(), ParticularsActivity.class);
                                                Bundle jinBundl = new Bundle();
                                                jinBundl.putSerializable("beanList", (Serializable) beanList.get(position));
                                                jinit.putExtras(jinBundl);
                                                startActivity(jinit);
                                                //跳转到商品页面
                                            }
                                        } else {
                                            //登录页面
                                            Intent intens = new Intent(getActivity(), LoginActivity.class);
                                            startActivity(intens);
                                        }

                                    }
                                    break;
                                case "5":
                                    ClickLog.saveClickLog("5", beanList.get(position).getActivityId()+"", getActivity());
                                    ClickLog.saveOnEvent(getActivity(), "7", beanList.get(position).getActivityTitle());//统计（点击活动）
                                    Intent eventIntent = new Intent(getActivity(), EventActivity.class);
                                    Bundle eventBundle = new Bundle();
                                    eventBundle.putSerializable("beanList", (Serializable) beanList.get(position));
                                    eventIntent.putExtras(eventBundle);
                                    startActivity(eventIntent);
                                    break;
                                default:
                            }

                        }
                    });
                }
                // The list is redrawn whatever the result, since it was cleared above.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors stop the dialog and the spinner but leave models and the list as they
                // were; a success with another result, by contrast, empties the list.
                LogUtil.e("ok is111111" + ex);
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                listView.refreshComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancel stops only the refresh spinner; the dialog is not touched.
                LogUtil.e("ok is111111" + cex);
                listView.refreshComplete();
            }

            @Override
            public void onFinished() {
            }
        };
        // The list request carries only the stored token; LeesApiUtils.activityList sends it and
        // reports back through call.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
        LeesApiUtils.activityList(pamrs, call);
    }

    @Override
    protected void refreshData() {
        // Both requests start at once and may finish in either order; the banner takes its
        // pictures and items from whichever banner response arrives, through strings and beanList.
        initData();
        setViewHeads();
    }

    /**
     * 嵌套 fragment 显示 影藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // MainActivity.visible() runs on both hide and show, while the status bar is reapplied
        // only when the fragment is shown again, using the same mode rules as initView.
        super.onHiddenChanged(hidden);
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.visible();
        if (!hidden) {
            if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1 || StatusBarUtil.StatusBarLightMode(getActivity()) == 2) {
                StatusBarUtil.transparencyBar(getActivity());
            } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 3) {
                StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart("活动");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动");
        MobclickAgent.onPause(getContext());
    }
    /**
     * 下刷新
     */
    @Override
    public void onRefresh() {
        // Both requests are started, then the banner's child views are removed at once, before
        // either response arrives; the later setData calls give the banner its content back.
        initData();
        setViewHeads();
        hztlist.removeAllViews();
    }
    /**
     * 上啦加载
     */
    @Override
    public void onLoadMore() {
    }
}
