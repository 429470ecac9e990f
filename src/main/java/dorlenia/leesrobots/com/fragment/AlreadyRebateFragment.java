/*
 * Shows a paged list of the user's rebated orders under a header that links to a manual rebate
 * application. lazyLoad binds views, attaches the header and adapter over the models list, and
 * calls initTabs. Refresh, load-more and refreshData all set pageIndex and go through initTabs,
 * which checks the stored token expiry and either shows the login prompt or calls getData to fetch
 * that page. A static handler lets other code flag a reload, which onStart runs, or write a bonus
 * into row positions of the fragment returned by newInstance. Row taps open the order's trade
 * page, and the delete button asks for confirmation before removing the row.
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
 * 已返利Fragment
 */
public class AlreadyRebateFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, AllrebateFragmentAdapter.IonSlidingViewClickListener {

    /**
     * One shared fragment for the whole process; the static handler's message 0 reaches rows only
     * through this object.
     */
    private static AlreadyRebateFragment instance = null;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static AlreadyRebateFragment newInstance() {
        if (instance == null) {
            instance = new AlreadyRebateFragment();
        }
        return instance;
    }

    /**
     * These fields stay null until lazyLoad binds them to the content view, and unbind sets them
     * back to null.
     */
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

    /**
     * One-based page number sent as pageNo. Refresh paths reset it to 1, load-more adds 1, and a
     * failed request above page 1 takes 1 off again.
     */
    private int pageIndex;
    AllrebateFragmentAdapter fragmentAdapter;
    List<Rebate> rebateList;
    List<Rebatecommoditydetails> rebatecommoditydetailsList;
    TextView tv_fanli;
    TextView tv_accumulative;
    ImageView iv_fanliicon;
    RelativeLayout rlapplyfor;

    /**
     * The adapter receives this same list object, so clearing or adding to it and then calling
     * notifyDataSetChanged updates the rows. It is null until lazyLoad runs, and setDataBean
     * checks for that.
     */
    private List<AllrebateModel> models;
    /**
     * The header is inflated with the content layout and handed to the adapter in lazyLoad. Its
     * child views are looked up by hand in initHeadNewsClick because the bound fields cover only
     * the content view.
     */
    private View viewHead;


