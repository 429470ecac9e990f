/*
 * Drives the first home tab: a pull-to-refresh list whose header holds twelve channel tiles, a
 * one-image top banner and a horizontal activity carousel, followed by category goods. The
 * QuerycatBaen passed in the arguments under "data" fills the shared lists first. onRefresh
 * reloads everything through the querycat request and empties the lists on page 1, while
 * onLoadMore appends pages of goods for the first parent class channel. Header clicks are routed
 * by a type string to a target activity, with types 2 and 3 first checking a stored token expiry.
 * Scrolling toggles the back-to-top and subscribe icons and tells OneFragment which background and
 * status bar colour to use.
 */
package dorlenia.leesrobots.com.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.zhy.autolayout.utils.AutoUtils;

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
import dorlenia.leesrobots.com.activity.SessionActivity;
import dorlenia.leesrobots.com.activity.SubscibeActivity;
import dorlenia.leesrobots.com.adapter.Viewpage1Adapter;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.response.GetGoodsDataResPonse;
import dorlenia.leesrobots.com.api.response.QuerycatResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.Calculagraph;
import dorlenia.leesrobots.com.utils.GlideImageLoader;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.RoundCornersImageView;
import dorlenia.leesrobots.com.weight.XBanner;

/**
 * Receives XRecyclerView pull-to-refresh and load-more through onRefresh and onLoadMore, and
 * adapter item clicks through onItemClick, which does nothing.
 */
public class Viewpage1Fragment extends BaseFragment implements XRecyclerView.LoadingListener, Viewpage1Adapter.OnItemClickListener {
    /**
     * Shared instance handed out by newInstance: it is created on the first call and then reused,
     * so later callers get the same fragment and its state.
     */
    private static Viewpage1Fragment instance = null;
    @BindView(R.id.list_view)
    XRecyclerView listView;
    @BindView(R.id.ivsubscibe)
    ImageView ivsubscibe;
    @BindView(R.id.ivbacktop)
    ImageView ivbacktop;
    /**
     * Goods shown by the adapter. The same list object goes to the Viewpage1Adapter constructor
     * and is later cleared or appended to in place. It is never reassigned after initData.
     */
    private List<QuerycatBaen.DataBean.ClassDataBean> dataBeans;
    private Viewpage1Adapter viewpage1Adapter;
    /**
     * Feeds the horizontal carousel. A carousel position indexes this list directly in its click
     * handler.
     */
    private List<QuerycatBaen.DataBean.ActivityListBean> activityListBeans;
    /**
     * Channel tiles. Indices 0 to 4 belong to pdll1–pdll5, pdimg1–pdimg5 and pdtext1–pdtext5, and
     * indices 5 to 11 belong to rciv1–rciv7. setViewHeads and the click listener both use this
     * mapping.
     */
    private List<QuerycatBaen.DataBean.ChannelListBean> channelListBeans;
    /**
     * Only element 0 is read. Its activity supplies the top banner image and its click target.
     */
    private List<QuerycatBaen.DataBean.ParentClassBean> parentClassBeans;
    /**
     * Header view, inflated in setContentView, attached to the list in initData and searched for
     * the tile views in initHeadNewsClick.
     */
    private View viewHead;
    private ImageView pdimg1, pdimg2, pdimg3, pdimg4, pdimg5;
    private TextView pdtext1, pdtext2, pdtext3, pdtext4, pdtext5;
    private RoundCornersImageView rciv1, rciv2, rciv3, rciv4, rciv5, rciv6, rciv7;
    private LinearLayout pdll1, pdll2, pdll3, pdll4, pdll5;
    private XBanner hztlist;
    private Banner banner;
    /**
     * Data taken from the fragment arguments. Its first parent class supplies the load-more
     * channel id and the analytics page name.
     */
    private QuerycatBaen baen;
    /**
     * Page counter. A value of 1 means a full reload in initProducts and setViewHeads. onLoadMore
     * raises it before requesting that page, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Static so the static getScollYDistance and getPosition can read the scroll position without
     * an instance. It stays null until initData runs.
     */
    public static LinearLayoutManager mLinearLayoutManager;
    /**
     * strings holds the top banner image URLs and list the carousel image URLs. Both are emptied
     * on a page-1 reload before setViewHeads fills them again.
     */
    private List<String> strings, list;
    /**
     * Set when back-to-top is tapped. While it is set, onScrolled keeps issuing the smooth scroll
     * to the top.
     */
    private boolean needToTop;
    /**
     * Last hide and show fades, kept so that a new fade of the same kind cancels the previous one
     * before starting.
     */
    private AlphaAnimation mHideAnimation = null;
    private AlphaAnimation mShowAnimation = null;
   /**
    * Tile highlighted by the first-use guide. initHeadNewsClick sets it to rciv2.
    */
   public static RoundCornersImageView roundCornersImageView;
    /**
     * Read when the delayed guide runnable actually fires, not when bieGuide posts it.
     */
    public static boolean showGuide;
    public static ImageView imageView;

