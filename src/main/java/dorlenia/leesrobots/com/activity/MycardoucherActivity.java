/*
 * Shows the user's rebate tickets for the ticket code given in the launching intent, in one list
 * with no paging. onCreate injects the layout and views, and handleIntent reads type and tCode and
 * sends the request. onSuccess then fills dataBean, the list the adapter was built with, or shows
 * the empty-state panel instead. A row tap acts by type: type 1 opens ChoosevouchersActivity for a
 * status-1 ticket, and type 2 asks for confirmation and then calls CommonAPI.useTicket. The static
 * show flag, set through the static handler, makes the next onResume send what 1 to three rebate
 * fragments' handlers and close this screen.
 */
package dorlenia.leesrobots.com.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import dorlenia.leesrobots.com.adapter.MycardoucherAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.SetonSuccessListener;
import dorlenia.leesrobots.com.api.model.MycardoucherModel;
import dorlenia.leesrobots.com.api.response.MycardoucherResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.fragment.AllRebateFragment;
import dorlenia.leesrobots.com.fragment.AlreadyRebateFragment;
import dorlenia.leesrobots.com.fragment.AwaitRebateFragment;
import dorlenia.leesrobots.com.weight.UploadDialog;

/**
 * The layout comes from this annotation and is applied by x.view().inject in onCreate, not by
 * setContentView.
 */
@ContentView(R.layout.activity_mycardoucher)
public class MycardoucherActivity extends BaseActivity implements XRecyclerView.LoadingListener, SetonSuccessListener {

