/*
 * Lists the trades a rebate voucher can be used on, for the trade id passed in the intent, and
 * applies the voucher to a chosen row. handleIntent reads trId, and initData sends getValidTrade
 * with this activity as the listener. When onSuccess gets type get_valid_trade, it fills
 * dataBeans, the list the adapter shows, or swaps in the empty panel. Tapping a row opens a
 * confirm dialog, and its confirm button calls CommonAPI.useTicket with that row's t_code and
 * trId. onCreate injects the views first, because the response handlers touch them.
 */
package dorlenia.leesrobots.com.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.ChoosevouchersAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.SetonSuccessListener;
import dorlenia.leesrobots.com.api.model.ChoosevouchersModel;
import dorlenia.leesrobots.com.api.response.ChoosevouchersResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.weight.UploadDialog;

@ContentView(R.layout.activity_choosevouchers)
public class ChoosevouchersActivity extends BaseActivity implements XRecyclerView.LoadingListener, SetonSuccessListener {
    @ViewInject(R.id.xrlistview)
    XRecyclerView xrlistview;
    @ViewInject(R.id.llback)
    LinearLayout llback;                //返回上一页
    @ViewInject(R.id.tvtitle)
    TextView tvtitle;                   //标题
    @ViewInject(R.id.tvnoorder)
    TextView tvnoorder;
    @ViewInject(R.id.btnoorder)
    Button btnoorder;
    private ChoosevouchersAdapter adapter;
    /**
     * Shared with the adapter: onSuccess clears and refills this same list, so the adapter sees
     * the new rows after notifyDataSetChanged.
     */
    private List<ChoosevouchersModel.DataBean> dataBeans;
    private String trId;
    @ViewInject(R.id.llnoorder)
    LinearLayout llnoorder;
    /**
     * Loading dialog, created on the first initData and dismissed by onSuccess or onError; the row
     * dialog in initView is a separate local.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Sends the first request before initView runs, so the list and adapter must be set up by
        // the time onSuccess is delivered.
        handleIntent(getIntent());
        initView();
    }


    private void initData(String trid) {
        // Built only once, then reused on every later refresh.
        if (dialog == null) {
            dialog = UploadDialog.createLoadingDialog(this);
        }
        // The answer comes back through onSuccess or onError below, tagged get_valid_trade.
        LeesApiUtils.getValidTrade(getApplicationContext(), trid, this);
    }

    private void initView() {
        tvtitle.setText("选择用券商品");
        dataBeans = new ArrayList<>();
        xrlistview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        xrlistview.setItemAnimator(new DefaultItemAnimator());
        xrlistview.setLoadingMoreProgressStyle(0);
        xrlistview.setLoadingListener(this);
        // Load-more stays off, matching the empty onLoadMore; only a pull refresh asks for the
        // list again.
        xrlistview.setLoadingMoreEnabled(false);     // 不显示加载
        adapter = new ChoosevouchersAdapter(getApplicationContext(), dataBeans);
        xrlistview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new ChoosevouchersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                LogUtil.e("1");
                // A new confirm dialog is made for each tap; this local shadows the loading dialog
                // field.
                final Dialog dialog = new Dialog(ChoosevouchersActivity.this, R.style.CustomDialog);
                View inflate = LayoutInflater.from(ChoosevouchersActivity.this).inflate(R.layout.dialog_delrebate, null);
                ImageView imageView6 = (ImageView) inflate.findViewById(R.id.imageView6);
                TextView title = (TextView) inflate.findViewById(R.id.title);
                TextView tvdel = (TextView) inflate.findViewById(R.id.tvdel);
                TextView tvdismiss = (TextView) inflate.findViewById(R.id.tvdismiss);
                imageView6.setImageResource(R.drawable.use_rebatevouchers);
                title.setText("确认要使用该张返利券吗？");
                dialog.setContentView(inflate);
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
                        // Reads the tapped row from dataBeans when confirm is pressed: tapping the
                        // third row sends dataBeans.get(2).getT_code() together with the current
                        // trId and "0".
                        CommonAPI.useTicket(ChoosevouchersActivity.this, dataBeans.get(position).getT_code(), trId, "0");
                    }
                });
            }
        });
    }


    @Override
    public void onRefresh() {
        // A pull refresh asks again for the same trId; the loading dialog is reused, not
        // recreated.
        initData(trId);
    }

    @Override
    public void onLoadMore() {

    }

    @Event(R.id.llback)
    private void llbackOnClick(View v) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A null intent leaves trId unchanged and sends no request; an intent without a trId extra
     * sets trId to null and still sends one.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            trId = intent.getStringExtra("trId");
            initData(trId);
        }
    }

    private void finshs() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page name for the analytics page timer; onPause ends the same name, so the two strings
        // must stay equal.
        MobclickAgent.onPageStart("可用券的商品列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("可用券的商品列表");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onSuccess(String string, String type) {
        // Only the get_valid_trade type is handled; any other type is ignored.
        switch (type) {
            case "get_valid_trade":
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Both the pull-refresh and load-more indicators are ended, whatever the result.
                xrlistview.refreshComplete();
                xrlistview.loadMoreComplete();
                ChoosevouchersResPonse resPonse = new ChoosevouchersResPonse(string);
                // A result of 1 with rows replaces the whole list and shows it in place of the empty
                // panel. An empty list, or any other result, hides the list and shows the empty panel
                // without its button.
                if (resPonse.getItems().getResult() == 1) {
                    if (resPonse.getItems().getData().size() > 0) {
                        dataBeans.clear();
                        dataBeans.addAll(resPonse.getItems().getData());
                        adapter.notifyDataSetChanged();
                        xrlistview.setVisibility(View.VISIBLE);
                        llnoorder.setVisibility(View.GONE);
                    } else {
                        xrlistview.setVisibility(View.GONE);
                        llnoorder.setVisibility(View.VISIBLE);
                        btnoorder.setVisibility(View.GONE);
                        tvnoorder.setText("您没有可用返利订单哟~");
                    }
                } else {
                    xrlistview.setVisibility(View.GONE);
                    llnoorder.setVisibility(View.VISIBLE);
                    btnoorder.setVisibility(View.GONE);
                    tvnoorder.setText("您没有可用返利订单哟~");
                }
                break;

        }
    }

    @Override
    public void onError(Throwable ex) {
        // The loading dialog closes and a pull refresh ends; the list keeps its current rows.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Load-more is never enabled in this screen, so only the refresh indicator needs ending.
        xrlistview.refreshComplete();
    }
}
