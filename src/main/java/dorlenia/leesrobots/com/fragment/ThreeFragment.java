/*
 * Shows three rebate-list fragments as tabs over a swipeable pager inside MainActivity, and
 * rebuilds the whole set on first load, on refresh and each time the page is shown again. initTabs
 * styles the status bar, calls the activity's visible() and creates new fragment and title lists
 * plus the adapter. initXRecyclerView then fills the titles and tabs, attaches the adapter and
 * links the TabLayout to the pager. The two always run in that order because the second uses the
 * lists and adapter the first creates. Analytics follow onResume and onPause, and onDestroy shuts
 * down the trade SDK.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.adapter.ViewPageAdapter;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.weight.CustomViewPager;

public class ThreeFragment extends BaseFragment {
    @BindView(R.id.tabs)
    TabLayout tablayout;
    /**
     * The order here must match the three fragments added in initTabs, so that each title labels
     * the fragment at the same index.
     */
    private String[] tabTitle = {"全部", "待返利", "已返利"};
    private List<Fragment> mFragments;
    private List<String> mFragmentsTitles;
    private ViewPageAdapter mPageAdapter;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    @Override
    protected int setContentView() {
        return R.layout.three_frament;
    }

    @Override
    protected void lazyLoad() {
        // Binding must come first, since both init methods use tablayout and mViewPager.
        ButterKnife.bind(this, getContentView());
        initTabs();
        initXRecyclerView();

    }

    @Override
    protected void refreshData() {
        initTabs();
        initXRecyclerView();
    }


    /**
     * Runs against the empty title list that initTabs has just created, so each rebuild ends with
     * exactly three titles.
     */
    private void initXRecyclerView() {
        for (int i = 0; i < tabTitle.length; i++) {
            tablayout.addTab(tablayout.newTab().setText(tabTitle[i]));
            mFragmentsTitles.add(tabTitle[i]);
        }
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setAdapter(mPageAdapter);
        // The adapter was built before any titles were added, so the pager is told to read it
        // again.
        mPageAdapter.notifyDataSetChanged();
        mViewPager.setScanScroll(true);
        // The listener added by the last rebuild goes before this one is added.
        tablayout.clearOnTabSelectedListeners();
        tablayout.setupWithViewPager(mViewPager);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches pages at once, with no smooth-scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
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
     * Each call replaces the lists and adapter with new ones, which drops the fragments from the
     * last rebuild. Child fragments go through getChildFragmentManager because they are nested
     * inside this fragment.
     */
    private void initTabs() {
        // Light-mode results 1 and 2 get a transparent bar, result 3 a white one
        if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1) {
            StatusBarUtil.transparencyBar(getActivity());
        } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 2) {
            StatusBarUtil.transparencyBar(getActivity());
        } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 3) {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        }
        // The cast holds only while this fragment is hosted by MainActivity; any other host throws
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.visible();
        mFragments = new ArrayList<>();
        mFragmentsTitles = new ArrayList<>();
        mFragments.add(AllRebateFragment.newInstance());
        mFragments.add(AwaitRebateFragment.newInstance());
        mFragments.add(AlreadyRebateFragment.newInstance());
        mPageAdapter = new ViewPageAdapter(getChildFragmentManager(), mFragments, mFragmentsTitles);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("ThreeFragment:" + hidden);
        // Nothing is rebuilt when the fragment is hidden.
        if (!hidden) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.visible();
            initTabs();
            initXRecyclerView();

            // The status bar style is applied again after the rebuild, using the same mapping as
            // in initTabs.
            if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1) {
                StatusBarUtil.transparencyBar(getActivity());
            } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 2) {
                StatusBarUtil.transparencyBar(getActivity());
            } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 3) {
                StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
            }
        }

    }

 @Override
    public void onDestroy() {
        super.onDestroy();
        AlibcTradeSDK.destory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call, so analytics records the span during which this page is in
        // the foreground.
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
