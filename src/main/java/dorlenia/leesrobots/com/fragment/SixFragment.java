/*
 * Lists the user's subscriptions in a paged, pull-to-refresh list and lets the user add and delete
 * them. initData asks dyGet for the page in pageIndex, ten rows at a time, and onSuccess either
 * replaces modelList (page 1) or extends it; modelList is the same list object the adapter
 * displays. onRefresh, onLoadMore, onHiddenChanged and a successful add set pageIndex and call
 * initData, and a failed request takes the page number back. Adding goes through an input dialog
 * and dyAdd, deleting through a confirm dialog and dyDel, and both show the server's msg on
 * refusal. lazyLoad must run first, because it binds the views and creates the adapter and the
 * list.
 */
package dorlenia.leesrobots.com.fragment;

import android.app.Dialog;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.adapter.SubscibeAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ProductModel;
import dorlenia.leesrobots.com.api.model.SubscriptionModel;
import dorlenia.leesrobots.com.api.response.SubscriptionResPonse;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.MyRecyclerView;
import dorlenia.leesrobots.com.weight.UploadDialog;

public class SixFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, SubscibeAdapter.OnDeletViewClickListener {
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.listview)
    MyRecyclerView listview;
    @BindView(R.id.nosubscibe)
    LinearLayout nosubscibe;
    @BindView(R.id.illayout)
    FrameLayout layout;
    private LinearLayout button;
    private Banner banner;
    private List<ProductModel> models;
    private LinearLayoutManager mLinearLayoutManager;
    private SubscibeAdapter adapter;
    /**
     * Rows shown by the adapter. It is handed to SubscibeAdapter once and only changed in place,
     * so clear, addAll and remove become visible after notifyDataSetChanged.
     */
    private List<SubscriptionModel> modelList;
    /**
     * One-based page number sent as pageNo. onLoadMore raises it before requesting, onError lowers
     * it again when it is above 1, and refreshes reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Limits the automatic add dialog to once per iniitView. The first empty first page opens it;
     * later empty results only show the empty view.
     */
    private boolean autoSubscribeShown;

    @Override
    protected int setContentView() {
        viewHead = LayoutInflater.from(getContext()).inflate(R.layout.subscibe_head, null);
        return R.layout.fragment_six;
    }

    @Override
    protected void lazyLoad() {
        // Order matters: binding fills the view fields, iniitView creates modelList and the
        // adapter that initData's callback writes to, and initClick needs llback already bound.
        ButterKnife.bind(this, getContentView());
        iniitView();
        initData();
        initClick();
    }

    @Override
    protected void refreshData() {
        initData();
    }

    private View viewHead;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MainActivity mainActivity=(MainActivity)getActivity();
            mainActivity.gone();
            // Every time the fragment is shown it requests page 1 again, which replaces the list.
            pageIndex = 1;
            initData();
            LogUtil.e("onHiddenChanged" + hidden);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.transparencyBar(getActivity());
            }
        }
    }

    private void iniitView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.transparencyBar(getActivity());
            // On Lollipop and later only, the top margin equal to the status bar height keeps the
            // content below the now transparent bar. The cast requires illayout's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            lp.setMargins(0, Utils.getStatusBarHeight(getContext()), 0, 0);
            layout.setLayoutParams(lp);
        }
        MainActivity mainActivity=(MainActivity)getActivity();
        mainActivity.gone();
        autoSubscribeShown = false;
        llback.setVisibility(View.GONE);
        // The header holds the banner and the add button. It is inflated anew here and becomes the
        // viewHead that the request callbacks show.
        viewHead = LayoutInflater.from(getContext()).inflate(R.layout.subscibe_head, null);
        initheadNewsClick(viewHead);
        tvtitle.setText("我的订阅");
        listview.addHeaderView(viewHead);
        // The header stays hidden until the first response arrives; every answer and every failed
        // request then shows it.
        viewHead.setVisibility(View.GONE);
        listview.setLoadingListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        listview.setLayoutManager(mLinearLayoutManager);
        listview.setItemAnimator(new DefaultItemAnimator());
        models = new ArrayList<>();
        modelList = new ArrayList<>();
        // This fragment is passed as the adapter's delete listener, so delete taps arrive in
        // onDeleteBtnCilck.
        adapter = new SubscibeAdapter(getContext(), modelList, this);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initClick() {
        llback.setOnClickListener(this);
    }

    private void initData() {
        // A loading dialog is created for each request and closed in onSuccess or onError.
        final Dialog dialog = UploadDialog.createLoadingDialog(getContext());
        Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                UploadDialog.closeDialog(dialog);
                LogUtil.e(s);
                // Clearing only for page 1 makes a refresh replace the rows, while later pages
                // append. Both spinners are stopped because the same callback serves
                // pull-to-refresh and load-more.
                if (pageIndex == 1) {
                    modelList.clear();
                }
                listview.refreshComplete();
                listview.loadMoreComplete();
                SubscriptionResPonse ponsen = new SubscriptionResPonse(s);
                if (ponsen.getItems().getResult() == 1) {
                    viewHead.setVisibility(View.VISIBLE);
                    // Load-more stays on after any non-empty page, even one shorter than ten rows;
                    // the next empty page then turns it off. Example: pages 1 and 2 return ten
                    // rows each and page 3 returns none, so twenty rows stay, load-more is
                    // disabled and pageIndex stays at 3.
                    if (ponsen.getItems().getData() != null && ponsen.getItems().getData().size() > 0) {
                        nosubscibe.setVisibility(View.GONE);
                        modelList.addAll(ponsen.getItems().getData());
                        listview.setLoadingMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only an empty first page counts as having no subscriptions: the empty
                        // view shows and the add dialog opens once. An empty later page keeps the
                        // rows already loaded.
                        if (pageIndex == 1) {
                            nosubscibe.setVisibility(View.VISIBLE);
                            if (!autoSubscribeShown) {
                                autoSubscribeShown = true;
                                clickSubscibe();
                            }

                        }
                        listview.setLoadingMoreEnabled(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A result other than 1 shows the header and stops load-more but leaves the
                    // empty view as it was. On page 1 the rows were already cleared above.
                    viewHead.setVisibility(View.VISIBLE);
                    listview.setLoadingMoreEnabled(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                UploadDialog.closeDialog(dialog);
                // The spinners stop, the page that was asked for is taken back and the header
                // (with its add button) shows.
                listview.refreshComplete();
                listview.loadMoreComplete();
                // Example: a failed load of page 3 sets pageIndex to 2, so the next load-more asks
                // for page 3 again. A failed page 1 keeps 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                viewHead.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        // The request carries the saved token, the page number as text, a page size of 10 and the
        // sort order "sales desc".
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getContext(), "token"));
        pamrs.put("pageNo", "" + pageIndex);
        pamrs.put("pageSize", "10");
        pamrs.put("sort", "sales desc");
        LeesApiUtils.dyGet(pamrs, callback);
    }


    private void initheadNewsClick(View view) {
        banner = view.findViewById(R.id.banner);
        // The add button sits in the header, so it can only be reached once a response has made
        // the header visible.
        button = view.findViewById(R.id.btsubscibe);
        button.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two calls
        // must stay paired.
        MobclickAgent.onPageStart("我的订阅");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的订阅");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onClick(View v) {
        // Only the header's add button is handled. llback, which initClick also registers, matches
        // no case and does nothing.
        switch (v.getId()) {
            case R.id.btsubscibe:
                clickSubscibe();
                break;
        }
    }

    private void clickSubscibe() {
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_btsubscibe, null);
        ImageView ivdismiss = view.findViewById(R.id.ivdismiss);
        final EditText etsubscibe = view.findViewById(R.id.etsubscibe);
        TextView tvaddsubscibe = view.findViewById(R.id.tvaddsubscibe);
        dialog.setContentView(view);
        dialog.show();
        ivdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvaddsubscibe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so empty input shows a toast and the user
                // must open the dialog again. Input counts as empty when nothing is left after
                // removing spaces: "  " is rejected, while " cat " passes and is sent with its
                // spaces.
                dialog.dismiss();
                if (TextUtils.isEmpty(etsubscibe.getText().toString().replace(" ", ""))) {
                    Toast.makeText(getContext(), "不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // This loading dialog shadows the input dialog of the same name in the
                    // enclosing method.
                    final Dialog dialog = UploadDialog.createLoadingDialog(getContext());
                    Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
                        @Override
                        public boolean onCache(String s) {
                            return false;
                        }

                        @Override
                        public void onSuccess(String s) {
                            LogUtil.e(s);
                            UploadDialog.closeDialog(dialog);
                            try {
                                JSONObject object = new JSONObject(s);
                                // On result 1 the list restarts from page 1 so that the new
                                // subscription appears; otherwise the server's msg is shown. A
                                // reply that is not JSON, or that lacks result or msg, is only
                                // printed.
                                if (object.getInt("result") == 1) {
                                    Toast.makeText(getContext(), "添加成功！", Toast.LENGTH_LONG).show();
                                    pageIndex = 1;
                                    initData();
                                } else {
                                    Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_LONG).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            UploadDialog.closeDialog(dialog);
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    };
                    HashMap<String, String> pamrs = new HashMap<>();
                    pamrs.put("token", SharedPreferencesUtil.getSetting("token", getContext(), "token"));
                    pamrs.put("dy_word", etsubscibe.getText().toString());
                    LeesApiUtils.dyAdd(pamrs, callback);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onSuccess clear the rows before adding the new ones.
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        initData();
    }

    @Override
    public void onDeleteBtnCilck(View view, final int position) {
        LogUtil.e("" + position);
        // The confirm dialog keeps the tapped position, and both the delete request and the local
        // removal use that index into modelList.
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delsubscibe, null);
        TextView tvdel = view1.findViewById(R.id.tvdel);
        TextView tvdismiss = view1.findViewById(R.id.tvdismiss);
        dialog.setContentView(view1);
        dialog.show();
        tvdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final Dialog dialog = UploadDialog.createLoadingDialog(getContext());
                Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        UploadDialog.closeDialog(dialog);
                        LogUtil.e(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // On result 1 the row is removed locally without a reload. Only when
                            // the last row is gone does initData run, using the current pageIndex.
                            if (object.getInt("result") == 1) {
                                Toast.makeText(getContext(), "删除成功！", Toast.LENGTH_LONG).show();
                                modelList.remove(position);
                                adapter.notifyDataSetChanged();
                                if (modelList.size() == 0){
                                    initData();
                                }
                            } else {
                                Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        UploadDialog.closeDialog(dialog);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                };
                HashMap<String, String> pamrs = new HashMap<>();
                pamrs.put("token", SharedPreferencesUtil.getSetting("token", getContext(), "token"));
                // The subscription id is read from modelList at the moment the delete is
                // confirmed.
                pamrs.put("dy_id", modelList.get(position).getDyId());
                LeesApiUtils.dyDel(pamrs, callback);

            }
        });
        tvdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