    public static Viewpage1Fragment newInstance() {
        if (instance == null) {
            instance = new Viewpage1Fragment();
        }
        return instance;
    }

    @Override
    protected int setContentView() {
        // Inflates the list header without a parent as a side effect and returns the page layout
        // id. initData later attaches this header to the list, and initHeadNewsClick searches it
        // for the tile views.
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.viewpage1_fragment_head, null);
        AutoUtils.autoSize(viewHead);
        return R.layout.view_page1;
    }

    @Override
    protected void lazyLoad() {
        // The order of these calls matters. ButterKnife must bind listView and the two icons
        // before initData uses them. initData must create strings and list and set the shared
        // lists before setViewHeads reads them. initHeadNewsClick must find the header views
        // before setViewHeads writes images and titles into them.
        ButterKnife.bind(this, getContentView());
        initData();
        OneFragment.setBgs();
        initHeadNewsClick(viewHead);
        setViewHeads();
        // The status bar is made transparent only when StatusBarLightMode returns 1, 2 or 3. It is
        // queried once per comparison.
        if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1||StatusBarUtil.StatusBarLightMode(getActivity()) == 2||StatusBarUtil.StatusBarLightMode(getActivity()) == 3){
            StatusBarUtil.transparencyBar(getActivity());
        }
    }

    /**
     * Full reload through the querycat request. Only onRefresh calls it, after resetting pageIndex
     * to 1. The base class loading dialog is shown if it exists, and it is dismissed on success or
     * error, where both the refresh and the load-more spinners are also stopped.
     */
    private void initProducts() {
        checkNetwork();
        if (uploadDialog != null) {
            uploadDialog.show();
        }
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                listView.refreshComplete();
                listView.loadMoreComplete();
                QuerycatResPonse querycatResPonse = new QuerycatResPonse(result);
                LogUtil.e("ok is" + (querycatResPonse.isSuccess()));
                // Only a result of 1 changes the data. Any other result just leaves the lists and
                // the load-more setting as they were.
                if (querycatResPonse.getItems().getResult() == 1) {
                    if (querycatResPonse.getItems().getData() != null) {
                        // On page 1 all six lists are emptied first, so the response replaces the
                        // old data instead of adding to it. The lists are cleared, not replaced,
                        // so the adapter and the carousel keep working on the same list objects.
                        if (pageIndex == 1) {
                            strings.clear();
                            list.clear();
                            dataBeans.clear();
                            activityListBeans.clear();
                            channelListBeans.clear();
                            parentClassBeans.clear();
                        }
                        listView.setLoadingMoreEnabled(true);
                        activityListBeans.addAll(querycatResPonse.getItems().getData().getActivity_list());
                        channelListBeans.addAll(querycatResPonse.getItems().getData().getChannel_list());
                        parentClassBeans.addAll(querycatResPonse.getItems().getData().getParent_class());
                        dataBeans.addAll(querycatResPonse.getItems().getData().getClass_data());
                        viewpage1Adapter.notifyDataSetChanged();
                        // Rebuilds the top banner and carousel from the lists just refilled. This
                        // also schedules the guide check again.
                        setViewHeads();
                    } else {
                        // A successful response without data turns load-more off. Only a later
                        // response with data turns it back on.
                        listView.setLoadingMoreEnabled(false);
                        viewpage1Adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                listView.refreshComplete();
                listView.loadMoreComplete();
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation only logs. It does not dismiss the dialog or stop the spinners.
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {
            }
        };
        LeesApiUtils.getQuerycat(call);
    }

    @Override
    protected void stopLoad() {
        // Runs onDestroyView on this fragment before the base stop handling.
        onDestroyView();
        super.stopLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible restores the transparent background first. Any visibility change then
        // rechecks the background against the current scroll position, but only once initData has
        // created the layout manager, because getScrolled dereferences it.
        if (isVisibleToUser) OneFragment.setBgs();
        if (mLinearLayoutManager != null) getScrolled();
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void refreshData() {
        // The base class refresh hook is handled exactly like a pull-to-refresh.
        onRefresh();
    }

    /**
     * Wires up the list. It attaches the header, takes the initial lists from the data argument,
     * builds the adapter and listeners, and installs the scroll listener that drives the icons and
     * the background. A missing "data" argument leaves baen null, and the first getData call then
     * throws.
     */
    private void initData() {
        strings = new ArrayList<>();
        list = new ArrayList<>();
        needToTop = false;
        listView.addHeaderView(viewHead);
        // The four shared lists below come straight from this argument object, so the first screen
        // needs no request.
        baen = (QuerycatBaen) getArguments().getSerializable("data");
        dataBeans = baen.getData().getClass_data();
        activityListBeans = baen.getData().getActivity_list();
        channelListBeans = baen.getData().getChannel_list();
        parentClassBeans = baen.getData().getParent_class();
        ivsubscibe.setVisibility(View.VISIBLE);
        // The subscribe and back-to-top icons share the same id-dispatching listener as the header
        // tiles.
        ivsubscibe.setOnClickListener(btClickLintener);
        ivbacktop.setOnClickListener(btClickLintener);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(mLinearLayoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLoadingMoreProgressStyle(0);
        listView.setLoadingListener(this);
        viewpage1Adapter = new Viewpage1Adapter(getActivity(), dataBeans);
        listView.setAdapter(viewpage1Adapter);
        viewpage1Adapter.notifyDataSetChanged();
        viewpage1Adapter.setOnItemClickListener(this);
        // Scroll handling does three jobs: it shows or hides back-to-top, it fades the subscribe
        // icon and it finishes the back-to-top scroll. Each step also refreshes the header
        // background.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.e("newState:" + newState);
                // On every scroll state change, back-to-top is shown only when
                // Utils.getScollYDistance reports at least 5000 for this layout manager. Otherwise
                // it is hidden.
                if (Utils.getScollYDistance(mLinearLayoutManager) >= 5000) {
                    ivbacktop.setVisibility(View.VISIBLE);
                } else {
                    ivbacktop.setVisibility(View.GONE);
                }
                // While the list is moving, the subscribe icon fades out over 200 ms. When the
                // list becomes idle, it fades back in.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    setHideAnimation(ivsubscibe, 200);

                } else {
                    setShowAnimation(ivsubscibe, 200);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("huadong：", dy + "      " + dy);
                // While needToTop is set, each callback with a nonzero dx issues the smooth scroll
                // to position 0 again. The first callback with a dx of 0 clears the flag.
                if (needToTop && dx != 0) {
                    listView.smoothScrollToPosition(0);
                } else if (needToTop && dx == 0) {
                    needToTop = false;
                }
                // Every scroll step reevaluates the header background and status bar colour.
                getScrolled();
            }
        });
    }

    /**
     * Chooses between the two OneFragment backgrounds. setBgs with a transparent status bar is
     * used only when the first visible position is 1 and its top sits exactly at the list top.
     * Otherwise setBg is used with the ff6 colour on the status bar. For example, position 1
     * scrolled by 40 px gives an offset of 40, so the else branch runs. Both status bar changes
     * apply only when StatusBarLightMode returns 1, 2 or 3.
     */
    private void getScrolled() {
        if (mLinearLayoutManager.findFirstVisibleItemPosition() == 1 &&
                getScollYDistance() == 0) {
            OneFragment.setBgs();
            if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1||StatusBarUtil.StatusBarLightMode(getActivity()) == 2||StatusBarUtil.StatusBarLightMode(getActivity()) == 3){
                StatusBarUtil.transparencyBar(getActivity());
            }
        } else {
            OneFragment.setBg();
            if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1||StatusBarUtil.StatusBarLightMode(getActivity()) == 2||StatusBarUtil.StatusBarLightMode(getActivity()) == 3){
                StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.ff6));
            }
        }
    }

    /**
     * One listener for the twelve header tiles, the subscribe icon and back-to-top, dispatched by
     * view id. Tile ids map to fixed channelListBeans indices, so the list needs at least twelve
     * entries. With fewer, get throws IndexOutOfBoundsException when the tile is tapped.
     */
    View.OnClickListener btClickLintener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pdll1:
                    clickIma(channelListBeans.get(0));
                    break;
                case R.id.pdll2:
                    clickIma(channelListBeans.get(1));
                    break;
                case R.id.pdll3:
                    clickIma(channelListBeans.get(2));
                    break;
                case R.id.pdll4:
                    clickIma(channelListBeans.get(3));
                    break;
                case R.id.pdll5:
                    clickIma(channelListBeans.get(4));
                    break;
                case R.id.rciv1:
                    clickIma(channelListBeans.get(5));
                    break;
                case R.id.rciv2:
                    clickIma(channelListBeans.get(6));
                    break;
                case R.id.rciv3:
                    clickIma(channelListBeans.get(7));
                    break;
                case R.id.rciv4:
                    clickIma(channelListBeans.get(8));
                    break;
                case R.id.rciv5:
                    clickIma(channelListBeans.get(9));
                    break;
                case R.id.rciv6:
                    clickIma(channelListBeans.get(10));
                    break;
                case R.id.rciv7:
                    clickIma(channelListBeans.get(11));
                    break;
                case R.id.ivsubscibe:
                    // Subscribe icon: LoginActivity opens when the stored token expiry is empty,
                    // or when Utils.getLong on that expiry and the current second timestamp is
                    // negative. Otherwise a trade SDK login is still required. Without one,
                    // CommonAPI.clicklogin runs; with one, FootPrintActivity opens.
                    if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null || Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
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
                case R.id.ivbacktop:
                    // needToTop is set before the scroll starts, so onScrolled keeps pushing
                    // toward the top. The icon hides at once instead of waiting for the next
                    // scroll state check.
                    needToTop = true;
                    listView.smoothScrollToPosition(0);
                    ivbacktop.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns how far the first visible item has scrolled past the top, not the total scroll
     * distance: it is the negated top of that child's view. For example, a child top of -120 px
     * gives 120. The result is 0 when the layout manager is null or the child is not laid out.
     */
    public static int getScollYDistance() {
        int position = 0;
        int top = 0;
        if(mLinearLayoutManager!=null) {
            position = mLinearLayoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = mLinearLayoutManager.findViewByPosition(position);
            if (firstVisiableChildView!=null) {
                int itemHeight = firstVisiableChildView.getHeight();
                Log.e("dy", "    " + position + "     " + itemHeight + "      " + firstVisiableChildView.getTop());
                 top = -firstVisiableChildView.getTop();
            }
            return  top;
        }
        return top;
    }

    /**
     * First visible adapter position. It is 0 before initData creates the layout manager, and
     * RecyclerView.NO_POSITION (-1) when nothing is visible.
     */
    public static int getPosition() {
        int position =0;
        if(mLinearLayoutManager==null){
            return 0;
        }else{
            position = mLinearLayoutManager.findFirstVisibleItemPosition();
            return  position;
        }

    }

    /**
     * Loads the next page of goods for the first parent class channel
     */
    private void initChanner() {
        // A result of 1 appends the page's infos to dataBeans and keeps earlier pages. Unlike
        // initProducts, this path never shows the loading dialog, and success does not touch
        // load-more enablement.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listView.refreshComplete();
                listView.loadMoreComplete();
                GetGoodsDataResPonse resPonse = new GetGoodsDataResPonse(result);
                if (resPonse.getItems().getResult() == 1) {
                    dataBeans.addAll(resPonse.getItems().getProducts().getInfos());
                    viewpage1Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                // The page that failed is asked for again by the next load-more.
                listView.loadMoreComplete();
                pageIndex -= 1;
                LogUtil.e("ok is33333" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is33333" + cex);
            }

            @Override
            public void onFinished() {
            }
        };
        // Sends the channel id of the first parent class from the argument data, page pageIndex
        // and 30 items per page. For example, the second load-more after a refresh sends pageNo 3,
        // because onRefresh set 1 and each load-more added one.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("channel", baen.getData().getParent_class().get(0).getChannelsId());
        pamrs.put("pageNo", pageIndex + "");
        pamrs.put("pageSize", "30");
        LeesApiUtils.getGoodsData(pamrs, call);

    }

    /**
     * Fills the header from the shared lists: the channel images and titles, the top banner, then
     * the activity carousel. It is called from lazyLoad and after each querycat response with
     * data. It needs the header views from initHeadNewsClick, at least twelve channels and at
     * least one parent class.
     */
    private void setViewHeads() {
        if (channelListBeans != null) {
            // These options apply only to the seven rounded tiles. The five pdimg images use the
            // default binding.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setCrop(false)
                    .setUseMemCache(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(pdimg1, channelListBeans.get(0).getChannelsBigpic());
            x.image().bind(pdimg2, channelListBeans.get(1).getChannelsBigpic());
            x.image().bind(pdimg3, channelListBeans.get(2).getChannelsBigpic());
            x.image().bind(pdimg4, channelListBeans.get(3).getChannelsBigpic());
            x.image().bind(pdimg5, channelListBeans.get(4).getChannelsBigpic());
            x.image().bind(rciv1, channelListBeans.get(5).getChannelsBigpic(), imageOptions);
            x.image().bind(rciv2, channelListBeans.get(6).getChannelsBigpic(), imageOptions);
            x.image().bind(rciv3, channelListBeans.get(7).getChannelsBigpic(), imageOptions);
            x.image().bind(rciv4, channelListBeans.get(8).getChannelsBigpic(), imageOptions);
            x.image().bind(rciv5, channelListBeans.get(9).getChannelsBigpic(), imageOptions);
            x.image().bind(rciv6, channelListBeans.get(10).getChannelsBigpic(), imageOptions);
            x.image().bind(rciv7, channelListBeans.get(11).getChannelsBigpic(), imageOptions);

            pdtext1.setText(channelListBeans.get(0).getChannelsTitle());
            pdtext2.setText(channelListBeans.get(1).getChannelsTitle());
            pdtext3.setText(channelListBeans.get(2).getChannelsTitle());
            pdtext4.setText(channelListBeans.get(3).getChannelsTitle());
            pdtext5.setText(channelListBeans.get(4).getChannelsTitle());
            // Each fill of the channel tiles posts another delayed guide check.
            bieGuide();
        }
        // The top banner shows only the activity of the first parent class. Each fill therefore
        // adds one URL to strings. With no activity, the banner is not configured here.
        if (parentClassBeans.get(0).getActivity() != null) {
            strings.add(parentClassBeans.get(0).getActivity().getActivityIndexpicture());
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity type picks the target: 0 opens GoodsActivity, 1 and 5 open
                    // EventActivity, 2 opens ProductActivity and 3 opens ParticularsActivity.
                    // Types 2 and 3 open only after the token and trade SDK login checks. Any
                    // other type does nothing. The click is logged before each screen opens.
                    switch (parentClassBeans.get(0).getActivity().getActivityType()) {
                        case "0":
                            ClickLog.saveOnEvent(getActivity(), "2",  "");
                            ClickLog.saveClickLog("5", "" + parentClassBeans.get(0).getActivity().getActivityId(), getActivity());
                            Intent intent = new Intent(getActivity(), GoodsActivity.class);
                            Bundle bundle0 = new Bundle();
                            intent.putExtra("parentClassBeans", parentClassBeans.get(0).getActivity());
                            intent.putExtras(bundle0);
                            startActivity(intent);
                            break;
                        case "1":
                            ClickLog.saveOnEvent(getActivity(), "2", "");
                            ClickLog.saveClickLog("5", "" + parentClassBeans.get(0).getActivity().getActivityId(), getActivity());
                            Intent intent1 = new Intent(getActivity(), EventActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("parentClassBeans", parentClassBeans.get(0).getActivity());
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                            break;
                        case "2":
                            // Uses the same token and trade SDK gate as the subscribe icon. Types
                            // 2 and 3 log the click only when the target screen actually opens.
                            if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null || Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                                Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent2);
                            } else {
                                if (!AlibcLogin.getInstance().isLogin()) {
                                    CommonAPI.clicklogin(getActivity(), null);
                                } else {
                                    ClickLog.saveOnEvent(getActivity(), "2", "");
                                    ClickLog.saveClickLog("5", "" + parentClassBeans.get(0).getActivity().getActivityId(), getActivity());
                                    Intent intent2 = new Intent(getActivity(), ProductActivity.class);
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putSerializable("parentClassBeans", parentClassBeans.get(0).getActivity());
                                    intent2.putExtras(bundle2);
                                    startActivity(intent2);
                                }
                            }
                            break;
                        case "3":
                            if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null || Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                                Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent3);
                            } else {
                                if (!AlibcLogin.getInstance().isLogin()) {
                                    CommonAPI.clicklogin(getActivity(), null);
                                } else {
                                    ClickLog.saveOnEvent(getActivity(), "2", "");
                                    ClickLog.saveClickLog("5", "" + parentClassBeans.get(0).getActivity().getActivityId(), getActivity());
                                    Intent intent3 = new Intent(getActivity(), ParticularsActivity.class);
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putSerializable("parentClassBeans", parentClassBeans.get(0).getActivity());
                                    intent3.putExtras(bundle3);
                                    startActivity(intent3);
                                }
                            }
                            break;
                        case "5":
                            ClickLog.saveOnEvent(getActivity(), "2", "");
                            ClickLog.saveClickLog("5", "" + parentClassBeans.get(0).getActivity().getActivityId(), getActivity());
                            Intent intent5 = new Intent(getActivity(), EventActivity.class);
                            Bundle bundle5 = new Bundle();
                            bundle5.putSerializable("parentClassBeans", parentClassBeans.get(0).getActivity());
                            intent5.putExtras(bundle5);
                            startActivity(intent5);
                            break;
                    }


                }
            });
            banner.setImages(strings)
                    .setImageLoader(new GlideImageLoader())
                    .start();
            // Sets the autoplay interval of 5000 ms after start has already been called.
            banner.setDelayTime(5000);
        }


        // An empty activity list hides the carousel.
        if (activityListBeans.size() == 0) {
            hztlist.setVisibility(View.GONE);
        }
        // URLs are appended in activityListBeans order, so a carousel position and the click
        // handler's index point to the same activity.
        for (int i = 0; i < activityListBeans.size(); i++) {
            list.add(activityListBeans.get(i).getActivityPicture());
        }
        if (pageIndex == 1) {
            // On page 1, the carousel's old child views are removed before the new data is set.
            hztlist.removeAllViews();
        }
        hztlist.setData(list, null);
        hztlist.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // Glide loads the URL for each carousel page into the view XBanner passes in,
                // which is assumed to be an ImageView.
                Glide.with(getActivity()).load(list.get(position)).into((ImageView) view);
            }
        });
        hztlist.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Routes by type the same way as the top banner. Here the tapped activity is
                // passed under the key activityListBeans, and the event is logged with code 7 and
                // the activity title.
                switch (activityListBeans.get(position).getActivityType()) {
                    case "0":
                        ClickLog.saveClickLog("5", "" + activityListBeans.get(position).getActivityId(), getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", activityListBeans.get(position).getActivityTitle());
                        Intent intent0 = new Intent(getActivity(), GoodsActivity.class);
                        Bundle bundle0 = new Bundle();
                        bundle0.putSerializable("activityListBeans", activityListBeans.get(position));
                        intent0.putExtras(bundle0);
                        startActivity(intent0);
                        break;
                    case "1":
                        ClickLog.saveClickLog("5", "" + activityListBeans.get(position).getActivityId(), getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", activityListBeans.get(position).getActivityTitle());
                        Intent intent1 = new Intent(getActivity(), EventActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("activityListBeans", activityListBeans.get(position));
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    case "2":
                        // TextUtils.isEmpty treats both a null and an empty stored expiry as
                        // logged out before the value is parsed as a long.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")) ||
                                Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                            Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent2);
                        } else {
                            if (!AlibcLogin.getInstance().isLogin()) {
                                CommonAPI.clicklogin(getActivity(), null);
                            } else {
                                ClickLog.saveClickLog("5", "" + activityListBeans.get(position).getActivityId(), getActivity());
                                ClickLog.saveOnEvent(getActivity(), "7", activityListBeans.get(position).getActivityTitle());
                                Intent intent2 = new Intent(getActivity(), ProductActivity.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putSerializable("activityListBeans", activityListBeans.get(position));
                                intent2.putExtras(bundle2);
                                startActivity(intent2);
                            }
                        }
                        break;
                    case "3":
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")) ||
                                Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                            Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent3);
                        } else {
                            if (!AlibcLogin.getInstance().isLogin()) {
                                CommonAPI.clicklogin(getActivity(), null);
                            } else {
                                ClickLog.saveClickLog("5", "" + activityListBeans.get(position).getActivityId(), getActivity());
                                ClickLog.saveOnEvent(getActivity(), "7", activityListBeans.get(position).getActivityTitle());
                                Intent intent3 = new Intent(getActivity(), ParticularsActivity.class);
                                Bundle bundle3 = new Bundle();
                                bundle3.putSerializable("activityListBeans", activityListBeans.get(position));
                                intent3.putExtras(bundle3);
                                startActivity(intent3);
                            }
                        }
                        break;
                    case "5":
                        ClickLog.saveClickLog("5", "" + activityListBeans.get(position).getActivityId(), getActivity());
                        ClickLog.saveOnEvent(getActivity(), "7", activityListBeans.get(position).getActivityTitle());
                        Intent intent3 = new Intent(getActivity(), EventActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("activityListBeans", activityListBeans.get(position));
                        intent3.putExtras(bundle3);
                        startActivity(intent3);
                        break;
                }
            }
        });

    }

    /**
     * initHeadNewsClick
     */
    private void initHeadNewsClick(View viewHead) {
        // The tiles live in viewHead, not the fragment layout, so they are looked up there instead
        // of being bound by ButterKnife. All twelve share btClickLintener.
        pdimg1 = (ImageView) viewHead.findViewById(R.id.pdimg1);
        pdimg2 = (ImageView) viewHead.findViewById(R.id.pdimg2);
        pdimg3 = (ImageView) viewHead.findViewById(R.id.pdimg3);
        pdimg4 = (ImageView) viewHead.findViewById(R.id.pdimg4);
        pdimg5 = (ImageView) viewHead.findViewById(R.id.pdimg5);
        pdtext1 = (TextView) viewHead.findViewById(R.id.pdtext1);
        pdtext2 = (TextView) viewHead.findViewById(R.id.pdtext2);
        pdtext3 = (TextView) viewHead.findViewById(R.id.pdtext3);
        pdtext4 = (TextView) viewHead.findViewById(R.id.pdtext4);
        pdtext5 = (TextView) viewHead.findViewById(R.id.pdtext5);
        rciv1 = (RoundCornersImageView) viewHead.findViewById(R.id.rciv1);
        rciv2 = (RoundCornersImageView) viewHead.findViewById(R.id.rciv2);
        rciv3 = (RoundCornersImageView) viewHead.findViewById(R.id.rciv3);
        rciv4 = (RoundCornersImageView) viewHead.findViewById(R.id.rciv4);
        rciv5 = (RoundCornersImageView) viewHead.findViewById(R.id.rciv5);
        rciv6 = (RoundCornersImageView) viewHead.findViewById(R.id.rciv6);
        rciv7 = (RoundCornersImageView) viewHead.findViewById(R.id.rciv7);
        pdll1 = (LinearLayout) viewHead.findViewById(R.id.pdll1);
        pdll2 = (LinearLayout) viewHead.findViewById(R.id.pdll2);
        pdll3 = (LinearLayout) viewHead.findViewById(R.id.pdll3);
        pdll4 = (LinearLayout) viewHead.findViewById(R.id.pdll4);
        pdll5 = (LinearLayout) viewHead.findViewById(R.id.pdll5);
        pdll1.setOnClickListener(btClickLintener);
        pdll2.setOnClickListener(btClickLintener);
        pdll3.setOnClickListener(btClickLintener);
        pdll4.setOnClickListener(btClickLintener);
        pdll5.setOnClickListener(btClickLintener);
        rciv1.setOnClickListener(btClickLintener);
        rciv2.setOnClickListener(btClickLintener);
        rciv3.setOnClickListener(btClickLintener);
        rciv4.setOnClickListener(btClickLintener);
        rciv5.setOnClickListener(btClickLintener);
        rciv6.setOnClickListener(btClickLintener);
        rciv7.setOnClickListener(btClickLintener);
        // Exposes rciv2 statically as the guide's highlight target.
        roundCornersImageView=rciv2;
        banner = (Banner) viewHead.findViewById(R.id.banner);
        hztlist = (XBanner) viewHead.findViewById(R.id.hztlist);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Rescale the header views on 1440x2960 screens
        if (metrics.heightPixels == 2960 && metrics.widthPixels == 1440) {
            // widthPixels / 720 is integer division and always equals 2 inside this branch, so
            // every size doubles a 720-wide design value. The five icons become 170 px squares,
            // and the carousel height becomes 350 px. The tiles become 676x422, 448x422, 818x516
            // and 526x516. These new params carry no margins or weights.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(metrics.widthPixels / 720 * 85, metrics.widthPixels / 720 * 85);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.widthPixels / 720 * 175);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(metrics.widthPixels / 720 * 338, metrics.widthPixels / 720 * 211);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(metrics.widthPixels / 720 * 224, metrics.widthPixels / 720 * 211);
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(metrics.widthPixels / 720 * 409, metrics.widthPixels / 720 * 258);
            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(metrics.widthPixels / 720 * 263, metrics.widthPixels / 720 * 258);
            pdimg1.setLayoutParams(lp1);
            pdimg2.setLayoutParams(lp1);
            pdimg3.setLayoutParams(lp1);
            pdimg4.setLayoutParams(lp1);
            pdimg5.setLayoutParams(lp1);
            hztlist.setLayoutParams(lp2);
            rciv1.setLayoutParams(lp3);
            rciv2.setLayoutParams(lp3);
            rciv3.setLayoutParams(lp4);
            rciv4.setLayoutParams(lp4);
            rciv5.setLayoutParams(lp4);
            rciv6.setLayoutParams(lp5);
            rciv7.setLayoutParams(lp6);
        }
    }

    /**
     * Click monitoring
     */
    public void clickIma(QuerycatBaen.DataBean.ChannelListBean model) {
        // Opens the screen for one channel according to its type string. A null model is ignored,
        // and so is any type outside 0 to 5. Types 0, 1, 4 and 5 log the click and act at once.
        // Type 2 needs a valid token and a trade SDK login, type 3 needs only a valid token, and
        // both log only when they go ahead.
        if (model != null) {
            // A switch on a String throws NullPointerException if the channel type is null.
            switch (model.getChannelsType()) {
                case "0":
                    ClickLog.saveClickLog("4", "" + model.getChannelsId(), getActivity());
                    ClickLog.saveOnEvent(getActivity(), "3", model.getChannelsTitle());
                    Intent intent = new Intent(getActivity(), SessionActivity.class);
                    intent.putExtra("mode", model);
                    startActivity(intent);
                    break;
                case "1":
                    ClickLog.saveClickLog("4", "" + model.getChannelsId(), getActivity());
                    ClickLog.saveOnEvent(getActivity(), "3", model.getChannelsTitle());
                    Intent intent1 = new Intent(getActivity(), EventActivity.class);
                    intent1.putExtra("model", model);
                    startActivity(intent1);

                    break;
                case "2":
                    if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null ||
                            Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                        Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent2);
                    } else {
                        if (!AlibcLogin.getInstance().isLogin()) {
                            CommonAPI.clicklogin(getActivity(), null);
                        } else {
                            ClickLog.saveClickLog("4", "" + model.getChannelsId(), getActivity());
                            ClickLog.saveOnEvent(getActivity(), "3", model.getChannelsTitle());
                            Intent intent2 = new Intent(getActivity(), ProductActivity.class);
                            intent2.putExtra("model", model);
                            startActivity(intent2);
                        }
                    }
                    break;
                case "3":
                    if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null ||
                            Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                        Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent3);
                    } else {
                        ClickLog.saveClickLog("4", "" + model.getChannelsId(), getActivity());
                        ClickLog.saveOnEvent(getActivity(), "3", model.getChannelsTitle());
                        Intent intent3 = new Intent(getActivity(), SubscibeActivity.class);
                        startActivity(intent3);
                    }
                    break;
                case "4":
                    ClickLog.saveClickLog("4", "" + model.getChannelsId(), getActivity());
                    ClickLog.saveOnEvent(getActivity(), "3", model.getChannelsTitle());
                    // Type 4 with a stored kouLing value hands that value to
                    // CommonAPI.getNewPassword. Without one, it shows the copy dialog.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getSetting("kouLing", getActivity(), "kouLing"))) {
                        CommonAPI.getNewPassword(getActivity(), SharedPreferencesUtil.getSetting("kouLing", getActivity(), "kouLing"));
                    } else {
                        //复制口令 跳出弹窗
                        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_copygoods, null);
                        TextView tvaddsubscibe = (TextView) view1.findViewById(R.id.tvaddsubscibe);
                        ImageView ivdismiss = (ImageView) view1.findViewById(R.id.ivdismiss);
                        dialog.setContentView(view1);
                        dialog.show();
                        // The timer starts when the dialog appears. Either button saves the
                        // elapsed duration under the same event name and then dismisses the
                        // dialog. These are the same static Calculagraph calls that onResume and
                        // onPause use.
                        Calculagraph.countTimer();
                        tvaddsubscibe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickLog.saveEventduration(getActivity(), "返利雷达", Calculagraph.onDestroy());
                                dialog.dismiss();
                            }
                        });
                        //取消
                        ivdismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickLog.saveEventduration(getActivity(), "返利雷达", Calculagraph.onDestroy());
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                case "5":
                    ClickLog.saveClickLog("4", "" + model.getChannelsId(), getActivity());
                    ClickLog.saveOnEvent(getActivity(), "3", model.getChannelsTitle());
                    Intent intent5 = new Intent(getActivity(), EventActivity.class);
                    intent5.putExtra("model", model);
                    startActivity(intent5);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so initProducts replaces the lists instead of appending to them.
        pageIndex = 1;
        initProducts();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, so initChanner asks for the next one.
        // initChanner's error path takes the step back.
        pageIndex += 1;
        initChanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the trade SDK after the base fragment has been destroyed.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.e("views1"+hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page and the duration timer, both keyed by the first parent class
        // name. onPause ends the page and saves the timer value under that same name, so the two
        // calls must stay paired.
        MobclickAgent.onPageStart(baen.getData().getParent_class().get(0).getName());
        MobclickAgent.onResume(getActivity());
        Calculagraph.countTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(baen.getData().getParent_class().get(0).getName());
        MobclickAgent.onPause(getActivity());
        ClickLog.saveEventduration(getActivity(), baen.getData().getParent_class().get(0).getName(), Calculagraph.onDestroy());
    }
    /**
     * Fades the view to transparent, and fillAfter keeps it transparent after the animation ends.
     * A null view or a negative duration does nothing. A running hide fade is cancelled before the
     * new one starts.
     */
    private void setHideAnimation(final View view, int duration) {
        if (null == view
                || duration < 0) {
            return;
        }
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }

    /**
     * Reverse of setHideAnimation: it fades from transparent to opaque and stays opaque,
     * cancelling any running show fade first.
     */
    private void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }

        mShowAnimation = new AlphaAnimation(0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    public void bieGuide() {
        // Waits one second on a Handler bound to the calling thread's looper. It then shows the
        // guide over rciv2 only if showGuide is true at that moment. Each setViewHeads call with
        // channels posts its own runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showGuide) {
                    NewbieGuide.with(getActivity())//传入activity
                            .setLabel("guide1")//设置引导层标示区分多个引导层，必传！否则报错
                            .addHighLight(roundCornersImageView, HighLight.Type.RECTANGLE)//添加高亮的view
                            .setLayoutRes(R.layout.beginner_guidance_layout)//自定义的提示层布局
                            .show();
                }
            }
        }, 1000);
    }
}
