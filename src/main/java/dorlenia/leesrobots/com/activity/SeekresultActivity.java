/*
 * Shows a two-column grid of products that match a search keyword, fetched page by page through
 * LeesApiUtils.getQueryproductinfo. The keyword comes from the launching Intent, is put in the
 * search box and starts the first request. The search button, the three sort tabs and
 * pull-to-refresh each clear the shared models list, reset pageIndex to 1 and request again, while
 * load-more asks for the next page. Results are appended to models, which the adapter draws from,
 * so clearing it first is what replaces old results. Emptying the search box closes the screen.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.Viewpage2Adapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.response.QueryproductinfoResPonse;
import dorlenia.leesrobots.com.model.SaveTradeModel;

public class SeekresultActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private TextView bt_recommend, bt_newest, bt_hottest;
    private XRecyclerView recyclerView;
    /**
     * keyword is the query text sent as "keyword"; sales is the sort expression sent as "sort",
     * set to the recommend order in initview and changed by the tabs.
     */
    private String keyword, sales;
    private EditText editText;
    private Button btseek;
    /**
     * 1-based page number sent as "pageNo": onLoadMore raises it, a failed request lowers it
     * again, and every new query sets it back to 1.
     */
    private int pageIndex;
    private AlibcShowParams alibcShowParams;
    private List<QuerycatBaen.DataBean.ClassDataBean> models;
    private Viewpage2Adapter adapter;
    private SaveTradeModel tradeModel;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekresult);
        // initview must run first, because initdata starts a request that uses the adapter and
        // list created there.
        initview();
        initdata();
    }

    private void initdata() {
        Intent intent = getIntent();
        // The Intent must carry a "keyword" extra: getStringExtra returns null without it, and the
        // length() call on the next line would throw.
        editText.setText(intent.getStringExtra("keyword"));
        // Puts the cursor after the last character of the keyword.
        editText.setSelection(intent.getStringExtra("keyword").length());
        keyword = intent.getStringExtra("keyword");
        seekCommodity();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initview() {
        editText = (EditText) findViewById(R.id.et_seek);
        btseek = (Button) findViewById(R.id.btseek);
        editText.addTextChangedListener(watcher);
        view = findViewById(R.id.indicator);
        recyclerView = (XRecyclerView) view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setLoadingListener(this);
        bt_recommend = (TextView) findViewById(R.id.bt_recommend);
        bt_newest = (TextView) findViewById(R.id.bt_newest);
        bt_hottest = (TextView) findViewById(R.id.bt_hottest);
        bt_recommend.setOnClickListener(this);
        bt_newest.setOnClickListener(this);
        bt_hottest.setOnClickListener(this);
        btseek.setOnClickListener(this);
        pageIndex = 1;
        // Matches the recommend tab: highest commission first, ties broken by lowest after-coupon
        // price.
        sales = "commission DESC,couponAfterPrice ASC";
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        models = new ArrayList<>();
        adapter = new Viewpage2Adapter(getBaseContext(), models);
        recyclerView.setAdapter(adapter);
        tradeModel = new SaveTradeModel();
    }

    /**
     * Forwards to seekCommoditys; clicks use this name and refresh and load-more call
     * seekCommoditys directly, so both send the same request.
     */
    private void seekCommodity() {
        seekCommoditys();
    }

    private void seekCommoditys() {
        // The callers may have emptied models for a new query; the grid shows it at once.
        adapter.notifyDataSetChanged();
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Both spinners stop whatever the result, so neither pull-to-refresh nor load-more
                // is left spinning.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                QueryproductinfoResPonse queryproductinfoResPonse = new QueryproductinfoResPonse(result);
                // Only result code 1 fills the grid and changes paging; any other code leaves both
                // as they were.
                if (queryproductinfoResPonse.getItems().getBaen().getResult() == 1) {
                    // A non-empty page is appended and keeps load-more on; an empty one turns it
                    // off. For example, if page 3 comes back empty, the list stops asking for page
                    // 4 and pageIndex stays at 3.
                    if (queryproductinfoResPonse.getItems().getBaen().getModels().size() > 0) {
                        recyclerView.setLoadingMoreEnabled(true);
                        models.addAll(queryproductinfoResPonse.getItems().getBaen().getModels());
                    } else {
                        recyclerView.setLoadingMoreEnabled(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The spinners stop and the page that was asked for is taken back.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // The guard keeps pageIndex at 1 or more, so a failed first page still asks for
                // page 1 next time.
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
        HashMap<String, String> pamrs = new HashMap<>();
        // Ten items per page, with the page number counted from 1.
        pamrs.put("pageSize", 10 + "");
        pamrs.put("pageNo", pageIndex + "");
        pamrs.put("keyword", keyword);
        pamrs.put("sort", sales);
        // The request is asynchronous, and results arrive in the callback above.
        LeesApiUtils.getQueryproductinfo(pamrs, call);
    }

    @Override
    public void onClick(View v) {
        // Every branch clears models and resets pageIndex before requesting; otherwise the new
        // results would be appended after the old ones.
        switch (v.getId()) {
            case R.id.btseek:
                models.clear();
                pageIndex = 1;
                // A new search keeps whichever sort tab is selected.
                keyword = editText.getText().toString();
                seekCommodity();
                break;
            case R.id.bt_recommend:
                // The chosen tab turns red (ARGB 0xffff0000) and the other two turn black.
                bt_recommend.setTextColor(0xffff0000);
                bt_newest.setTextColor(0xff000000);
                bt_hottest.setTextColor(0xff000000);
                models.clear();
                pageIndex = 1;
                sales = "commission DESC,couponAfterPrice ASC";
                seekCommodity();
                break;
            case R.id.bt_newest:
                bt_newest.setTextColor(0xffff0000);
                bt_recommend.setTextColor(0xff000000);
                bt_hottest.setTextColor(0xff000000);
                models.clear();
                pageIndex = 1;
                sales = "updateTime DESC";
                seekCommodity();
                break;
            case R.id.bt_hottest:
                bt_hottest.setTextColor(0xffff0000);
                bt_recommend.setTextColor(0xff000000);
                bt_newest.setTextColor(0xff000000);
                models.clear();
                pageIndex = 1;
                sales = "sales DESC";
                seekCommodity();
                break;
        }
    }

    /**
     * Closes the screen as soon as the box becomes empty, for example when the user deletes the
     * last character.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                finish();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onRefresh() {
        pageIndex = 1;
        models.clear();
        seekCommoditys();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so that pageNo names the next page; onError takes
        // it back if the request fails.
        pageIndex++;
        seekCommoditys();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlibcTradeSDK.destory();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Begins the analytics page count under a fixed page name that onPause ends, so time on
        // this screen is counted between resume and pause.
        MobclickAgent.onPageStart("搜索");  //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

}
