package dorlenia.leesrobots.com.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.Activity.MainActivity;
import dorlenia.leesrobots.com.Adapter.ViewPageAdapter;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.Utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.Weight.UploadDialog;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.response.QuerycatResPonse;

/**
 * Home tab: a TabLayout over a ViewPager with one page per category returned by the category
 * query.
 */
public class OneFragment extends BaseFragment{
    @BindView(R.id.tabs)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private ViewPageAdapter mPageAdapter;
    @Override
    protected int setContentView() {
        return R.layout.one_fragment;
    }

    @Override
    protected void lazyLoad() {
        // Views are bound here, not at creation, so the fields are only usable once lazyLoad has
        // run.
        ButterKnife.bind(this,getContentView());
        // initTabs only starts the request. Its callback reads mPageAdapter, which is assigned by
        // the next call.
        initTabs();
        initXRecyclerView();
    }

    @Override
    protected void refreshData() {
        // Refresh sends the category query again and appends tabs and pages for whatever it
        // returns.
        initTabs();
    }

    private void initXRecyclerView(){
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.visible();
        mPageAdapter = new ViewPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPageAdapter);
        mPageAdapter.notifyDataSetChanged();
        tablayout.setupWithViewPager(mViewPager);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches page without the smooth-scroll animation.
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
                if (querycatResPonse.getItems().getResult() ==1){
                    UploadDialog.closeDialog(uploadDialog);
                    for(int i=0;i<querycatResPonse.getItems().getModels().size();i++){
                            tablayout.addTab(tablayout.newTab().setText(querycatResPonse.getItems().getModels().get(i).getTcName()));
                    }
                    // An empty category list still reaches the tab loop above but adds no pages.
                    // The early return keeps get(0) below from failing.
                    if (querycatResPonse.getItems().getModels().isEmpty()){
                        return;
                    }
                    // Only the first category gets a Viewpage1Fragment. Every page receives its
                    // category id as "theme" and its name as "TcName".
                    mPageAdapter.addFragment(Viewpage1Fragment.newInstance(),querycatResPonse.getItems().getModels().get(0).getTcName());
                    Bundle bundle = new Bundle();
                    bundle.putString("theme",querycatResPonse.getItems().getModels().get(0).getTcId());
                    bundle.putString("TcName",querycatResPonse.getItems().getModels().get(0).getTcName());
                    Viewpage1Fragment.newInstance().setArguments(bundle);
                    // Starts at 1 because index 0 was handled above. Three categories give one
                    // Viewpage1Fragment and two Viewpage2Fragment pages.
                    for (int i=1; i<querycatResPonse.getItems().getModels().size();i++){
                        Viewpage2Fragment fragment = new Viewpage2Fragment();
                        mPageAdapter.addFragment(fragment,querycatResPonse.getItems().getModels().get(i).getTcName());
                        Bundle bd= new Bundle();
                        bd.putString("theme",querycatResPonse.getItems().getModels().get(i).getTcId());
                        bd.putString("TcName",querycatResPonse.getItems().getModels().get(i).getTcName());
                        fragment.setArguments(bd);
                }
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
        HashMap<String,String> pamrs = new HashMap<>();
        // A missing or empty stored "sex" setting falls back to "1", so the query always carries a
        // sex value.
        if (SharedPreferencesUtil.getSetting("sex",getActivity(),"sex")!=null&&!SharedPreferencesUtil.getSetting("sex",getActivity(),"sex").equals("")){
        pamrs.put("sex",SharedPreferencesUtil.getSetting("sex",getActivity(),"sex"));
        }else {
            pamrs.put("sex","1");
        }

        LeesApiUtils.getQuerycat(pamrs,call);
    }

    /**
     * 释放百川SDK
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK is shut down when this fragment is destroyed, not when the activity is.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The cast assumes the host is MainActivity. visible() runs on both hide and show.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.visible();
        LogUtil.e("OneFragment onHiddenChanged");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session is paired with onPause below.
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
