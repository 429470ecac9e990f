/*
 * Shows the orders still awaiting rebate in a paged XRecyclerView, with a header that offers a
 * manual rebate claim. lazyLoad binds the views, builds the models list passed to the adapter,
 * then calls initTabs. initTabs checks the stored token expiry and either calls getData or shows a
 * Taobao login prompt in the empty-state panel. getData fetches ten rows for pageIndex and then
 * clears, appends to or empties the list. Refresh, load-more, deletion and the onStart flag all
 * lead back to initTabs or getData. The static handlers reach the one cached instance to update a
 * single row.
 */
package dorlenia.leesrobots.com.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.ApplyforRebateActivity;
import dorlenia.leesrobots.com.activity.ImageviewActivity;
import dorlenia.leesrobots.com.activity.LineItemActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.adapter.AllrebateFragmentAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.AllrebateModel;
import dorlenia.leesrobots.com.api.response.AllrebateRePonse;
import dorlenia.leesrobots.com.api.response.MyinfoResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.model.Rebate;
import dorlenia.leesrobots.com.model.Rebatecommoditydetails;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.UploadDialog;

/**
 * 待返利
 */

public class AwaitRebateFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, AllrebateFragmentAdapter.IonSlidingViewClickListener {
    @BindView(R.id.x_recyclerview)
    XRecyclerView listView;
    @BindView(R.id.llnoorder)
    LinearLayout llnoorder;
    @BindView(R.id.tvnoorder)
    TextView tvnoorder;
    @BindView(R.id.btnoorder)
    Button btnoorder;
    @BindView(R.id.tvfanli)
    TextView tvfanli;

    AllrebateFragmentAdapter fragmentAdapter;
    List<Rebatecommoditydetails> rebatecommoditydetailsList;

    List<Rebate> rebateList;
    /**
     * Rows shown by the adapter; every change made to it in this class is followed by
     * notifyDataSetChanged.
     */
    private List<AllrebateModel> models;

    /**
     * Cached by newInstance, so the static handlers can reach the fragment without holding a
     * reference to it.
     */
    private static AwaitRebateFragment instance = null;
    TextView tv_fanli, tv_accumulative;
    ImageView iv_fanliicon;
    RelativeLayout rlapplyfor;
    /**
     * 1-based page that getData requests. Refresh resets it to 1, onLoadMore raises it, and a
     * failed later page lowers it again.
     */
    private int pageIndex;
    View viewHead;
    public static boolean needRefresh;
    /**
     * Index of the row that setDataBean updates when handlers receives message 0.
     */
    public static int positions;

