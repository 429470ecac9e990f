/*
 * Drives a search screen with three sources: a tag cloud of keywords from the server, a tag cloud
 * of saved history, and a live suggestion list that replaces the tag panel while the field holds
 * text. onCreate creates the shared lists before any loader runs, because the keyword callback,
 * the history loader and the suggestion callback all write into them. Tapping a tag or a
 * suggestion, or pressing the search button, always ends in save. save records the term, opens a
 * web view for it and reloads the history tags. Clearing history reuses the history loader, and
 * the clear icon works through the text watcher.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.SeekSugAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.SearchKeyModel;
import dorlenia.leesrobots.com.api.response.SearchKeyResPonse;
import dorlenia.leesrobots.com.api.response.SeekSugResPonse;
import dorlenia.leesrobots.com.db.SearchHistorysBean;
import dorlenia.leesrobots.com.db.SearchHistorysDao;
import dorlenia.leesrobots.com.weight.Irregular;
import dorlenia.leesrobots.com.weight.IrregularFlowView;

public class SeekActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.if_allseek)
    IrregularFlowView flowView;
    @BindView(R.id.if_allseekhistory)
    IrregularFlowView if_allseekhistory;
    @BindView(R.id.et_seek)
    EditText editText;
    @BindView(R.id.btseek)
    Button button;
    @BindView(R.id.ll_allseekhistory)
    LinearLayout layout;
    @BindView(R.id.ll_empty)
    LinearLayout linearLayout;
    @BindView(R.id.ivqingkong)
    ImageView ivqingkong;
    @BindView(R.id.llseek)
    LinearLayout llseek;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.listitem)
    ListView listitem;


    /**
     * Holds keyword titles taken from models, which flowView displays.
     */
    private List<String> strings;
    /**
     * Holds the keyword models appended from each successful keyword response.
     */
    private List<SearchKeyModel> models;
    /**
     * Holds the history words shown in if_allseekhistory. save and empty clear it before intData
     * rebuilds it.
     */
    private List<String> list;
    private ArrayList<SearchHistorysBean> historywordsList;
    private SearchHistorysDao historysDao;
    /**
     * Holds the suggestion texts shown by seekSugAdapter. It is cleared and refilled in place, and
     * each refill is followed by notifyDataSetChanged.
     */
    private List<String> listString;
    private SeekSugAdapter seekSugAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek);
        ButterKnife.bind(this);
        editText.addTextChangedListener(watcher);
        strings = new ArrayList<String>();
        linearLayout.setOnClickListener(this);
        llback.setOnClickListener(this);
        button.setOnClickListener(this);
        ivqingkong.setOnClickListener(this);
        list = new ArrayList<String>();
        models = new ArrayList<SearchKeyModel>();
        listString = new ArrayList<>();
        historysDao = new SearchHistorysDao(this);
        historywordsList = new ArrayList<SearchHistorysBean>();
        AutoUtils.autoSize(flowView);
        AutoUtils.autoSize(if_allseekhistory);
        initSeekList();
        intData();
        initAdapter();
    }

    private void initAdapter() {
        seekSugAdapter = new SeekSugAdapter(this.getApplicationContext(), listString);
        listitem.setAdapter(seekSugAdapter);
        listitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each setText fires the watcher. The empty text restores the tag panels, and the
                // chosen text starts a new suggestion request. After that, save sets the text
                // again and opens the page.
                editText.setText("");
                editText.setText(listString.get(i));
                editText.setSelection(listString.get(i).length());
                save(listString.get(i));
            }
        });
    }

    private void initSeekList() {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SearchKeyResPonse keyRePosen = new SearchKeyResPonse(result);
                LogUtil.e("ok is" + keyRePosen.isSuccess());
                if (keyRePosen.getItems().getResult() == 1) {
                    models.addAll(keyRePosen.getItems().getModels());
                    // strings is filled from the whole models list after appending. With the
                    // single call from onCreate, each title appears once.
                    for (int i = 0; i < models.size(); i++) {
                        strings.add(models.get(i).getSk_title());
                    }
                    // The tag cloud is filled only after strings holds this response's titles.
                    initview();
                } else {
                    // A non-success result only logs the server's message. Errors and
                    // cancellations are ignored, so the tag cloud stays empty.
                    LogUtil.e(keyRePosen.getItems().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.querySearchKey(call);

    }

    private void initview() {
        flowView.setFlowViewData(strings, new Irregular() {
            @Override
            public void getView(TextView tv) {
                // A tag tap copies its text into the field, puts the cursor at the end, then runs
                // save.
                editText.setText(tv.getText());
                editText.setSelection(tv.getText().length());
                save(tv.getText().toString());

            }
        });
    }

    private void intData() {
        // History is reread from the DAO on every call. list.add(i, ...) on an empty list appends
        // in DAO order, so callers clear list first to avoid duplicates.
        historywordsList = (ArrayList<SearchHistorysBean>) historysDao.findAll();
        for (int i = 0; i < historywordsList.size(); i++) {
            list.add(i, historywordsList.get(i).historyword);
        }
        // list is created in onCreate, so in practice the panel shows only when at least one
        // history word exists.
        if (list != null) {
            if (list.size() > 0) {
                layout.setVisibility(View.VISIBLE);
                if_allseekhistory.setFlowViewData(list, new Irregular() {
                    @Override
                    public void getView(TextView tv) {
                        editText.setText(tv.getText());
                        editText.setSelection(tv.getText().length());
                        save(tv.getText().toString());
                    }
                });
            } else {
                layout.setVisibility(View.GONE);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each non-empty change sends its own request. Only a response for the text the field
            // still holds replaces listString and the visible suggestions.
            if (!TextUtils.isEmpty(s)) {
                ivqingkong.setVisibility(View.VISIBLE);
                final String q = s.toString();
                Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!q.equals(editText.getText().toString())) {
                            return;
                        }
                        SeekSugResPonse seekSugResPonse = new SeekSugResPonse(result);
                        // A null items object only logs and leaves the previous suggestions on
                        // screen.
                        if (seekSugResPonse.getItems() != null) {
                            if (listString.size() > 0) {
                                listString.clear();
                            }
                            // Each suggestion entry is itself a list, and only its first element
                            // is kept. For example, entries [[a, …], [b, …]] give listString [a,
                            // b].
                            for (int i = 0; i < seekSugResPonse.getItems().getStrings().size(); i++) {
                                listString.add((seekSugResPonse.getItems().getStrings().get(i)).get(0));
                            }
                            seekSugAdapter.notifyDataSetChanged();
                            // Suggestions replace the tag panels while the field has text.
                            llseek.setVisibility(View.GONE);
                            listitem.setVisibility(View.VISIBLE);


                        } else {
                            LogUtil.e("为空");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                };
                // The request carries the text captured in q. The check in onSuccess compares the
                // response against this same q.
                RequestParams pamrs = new RequestParams("https://suggest.taobao.com/sug?code=utf-8&q=" + q);
                LeesApiUtils.seekSug(pamrs, call);

            } else {
                // Empty text hides the clear icon and the suggestions and brings back the tag
                // panels. Late responses for older text are dropped by the q check.
                ivqingkong.setVisibility(View.GONE);
                llseek.setVisibility(View.VISIBLE);
                listitem.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void save(String s) {
        // An empty term skips the history write, but the page below still opens with an empty
        // query. Both branches make the same addOrUpdate call, so a repeated term and a new one
        // are stored the same way.
        if (!s.equals("") && s != null) {
            if (list.contains(s)) {
                historysDao.addOrUpdate(s);
            } else {
                historysDao.addOrUpdate(s);
            }
        }
        // Cleared here so that intData at the end rebuilds the history from storage without
        // duplicating entries.
        list.clear();
        editText.setText("");
        editText.setText(s);
        editText.setSelection(s.length());
        Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
        Bundle bundle = new Bundle();
        // Uri.encode escapes spaces and non-ASCII characters so the term survives in the query
        // string. "fanli" is passed to the web view as "1".
        bundle.putString("url", "https://ai.m.taobao.com/search.html?q=" + Uri.encode(s) + "&pid=YOUR_PID");
        bundle.putString("fanli", "1");
        intent.putExtras(bundle);
        startActivity(intent);

        // Reloads history so the term just saved shows up as a tag when the user returns.
        intData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btseek:
                // The button saves whatever the field holds, even empty text.
                String key = editText.getText().toString();
                save(key);
                break;
            case R.id.ll_empty:
                empty();
                break;
            case R.id.llback:
                finish();
                break;
            case R.id.ivqingkong:
                // Clearing the field fires the watcher's empty branch, which hides this icon and
                // the suggestions.
                editText.setText("");
                break;
        }

    }

    private void empty() {
        // Clears both the in-memory list and storage, so intData finds nothing and hides the
        // history panel.
        list.clear();
        historysDao.deleteAll();
        intData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the trade SDK when this screen is destroyed.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same name.
        MobclickAgent.onPageStart("搜索");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }
}