    @ViewInject(R.id.tvtitle)
    TextView tvtitle;
    @ViewInject(R.id.xrlistview)
    XRecyclerView xrlistview;
    private MycardoucherAdapter adapter;
    private List<MycardoucherModel.DataBean> dataBean;
    @ViewInject(R.id.llnoorder)
    LinearLayout llnoorder;
    @ViewInject(R.id.btnoorder)
    Button btnoorder;
    @ViewInject(R.id.tvnoorder)
    TextView tvnoorder;
    @ViewInject(R.id.llback)
    LinearLayout llback;
    /**
     * From the intent's type extra; picks what a row tap does.
     */
    private String type;
    /**
     * From the intent's tCode extra; sent with every getTicket request and with useTicket.
     */
    private String tCode;
    /**
     * Loading dialog made on the first request and reused after; onSuccess and onError close it.
     */
    private Dialog dialog;
    /**
     * Static so the static handler, which holds no activity, can set it; onResume reads and clears
     * it.
     */
    public static boolean show = false;
    @SuppressLint("HandlerLeak")
    public static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    show = true;
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: it sets the layout and fills the view fields that the rest of
        // the setup uses.
        x.view().inject(this);
        handleIntent(getIntent());
        initView();
    }

    private void initData(String tCode) {
        if (dialog == null) {
            dialog = UploadDialog.createLoadingDialog(MycardoucherActivity.this);
        }
        // Passing this as the listener delivers the reply to onSuccess, tagged by request type, or
        // to onError.
        LeesApiUtils.getTicket(getApplicationContext(), tCode, this);
    }

    private void initView() {
        tvtitle.setText("我的卡包");
        dataBean = new ArrayList<MycardoucherModel.DataBean>();
        xrlistview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        xrlistview.setItemAnimator(new DefaultItemAnimator());
        xrlistview.setLoadingMoreProgressStyle(0);
        xrlistview.setLoadingListener(this);
        // Load-more stays off; the whole list comes in one reply and onLoadMore is empty.
        xrlistview.setLoadingMoreEnabled(false);
        adapter = new MycardoucherAdapter(getApplicationContext(), dataBean);
        xrlistview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new MycardoucherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Status 4 only shows a toast, whatever the type; other statuses go on to the
                // per-type action.
                if (dataBean.get(position).getStatus().equals("4")){
                    Toast.makeText(MycardoucherActivity.this, "返利券不在使用期限内", Toast.LENGTH_LONG).show();
                }else {
                    switch (type) {
                        case "1":
                            // In type 1, only status-1 tickets open the voucher chooser, carrying
                            // their tr_id; other statuses do nothing.
                            if (dataBean.get(position).getStatus().equals("1")) {
                                Intent intent = new Intent(MycardoucherActivity.this, ChoosevouchersActivity.class);
                                intent.putExtra("trId", dataBean.get(position).getTr_id());
                                startActivity(intent);
                            }
                            break;
                        case "2":
                            LogUtil.e("0");
                            // Type 2 shows a confirmation dialog. Its confirm button closes it and
                            // calls useTicket with this screen's tCode, the row's tr_id and "1";
                            // its cancel button only closes it.
                            Dialog dialog = new Dialog(MycardoucherActivity.this, R.style.CustomDialog);
                            View view1 = LayoutInflater.from(MycardoucherActivity.this).inflate(R.layout.dialog_delrebate, null);
                            ImageView imageView = (ImageView) view1.findViewById(R.id.imageView6);
                            TextView title = (TextView) view1.findViewById(R.id.title);
                            final TextView tvdel = (TextView) view1.findViewById(R.id.tvdel);
                            TextView tvdismiss = (TextView) view1.findViewById(R.id.tvdismiss);
                            imageView.setImageResource(R.drawable.use_rebatevouchers);
                            title.setText("确认要使用该张返利券吗？");
                            dialog.setContentView(view1);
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
                                    CommonAPI.useTicket(MycardoucherActivity.this, tCode, dataBean.get(position).getTr_id(), "1");
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            type = intent.getStringExtra("type");
            tCode = intent.getStringExtra("tCode");
            initData(tCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回
     */
    @Event(R.id.llback)
    private void llbackOnClick(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        initData(tCode);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的卡券");
        // Example: once the handler got what 0, the next onResume clears show, sends what 1 to the
        // AllRebateFragment, AlreadyRebateFragment and AwaitRebateFragment handlers and finishes.
        // Each handler gets its own Message because a Message already queued cannot be sent again.
        if (show == true) {
            show = false;
            Message message = new Message();
            message.what = 1;
            AllRebateFragment.handlers.sendMessage(message);
            Message message1 = new Message();
            message1.what = 1;
            AlreadyRebateFragment.handlers.sendMessage(message1);
            Message message2 = new Message();
            message2.what = 1;
            AwaitRebateFragment.handlers.sendMessage(message2);
            finish();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSuccess(String result, String type) {
        // Both list spinners stop for any reply; only the two ticket types below close the dialog
        // and update the view, and other types are ignored.
        xrlistview.refreshComplete();
        xrlistview.loadMoreComplete();
        switch (type) {
            case "get_all_ticket":
            case "get_valid_ticket":
                if (dialog != null) {
                    dialog.dismiss();
                }
                MycardoucherResPonse resPonse = new MycardoucherResPonse(result);
                if (resPonse.getItems().getResult() == 1) {
                    // A non-empty result replaces the whole list and shows it in place of the
                    // empty-state text. An empty or failed result hides the list and shows the
                    // empty-state text with its button hidden.
                    if (resPonse.getItems().getData().size() > 0) {
                        dataBean.clear();
                        dataBean.addAll(resPonse.getItems().getData());
                        adapter.notifyDataSetChanged();
                        xrlistview.setVisibility(View.VISIBLE);
                        llnoorder.setVisibility(View.GONE);
                    } else {
                        xrlistview.setVisibility(View.GONE);
                        llnoorder.setVisibility(View.VISIBLE);
                        btnoorder.setVisibility(View.GONE);
                        tvnoorder.setText("暂无返利券，可以通过参加淘里淘活动获取~");
                    }
                } else {
                    xrlistview.setVisibility(View.GONE);
                    llnoorder.setVisibility(View.VISIBLE);
                    btnoorder.setVisibility(View.GONE);
                    tvnoorder.setText("暂无返利券，可以通过参加淘里淘活动获取~");
                }
                break;
        }
    }

    @Override
    public void onError(Throwable ex) {
        if (dialog != null) {
            dialog.dismiss();
        }
        xrlistview.refreshComplete();
    }
}
