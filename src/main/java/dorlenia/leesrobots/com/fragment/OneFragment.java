/*
 * Shows product categories as tabs over a ViewPager, one page per category, loading the list from
 * a network query. lazyLoad binds the views, sends the query, creates the adapter and sets the
 * tabs' top margin; refreshData sends the query again into a new adapter. The query callback adds
 * one tab per category and fills the adapter: the first category gets a Viewpage1Fragment page and
 * each other one a Viewpage2Fragment. The tabs and their margin are kept in static fields so the
 * pages can read the height and change the tab colour through setBg and setBgs.
 */
package dorlenia.leesrobots.com.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.adapter.ViewPageAdapter;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.UploadDialog;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.response.QuerycatResPonse;

public class OneFragment extends BaseFragment{
    @BindView(R.id.tabs)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private ViewPageAdapter mPageAdapter;
    /**
     * The tabs, for the pages: they are drawn over the lists, so Viewpage2Fragment pads its list by
     * their height plus heghts, and setBg/setBgs colour them as a page scrolls.
     */
    public static TabLayout tableLayout;
    /**
     * The top margin of the tabs: the status bar height when the page is drawn under a transparent
     * status bar with no title bar above it, else 0.
     */
    public static int heghts;

    /**
     * Scrolled away from the top of a page: the tabs get the ff6 background.
     */
    public static void setBg() {
        if (tableLayout != null) {
            tableLayout.setBackgroundColor(tableLayout.getResources().getColor(R.color.ff6));
        }
    }

    /**
     * At the top of the first page: the tabs are transparent over its banner.
     */
    public static void setBgs() {
        if (tableLayout != null) {
            tableLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.one_fragment;
    }

    @Override
    protected void lazyLoad() {
        ButterKnife.bind(this,getContentView());
        // Saved in the static field so setBg and setBgs can reach these tabs.
        tableLayout = tablayout;
        initTabs();
        initXRecyclerView();
        initHeghts();
    }

    private void initHeghts() {
        View title = getActivity().findViewById(R.id.lltitle);
        int mode = StatusBarUtil.StatusBarLightMode(getActivity());
        // With a mode of 1, 2 or 3 and no visible title bar, the margin is the status bar height;
        // any other mode, or a visible title bar, gives 0.
        heghts = (mode == 1 || mode == 2 || mode == 3) && (title == null || title.getVisibility() != View.VISIBLE)
                ? Utils.getStatusBarHeight(getActivity()) : 0;
        ((ViewGroup.MarginLayoutParams) tablayout.getLayoutParams()).topMargin = heghts;
        // The margin is changed on the existing params object, so a layout pass is requested to
        // apply it.
        tablayout.requestLayout();
    }

    @Override
    protected void refreshData() {
        // Refresh sends the category query again. A new adapter takes the tabs and pages it
        // returns, so they replace the ones shown instead of being appended to them.
        mPageAdapter = new ViewPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPageAdapter);
        initTabs();
    }

    private void initXRecyclerView(){
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.visible();
        mPageAdapter = new ViewPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPageAdapter);
        mPageAdapter.notifyDataSetChanged();
        // Links the tabs to the pager so a swipe also moves the selected tab.
        tablayout.setupWithViewPager(mViewPager);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps to the page with no scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(),false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 请求分类的 接口 更新列表
     */
    private void initTabs() {
        checkNetwork();
       final  Callback.CommonCallback call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QuerycatResPonse querycatResPonse = new QuerycatResPonse(result);
                LogUtil.e("ok is"+querycatResPonse.isSuccess());
                // Only a result of 1 closes the dialog and builds tabs and pages; any other result
                // leaves the screen as it was.
                if (querycatResPonse.getItems().getResult() ==1){
                    UploadDialog.closeDialog(uploadDialog);
                    for(int i=0;i<querycatResPonse.getItems().getData().getParent_class().size();i++){
                            tablayout.addTab(tablayout.newTab().setText(querycatResPonse.getItems().getData().getParent_class().get(i).getName()));
                    }
                    // An empty list returns here, before the first category is read by index 0, so
                    // no pages are added.
                    if (querycatResPonse.getItems().getData().getParent_class().isEmpty()){
                        return;
                    }
                    // The first category's page is the only one also given the whole response
                    // under "data". With three categories, for example, this makes one
                    // Viewpage1Fragment page and the loop below adds two Viewpage2Fragment pages.
                    mPageAdapter.addFragment(Viewpage1Fragment.newInstance(),querycatResPonse.getItems().getData().getParent_class().get(0).getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("theme",querycatResPonse.getItems().getData().getParent_class().get(0).getCid());
                    bundle.putString("TcName",querycatResPonse.getItems().getData().getParent_class().get(0).getName());
                    bundle.putSerializable("data",querycatResPonse.getItems());
                    Viewpage1Fragment.newInstance().setArguments(bundle);
                    for (int i=1; i<querycatResPonse.getItems().getData().getParent_class().size();i++){
                        Viewpage2Fragment fragment = new Viewpage2Fragment();
                        mPageAdapter.addFragment(fragment,querycatResPonse.getItems().getData().getParent_class().get(i).getName());
                        Bundle bd= new Bundle();
                        // Each page is given its category's cid as "theme" and its name as
                        // "TcName".
                        bd.putString("theme",querycatResPonse.getItems().getData().getParent_class().get(i).getCid());
                        bd.putString("TcName",querycatResPonse.getItems().getData().getParent_class().get(i).getName());
                        fragment.setArguments(bd);
                }
                    // Tells the pager that pages were added so it creates and shows them.
                    mPageAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.getQuerycat(call);
    }

    /**
     * 释放百川SDK
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the trade SDK when this fragment is destroyed.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MainActivity mainActivity = (MainActivity) getActivity();
        // Calls visible on the activity whenever this fragment is hidden or shown again.
        mainActivity.visible();
        LogUtil.e("OneFragment onHiddenChanged");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics calls in onResume and onPause are paired, so each time this fragment is
        // visible counts as one session.
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
