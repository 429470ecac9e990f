/*
 * Shows a paged product search for the keyword passed in the launching intent, narrowed by a stack
 * of tapped tags and ordered by a choice from a sort popup. onCreate binds the views, builds the
 * list and asks for page 1. After that, every refresh, load-more, tag tap, back step and sort pick
 * updates the shared fields pageIndex, tagName and sort and calls initData again. The request
 * callback merges the reply into model, the list the adapter reads, replacing it on page 1 and
 * appending on later pages. The strings list holds the titles shown so far, keyword first, so back
 * steps up one tag at a time.
 */
package dorlenia.leesrobots.com.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.MoreAdapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ProductsModel;
import dorlenia.leesrobots.com.api.response.QueryProductByTagResPonse;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.MyDecoration;
import dorlenia.leesrobots.com.weight.UploadDialog;

public class MoreActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, ClickRefreshView.OnRefreshListener, MoreAdapter.OnTagClickListener {
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.llcha)
    LinearLayout llcha;
    @BindView(R.id.listview)
    XRecyclerView listview;
    @BindView(R.id.tvshuoming)
    TextView tvshouming;
    @BindView(R.id.llspacer)
    LinearLayout llspacer;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.spacer)
    TextView spinner;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Rows the adapter draws; the adapter holds this same list, so it is only ever cleared and
     * filled in place.
     */
    private List<ProductsModel> model;
    /**
     * Page sent as pageNo, starting at 1: page 1 replaces the rows and higher pages append.
     * onLoadMore raises it and a failed request lowers it again.
     */
    private int pageIndex = 1;
    private MoreAdapter moreAdapter;
    /**
     * Tag filter sent with each query; it is empty until a tag is tapped and is reset to empty
     * when back returns to the keyword title.
     */
    private String tagName = "";
    private String keyword = "";
    /**
     * Title stack: index 0 is the keyword, each tag tap pushes a tag name and back pops one,
     * leaving the activity once only the keyword is left.
     */
    private List<String> strings;
    /**
     * Sort clause sent to the server; it is empty until a popup choice sets it, then kept across
     * tag changes and refreshes.
     */
    private String sort = "";
    //自定义PopupWindow
    private PopupWindow mPopWindow;
    /**
     * Labels of the current popup's three sort choices, found again each time the popup is built
     * so onClick copies the right text into the spinner.
     */
    private TextView tv1, tv2, tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        // initView must run before initData, since it reads keyword from the intent and creates
        // model and the adapter that the callback writes to.
        initView();
        initData(tagName, keyword, sort);
        initClick();
    }

    private void initView() {
        strings = new ArrayList<>();
        Intent intent = getIntent();
        keyword = intent.getStringExtra("title");
        tvtitle.setText(intent.getStringExtra("title"));
        strings.add(keyword);
        model = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(mLinearLayoutManager);
        listview.setItemAnimator(new DefaultItemAnimator());
        // Load-more starts enabled; the success callback turns it off when a page comes back empty
        // and back on when rows arrive.
        listview.setLoadingMoreProgressStyle(0);
        listview.setLoadingListener(this);
        listview.addItemDecoration(new MyDecoration(getApplicationContext(), 0, R.drawable.divider));

        tvshouming.setVisibility(View.GONE);
        llcha.setVisibility(View.VISIBLE);
        llspacer.setVisibility(View.VISIBLE);
        // Passing this as the tag listener routes tag taps inside rows to onTagClick.
        moreAdapter = new MoreAdapter(MoreActivity.this, model, this);
        listview.setAdapter(moreAdapter);
    }

    private void initClick() {
        llback.setOnClickListener(this);
        llcha.setOnClickListener(this);
        spinner.setOnClickListener(this);
    }

    /**
     * Every caller passes the tagName, keyword and sort fields, so refresh, load-more and the sort
     * choices continue the query that is shown.
     */
    private void initData(String tagName, String keyword, String sort) {
        // Each request makes its own loading dialog, which the callback captures and closes.
        final Dialog dialog = UploadDialog.createLoadingDialog(this);
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("result::" + result);
                UploadDialog.closeDialog(dialog);
                listview.refreshComplete();
                listview.loadMoreComplete();
                QueryProductByTagResPonse tagResPonse = new QueryProductByTagResPonse(result);
                // Only a result code of 1 with products present can change the rows; any other
                // reply just re-notifies the adapter, leaving the list as it was.
                if (tagResPonse.getItems().getResult() == 1) {
                    if (tagResPonse.getItems().getProducts() != null) {
                        if (tagResPonse.getItems().getProducts().getInfos().size() > 0) {
                            // Example: page 1 with 10 items clears the old rows and shows 10; a
                            // page-2 reply with 10 more appends them for 20.
                            if (pageIndex == 1) {
                                model.clear();
                                listview.removeAllViews();
                            }
                            model.addAll(tagResPonse.getItems().getProducts().getInfos());
                            listview.setLoadingMoreEnabled(true);
                            moreAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page is taken as the end of the results. Load-more stays
                            // off until a non-empty page turns it back on; an empty first page
                            // empties the list.
                            if (pageIndex == 1) {
                                model.clear();
                            }
                            listview.setLoadingMoreEnabled(false);
                            moreAdapter.notifyDataSetChanged();
                        }
                    } else {
                        moreAdapter.notifyDataSetChanged();
                    }
                } else {
                    moreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request closes the dialogs and the spinners and takes back the page it
                // asked for; the list keeps its rows.
                ClickRefreshView.Dismiss();
                UploadDialog.closeDialog(dialog);
                listview.refreshComplete();
                listview.loadMoreComplete();
                // Example: a load-more that raised pageIndex from 2 to 3 and then failed puts it
                // back to 2, so the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        // pageSize is fixed at 10 and pageNo is pageIndex written as text.
        HashMap<String, String> pamrs = new HashMap<String, String>();
        pamrs.put("tagName", tagName);
        pamrs.put("keyword", keyword);
        pamrs.put("pageNo", pageIndex + "");
        pamrs.put("pageSize", "10");
        pamrs.put("sort", sort);
        // The reply arrives through the callback above, which reads pageIndex when it runs, not
        // when the request was sent.
        LeesApiUtils.queryProductByTag(pamrs, callback);
    }

    /**
     * Builds a new popup on each tap of the sort label, dismissing any earlier one, and rebinds
     * tv1 to tv3 to its views. Touches outside close it, and it opens below the spinner shifted
     * 120 pixels left.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        //设置宽度
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setOutsideTouchable(true);
        tv1 = (TextView) contentView.findViewById(R.id.pop_computer);
        tv2 = (TextView) contentView.findViewById(R.id.pop_financial);
        tv3 = (TextView) contentView.findViewById(R.id.pop_manage);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        mPopWindow.showAsDropDown(spinner, -120, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llback:
                // With only the keyword on the stack, back leaves the activity.
                if (strings.size() <= 1) {
                    finish();
                } else {
                    // With two entries, back returns to the keyword with no tag. Example:
                    // [keyword, A] shows the keyword, clears tagName, queries page 1, then pops A.
                    if (strings.size() == 2) {
                        tvtitle.setText(strings.get(strings.size() - 2));
                        pageIndex = 1;
                        tagName = "";
                        initData(tagName, keyword, sort);
                        strings.remove(strings.size() - 1);
                    } else {
                        tvtitle.setText(strings.get(strings.size() - 2));
                        pageIndex = 1;
                        tagName = strings.get(strings.size() - 2);
                        initData(tagName, keyword, sort);
                        strings.remove(strings.size() - 1);
                    }
                }
                break;
            case R.id.llcha:
                finish();
                break;
            // Each sort choice copies its label into the spinner and sets the sort clause. It then
            // goes back to page 1, re-queries with the current tag and keyword, and closes the
            // popup.
            case R.id.pop_computer:
                spinner.setText(tv1.getText());
                sort = "price aesc";
                pageIndex = 1;
                initData(tagName, keyword, sort);
                mPopWindow.dismiss();
                break;
            case R.id.pop_financial:
                spinner.setText(tv2.getText());
                sort = "couponPrice desc";
                pageIndex = 1;
                initData(tagName, keyword, sort);
                mPopWindow.dismiss();
                break;
            case R.id.pop_manage:
                spinner.setText(tv3.getText());
                mPopWindow.dismiss();
                sort = "sales desc";
                pageIndex = 1;
                initData(tagName, keyword, sort);
                break;
            case R.id.spacer:
                showPopupWindow();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        initData(tagName, keyword, sort);
    }

    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        initData(tagName, keyword, sort);
    }

    @Override
    public void refresh() {
        initData(tagName, keyword, sort);
    }

    @Override
    public void onTagClick(String[] tagNames, int position) {
        tvtitle.setText(tagNames[position]);
        strings.add(tagNames[position]);
        tagName = tagNames[position];
        pageIndex = 1;
        initData(tagName, keyword, sort);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("更多订阅");
        MobclickAgent.onResume(MoreActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("更多订阅");
        MobclickAgent.onPause(MoreActivity.this);
    }
}