    /**
     * Returns the cached fragment and creates it on the first call. Handlers message 0 also comes
     * through here, so it can create a fresh instance whose models is still null; setDataBean then
     * changes nothing.
     */
    public static AwaitRebateFragment newInstance() {
        if (instance == null) {
            instance = new AwaitRebateFragment();
        }
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        // needRefresh is set by handlers message 1; the next onStart of a loaded page reloads page 1
        // once and clears the flag so later starts do not reload. A page not loaded yet has no
        // bound views, and lazyLoad loads page 1 and clears the flag when it is shown.
        if (needRefresh && isLoad) {
            needRefresh = false;
            pageIndex = 1;
            initTabs();//初始化tab
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit is measured
        // from resume to pause.
        MobclickAgent.onPageStart("待返利"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("待返利");
    }

    /**
     * headview 控件初始化
     */
    private void initHeadNewsClick(View viewHead) {
        tv_fanli = (TextView) viewHead.findViewById(R.id.tv_fanli);
        tv_accumulative = (TextView) viewHead.findViewById(R.id.tv_accumulative);
        iv_fanliicon = (ImageView) viewHead.findViewById(R.id.iv_fanliicon);
        rlapplyfor = (RelativeLayout) viewHead.findViewById(R.id.rlapplyfor);
        rlapplyfor.setOnClickListener(this);
    }

    private void initTabs() {
        checkNetwork();
        // A missing or empty exp setting counts as logged out and leads to the same prompt as an
        // expired one.
        if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp") != null && !SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("")) {
            long expTime = Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp"));
            // diffSeconds is the value Utils.getLong returns for the stored exp and the current
            // second timestamp. Zero or more lets getData run; a negative value shows the login
            // prompt.
            long diffSeconds = Utils.getLong(expTime, Long.valueOf(Utils.getSecondTimestampTwo(new Date())));
            if (diffSeconds >= 0) {
                getData();
            } else {
                if (listView != null && listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                }
                listView.setLoadingMoreEnabled(false);
                llnoorder.setVisibility(View.VISIBLE);
                tvnoorder.setText("您还没有登录淘宝哟~");
                btnoorder.setText("授权登陆");
                // No request is made on this path, so the loading dialog is closed here; on the
                // getData path its callbacks close it.
                try {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (listView != null && listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
            }
            listView.setLoadingMoreEnabled(false);
            llnoorder.setVisibility(View.VISIBLE);
            tvnoorder.setText("您还没有登录淘宝哟~");
            btnoorder.setText("授权登陆");
            try {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Sets the header's fixed hint and hides its amount text. It must run after initHeadNewsClick,
     * which looks these views up.
     */
    private void initXRecyclerView() {
        tv_accumulative.setText("如你有返利订单未显示，可手动申请返利");
        tv_fanli.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnoorder:
                // The button's label tells which empty state is showing. The login label opens
                // login; the label set for an empty order list calls MainActivity.CurrentTab
                // instead.
                if (btnoorder.getText().equals("授权登陆")) {
                    clicklogin();
                } else {
                    MainActivity.CurrentTab();
                }
                break;
            case R.id.rlapplyfor://申请返利
                Intent myIntent = new Intent(getActivity(), ApplyforRebateActivity.class);
                startActivity(myIntent);
                break;
            case R.id.tvfanli://返利金额
                Intent intent = new Intent(getActivity(), ImageviewActivity.class);
                // The page URL carries the saved token as a query parameter.
                intent.putExtra("url", TltConfig.htmlUrl + "/h5/introduce.html?token=" + SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取返利平台余额
     */
    public void getMyinfo() {
        // When the result is 1 and a model comes back, it puts the total balance into the header
        // and enables load-more. Result 1 without a model disables load-more, and any other result
        // only closes the dialog.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                uploadDialog.dismiss();
                MyinfoResPonse response = new MyinfoResPonse(result);
                if (response.getItems().getResult() == 1) {
                    if (response.getItems().getModel() != null) {
                        listView.setLoadingMoreEnabled(true);
                        tv_fanli.setText(response.getItems().getModel().getTotal_balance());
                    } else {
                        listView.setLoadingMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<String, String>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
        LeesApiUtils.getMyinfo(pamrs, call);
    }

    public void clicklogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);//登录
        loginIntent.putExtra("type", "1");
        startActivity(loginIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs onDestroy, which releases the trade SDK, before the base class stops loading.
     */
    @Override
    protected void stopLoad() {
        onDestroy();
        super.stopLoad();

    }

    @Override
    protected void refreshData() {
        pageIndex = 1;
        initTabs();

    }

    /**
     * Pull-to-refresh goes through initTabs rather than getData, so an expired login shows the
     * prompt instead of sending a request.
     */
    @Override
    public void onRefresh() {//刷新
        pageIndex = 1;
        initTabs();
    }

    @Override
    public void onLoadMore() {//加载更多
        // Load-more calls getData directly and skips the expiry check; onError lowers pageIndex
        // again if this page fails.
        pageIndex++;
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁淘宝SDK占用的一些资源
        AlibcTradeSDK.destory();
    }

    public void getData() {
        // Each request gets its own loading dialog, which only this request's callbacks close;
        // uploadDialog is dismissed alongside it.
        final Dialog dialog = UploadDialog.createLoadingDialog(getContext());
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (listView != null && listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                }
                uploadDialog.dismiss();
                UploadDialog.closeDialog(dialog);
                listView.refreshComplete();
                listView.loadMoreComplete();
                AllrebateRePonse response = new AllrebateRePonse(result);
                // Result 1 carries a page of rows. Result -1 means the Taobao login is missing and
                // shows the login prompt. Any other result changes nothing beyond the closed
                // dialogs and stopped indicators.
                if (response.getItems().getResult() == 1) {
                    if (response.getItems().getModels().size() == 0) {//判断有无数据
                        // The empty state is shown only when the first page is empty, and it
                        // empties the list; an empty later page just ends paging and keeps the
                        // loaded rows.
                        if (pageIndex == 1) {
                            models.clear();
                            listView.setLoadingMoreEnabled(false);
                            llnoorder.setVisibility(View.VISIBLE);
                            tvnoorder.setText("您还没有相关订单哟~");
                            btnoorder.setText("逛一逛");
                        }

                    } else {
                        listView.setVisibility(View.VISIBLE);
                        llnoorder.setVisibility(View.GONE);
                    }
                    // A non-empty page replaces the list on page 1 and is appended on later pages.
                    // For example, page 1 and then page 2 with 10 rows each leave 20 models. An
                    // empty page turns load-more off.
                    if (response.getItems().getModels().size() > 0) {
                        if (pageIndex == 1) {
                            models.clear();

                        }
                        listView.setLoadingMoreEnabled(true);
                        models.addAll(response.getItems().getModels());
                        fragmentAdapter.notifyDataSetChanged();
                    } else {
                        listView.setLoadingMoreEnabled(false);
                        fragmentAdapter.notifyDataSetChanged();
                    }
                } else if (response.getItems().getResult() == -1) {
                    listView.setVisibility(View.GONE);
                    listView.setLoadingMoreEnabled(false);
                    llnoorder.setVisibility(View.VISIBLE);
                    tvnoorder.setText("您还没有登录淘宝哟~");
                    btnoorder.setText("授权登陆");
                    uploadDialog.dismiss();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                if (dialog != null) {
                    UploadDialog.closeDialog(dialog);
                }
                // Stops whichever indicator started this request; a failed later page is asked
                // for again by the next load-more.
                listView.refreshComplete();
                listView.loadMoreComplete();
                if (pageIndex > 1) {
                    pageIndex--;
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<String, String>();
        // pageSize stays 10 on every request, so pageIndex 3 asks for pageNo "3" of ten-row pages.
        pamrs.put("pageSize", "10");
        pamrs.put("pageNo", pageIndex + "");
        pamrs.put("type", "not_back");
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
        LeesApiUtils.getFantrade(pamrs, call);

    }

    @Override
    protected int setContentView() {
        // The header is inflated here, before lazyLoad runs, because lazyLoad gives viewHead to
        // the adapter and to initHeadNewsClick.
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.allrebate_fragment_header, null);
        AutoUtils.autoSize(viewHead);
        return R.layout.awaitrebate_fragment;
    }


    @SuppressLint("HandlerLeak")
    public static Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    newInstance().setDataBean(msg.getData().getString("data"), 1);
                    break;
                case 1:
                    needRefresh = true;
                    break;
            }

        }
    };

    @Override
    protected void lazyLoad() {
        // Binding comes first, because every @BindView field used below is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, getContentView());
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLoadingMoreProgressStyle(0);
        listView.setLoadingListener(this);
        tvfanli.setOnClickListener(this);
        tvfanli.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tvfanli.getPaint().setAntiAlias(true);// 抗锯齿
        rebateList = new ArrayList<Rebate>();
        rebatecommoditydetailsList = new ArrayList<Rebatecommoditydetails>();
        models = new ArrayList<>();
        pageIndex = 1;
        needRefresh = false;
        fragmentAdapter = new AllrebateFragmentAdapter(getActivity(), models, this);
        fragmentAdapter.setHeaderView(viewHead, listView);
        listView.setAdapter(fragmentAdapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        btnoorder.setOnClickListener(this);
        initHeadNewsClick(viewHead);
        initXRecyclerView();
        // initTabs comes last, because getData's callbacks use models, fragmentAdapter and the
        // bound views created above.
        initTabs();//初始化tab
    }

    @Override
    public void onItemClick(View view, int position) {
        // Without an active Alibc login, the login flow starts instead. With a login, a row opens
        // its trade URL in LineItemActivity only when the session nick equals the row's buyer and
        // tCode is not empty. A row with status "0" also needs a rebate other than "0.00"; for
        // example, status "0" with rebate "0.00" opens nothing.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            if (models.get(position).getStatus().equals("0")) {
                if (!models.get(position).getRebate().equals("0.00")) {
                    if (alibcLogin.getSession().nick.equals(models.get(position).getBuyer()) && !TextUtils.isEmpty(models.get(position).gettCode())) {
                        Intent intent = new Intent(getActivity(), LineItemActivity.class);
                        Bundle budle1 = new Bundle();
                        budle1.putString("url", models.get(position).getTradeUrl());
                        intent.putExtras(budle1);
                        startActivity(intent);
                    }
                }
            } else {
                if (alibcLogin.getSession().nick.equals(models.get(position).getBuyer()) && !TextUtils.isEmpty(models.get(position).gettCode())) {
                    Intent intent = new Intent(getActivity(), LineItemActivity.class);
                    Bundle budle1 = new Bundle();
                    budle1.putString("url", models.get(position).getTradeUrl());
                    intent.putExtras(budle1);
                    startActivity(intent);
                }
            }
        } else {
            CommonAPI.clicklogin(getContext(), null);
        }
    }

    @Override
    public void onDeleteBtnCilck(View view, final int position) {
        LogUtil.e("删除");
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delrebate, null);
        TextView tvdel = (TextView) dialogView.findViewById(R.id.tvdel);
        TextView tvdismiss = (TextView) dialogView.findViewById(R.id.tvdismiss);
        dialog.setContentView(dialogView);
        dialog.show();
        tvdismiss.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvdel.setOnClickListener(new View.OnClickListener() {//删除订单
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                org.xutils.common.Callback.CommonCallback<String> callback = new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("删除订单：" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Success needs both result "1" and the exact message text; anything
                            // else shows the failure toast. A reply that is not JSON or lacks
                            // either key throws JSONException and is only logged.
                            if (jsonObject.getString("result").equals("1") && jsonObject.getString("msg").equals("删除成功")) {
                                Toast.makeText(getContext(), "订单删除成功！", Toast.LENGTH_LONG).show();
                                // position is the index captured when the dialog opened.
                                models.remove(position);
                                fragmentAdapter.notifyDataSetChanged();
                                // Removing the last row reloads page 1 so the empty or login state
                                // is shown.
                                if (models.size() == 0) {
                                    pageIndex = 1;
                                    initTabs();
                                }
                            } else {
                                Toast.makeText(getContext(), "订单删除失败！", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                };
                CommonAPI.delTrade(getContext(), models.get(position).gettCode(), callback);
            }
        });
    }

    /**
     * isTicket is written to the row as given; handlers always passes 1.
     */
    private void setDataBean(String data, int isTicket) {
        // Updates the row at the static positions index; a positions value of -1 leaves the list
        // untouched.
        if (positions >= 0) {
            if (models != null) {
                models.get(positions).setBonus(data);
                models.get(positions).setIs_ticket(isTicket);
                fragmentAdapter.notifyDataSetChanged();
            }
        }
    }
}
