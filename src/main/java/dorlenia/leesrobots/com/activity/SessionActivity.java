/*
 * Shows one product channel as a banner header above a two-column grid of that channel's goods,
 * loaded 20 per page through LeesApiUtils.getGoodsData. The channel arrives in the Intent as
 * "mode" and is kept in the static model field; initview sets it, and initViewHead and initdata
 * read it, so initview has to run before them. onCreate also fetches the sort options that fill a
 * bubble dialog. The no-network panel, pull-to-refresh, load-more and a choice in the dialog all
 * send pageIndex and sort back through initdata. Tapping an item opens a login screen, starts the
 * trade login, or opens the product details, depending on the stored token and the login state.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.Viewpage2Adapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.response.QueryproductinfoResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.Calculagraph;
import dorlenia.leesrobots.com.utils.GridSpacingItemDecoration;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.CustomOperateDialog;
import dorlenia.leesrobots.com.weight.MyDecoration;
import dorlenia.leesrobots.com.weight.mPre;

public class SessionActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, ClickRefreshView.OnRefreshListener {
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.list_view)
    XRecyclerView recyclerView;
    @BindView(R.id.ivbacktop)
    ImageView ivbacktop;
    private GridLayoutManager mLinearLayoutManager;
    private AlibcShowParams alibcShowParams;
    private Viewpage2Adapter adapter;
    private List<QuerycatBaen.DataBean.ClassDataBean> models;
    /**
     * Set when back-to-top is tapped; while it is true, onScrolled asks again for position 0 on
     * events with horizontal movement, and the first event without horizontal movement clears it.
     */
    private boolean needToTop;
    private int pageIndex;
    /**
     * Static, so it is shared by every instance and by any code that reads SessionActivity.model;
     * each initview replaces it.
     */
    public static QuerycatBaen.DataBean.ChannelListBean  model;
@BindView(R.id.llspacer)
LinearLayout llspacer;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    private CustomOperateDialog codDialog;
@BindView(R.id.spacer)
    TextView spacer;
    @BindView(R.id.spacer_ic)
    ImageView spacerIc;
    /**
     * Sent as "sort". It stays null until a dialog choice stores that option's key, so the first
     * load and any refresh before a choice send null.
     */
    private   String sort;
     /**
      * key and strings are parallel lists filled by iniDialog: entry i of key is the value sent to
      * the API, and entry i of strings is its label in the dialog.
      */
     private List<String> key;
        private List<String> strings;
