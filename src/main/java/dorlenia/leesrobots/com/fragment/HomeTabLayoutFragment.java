/*
 * Home-screen tab fragment that inflates a RecyclerView layout, binds it with ButterKnife in
 * onCreateView, and then runs its init steps; an instance made with a text argument shows that
 * text in a long toast whenever its view is created.
 */
package dorlenia.leesrobots.com.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;

import java.util.List;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.adapter.Viewpage1Adapter;
import dorlenia.leesrobots.com.model.Commodity;

/**
 * 主页下的 标签页
 */

public class HomeTabLayoutFragment extends Fragment {

    public static HomeTabLayoutFragment newInstance() {
        return new HomeTabLayoutFragment();
    }

    /**
     * The text is stored under the "text" key that initXRecyclerView reads back.
     */
    public static HomeTabLayoutFragment   newInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        HomeTabLayoutFragment fragment = new HomeTabLayoutFragment ();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler_view_test_rv)
    RecyclerView recyclerView;

    Viewpage1Adapter viewpage1Adapter;
    List<Commodity> commodity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the container's layout params are not applied to the inflated root.
        View view = inflater.inflate(R.layout.home_tablayout, null);
        ButterKnife.bind(this, view);
        initTabs();
        initXRecyclerView();
        return view;
    }

    private void initXRecyclerView() {

        // newInstance() creates the fragment without arguments
        if (getArguments() != null) {
            Toast.makeText(getContext(), getArguments().getString("text"), Toast.LENGTH_LONG).show();
        }
    }

    private void initTabs() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every instance shuts down AlibcTradeSDK when it is destroyed.
        AlibcTradeSDK.destory();
    }

}
