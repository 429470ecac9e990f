/*
 * Shows one theme's products in a two-column pull-to-refresh grid, topped by a header with an
 * activity banner and a grid of sub-categories. lazyLoad binds the views, builds the header and
 * the grid, starts the first product page and loads the header data, reusing lists cached in
 * LeesApplication under the theme id when they are present. Product pages come from initdata,
 * steered by pageIndex and selectedCid: page 1 replaces the list, later pages are appended, and a
 * category tap or a refresh goes back to page 1. Taps on products, on the button that opens
 * FootPrintActivity and on some banner types check a stored token expiry and the Alibc login
 * before opening another screen.
 */
package dorlenia.leesrobots.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.githang.statusbar.StatusBarCompat;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.FootPrintActivity;
import dorlenia.leesrobots.com.activity.GoodsActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.adapter.Viewpage2Adapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.Cats;
import dorlenia.leesrobots.com.api.model.GetChildClass;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.response.GetChildClassResPonse;
import dorlenia.leesrobots.com.api.response.GetGoodsDataResPonse;
import dorlenia.leesrobots.com.application.LeesApplication;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.Calculagraph;
import dorlenia.leesrobots.com.utils.GlideImageLoader;
import dorlenia.leesrobots.com.utils.GridSpacingItemDecoration;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.MyDecoration;
import dorlenia.leesrobots.com.weight.MyGridView;

/**
 * Implementing XRecyclerView.LoadingListener routes the list's pull-to-refresh to onRefresh and
 * its reach-the-end gesture to onLoadMore.
 */
