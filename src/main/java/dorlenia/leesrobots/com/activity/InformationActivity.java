/*
 * Message center that fetches the first page of up to 100 messages, shows them in a list, and lets
 * the user open, mark read or delete them. Messages whose u_id is "all" get local handling through
 * two lists persisted with ListDataSave. Ids in the delete list are filtered out of every load. A
 * pm_id of "all" is marked read locally instead of through the server. A tap routes by pm_type and
 * activity type. A long press, or the top action, opens a confirm dialog that calls the delete
 * API. A successful read or delete reloads the list through initData.
 */
package dorlenia.leesrobots.com.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.InformationAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.callback.CatchRedpackCallback;
import dorlenia.leesrobots.com.api.model.InformationBean;
import dorlenia.leesrobots.com.api.response.InformationResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.ListDataSave;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.weight.CashRedPacketDialog;

@ContentView(R.layout.activity_information)
public class InformationActivity extends BaseActivity {

    @ViewInject(R.id.tvnoorder)
    TextView tvnoorder;
    @ViewInject(R.id.spacer)
    TextView spacer;
    @ViewInject(R.id.llback)
    LinearLayout llback;
    @ViewInject(R.id.tvtitle)
    TextView tvtitle;
    @ViewInject(R.id.llspacer)
    LinearLayout llspancer;
    @ViewInject(R.id.llnoorder)
    LinearLayout llnoorder;
    @ViewInject(R.id.listview)
    ListView listView;
    private InformationAdapter adapter;
    /**
     * The adapter is handed this same list instance, so initData refills it in place and only
     * needs notifyDataSetChanged to redraw.
     */
    private List<InformationBean.DataBean> dataBeans;
    /**
     * Holds ids of "all" messages the user deleted; it is loaded once in initView, grows on delete
     * and is saved after each change.
     */
    private List<String> deleteList;
    private ListDataSave deleteListSave;
    /**
     * Holds ids marked read locally by mesRead; it is loaded once in initView.
     */
    private List<String> readList;
    private ListDataSave readListSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection sets the content view, fills the annotated fields and hooks the @Event
        // handlers; it must come before initView, which uses those fields.
        x.view().inject(this);
        initView();
        initData();
    }


    private void initView() {
        tvtitle.setText("信息中心");
        spacer.setText("一键删除");
        llspancer.setVisibility(View.VISIBLE);
        dataBeans = new ArrayList<>();
        deleteListSave = new ListDataSave(InformationActivity.this, TltConfig.DELETE_LIST);
        readListSave = new ListDataSave(InformationActivity.this, TltConfig.READ_LIST);
        deleteList = deleteListSave.getDataList(TltConfig.DELETE_LIST);
        readList = readListSave.getDataList(TltConfig.READ_LIST);
        // dataBeans must already exist here, because the adapter keeps a reference to it rather
        // than a snapshot.
        adapter = new InformationAdapter(InformationActivity.this, dataBeans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //点击跳转
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An item with no pm_type can't be routed, so only a toast is shown and the
                // message is not marked read.
                if (TextUtils.isEmpty(dataBeans.get(i).getPm_type())) {
                    Toast.makeText(InformationActivity.this, "该活动已下架", Toast.LENGTH_LONG).show();
                } else {
                    // pm_type "0" routes further by activity type, "1" and "3" open EventActivity,
                    // and "2" handles a red packet. Any other value does nothing and leaves the
                    // message unread.
                    switch (dataBeans.get(i).getPm_type()) {
                        case "0"://公告
                            if (TextUtils.isEmpty(dataBeans.get(i).getActivityType())) {
                                Toast.makeText(InformationActivity.this, "该活动已下架", Toast.LENGTH_LONG).show();

                            } else {
                                // Each screen receives the item as the Serializable extra
                                // information. Types "2" and "3" need a logged-in session first
                                // and otherwise only open the login prompt; "4" and unknown types
                                // open nothing.
                                switch (dataBeans.get(i).getActivityType()) {
                                    case "0":
                                        Intent intent = new Intent(InformationActivity.this, GoodsActivity.class);
                                        intent.putExtra("information", (Serializable) dataBeans.get(i));
                                        startActivity(intent);
                                        break;
                                    case "1":
                                        Intent intent1 = new Intent(InformationActivity.this, EventActivity.class);
                                        intent1.putExtra("information", (Serializable) dataBeans.get(i));
                                        startActivity(intent1);
                                        break;
                                    case "2"://跳转到商品详情
                                        if(!AlibcLogin.getInstance().isLogin()){
                                            CommonAPI.clicklogin(InformationActivity.this,null);
                                        }else {
                                            Intent intent2 = new Intent(InformationActivity.this, ProductActivity.class);
                                            intent2.putExtra("information", (Serializable) dataBeans.get(i));
                                            startActivity(intent2);
                                        }
                                        break;
                                    case "3":
                                        if(!AlibcLogin.getInstance().isLogin()){
                                            CommonAPI.clicklogin(InformationActivity.this,null);
                                        }else {
                                            Intent intent3 = new Intent(InformationActivity.this, ParticularsActivity.class);
                                            intent3.putExtra("information", (Serializable) dataBeans.get(i));
                                            startActivity(intent3);
                                        }
                                        break;
                                    case "4":
                                        break;
                                    case "5":
                                        Intent intent5 = new Intent(InformationActivity.this, EventActivity.class);
                                        intent5.putExtra("information", (Serializable) dataBeans.get(i));
                                        startActivity(intent5);
                                        break;
                                }
                            }
                            // This runs for every pm_type "0" item, including an empty activity
                            // type, type "4" and the branch that asks for login.
                            mesRead(dataBeans.get(i).getPm_id());
                            break;
                        case "1":  //活动
                            Intent intent1 = new Intent(InformationActivity.this, EventActivity.class);
                            intent1.putExtra("information", (Serializable) dataBeans.get(i));
                            startActivity(intent1);
                            mesRead(dataBeans.get(i).getPm_id());
                            break;
                        case "2":
                            // An is_read of "1" fetches the red packet details for buss_id.
                            // Otherwise the red packet dialog opens and the message is marked
                            // read, so after a successful read call and reload, later taps take
                            // the first branch.
                            if (dataBeans.get(i).getIs_read().equals("1")) {
                                CatchRedpackCallback.getredpackInfo(InformationActivity.this, dataBeans.get(i).getBuss_id());
                            } else {
                                CashRedPacketDialog.createDialog(InformationActivity.this, dataBeans.get(i).getPm_title(), dataBeans.get(i).getBuss_id());
                                mesRead(dataBeans.get(i).getPm_id());
                            }
                            break;
                        case "3":
                            Intent intent3 = new Intent(InformationActivity.this, EventActivity.class);
                            intent3.putExtra("information", (Serializable) dataBeans.get(i));
                            startActivity(intent3);
                            mesRead(dataBeans.get(i).getPm_id());
                            break;
                    }
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { //长按删除
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning true consumes the long press, so the item's click handler does not
                // also fire.
                deleteMes(dataBeans.get(i).getPm_id(), "是否删除？", dataBeans.get(i).getU_id());
                return true;
            }
        });

    }

    private void initData() {
        org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("msglist", result);
                InformationResPonse resPonse = new InformationResPonse(result);
                if (resPonse.getItems().getResult() == 1) {
                    if (resPonse.getItems().getData().size() > 0) {
                        // The list is cleared only when the server returned items, so on an empty
                        // or failed response the old items stay in the adapter while the list view
                        // is hidden.
                        dataBeans.clear();
                        for (int i = 0; i < resPonse.getItems().getData().size(); i++) {
                            // A shared "all" message whose id is in deleteList is skipped. What
                            // gets saved is deleteList deduplicated through a HashSet: ["7", "7",
                            // "9"] is saved as two ids, in set order. The in-memory deleteList
                            // keeps its duplicates.
                            if (resPonse.getItems().getData().get(i).getU_id().equals("all") && deleteList.contains(resPonse.getItems().getData().get(i).getPm_id())) {
                                Set<String> set = new HashSet<>();
                                List<String> newList = new ArrayList<>();
                                set.addAll(deleteList);
                                newList.addAll(set);
                                deleteListSave.setDataList(TltConfig.DELETE_LIST, newList);

                            } else {
                                dataBeans.add(resPonse.getItems().getData().get(i));
                            }
                        }
                        // If every item was filtered out, the empty state is shown; otherwise the
                        // list is shown again in place of an earlier empty state.
                        if (dataBeans.size() <= 0) {
                            spacer.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            llnoorder.setVisibility(View.VISIBLE);
                            tvnoorder.setText("暂时没有消息");
                        } else {
                            spacer.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            llnoorder.setVisibility(View.GONE);
                        }
                        // The adapter redraws after the loop only, so it sees the finished list at
                        // once.
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server reported success but sent no messages.
                        spacer.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        llnoorder.setVisibility(View.VISIBLE);
                        tvnoorder.setText("暂时没有消息");
                    }
                } else {
                    // Any result code other than 1 is treated like an empty list.
                    spacer.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    llnoorder.setVisibility(View.VISIBLE);
                    tvnoorder.setText("暂时没有消息");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
                spacer.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                llnoorder.setVisibility(View.VISIBLE);
                tvnoorder.setText("暂时没有消息");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {
            }
        };
        // Only page 1 with page size 100 is requested, with the token read from shared
        // preferences; this screen never asks for a later page.
        HashMap<String, String> map = new HashMap();
        map.put("token", SharedPreferencesUtil.getSetting("token", this.getApplicationContext(), "token"));
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        LeesApiUtils.msgList(map, commonCallback);
    }

    /**
     * Any pm_id other than "all" is marked read on the server, and the list reloads only when the
     * reply has result 1. A pm_id of "all" is recorded only on the device.
     */
    private void mesRead(String pm_id) {
        if (!pm_id.equals("all")) {
            org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("msglist", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt throws JSONException when result is absent or not a number; the
                        // exception is logged and no reload happens.
                        int jsonResult = jsonObject.getInt("result");
                        if (jsonResult == 1) {
                            initData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("ok is111111" + ex);
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    LogUtil.e("ok is111111" + cex);
                }

                @Override
                public void onFinished() {
                }
            };
            HashMap<String, String> map = new HashMap();
            map.put("token", SharedPreferencesUtil.getSetting("token", this.getApplicationContext(), "token"));
            map.put("pm_id", pm_id);
            LeesApiUtils.msgRead(map, commonCallback);
        } else {
            // readList itself keeps duplicates while the saved copy does not: marking "all" read
            // twice leaves two entries in memory but one in storage.
            readList.add(pm_id);
            Set<String> set = new HashSet<>();
            List<String> newList = new ArrayList<>();
            set.addAll(readList);
            newList.addAll(set);
            readListSave.setDataList(TltConfig.READ_LIST, newList);

        }
    }

    //删除数据请求
    private void deleteMes(final String pm_id, String titles, final String u_id) {
        // The confirm dialog sends nothing by itself; only a tap on tvdel issues the delete
        // request for pm_id.
        final Dialog dialog = new Dialog(InformationActivity.this, R.style.CustomDialog);
        View view1 = LayoutInflater.from(InformationActivity.this).inflate(R.layout.dialog_delrebate, null);
        TextView tvdel = (TextView) view1.findViewById(R.id.tvdel);
        TextView tvdismiss = (TextView) view1.findViewById(R.id.tvdismiss);
        TextView title = (TextView) view1.findViewById(R.id.title);
        title.setText(titles);
        dialog.setContentView(view1);
        dialog.show();
        tvdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling just closes the dialog, and no request or local change is made.
                dialog.dismiss();
            }
        });
        tvdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("msglist", result);
                        // The dialog closes on any server reply, even a failed delete. On a
                        // network error or cancellation it stays open and only a log line is
                        // written.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int jsonResult = jsonObject.getInt("result");
                            if (jsonResult == 1) {
                                // A single shared message is remembered in deleteList so later
                                // loads filter it out.
                                if (u_id.equals("all")) {
                                    deleteList.add(pm_id);
                                    deleteListSave.setDataList(TltConfig.DELETE_LIST, deleteList);
                                } else if (u_id.equals("")) {
                                    for (int i = 0; i < dataBeans.size(); i++) {
                                        if (dataBeans.get(i).getU_id().equals("all")) {
                                            deleteList.add(dataBeans.get(i).getPm_id());
                                        }
                                    }
                                    deleteListSave.setDataList(TltConfig.DELETE_LIST, deleteList);
                                }

                                Toast.makeText(InformationActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                // Other u_id values store nothing locally; the reload relies on
                                // the server no longer returning that message.
                                initData();
                            } else {
                                Toast.makeText(InformationActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.e("ok is111111" + ex);

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        LogUtil.e("ok is111111" + cex);
                    }

                    @Override
                    public void onFinished() {
                    }
                };
                HashMap<String, String> map = new HashMap();
                // The token is read through the activity's application context, because this code
                // runs inside an anonymous listener.
                map.put("token", SharedPreferencesUtil.getSetting("token", InformationActivity.this.getApplicationContext(), "token"));
                map.put("pm_id", pm_id);
                LeesApiUtils.msgDelete(map, commonCallback);

            }
        });
    }

    @Event(R.id.llback)
    private void llbackOnclick(View v) {
        // Closes the screen without changing any stored lists.
        finish();
    }

    @Event(R.id.llspacer)
    private void llspancerOnClick(View v) {
        // Sends pm_id "all" with an empty u_id, so a successful reply takes the branch that stores
        // every listed shared id.
        deleteMes("all", "是否一键删除所有信息？", "");

    }

    @Override
    public void onResume() {
        super.onResume();
        // This uses a separate analytics page name from the notification screen; start and end
        // stay paired across onResume and onPause.
        MobclickAgent.onPageStart("消息列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息列表");
        MobclickAgent.onPause(this);
    }
}