    @Override
    protected int setContentView() {
        // Inflated with no parent, so it is attached only when the adapter adds it as the header.
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.allrebate_fragment_header, null);
        AutoUtils.autoSize(viewHead);
        return R.layout.alreadyrebate_fragment;
    }


    /**
     * Runs a reload only after handler message 1 set needRefresh, and only on a loaded page: one
     * not loaded yet has no bound views, and lazyLoad loads page 1 and clears the flag when it is
     * shown. The flag is cleared first and the list restarts at page 1, so one message causes one
     * reload.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (needRefresh && isLoad) {
            needRefresh = false;
            pageIndex = 1;
            initTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts an analytics page under the same name that onPause ends, so the two calls must
        // stay paired.
        MobclickAgent.onPageStart("已返利");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("已返利");
    }

    /**
     * Must run after setContentView has inflated viewHead. initXRecyclerView uses tv_accumulative
     * and tv_fanli from here, so this call has to come first.
     */
    private void initHeadNewsClick(View viewHead) {
        tv_fanli = (TextView) viewHead.findViewById(R.id.tv_fanli);
        tv_accumulative = (TextView) viewHead.findViewById(R.id.tv_accumulative);
        iv_fanliicon = (ImageView) viewHead.findViewById(R.id.iv_fanliicon);
        rlapplyfor = (RelativeLayout) viewHead.findViewById(R.id.rlapplyfor);
        rlapplyfor.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Views are bound here rather than when the view is created, which is why onStart checks
        // isLoad before it touches them.
        ButterKnife.bind(this, getContentView());
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLoadingMoreProgressStyle(0);
        listView.setLoadingListener(this);
        tvfanli.setOnClickListener(this);
        // setFlags replaces every paint flag with the underline flag alone, so the next line turns
        // anti-aliasing back on.
        tvfanli.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  // 下划线
        tvfanli.getPaint().setAntiAlias(true);  // 抗锯齿
        rebateList = new ArrayList<>();
        rebatecommoditydetailsList = new ArrayList<>();
        pageIndex = 1;
        // Clears the shared flag, so a reload that was requested before this first load does not
        // run a second time from onStart.
        needRefresh = false;
        models = new ArrayList<>();

        fragmentAdapter = new AllrebateFragmentAdapter(getActivity(), models, this);
        // The header is attached before setAdapter, so the list shows it from the first layout.
        fragmentAdapter.setHeaderView(viewHead, listView);
        listView.setAdapter(fragmentAdapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        btnoorder.setOnClickListener(this);
        initHeadNewsClick(viewHead);
        initXRecyclerView();
        initTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void stopLoad() {
        // Runs this fragment's onDestroy, which also tears down the trade SDK, before the base
        // class stops loading.
        onDestroy();
        super.stopLoad();
    }

    @Override
    protected void refreshData() {
        // Restarts from page 1, so the next successful response replaces the rows instead of
        // appending to them.
        pageIndex = 1;
        initTabs();
    }

    /**
     * Gatekeeper for every load: shows the login prompt or fetches the current pageIndex.
     */
    private void initTabs() {
        checkNetwork();
        // Shows the login prompt when the stored expiry is an empty string, or when Utils.getLong
        // of that expiry and the current seconds timestamp is below zero. Otherwise the request
        // goes ahead.
        if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null || Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
            // The login prompt hides the whole list, header included, unlike the empty-orders
            // state, which keeps the list visible.
            listView.setVisibility(View.GONE);
            listView.setLoadingMoreEnabled(false);
            llnoorder.setVisibility(View.VISIBLE);
            tvnoorder.setText("您还没有登录淘宝哟~");
            btnoorder.setText("授权登陆");
            // Closes the inherited loading dialog if one is open, because no request will run to
            // close it.
            try {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getData();
        }

    }


    /**
     * Sets the header's hint text. tv_fanli stays hidden, so a balance written there by getMyinfo
     * is not visible.
     */
    private void initXRecyclerView() {
        tv_accumulative.setText("如你有返利订单未显示，可手动申请返利");
        tv_fanli.setVisibility(View.GONE);
    }

    /**
     * Posts the stored token. A result of 1 with a model writes total_balance into the header and
     * enables load-more, while a result of 1 without a model disables it. Any other result changes
     * nothing.
     */
    public void getMyinfo() {
        org.xutils.common.Callback.CommonCallback<String> call = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                uploadDialog.dismiss();
                MyinfoResPonse myinfoResPonse = new MyinfoResPonse(result);
                if (myinfoResPonse.getItems().getResult() == 1) {
                    if (myinfoResPonse.getItems().getModel() != null) {
                        listView.setLoadingMoreEnabled(true);
                        tv_fanli.setText(myinfoResPonse.getItems().getModel().getTotal_balance());
                    } else {
                        listView.setLoadingMoreEnabled(false);
                    }
                }
            }

        };

        // Only the token is sent; the response carries this user's info.
        HashMap<String, String> pamrs = new HashMap<String, String>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
        LeesApiUtils.getMyinfo(pamrs, call);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens ImageviewActivity on the introduction page, with the stored token appended as
            // a query parameter.
            case R.id.tvfanli:
                Intent intent = new Intent(getActivity(), ImageviewActivity.class);
                intent.putExtra("url", TltConfig.htmlUrl + "/h5/introduce.html?token=" + SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
                startActivity(intent);
                break;
            case R.id.rlapplyfor:
                Intent intent1 = new Intent(getActivity(), ApplyforRebateActivity.class);
                startActivity(intent1);
                break;
            // The button's text decides its action. initTabs and getData set the authorize text
            // for the login prompt, which starts login; any other text, such as the empty-orders
            // label, switches tabs through MainActivity.CurrentTab.
            case R.id.btnoorder:
                if (btnoorder.getText().equals("授权登陆")) {
                    clicklogin();
                } else {
                    MainActivity.CurrentTab();
                }
                break;
        }
    }

    /**
     * Row index for setDataBean; -1 means "none".
     */
    public static int positions = 0;

    /**
     * Shared by every instance: message 1 sets it, onStart consumes it, and lazyLoad clears it.
     */
    private static boolean needRefresh = false;
    @SuppressLint("HandlerLeak")
    public static Handler handlers = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // For example, a message with what 0 and data "5.00" sets models[positions]
                    // bonus to "5.00" and is_ticket to 1, then redraws. With positions at -1 it
                    // does nothing.
                    newInstance().setDataBean(msg.getData().getString("data"), 1);
                    break;
                case 1:
                    needRefresh = true;
                    break;
            }
        }
    };


    /**
     * The "type" extra "1" is passed to LoginActivity along with the request to log in.
     */
    public void clicklogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        initTabs();
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, so pageNo carries the next page.
        pageIndex++;
        initTabs();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the trade SDK each time this fragment is destroyed, whether by the system or
        // through stopLoad.
        AlibcTradeSDK.destory();
    }

    public void getData() {
        // A new loading dialog for each request, separate from the inherited uploadDialog; both
        // are closed when the response arrives.
        final Dialog dialog = UploadDialog.createLoadingDialog(getContext());
        org.xutils.common.Callback.CommonCallback<String> call = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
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
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                uploadDialog.dismiss();
                UploadDialog.closeDialog(dialog);
                // Both indicators are stopped because the request does not record whether
                // pull-to-refresh or load-more started it.
                listView.refreshComplete();
                listView.loadMoreComplete();
                AllrebateRePonse allrebateRePonse = new AllrebateRePonse(result);
                // Only 1 and -1 are handled. Any other result only stops the indicators and leaves
                // the rows and views as they were.
                if (allrebateRePonse.getItems().getResult() == 1) {
                    if (allrebateRePonse.getItems().getModels().size() == 0) {
                        // An empty page empties the list and shows the empty state only on page 1.
                        // The list stays visible, so the header remains; later empty pages only
                        // stop load-more.
                        if (pageIndex == 1) {
                            models.clear();
                            listView.setVisibility(View.VISIBLE);
                            listView.setLoadingMoreEnabled(false);
                            llnoorder.setVisibility(View.VISIBLE);
                            tvnoorder.setText("您还没有相关订单哟~");
                            btnoorder.setText("逛一逛");
                        }
                    } else {
                        // Any non-empty page hides the empty-state panel.
                        listView.setVisibility(View.VISIBLE);
                        llnoorder.setVisibility(View.GONE);
                    }
                    // For example, page 1 with 10 rows clears the list and adds 10; page 2 with 3
                    // rows appends them, for 13; page 3 with 0 rows turns off load-more and keeps
                    // the 13.
                    if (allrebateRePonse.getItems().getModels().size() > 0) {
                        if (pageIndex == 1) {
                            models.clear();
                        }
                        // Load-more stays enabled after any non-empty page, even one shorter than
                        // ten rows; only an empty page turns it off.
                        listView.setLoadingMoreEnabled(true);
                        models.addAll(allrebateRePonse.getItems().getModels());
                        fragmentAdapter.notifyDataSetChanged();
                    } else {
                        listView.setLoadingMoreEnabled(false);
                        fragmentAdapter.notifyDataSetChanged();
                    }
                } else if (allrebateRePonse.getItems().getResult() == -1) {
                    // Shows the same login prompt as initTabs and also hides the list.
                    listView.setVisibility(View.GONE);
                    listView.setLoadingMoreEnabled(false);
                    llnoorder.setVisibility(View.VISIBLE);
                    tvnoorder.setText("您还没有登录淘宝哟~");
                    btnoorder.setText("授权登陆");
                    uploadDialog.dismiss();
                }
            }

        };

        HashMap<String, String> pamrs = new HashMap<String, String>();
        // Ten rows per page. Refresh and load-more send the same parameters and differ only in
        // pageNo.
        pamrs.put("pageSize", "10");
        pamrs.put("pageNo", pageIndex + "");
        pamrs.put("type", "已返");
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
        LeesApiUtils.getFantrade(pamrs, call);
    }

    /**
     * Requires a trade-SDK login and otherwise starts login through CommonAPI. It opens
     * LineItemActivity with the row's tradeUrl only when the session nick equals the row's buyer
     * and the row has a tCode.
     */
    @Override
    public void onItemClick(View view, int position) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            // A row whose status is not "0" opens under the buyer and tCode checks alone.
            if (!models.get(position).getStatus().equals("0")) {
                if (alibcLogin.getSession().nick.equals(models.get(position).getBuyer())) {
                    if (!TextUtils.isEmpty(models.get(position).gettCode())) {
                        Intent intent = new Intent(getActivity(), LineItemActivity.class);
                        Bundle bundle = new Bundle();
                        String aliurl = models.get(position).getTradeUrl();
                        bundle.putString("url", aliurl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            } else {
                // A status "0" row also needs a rebate other than the exact string "0.00"; for
                // example, "0" passes this test.
                if (!models.get(position).getRebate().equals("0.00")) {
                    if (alibcLogin.getSession().nick.equals(models.get(position).getBuyer())) {
                        if (!TextUtils.isEmpty(models.get(position).gettCode())) {
                            Intent intent = new Intent(getActivity(), LineItemActivity.class);
                            Bundle bundle = new Bundle();
                            String aliurl = models.get(position).getTradeUrl();
                            bundle.putString("url", aliurl);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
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
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delrebate, null);
        TextView tvdel = (TextView) v.findViewById(R.id.tvdel);
        TextView tvdismiss = (TextView) v.findViewById(R.id.tvdismiss);
        dialog.setContentView(v);
        dialog.show();
        tvdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonAPI.delTrade(AlreadyRebateFragment.this.getContext(), models.get(position).gettCode(), new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("删除订单：" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success requires result "1" and this exact msg text; any other reply
                            // shows the failure toast and keeps the row.
                            if (jsonObject.getString("result").equals("1") && jsonObject.getString("msg").equals("删除成功")) {
                                Toast.makeText(AlreadyRebateFragment.this.getContext(), "订单删除成功！", Toast.LENGTH_LONG).show();
                                // Removes by the captured index, so it relies on the list not
                                // having been reloaded while the request was pending.
                                models.remove(position);
                                fragmentAdapter.notifyDataSetChanged();
                                // Deleting the last row reloads page 1 through initTabs, so the
                                // empty or login state shows.
                                if (models.size() == 0) {
                                    pageIndex = 1;
                                    initTabs();
                                }
                            } else {
                                Toast.makeText(AlreadyRebateFragment.this.getContext(), "订单删除失败！", Toast.LENGTH_LONG).show();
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
                });
            }
        });
    }

    /**
     * Does nothing before lazyLoad creates models, or when positions is -1.
     */
    private void setDataBean(String bonus, int isTicket) {
        // positions must also be below models.size(), since get is called with it.
        if (positions >= 0) {
            if (models == null) {
                return;
            }

            models.get(positions).setBonus(bonus);
            models.get(positions).setIs_ticket(isTicket);
            fragmentAdapter.notifyDataSetChanged();
        }
    }
}