public class Viewpage2Fragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.list_view)
    XRecyclerView recyclerView;
    private Viewpage2Adapter adapter;
    @BindView(R.id.ivbacktop)
    ImageView ivbacktop;
    @BindView(R.id.displayed)
    FrameLayout displayed;
    private CatsAdapter catsAdapter;
    /**
     * Category id sent as c_class. It is empty for the whole theme, and load-more reuses it so
     * appended pages stay in the same category.
     */
    private String selectedCid;
    /**
     * Set by the back-to-top tap and cleared in onScrolled once a scroll callback reports dx of 0.
     */
    private boolean needToTop;
    private GridLayoutManager mLinearLayoutManager;
    /**
     * One-based page number sent as pageNo. Page 1 makes a successful response replace the list
     * instead of extending it.
     */
    private int pageIndex;
    /**
     * Handed to Viewpage2Adapter in lazyLoad and afterwards only cleared and refilled, never
     * reassigned, so notifyDataSetChanged on the adapter shows its current contents.
     */
    private List<QuerycatBaen.DataBean.ClassDataBean> dataBeans;
    /**
     * Banner entries. A banner click position indexes this list, so it must stay in the same order
     * as strings.
     */
    private List<GetChildClass.DataBean.ActivityBean> activityBeans;
    /**
     * Banner image URLs, one per entry of activityBeans and added in the same order.
     */
    private List<String> strings;
    private Banner fragmenttitlebanner;
    private MyGridView gvfragmenttitle;
    private List<Cats> catsList;
    /**
     * Shared by every caller of newInstance, so all of them get the same fragment object.
     */
    private static Viewpage2Fragment instance = null;
    /**
     * Sub-categories shown by CatsAdapter. initSetView may swap it for the cached list of the
     * theme.
     */
    private List<GetChildClass.DataBean.JuniorBean> juniorBeans;
    @BindView(R.id.lltitlesss)
    LinearLayout lltitlesss;
    @BindView(R.id.ivsubscibe)
    ImageView ivsubscibe;
    /**
     * Theme id read from the "theme" argument. It is sent as p_class and used as the key of the
     * LeesApplication caches.
     */
    private String tcId;
    /**
     * Read from the "TcName" argument and used as the page name for analytics and for the saved
     * event duration.
     */
    private String keyword;
    /**
     * Header holding the banner and the category grid. setBanner adds it to the list.
     */
    private View viewHead;
    private SharedPreferences setting;

    public static Viewpage2Fragment newInstance() {
        // Only the first call creates a fragment. Later calls return that same object.
        if (instance == null) {
            instance = new Viewpage2Fragment();

        }

        return instance;
    }

    @Override
    protected int setContentView() {
        // The header is inflated before lazyLoad, because initHeadNewsClick looks up the banner
        // and the grid inside it.
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_title, null);
        return R.layout.view_page2;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e("position,,," + isVisibleToUser);
        // Only becoming visible does anything here. After a 1 ms post to the calling thread's
        // looper, the status bar gets the ff6 colour when StatusBarLightMode reports 1, 2 or 3,
        // and OneFragment.setBg runs either way.
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (StatusBarUtil.StatusBarLightMode(getActivity()) ==1||StatusBarUtil.StatusBarLightMode(getActivity())==2||StatusBarUtil.StatusBarLightMode(getActivity())==3){
                        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.ff6)); }
                    OneFragment.setBg();
                }
            }, 1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void lazyLoad() {
        // Binding must come first, because every @BindView field below is used right after.
        ButterKnife.bind(this, getContentView());
        initHeadNewsClick(viewHead);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // In both branches the list's top padding follows OneFragment.heghts plus the tab layout
        // height, recomputed on every global layout pass. For example, 60 and 120 give a top
        // padding of 180 px.
        if (StatusBarUtil.StatusBarLightMode(getActivity()) !=1&&StatusBarUtil.StatusBarLightMode(getActivity())!=2&&StatusBarUtil.StatusBarLightMode(getActivity())!=3){
            final ViewTreeObserver vto = OneFragment.tableLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    int height = OneFragment.tableLayout.getHeight();
                    recyclerView.setPadding(0, OneFragment.heghts + height, 0, 0);
                }
            });
        } else {
            final ViewTreeObserver vto = OneFragment.tableLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    int height = OneFragment.tableLayout.getHeight();
                    recyclerView.setPadding(0, OneFragment.heghts+ height, 0, 0);
                }
            }); }
        // Two columns. GridSpacingItemDecoration below is given the same span count of 2.
        mLinearLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setLoadingListener(this);
        needToTop = false;
        catsList = new ArrayList<>();
        dataBeans = new ArrayList<>();
        activityBeans = new ArrayList<>();
        juniorBeans = new ArrayList<>();
        pageIndex = 1;
        ivbacktop.setOnClickListener(btClickLintener);
        ivsubscibe.setOnClickListener(btClickLintener);
        ivsubscibe.setVisibility(View.VISIBLE);
        // Both values come from the fragment arguments, which must be set before this runs.
        tcId = getArguments().getString("theme");
        keyword = getArguments().getString("TcName");
        strings = new ArrayList<>();
        catsAdapter = new CatsAdapter(getActivity());
        // gvfragmenttitle is assigned in initHeadNewsClick, so that call has to run before this
        // line.
        gvfragmenttitle.setAdapter(catsAdapter);
        adapter = new Viewpage2Adapter(getActivity(), dataBeans);
        recyclerView.addItemDecoration(new MyDecoration(getActivity(), 0, R.drawable.divider));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        recyclerView.setAdapter(adapter);
        setting = getActivity().getSharedPreferences("catsAdapter", Context.MODE_PRIVATE);
        // Order: the scroll listener goes on first, then the item-click handling and the first
        // product request, then the header data.
        initList();
        initXRecyclerView();
        initSetView();
    }

    @Override
    protected void stopLoad() {
        LogUtil.e(keyword+isLoad + isInit);
        LogUtil.e("cccc:11111111111");
        onDestroyView();
        super.stopLoad();
    }

    @Override
    protected void refreshData() {
        // As on pull-to-refresh, page 1 of the whole theme replaces the list.
        pageIndex = 1;
        selectedCid = "";
        initdata(selectedCid);
        // The highlight moves to index 1000, so no category at a lower index is shown as selected.
        catsAdapter.setSeclection(1000);
        catsAdapter.notifyDataSetChanged();
        // The header is built once per view, so it is loaded again only if its data never came.
        if (LeesApplication.listMap.get(tcId) == null) {
            initSetView();
        }
    }

    /**
     * On a cache hit the theme's categories and activities are taken from LeesApplication with no
     * request. Otherwise initGridview fetches them and fills the cache.
     */
    private void initSetView() {
        if (LeesApplication.listMap.get(tcId) != null) {
            juniorBeans = LeesApplication.listMap.get(tcId);
            activityBeans = LeesApplication.activityMap.get(tcId);
            // Each cached activity adds its big picture URL, keeping strings index-aligned with
            // activityBeans for banner clicks.
            for (int i = 0; i < activityBeans.size(); i++) {
                strings.add(activityBeans.get(i).getActivityBigpic());
            }
            setBanner();
            // CatsAdapter reads the juniorBeans field on each call, so after the swap above this
            // redraw shows the cached categories.
            catsAdapter.notifyDataSetChanged();
        } else {
            initGridview();
        }
    }

    private void initList() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On every scroll state change the back-to-top button appears once the distance
                // from Utils.getScollYDistance reaches 15000 and hides below it.
                if (Utils.getScollYDistance(mLinearLayoutManager) >= 15000) {
                    ivbacktop.setVisibility(View.VISIBLE);
                } else {
                    ivbacktop.setVisibility(View.GONE);
                }
                // While dragging or settling, the subscribe button fades out over 200 ms, and it
                // fades back in when the list goes idle.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    setHideAnimation(ivsubscibe, 200);
                } else {//停止滚动时
                    setShowAnimation(ivsubscibe, 200);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While needToTop holds, each callback with a nonzero dx asks again for position
                // 0. The first callback with dx of 0 ends the request.
                if (needToTop) {
                    if (dx != 0) {
                        recyclerView.smoothScrollToPosition(0);
                    } else if (dx == 0) {
                        needToTop = false;
                    }
                }
            }
        });
    }

    private void initGridview() {
        // Only a response whose result is 1 fills the header and caches it. Other results, parse
        // exceptions, errors and cancels are only logged, so the cache for tcId stays empty and
        // refreshData will ask again.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    GetChildClassResPonse resPonse = new GetChildClassResPonse(result);
                    if (resPonse.getItems().getResult() == 1) {
                        // The activities and categories are appended to the existing lists, which
                        // are then stored in the caches under tcId.
                        activityBeans.addAll(resPonse.getItems().getData().getActivity());
                        juniorBeans.addAll(resPonse.getItems().getData().getJunior());
                        catsAdapter.notifyDataSetChanged();
                        LeesApplication.listMap.put(tcId, juniorBeans);
                        for (int i = 0; i < activityBeans.size(); i++) {
                            strings.add(activityBeans.get(i).getActivityBigpic());
                        }
                        LeesApplication.activityMap.put(tcId, activityBeans);
                        setBanner();
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is222222" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is2222222" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<String, String>();
        // The request names the theme as p_class and adds the stored token.
        pamrs.put("p_class", tcId);
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
        LeesApiUtils.getChildClass(pamrs, call);
    }

    private void setBanner() {
        // The header goes into the list only here, so it appears once the header data has arrived
        // from the cache or the server.
        recyclerView.addHeaderView(viewHead);
        // The click listener is set only when there is at least one image. A click maps its
        // position straight onto activityBeans.
        if (strings.size() > 0) {
            fragmenttitlebanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (activityBeans != null && activityBeans.size() > 0) {
                        jumpLink(activityBeans.get(position));
                    }
                }
            });
        }
        fragmenttitlebanner.setImages(strings)
                .setImageLoader(new GlideImageLoader())
                .start();
        // Five seconds between slides.
        fragmenttitlebanner.setDelayTime(5000);
    }

    private void initHeadNewsClick(View viewHead) {
        // These lookups fill the fields that lazyLoad and setBanner use later.
        fragmenttitlebanner = (Banner) viewHead.findViewById(R.id.fragmenttitlebanner);
        gvfragmenttitle = (MyGridView) viewHead.findViewById(R.id.gvfragmenttitle);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only a 1440x2960 screen gets a fixed banner height: 1440 / 720 * 350 = 2 * 350 = 700 px,
        // using integer division. Other sizes keep the layout's own height.
        if (dm.heightPixels == 2960 && dm.widthPixels == 1440) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    dm.widthPixels / 720 * 350);
            fragmenttitlebanner.setLayoutParams(lp);
        }
    }

    private void initXRecyclerView() {
        adapter.setOnItemClickListener(new Viewpage2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Gate shared with the footprint button and banner types 2 to 4. It reads "exp"
                // from the "token" preferences and opens LoginActivity when it is empty or when
                // Utils.getLong of it and the current seconds timestamp is below zero. Otherwise
                // an Alibc login is still required before anything opens.
                if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null ||
                        !(Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")),
                                Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!AlibcLogin.getInstance().isLogin()) {
                        CommonAPI.clicklogin(getActivity(), null);
                    } else {
                        // Products with an empty or null pid open nothing.
                        if (!TextUtils.isEmpty(dataBeans.get(position).getPid())) {
                            Intent intent = new Intent(getActivity(), ParticularsActivity.class);
                            Bundle bundle = new Bundle();
                            // The tapped product travels as a Serializable under "productModel".
                            bundle.putSerializable("productModel", dataBeans.get(position));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // The first page is always unfiltered, so it covers the whole theme.
        selectedCid = "";
        initdata(selectedCid);
    }

    private void initdata(String cid) {
        // The progress dialog is shown only if BaseFragment has created one.
        checkNetwork();
        if (uploadDialog != null) {
            uploadDialog.show();
        }
        // One callback serves refresh, load-more and category taps. That is why both
        // refreshComplete and loadMoreComplete are called, ending whichever indicator is running.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                GetGoodsDataResPonse resPonse = new GetGoodsDataResPonse(result);
                if (resPonse.getItems().getResult() == 1) {
                    // Worked example: a refresh sets pageIndex to 1, so the list is cleared and
                    // holds the 20 new items. A load-more then asks for page 2 and the list grows
                    // to 40.
                    if (pageIndex == 1) {
                        dataBeans.clear();
                    }
                    dataBeans.addAll(resPonse.getItems().getProducts().getInfos());
                    adapter.notifyDataSetChanged();
                }
                uploadDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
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
        HashMap<String, String> pamrs = new HashMap<String, String>();
        pamrs.put("pageNo", "" + pageIndex);
        // Twenty per page, so page n holds items (n-1)*20+1 to n*20. Page 3, for example, covers
        // items 41 to 60.
        pamrs.put("pageSize", "20");
        pamrs.put("p_class", tcId);
        // First load and refresh send an empty c_class. A category tap sends its cid, and
        // load-more keeps it.
        pamrs.put("c_class", cid);
        LeesApiUtils.getGoodsData(pamrs, call);
    }

    /**
     * Same reset as refreshData, which also drops the banner URLs collected so far.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        selectedCid = "";
        initdata(selectedCid);
        catsAdapter.setSeclection(1000);
        catsAdapter.notifyDataSetChanged();
        strings.clear();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request and stepped back if the request fails.
        pageIndex++;
        initdata(selectedCid);
    }

    /**
     * Feeds the header's category grid from the outer juniorBeans field. clickTemp marks the
     * highlighted index, and a tap filters the products to that category from page 1.
     */
    class CatsAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private Context mContext;

        CatsAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            mContext = context;
        }

        /**
         * -1 matches no index, so no category starts highlighted.
         */
        private int clickTemp = -1;

        /**
         * 标识选择的Item
         *
         * @param position
         */
        void setSeclection(int position) {
            clickTemp = position;
        }

        @Override
        public int getCount() {
            return juniorBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return juniorBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
            // memory of each category icon.
            ImageOptions imageOptions = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565).setCrop(false).setUseMemCache(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
            // A new row is inflated on every call, so a highlight colour never carries over from a
            // reused view. That is why only the selected row needs its colour set.
            View v = layoutInflater.inflate(R.layout.fragment_title_item, null);
            ImageView iv = (ImageView) v.findViewById(R.id.ivfragmentitem);
            TextView tv = (TextView) v.findViewById(R.id.tvfragmentitem);
            x.image().bind(iv, juniorBeans.get(i).getAndroidpic(), imageOptions);
            tv.setText(juniorBeans.get(i).getName());
            if (clickTemp == i) {
                tv.setTextColor(mContext.getResources().getColor(R.color.hongse));
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap highlights the row and resets to page 1, so the reply replaces the
                    // list with that category's first page.
                    catsAdapter.setSeclection(i);
                    catsAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    selectedCid = juniorBeans.get(i).getCid();
                    initdata(selectedCid);
                }
            });
            return v;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Alibc trade SDK is torn down together with the fragment.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.e("views2" + hidden);
        super.onHiddenChanged(hidden);
        onCreateView(null, null, null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("viewpage1" + keyword);
        // The page start and timer here pair with the page end and saved duration in onPause, so
        // the time recorded under keyword covers the visible span.
        MobclickAgent.onPageStart(keyword);
        MobclickAgent.onResume(getActivity());
        Calculagraph.countTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(keyword);
        MobclickAgent.onPause(getActivity());
        // The elapsed time returned by Calculagraph.onDestroy is saved as this theme's event
        // duration.
        ClickLog.saveEventduration(getActivity(), keyword, Calculagraph.onDestroy());
    }

    /**
     * Kept so a running fade can be cancelled before the next one of the same kind starts.
     */
    private AlphaAnimation mHideAnimation = null;
    private AlphaAnimation mShowAnimation = null;

    /**
     * One listener serves both buttons and picks its action by view id.
     */
    View.OnClickListener btClickLintener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivbacktop:
                    // The flag makes onScrolled keep asking for position 0, and the button is
                    // hidden right away instead of waiting for the scroll check.
                    needToTop = true;
                    recyclerView.smoothScrollToPosition(0);
                    ivbacktop.setVisibility(View.GONE);
                    break;
                case R.id.ivsubscibe:
                    // Same token and Alibc login gate as a product tap. When both pass,
                    // FootPrintActivity opens.
                    if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null ||
                            !(Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")),
                                    Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0)) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (!AlibcLogin.getInstance().isLogin()) {
                            CommonAPI.clicklogin(getActivity(), null);
                        } else {
                            Intent intent = new Intent(getActivity(), FootPrintActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void setHideAnimation(View view, int duration) {
        // A null view or a negative duration does nothing.
        if (null == view || duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        // fillAfter keeps the final alpha of 0 after the animation ends, so the button stays
        // invisible until a show animation runs.
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }

    private void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        // fillAfter keeps the final alpha of 1, undoing a hide that was kept by its own fillAfter.
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    /**
     * Routes a banner activity by its type string. Types "0", "1" and "5" open at once, while "2"
     * to "4" pass the token and Alibc gate first. Click logs are saved only when a screen opens,
     * and any other type does nothing.
     */
    private void jumpLink(GetChildClass.DataBean.ActivityBean model) {
        switch (model.getActivityType()) {
            case "0":
                ClickLog.saveClickLog("5", model.getActivityId() + "", getActivity());
                ClickLog.saveOnEvent(getActivity(), "7", model.getActivityTitle());
                Intent intent = new Intent(getActivity(), GoodsActivity.class);
                Bundle bundle0 = new Bundle();
                // This case alone uses the key "ActivityBeans", so GoodsActivity must read that
                // key. Every other case uses "ActivityBean".
                bundle0.putSerializable("ActivityBeans", model);
                intent.putExtras(bundle0);
                startActivity(intent);
                break;
            case "1":
                ClickLog.saveClickLog("5", model.getActivityId() + "", getActivity());
                ClickLog.saveOnEvent(getActivity(), "7", model.getActivityTitle());
                Intent intent1 = new Intent(getActivity(), EventActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ActivityBean", model);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case "2":
                // Types 2 and 4 open ProductActivity and type 3 opens ParticularsActivity, each
                // only after the same gate as a product tap.
                if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null ||
                        !(Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")),
                                Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0)) {
                    Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    if (!AlibcLogin.getInstance().isLogin()) {
                        CommonAPI.clicklogin(getActivity(), null);
                        break;
                    } else {
                        ClickLog.saveClickLog("5", model.getActivityId() + "", getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", model.getActivityTitle());
                        Intent intent3 = new Intent(getActivity(), ProductActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("ActivityBean", model);
                        intent3.putExtras(bundle1);
                        startActivity(intent3);
                    }
                }
                break;
            case "3":
                if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null ||
                        !(Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")),
                                Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0)) {
                    Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    if (!AlibcLogin.getInstance().isLogin()) {
                        CommonAPI.clicklogin(getActivity(), null);
                        break;
                    } else {
                        ClickLog.saveClickLog("5", model.getActivityId() + "", getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", model.getActivityTitle());
                        Intent intent3 = new Intent(getActivity(), ParticularsActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("ActivityBean", model);
                        intent3.putExtras(bundle1);
                        startActivity(intent3);
                    }
                }
                break;
            case "4":
                if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null ||
                        !(Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")),
                                Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0)) {
                    Intent intent4 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent4);
                } else {
                    if (!AlibcLogin.getInstance().isLogin()) {
                        CommonAPI.clicklogin(getActivity(), null);
                        break;
                    } else {
                        ClickLog.saveClickLog("5", model.getActivityId() + "", getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", model.getActivityTitle());
                        Intent intent5 = new Intent(getActivity(), ProductActivity.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putSerializable("ActivityBean", model);
                        intent5.putExtras(bundle4);
                        startActivity(intent5);
                    }
                }
                break;
            case "5":
                ClickLog.saveClickLog("5", model.getActivityId() + "", getActivity());
                ClickLog.saveOnEvent(getActivity(), "7", model.getActivityTitle());
                Intent intent6 = new Intent(getActivity(), EventActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("ActivityBean", model);
                intent6.putExtras(bundle5);
                startActivity(intent6);
                break;
        }
    }
}
