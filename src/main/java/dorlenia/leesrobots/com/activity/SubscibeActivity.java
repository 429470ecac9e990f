/*
 * Shows the user's subscriptions in a paged, pull-to-refresh list and lets the user add or delete
 * subscriptions through dialogs. onCreate binds the views, builds the header and the adapter over
 * the shared modelList, then requests page 1. Every list load, add and delete goes through
 * LeesApiUtils with the stored token, and its callback hides the clickRefresh loading state.
 * pageIndex is the page the next initData call requests: refresh and a successful add reset it to
 * 1, load-more raises it, and a failed load-more lowers it again. The adapter only sees modelList
 * changed in place, followed by notifyDataSetChanged.
 */
package dorlenia.leesrobots.com.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.SubscibeAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ProductModel;
import dorlenia.leesrobots.com.api.model.SubscriptionModel;
import dorlenia.leesrobots.com.api.response.SubscriptionResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.utils.Calculagraph;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.MyRecyclerView;

/**
 * Acts as its own click handler, list loading listener, row delete listener and overlay retry
 * listener, so all these callbacks share the list, adapter and page counter held here.
 */
public class SubscibeActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, SubscibeAdapter.OnDeletViewClickListener, ClickRefreshView.OnRefreshListener {
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.listview)
    MyRecyclerView listview;
    /**
     * Empty-state view, shown only when the first page comes back with result 1 and no rows.
     */
    @BindView(R.id.nosubscibe)
    LinearLayout nosubscibe;
    /**
     * Loading and retry overlay: createDialog shows it over the list, each request callback
     * dismisses it, and its retry button calls refresh.
     */
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscibe);
        ButterKnife.bind(this);
        // Views must be bound before iniitView uses them, and the adapter must exist before
        // initData, because the response callback writes into modelList and the adapter.
        iniitView();
        initData();
        initClick();
        clickRefresh.setRefrechListener(this);
    }
    /**
     * Found in the header by initheadNewsClick; nothing else in this class fills it.
     */
    private Banner banner;
    private LinearLayout button;
    private View viewHead;
    /**
     * Limits the automatic add dialog to once per activity instance, even if later first-page
     * loads are empty again.
     */
    private boolean autoSubscribeShown;
    private void iniitView() {
        autoSubscribeShown = false;
        // Inflated without a parent because the list takes it as a header view; it stays hidden
        // until the first list response arrives.
        viewHead = LayoutInflater.from(SubscibeActivity.this).inflate(R.layout.subscibe_head, null);
        initheadNewsClick(viewHead);
        tvtitle.setText("我的订阅");
        listview.addHeaderView(viewHead);
        viewHead.setVisibility(View.GONE);
        listview.setLoadingListener(this);//加载监听器
        // 创建一个线性布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        listview.setLayoutManager(mLinearLayoutManager);
        // 设置Item增加、移除动画
        listview.setItemAnimator(new DefaultItemAnimator());
        models=new ArrayList<>();
        modelList=new ArrayList<>();
        // The adapter holds this same modelList object, so the rows change through clear, addAll
        // and remove on the list, each followed by notifyDataSetChanged.
        adapter=new SubscibeAdapter(SubscibeActivity.this , modelList,this);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initClick() {
        llback.setOnClickListener(this);
    }
    /**
     * Puts the overlay into its loading state over the list before a request; each response
     * callback calls Dismiss to end it.
     */
    private void createDialog() {
        clickRefresh.setStatue(SubscibeActivity.this,listview,true);
    }

    /**
     * 加载订阅数据
     */
    private int pageIndex=1;
    private void initData() {
        createDialog();
        // Returning false from onCache means a cached string is not accepted, so the result
        // arrives through onSuccess from the network.
        Callback.CommonCallback<String> callback=new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                clickRefresh.Dismiss();
                LogUtil.e(s);
                // Page 1 replaces the list. It is cleared before the reply is parsed, so a refresh
                // whose result is not 1 leaves the list empty, while later pages append.
                if (pageIndex==1){
                    modelList.clear();
                }
                // Both the pull-down and the load-more indicators are stopped, whichever one
                // started this request.
                listview.refreshComplete();
                listview.loadMoreComplete();
                SubscriptionResPonse ponsen=new SubscriptionResPonse(s);
                // result 1 marks a successful reply; the header with its add button becomes
                // visible on every reply, successful or not.
                if (ponsen.getItems().getResult() == 1) {
                    viewHead.setVisibility(View.VISIBLE);
                    // A non-empty page is appended and load-more stays on, and an empty page turns
                    // it off. For example, 23 rows arrive as pages of 10, 10 and 3, and the empty
                    // page 4 ends paging.
                    if (ponsen.getItems().getData() != null && ponsen.getItems().getData().size() > 0) {
                        nosubscibe.setVisibility(View.GONE);
                        modelList.addAll(ponsen.getItems().getData());
                        listview.setLoadingMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only an empty first page means the user has no subscriptions; an empty
                        // later page just ends paging.
                        if (pageIndex==1) {
                            nosubscibe.setVisibility(View.VISIBLE);
                            if(!autoSubscribeShown){
                                autoSubscribeShown = true;
                                // Opens the add dialog by itself the first time the list is found
                                // empty.
                                clickSubscibe();
                            }
                        }
                        listview.setLoadingMoreEnabled(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A reply with any other result stops paging without changing the rows kept so
                    // far.
                    viewHead.setVisibility(View.VISIBLE);
                    listview.setLoadingMoreEnabled(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                clickRefresh.Dismiss();
                listview.refreshComplete();
                listview.loadMoreComplete();
                // A failed load-more asks for the same page again next time.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        // Asks for 10 rows per page, sorted by sales in descending order, using the token from the
        // stored settings.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token",getApplicationContext(),"token"));
        pamrs.put("pageNo", pageIndex+"");
        pamrs.put("pageSize", "10");
        pamrs.put("sort", "sales desc");
        LeesApiUtils.dyGet(pamrs,callback);
    }

    /**
     * Wires the header's add button to onClick; the banner is only looked up.
     */
    private void initheadNewsClick(View view) {
        banner = (Banner) view.findViewById(R.id.banner);
        button = (LinearLayout) view.findViewById(R.id.btsubscibe);
        button.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("我的订阅");
        MobclickAgent.onResume(this);
        // Timing restarts on each resume; onDestroy logs the value returned by
        // Calculagraph.onDestroy as the time spent on this page.
        Calculagraph.countTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的订阅");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClickLog.saveEventduration(SubscibeActivity.this, "我的订阅", Calculagraph.onDestroy());
    }
    @Override
    public void onClick(View view) {
        // The header add button and the automatic path in initData open the same dialog.
        switch (view.getId()){
            case R.id.btsubscibe:
                clickSubscibe();
                break;
            case R.id.llback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh dialog on each call. The add button closes it before checking the input, so a
     * blank entry closes the dialog and shows a toast.
     */
    private void clickSubscibe() {
        final Dialog dialog= new Dialog(SubscibeActivity.this, R.style.CustomDialog);
        View view= LayoutInflater.from(SubscibeActivity.this).inflate(R.layout.dialog_btsubscibe,null);
        ImageView ivdismiss=(ImageView)view.findViewById(R.id.ivdismiss);
        final EditText etsubscibe=(EditText)view.findViewById(R.id.etsubscibe);
        TextView tvaddsubscibe=(TextView)view.findViewById(R.id.tvaddsubscibe);
        dialog.setContentView(view);
        dialog.show();
        ivdismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tvaddsubscibe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Spaces are stripped only for this blank check: an entry made only of spaces is
                // refused, while the word sent below keeps its spaces.
                if (TextUtils.isEmpty(etsubscibe.getText().toString().replace(" ",""))){
                    Toast.makeText(getApplication(),"不能为空",Toast.LENGTH_LONG).show();
                }else {
                    //新增订阅
                    createDialog();
                    Callback.CommonCallback<String> callback=new Callback.CacheCallback<String>() {
                        @Override
                        public boolean onCache(String s) {
                            return false;
                        }

                        @Override
                        public void onSuccess(String s) {
                            clickRefresh.Dismiss();
                            LogUtil.e(s);
                            try {
                                JSONObject object=new JSONObject(s);
                                // On success the list reloads from page 1 so the new subscription
                                // appears in server order; otherwise the server's msg text is
                                // shown. A reply that is not JSON, or lacks these keys, is only
                                // printed.
                                if (object.getInt("result")==1){
                                    Toast.makeText(getApplicationContext(),"添加成功！",Toast.LENGTH_LONG).show();
                                    pageIndex=1;
                                    initData();
                                }else {
                                    Toast.makeText(getApplicationContext(),object.getString("msg"),Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            clickRefresh.Dismiss();
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    };
                    HashMap<String,String> pamrs=new HashMap<>();
                    pamrs.put("token",SharedPreferencesUtil.getSetting("token",getApplicationContext(),"token"));
                    pamrs.put("dy_word",etsubscibe.getText().toString());
                    LeesApiUtils.dyAdd(pamrs,callback);
                }
            }
        });
    }

    private LinearLayoutManager mLinearLayoutManager;//线性视图管理器
    private List<SubscriptionModel> modelList;
    private List<ProductModel> models;
    private SubscibeAdapter adapter;

    /**
     * Pull-down starts over at page 1, and onSuccess clears the old rows when that page arrives.
     */
    @Override
    public void onRefresh() {
        pageIndex=1;
        initData();
    }

    /**
     * Load-more asks for the next page. After pages 1 and 2 it requests page 3, and onError steps
     * back to 2 if that request fails.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        initData();
    }

    /**
     * The confirm button reads the subscription id at position from modelList when pressed, and a
     * successful reply removes the row at that same position.
     */
    @Override
    public void onDeleteBtnCilck(View view, final int position) {
        LogUtil.e(position+"");
        final Dialog dialog= new Dialog(SubscibeActivity.this, R.style.CustomDialog);
        View v= LayoutInflater.from(SubscibeActivity.this).inflate(R.layout.dialog_delsubscibe,null);
        TextView tvdel=(TextView)v.findViewById(R.id.tvdel);
        TextView tvdismiss=(TextView)v.findViewById(R.id.tvdismiss);
        dialog.setContentView(v);
        dialog.show();
        tvdel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createDialog();
                Callback.CommonCallback<String> callback=new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        clickRefresh.Dismiss();
                        LogUtil.e(s);
                        try {
                            JSONObject object=new JSONObject(s);
                            if (object.getInt("result")==1){
                                Toast.makeText(getApplicationContext(),"删除成功！",Toast.LENGTH_LONG).show();
                                // Only the local row is removed rather than reloading, so the
                                // pages already loaded stay in place.
                                modelList.remove(position);
                                adapter.notifyDataSetChanged();
                                // Once the last row is gone the list is requested again from the
                                // first page so its state comes from the server.
                                if (modelList.size()==0){
                                    pageIndex=1;
                                    initData();
                                }
                            }else {
                                Toast.makeText(getApplicationContext(),object.getString("msg"),Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        clickRefresh.Dismiss();

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                };
                HashMap<String,String> pamrs=new HashMap<>();
                pamrs.put("token",SharedPreferencesUtil.getSetting("token",getApplicationContext(),"token"));
                pamrs.put("dy_id",modelList.get(position).getDyId());
                LeesApiUtils.dyDel(pamrs,callback);
            }
        });
        tvdismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Retry from the overlay repeats the request for the current pageIndex without resetting it.
     */
    @Override
    public void refresh() {
        initData();
    }
}