private ImageView  iv_two_frament_item;
    private TextView  desc;
    private FrameLayout twofralyout;
    private mPre  mpre;
    private View viewHead;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is inflated with no parent and only joins the list when initViewHead adds it.
        viewHead = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_head_item, null);
        setContentView(R.layout.activity_session);
        ButterKnife.bind(this);
        initview();
        initViewHead();
        iniDialog();
        initXRecyclerView();
        initdata(sort);
        clickRefresh.setRefrechListener(this);
    }
    private void initViewHead() {
        twofralyout = (FrameLayout) viewHead.findViewById(R.id.twofralyout);
        desc = (TextView) viewHead.findViewById(R.id.desc);
        mpre = (mPre) viewHead.findViewById(R.id.mpre);
        iv_two_frament_item = (ImageView) viewHead.findViewById(R.id.iv_two_frament_item);
mpre.setVisibility(View.GONE);
            // The channel intro is shown when it is non-empty; otherwise the title is used, and
            // TextUtils.isEmpty also treats null as empty.
            if (!TextUtils.isEmpty(model.getChannelsIntro())) {
                desc.setText(model.getChannelsIntro());
            }else{
                desc.setText(model.getChannelsTitle());
            }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
       // Heights scale from a 720-pixel-wide design. On a 1080-pixel screen scale is 1.5, so the
       // banner is 525 px and the bar 97 px (97.5 truncated).
       double scale= dm.widthPixels / 720.0;
        ViewGroup.LayoutParams   lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (350 * scale));
        ViewGroup.LayoutParams     lp1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (65 * scale));
        iv_two_frament_item.setLayoutParams(lp);
        twofralyout.setLayoutParams(lp1);
        desc.setTextSize(11);
        // The same default banner image is shown while loading and on failure, and loaded images
        // are kept in the memory cache.
        ImageOptions imageOptions = new ImageOptions.Builder().setCrop(true).setImageScaleType(ImageView.ScaleType.FIT_XY).setLoadingDrawableId(R.drawable.ic_bannerdefault).setUseMemCache(true).setFailureDrawableId(R.drawable.ic_bannerdefault).build();
        x.image().bind(iv_two_frament_item, model.getChannelsPicture(), imageOptions);
        // The header goes in after initview has already set the adapter.
        recyclerView.addHeaderView(viewHead);
    }

    private void initXRecyclerView() {
        adapter.setOnItemClickListener(new Viewpage2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens LoginActivity when the stored "exp" setting is empty, or when
                // Utils.getLong of that value and the current second timestamp is negative.
                if ((SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp") == null || Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0)) {
                    Intent intent = new Intent(SessionActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!AlibcLogin.getInstance().isLogin()) {
                        // While the trade SDK reports no login, the tap calls CommonAPI.clicklogin
                        // instead of opening the item.
                        CommonAPI.clicklogin(getApplicationContext(), null);
                    } else {
                        // Items with an empty pid do nothing; the others pass their bean under
                        // "productModel", cast to Serializable.
                        if (!TextUtils.isEmpty(models.get(position).getPid())) {
                            Intent intent = new Intent(SessionActivity.this, ParticularsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("productModel", (Serializable) models.get(position));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
             try{
                 // The back-to-top button is shown once Utils.getScollYDistance reaches 15000 and
                 // hidden below that; this is checked only when the scroll state changes. Any
                 // exception is swallowed, which leaves the button as it was.
                 if (Utils.getScollYDistance(mLinearLayoutManager)>=15000 ) {
                     ivbacktop.setVisibility(View.VISIBLE);
                 }else {
                     ivbacktop.setVisibility(View.GONE);
                 }
             }catch (Exception e){
                 e.fillInStackTrace();
             }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (needToTop) {
                    if(dx!=0){
                        recyclerView.smoothScrollToPosition(0);
                    }else if( needToTop&&dx==0){
                        needToTop = false;
                    }
                }

            }
        });

    }

    private void initdata(String sort) {
        clickRefresh.setStatue(this, recyclerView, true);
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                QueryproductinfoResPonse queryproductinfoResPonse = new QueryproductinfoResPonse(result);
                if (queryproductinfoResPonse.getItems().getBaen().getResult() == 1) {
                    // The refresh panel is dismissed only on result code 1; other codes leave
                    // models, paging and the panel unchanged.
                    ClickRefreshView.Dismiss();
                    if (queryproductinfoResPonse.getItems().getBaen().getModels().size() > 0) {
                        // Page 1 clears the old items only when new ones arrive, so a refresh that
                        // comes back empty keeps the previous items on screen.
                        if (pageIndex == 1) {
                            models.clear();
                        }
                        recyclerView.setLoadingMoreEnabled(true);
                        models.addAll(queryproductinfoResPonse.getItems().getBaen().getModels());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page turns off load-more, so the list stops asking past the
                        // last page.
                        recyclerView.setLoadingMoreEnabled(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ClickRefreshView.Dismiss();
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // Only load-more asks for a page past 1: the failed page is asked for again next time.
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
        // Asks for this channel's goods, 20 per page, under the current sort, which may be null.
        pamrs.put("channel", model.getChannelsId());
        pamrs.put("pageSize", 20 + "");
        pamrs.put("pageNo", pageIndex + "");
        pamrs.put("sort", sort);
        LeesApiUtils.getGoodsData(pamrs, call);

    }

    private void initview() {
     // The "mode" extra must hold a ChannelListBean; without it, getSerializableExtra returns null
     // and the next line would throw.
     model=(QuerycatBaen.DataBean.ChannelListBean) getIntent().getSerializableExtra("mode");
        tvtitle.setText(model.getChannelsTitle());
        pageIndex = 1;
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        models = new ArrayList<>();
        needToTop = false;
        ivback.setOnClickListener(this);
        mLinearLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new MyDecoration(getApplicationContext(), 0, R.drawable.divider));
        adapter = new Viewpage2Adapter(getBaseContext(), models);
        recyclerView.setAdapter(adapter);
        ivbacktop.setOnClickListener(this);
        // Shows the sort bar; its click shows or hides the sort dialog.
        llspacer.setVisibility(View.VISIBLE);
        spacerIc.setVisibility(View.VISIBLE);
        llspacer.setOnClickListener(this);
        key = new ArrayList<>();
        strings = new ArrayList<>();
    }
    private void iniDialog(){
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
              try {
                  JSONObject jsonObject=new JSONObject(result);
             JSONArray array= jsonObject.getJSONArray("data");
              // Each key/value pair of every object becomes one option, so an object with two keys
              // adds two entries to both lists.
              if(array!=null&&array.length()>0){
                  for (int i = 0; i <array.length() ; i++) {
                      JSONObject object=array.getJSONObject(i);
                      for (Iterator it_color = object.keys(); it_color.hasNext();) {
                          String keys = it_color.next().toString();
                          key.add(keys);
                          String str = object.getString(keys);
                          strings.add(str);
                      }
                  }
                   // The dialog is built only when the array has entries; otherwise codDialog
                   // stays null and tapping the sort bar does nothing.
                   codDialog = (CustomOperateDialog) new CustomOperateDialog(SessionActivity.this).setPosition(BubbleDialog.Position.BOTTOM).setClickedView(llspacer);
                  codDialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                      @Override
                      public void onClick(String key, String str) {

                          // The label picks the bar's icon and text; a label outside these five
                          // leaves the bar unchanged but still reloads with the new key.
                          switch (str) {
                              case "综合排序":
                                  spacerIc.setImageResource(R.drawable.synthesize_ic);
                                  spacer.setText("综合");

                                  break;
                              case "销量":
                                  spacerIc.setImageResource(R.drawable.sortbelow_ic);
                                  spacer.setText("销量");
                                  break;
                              case "价格由高到低":
                                  spacerIc.setImageResource(R.drawable.sortbelow_ic);
                                  spacer.setText("价格");
                                  break;
                              case "价格由低到高":
                                  spacerIc.setImageResource(R.drawable.sorttop_ic);
                                  spacer.setText("价格");
                                  break;
                              case "优惠由高到低":
                                  spacerIc.setImageResource(R.drawable.sortbelow_ic);
                                  spacer.setText("优惠");
                                  break;
                          }
                          codDialog.dismiss();
                          // The key parameter, not the field list, becomes sort. Resetting to page
                          // 1 makes the success handler replace the old items once the newly
                          // sorted ones arrive.
                          pageIndex = 1;
                          sort = key;
                          initdata(sort);
                      }
                  });
                  // The options are handed to the dialog after its listener is in place.
                  codDialog.setS(key, strings);
              }
              }catch (Exception e){
                  // A malformed response is only printed; if it fails before the dialog is built,
                  // codDialog stays null.
                  e.printStackTrace();
              }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ClickRefreshView.Dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        };
        LeesApiUtils.getSortType(call);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivback:
                finish();
                break;
            case R.id.ivbacktop:
                // The flag is set before scrolling so that onScrolled can request the top again if
                // the first scroll stops short.
                needToTop=true;
                recyclerView.smoothScrollToPosition(0);
                ivbacktop.setVisibility(View.GONE);
                break;
            case R.id.llspacer:
                // Toggles the dialog: a visible one is dismissed, a hidden one is shown, and
                // nothing happens while it is null.
                if (codDialog != null && codDialog.isShowing()) {
                    codDialog.dismiss();
                } else {
                    if (codDialog != null) {
                        codDialog.show();
                    }
                }
                break;
        }
    }
    @Override
    public void onRefresh() {
        // models is not cleared here; onSuccess clears it only when page 1 returns items.
        pageIndex = 1;
        initdata(sort);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so that pageNo names the next page; onError takes it back if
        // the request fails.
        pageIndex++;
        initdata(sort);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlibcTradeSDK.destory();
        // Saves a click-log event under the channel title with the value from
        // Calculagraph.onDestroy(), paired with Calculagraph.countTimer in onResume.
        ClickLog.saveEventduration(this,tvtitle.getText().toString(), Calculagraph.onDestroy());
    }
    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name is the channel title, and onPause ends it under the same name.
        MobclickAgent.onPageStart(tvtitle.getText().toString());  //统计页面
        MobclickAgent.onResume(this);
        Calculagraph.countTimer();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tvtitle.getText().toString());
        MobclickAgent.onPause(this);
    }
    @Override
    public void refresh() {
        // The no-network panel's refresh reloads from page 1, like a pull-to-refresh.
        pageIndex = 1;
        initdata(sort);
    }
}
