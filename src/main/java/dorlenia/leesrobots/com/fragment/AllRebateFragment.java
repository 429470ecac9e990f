/*
 * Shows a paged list of rebate orders in a pull-to-refresh list, with a header that shows the
 * account's cumulative earnings. lazyLoad binds the views, builds the adapter over the static
 * models list and calls initTabs. initTabs checks the stored token expiry, then either fetches
 * account info and the current page or shows a login panel. getData asks for 10 rows at pageIndex:
 * page 1 replaces models and later pages append to it. getMyinfo passes the balance through
 * handler into the header, and the static handlers lets other code set a row's bonus or flag a
 * reload for the next onStart.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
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
import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.ImageviewActivity;
import dorlenia.leesrobots.com.activity.LineItemActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.MycardoucherActivity;
import dorlenia.leesrobots.com.adapter.AllrebateFragmentAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.AllrebateModel;
import dorlenia.leesrobots.com.api.response.AllrebateRePonse;
import dorlenia.leesrobots.com.api.response.MyinfoResPonse;
import dorlenia.leesrobots.com.application.LeesApplication;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.UploadDialog;

public class AllRebateFragment extends BaseFragment implements XRecyclerView.LoadingListener ,View.OnClickListener,AllrebateFragmentAdapter.IonSlidingViewClickListener {

    /**
     * Static, so every instance shares it. It is 1-based and reset to 1 by lazyLoad, onRefresh,
     * refreshData, a flagged onStart and the reload after the last row is deleted.
     */
    private static int pageIndex;
    /**
     * Singleton kept by newInstance. The static handlers reaches the fragment through it.
     */
    private static AllRebateFragment instance = null;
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
    @BindView(R.id.notdisplayed)
    LinearLayout notdisplayed;
    /**
     * The adapter is built over this list. clear, addAll and remove show in the list only after
     * notifyDataSetChanged.
     */
    private static List<AllrebateModel> models;
    private AlibcShowParams alibcShowParams;
    private AllrebateFragmentAdapter fragmentAdapter;
    private ImageView iv_fanliicon;
    private TextView tv_fanli;
    private TextView tv_accumulative;
    private View viewHead;
    private LinearLayout llright;
    private ImageView myvoucherpackage;
    /**
     * Set by handlers message 1 and consumed by the next onStart, so a flag causes exactly one
     * reload.
     */
    public static boolean needRefresh = false;
    /**
     * Index into models used by setDataBean, which acts only when this is not -1.
     */
    public static int positions = 0;


    /**
     * Creates the fragment on the first call only, so every caller, including handlers, gets the
     * same object.
     */
    public static AllRebateFragment newInstance() {
        if (instance == null) {
            instance = new AllRebateFragment();
        }
        return instance;
    }
    @Override
    public void onStart() {
        super.onStart();
            // Clears the flag before reloading, so later starts skip the reload until handlers
            // sets the flag again.
            if(needRefresh){
                pageIndex = 1;
                needRefresh = false;
                initTabs();
            }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same label, so the tracked page span matches
        // the time the fragment is resumed.
        MobclickAgent.onPageStart("全部返利");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全部返利");
    }


    @Override
    protected int setContentView() {
        // lazyLoad passes viewHead to initHeadNewsClick and the adapter, so this inflation must
        // already have run.
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.allrebate_fragment_header, null);
        AutoUtils.autoSize(viewHead);
        return R.layout.allrebate_fragment;
    }

    @Override
    protected void lazyLoad() {
        // Must come first: every @BindView field used below is null until this runs.
        ButterKnife.bind(this,getContentView());
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLoadingMoreProgressStyle(0);
        listView.setLoadingListener(this);
        tvfanli.setOnClickListener(this);
        tvfanli.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG); //下划线
        tvfanli.getPaint().setAntiAlias(true);//抗锯齿
        pageIndex = 1;
        // Each lazyLoad makes a new list, and the adapter built on the next lines holds this one.
        models = new ArrayList<AllrebateModel>();
        needRefresh = false;
        fragmentAdapter = new AllrebateFragmentAdapter(getActivity(),models,this);
        fragmentAdapter.setHeaderView(viewHead, listView);
        listView.setAdapter(fragmentAdapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        btnoorder.setOnClickListener(this);
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        // Must precede initXRecyclerView, which uses iv_fanliicon found here.
        initHeadNewsClick(viewHead);
        initXRecyclerView();
        // Runs last because it reads listView, the adapter and the header views set up above.
        initTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    protected void refreshData() {
           pageIndex = 1;
           initTabs();
    }
    private void initTabs() {
        checkNetwork();
        // Needs a non-empty stored expiry. That expiry and the current second timestamp go to
        // Utils.getLong, and only a result of 0 or more counts as logged in. A non-numeric expiry
        // makes Long.valueOf throw NumberFormatException.
        if (!SharedPreferencesUtil.getSetting("token", getActivity(),"exp").equals("") && SharedPreferencesUtil.getSetting("token", getActivity(),"exp") !=null
                && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(),"exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
            getMyinfo();
            getData();
        } else {
            // Login panel: the list and load-more are switched off, and the button label is the
            // one onClick checks in order to start login.
            listView.setVisibility(View.GONE);
            listView.setLoadingMoreEnabled(false);
            llnoorder.setVisibility(View.VISIBLE);
            tvnoorder.setText("您还没有登录淘宝哟~");
            btnoorder.setText("授权登陆");
            notdisplayed.setVisibility(View.GONE);
            // Any exception from dismissing the shared upload dialog is only printed, so the panel
            // still shows.
            try {
                if(uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initXRecyclerView() {
        // Depends on initHeadNewsClick having found iv_fanliicon; if it runs first this is a
        // NullPointerException.
        iv_fanliicon.setVisibility(View.GONE);
    }

    private void initHeadNewsClick(View viewHead) {
        tv_fanli = (TextView) viewHead.findViewById(R.id.tv_fanli);
        iv_fanliicon = (ImageView) viewHead.findViewById(R.id.iv_fanliicon);
        tv_accumulative = (TextView) viewHead.findViewById(R.id.tv_accumulative);
        llright = (LinearLayout) viewHead.findViewById(R.id.llright);
        myvoucherpackage = (ImageView) viewHead.findViewById(R.id.myvoucherpackage);
        myvoucherpackage.setOnClickListener(this);
        myvoucherpackage.setVisibility(View.VISIBLE);
        // The header keeps the voucher icon, which opens the voucher screen in onClick, and hides
        // its right-hand block.
        llright.setVisibility(View.GONE);
    }
    public void getMyinfo() {
        CommonCallback<String> call = new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                uploadDialog.dismiss();
                final MyinfoResPonse myinfoResPonse = new MyinfoResPonse(s);
                // Only result 1 acts. Any other result leaves the header text and load-more state
                // as they were.
                if (myinfoResPonse.getItems().getResult() == 1) {
                    if (myinfoResPonse.getItems().getModel() != null) {
                        listView.setLoadingMoreEnabled(true);
                        // what 1 and the "rebate" key match case 1 in handler, which writes the
                        // value into the header.
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("rebate", myinfoResPonse.getItems().getModel().getTotal_balance());
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        listView.setLoadingMoreEnabled(false);
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if(uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<String, String>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getActivity(),"token"));
        LeesApiUtils.getMyinfo(pamrs, call);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        initTabs();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so pageNo names the next page. getData's
        // onError steps it back on failure.
        pageIndex = pageIndex + 1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the trade SDK when the fragment is destroyed.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnoorder:
                // The label tells the two panels apart: the login panel sets "授权登陆" and starts
                // login, and the empty-orders panel sets "逛一逛" and switches tab through
                // MainActivity.
                if(btnoorder.getText().equals("授权登陆")){
                    clicklogin();
                }else{
                    MainActivity.CurrentTab();
                }
                break;
            case R.id.tvfanli:
                Intent intent = new Intent(getActivity(), ImageviewActivity.class);
                // The stored token is appended to the page URL as a query parameter.
                intent.putExtra("url", TltConfig.htmlUrl + "/h5/introduce.html?token=" + SharedPreferencesUtil.getSetting("token", getActivity(),"token"));
                startActivity(intent);
                break;
            case R.id.myvoucherpackage:
                Intent intent1 = new Intent(getActivity(),MycardoucherActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
        }
    }

    /**
     * 淘宝登陆
     */
    public void clicklogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }
    /**
     * Static, so callers without a fragment reference can reach it. what 0 writes the "data"
     * string as the bonus of row positions with is_ticket 1, what 1 flags a reload, and other
     * values are ignored.
     */
    public static Handler handlers = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //设置分红
                    // Goes through newInstance, so it acts on the singleton and creates one if
                    // none exists yet.
                    newInstance().setDataBean(msg.getData().getString("data"),1);
                    break;
                case 1: //强制刷新界面
                    needRefresh = true;
                    break;
            }
        }
    };

    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_accumulative.setText("累计收益：");
                    // Appends the currency unit to the server string, for example "12.50" becomes
                    // "12.50元".
                    tv_fanli.setText(msg.getData().getString("rebate") + "元");
                    fragmentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 获取全部列表
     */
    public void getData() {
        // Each request gets its own loading dialog, closed in both onSuccess and onError.
        final Dialog dialog = UploadDialog.createLoadingDialog(getContext());
        CommonCallback<String> call = new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                uploadDialog.dismiss();
                UploadDialog.closeDialog(dialog);
                // Both indicators are stopped whichever of refresh or load-more started the
                // request.
                listView.refreshComplete();
                listView.loadMoreComplete();
                AllrebateRePonse allrebateRePonse = new AllrebateRePonse(s);
                // Result 1 updates the list, result -1 shows the login panel, and any other result
                // only stops the indicators and dialogs above.
                if (allrebateRePonse.getItems().getResult() == 1) {

                    // An empty first page empties the list and shows the no-orders panel. An empty
                    // later page only stops load-more below.
                    if(allrebateRePonse.getItems().getModels().size() == 0) {
                        if (pageIndex == 1) {
                            models.clear();
                            listView.setVisibility(View.VISIBLE);
                            listView.setLoadingMoreEnabled(false);
                            llnoorder.setVisibility(View.VISIBLE);
                            tvnoorder.setText("您还没有相关订单哟~");
                            btnoorder.setText("逛一逛");
                        }
                    }else {
                        listView.setVisibility(View.VISIBLE);
                        llnoorder.setVisibility(View.GONE);
                    }
                    // Worked case: page 1 with 10 rows clears and adds 10, page 2 with 3 rows
                    // appends to make 13, and page 3 with 0 rows turns off load-more and keeps 13.
                    if (allrebateRePonse.getItems().getModels().size() > 0) {
                        if (pageIndex == 1) {
                            models.clear();
                        }
                        listView.setLoadingMoreEnabled(true);
                        models.addAll(allrebateRePonse.getItems().getModels());
                        fragmentAdapter.notifyDataSetChanged();
                    }else{
                        listView.setLoadingMoreEnabled(false);
                        fragmentAdapter.notifyDataSetChanged();
                    }
                } else if (allrebateRePonse.getItems().getResult() == -1) {
                    listView.setVisibility(View.GONE);
                    listView.setLoadingMoreEnabled(false);
                    llnoorder.setVisibility(View.VISIBLE);
                    tvnoorder.setText("您还没有登录淘宝哟~");
                    btnoorder.setText("授权登陆");
                    notdisplayed.setVisibility(View.GONE);
                    uploadDialog.dismiss();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if(uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                if(dialog != null){
                    UploadDialog.closeDialog(dialog);}
                // Stops whichever indicator started this request. A failed later page is asked for
                // again by the next load-more.
                listView.refreshComplete();
                listView.loadMoreComplete();
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<String, String>();
        // Fixed page size of 10. pageNo is the 1-based pageIndex as text.
        pamrs.put("pageSize", "10");
        pamrs.put("pageNo", pageIndex + "");
        // The token is read through the application object, not the activity.
        pamrs.put("token",SharedPreferencesUtil.getSetting("token",LeesApplication.leesApplication, "token"));
        LeesApiUtils.getFantrade(pamrs, call);
    }

    /**
     * 跳转到内页
     */
    @Override
    public void onItemClick(View view, int position) {
       // A row opens its trade URL only when the session is logged in, the session nick equals the
       // row's buyer and tCode is non-empty. It also needs status other than "0", or status "0"
       // with a rebate other than "0.00". A row failing these does nothing, and a logged-out
       // session goes to CommonAPI.clicklogin.
       AlibcLogin alibcLogin = AlibcLogin.getInstance();
       if(alibcLogin.isLogin()){
           if(!models.get(position).getStatus().equals("0")){
               if(alibcLogin.getSession().nick.equals(models.get(position).getBuyer())){
                   if(!TextUtils.isEmpty(models.get(position).gettCode())) {
                       Intent intent = new Intent(getActivity(), LineItemActivity.class);
                       Bundle bundle = new Bundle();
                       bundle.putString("url", models.get(position).getTradeUrl());
                       intent.putExtras(bundle);
                       startActivity(intent);
                   }
               }
           }else {
               // The rebate is compared as text, so only the exact string "0.00" blocks the row;
               // "0" would not.
               if(!models.get(position).getRebate().equals("0.00")){
                   if(alibcLogin.getSession().nick.equals(models.get(position).getBuyer())){
                       if(!TextUtils.isEmpty(models.get(position).gettCode())) {
                           Intent intent = new Intent(getActivity(), LineItemActivity.class);
                           Bundle bundle = new Bundle();
                           bundle.putString("url", models.get(position).getTradeUrl());
                           intent.putExtras(bundle);
                           startActivity(intent);
                       }
                   }
               }
           }
       }else {
           CommonAPI.clicklogin(getContext(), null);
       }
    }

    @Override
    public void onDeleteBtnCilck(View view, final int position) {
        // The confirmation dialog uses its own layout. Cancel only closes it, and delete closes it
        // and sends the request.
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        View view2 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delrebate, null);
        TextView tvdel = (TextView) view2.findViewById(R.id.tvdel);
        TextView tvdismiss = (TextView) view2.findViewById(R.id.tvdismiss);
        dialog.setContentView(view2);
        dialog.show();
        tvdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // onCache returns false, so a cached reply is not taken as the result of the
                // delete.
                CommonCallback<String> callback = new CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("删除订单：" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success needs result "1" and the exact message "删除成功". Any other
                            // reply shows the failure toast, and malformed JSON is only printed.
                            if (jsonObject.getString("result").equals("1") && jsonObject.getString("msg").equals("删除成功")) {
                                Toast.makeText(getContext(), "订单删除成功！", Toast.LENGTH_LONG).show();
                                // position is the index captured when the delete button was
                                // pressed, and the row at that index is removed.
                                models.remove(position);
                                fragmentAdapter.notifyDataSetChanged();
                                // After the last row is gone, reloading page 1 brings up the empty
                                // or logged-out panel.
                                if(models.size() == 0){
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
                // The server identifies the order by the row's tCode.
                CommonAPI.delTrade(getContext(), models.get(position).gettCode(), callback);
            }
        });
    }

    /**
     * 设置分红
     * @param bonus
     * @param isTicket
     */
    private void setDataBean(String bonus, int isTicket) {
        // Acts only with an index (not -1) and a loaded list. The index must still be within
        // models.
        if (positions >= 0 && models!= null) {
            // Sets the bonus and ticket flag on that row, then redraws so the adapter shows them.
            models.get(positions).setBonus(bonus);
            models.get(positions).setIs_ticket(isTicket);
            fragmentAdapter.notifyDataSetChanged();

        }
    }
}
