/*
 * Gives pages a lazy-load cycle tied to view creation and user visibility, plus a network check
 * that opens a loading dialog or lays a retry panel over the page. onCreateView wraps the subclass
 * layout in a FrameLayout so the panel can cover it, then sets isInit. Both onCreateView and
 * setUserVisibleHint go through isCanLoadData, which runs lazyLoad only once a view exists.
 * onDestroyView clears both flags, so a rebuilt view loads again.
 */
package dorlenia.leesrobots.com.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.UploadDialog;

/**
 * Base of the tab and page fragments. It inflates the layout named by setContentView() and calls
 * lazyLoad() each time the page is created or becomes visible to the user, and stopLoad() when a
 * loaded page stops being visible. A fragment shown by the bottom tab bar is always "visible", so
 * it loads once when its view is made. checkNetwork() opens the loading dialog uploadDialog, or
 * without a network covers the page with the no-network panel, whose refresh calls refreshData().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * True from onCreateView until onDestroyView; no load starts while it is false.
     */
    protected boolean isInit = false;
    /**
     * True after lazyLoad ran; stopLoad is called only while it is true.
     */
    protected boolean isLoad = false;
    protected Dialog uploadDialog;
    private View view;
    private View contentView;
    private ClickRefreshView clickRefreshView;

    /**
     * The layout id of the page. Subclasses may inflate their list headers here, since this runs
     * before lazyLoad.
     */
    protected abstract int setContentView();

    /**
     * Binds the views and starts loading; runs again whenever the page becomes visible.
     */
    protected abstract void lazyLoad();

    /**
     * Loads the page again, e.g. after the no-network panel's refresh was tapped.
     */
    protected abstract void refreshData();

    /**
     * Called when a loaded page stops being visible.
     */
    protected void stopLoad() {
        isLoad = false;
    }

    /**
     * Returns the subclass's inflated layout, not the wrapping frame; it is null before the first
     * onCreateView.
     */
    protected View getContentView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called as onCreateView(null, null, null) to get the page again: the view made last is
        // returned as it is.
        if (inflater == null) {
            return view;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        contentView = inflater.inflate(setContentView(), root, false);
        root.addView(contentView);
        view = root;
        // A panel made for an earlier root is dropped, so checkNetwork builds a new one inside
        // this frame.
        clickRefreshView = null;
        isInit = true;
        // If the page was marked visible before its view existed, loading starts here.
        isCanLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView this does nothing because isInit is still false; the load then
        // happens when the view is made.
        isCanLoadData();
    }

    /**
     * Each return to visibility runs lazyLoad again, so subclasses must cope with repeated calls.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /**
     * With a network: hides the no-network panel and shows the loading dialog, which the caller
     * dismisses when its request ends. Without: hides the page behind the no-network panel.
     */
    protected void checkNetwork() {
        // Does nothing while detached or before the view exists.
        if (getActivity() == null || contentView == null) {
            return;
        }
        if (Utils.checkNetwork(getActivity())) {
            if (clickRefreshView != null) {
                clickRefreshView.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.VISIBLE);
            // This branch calls show() only on a reused dialog that is not already showing.
            if (uploadDialog == null || uploadDialog.getOwnerActivity() != getActivity()) {
                // A new one for each activity: a fragment kept by newInstance() outlives its first activity.
                uploadDialog = UploadDialog.createLoadingDialog(getActivity());
            } else if (!uploadDialog.isShowing()) {
                uploadDialog.show();
            }
        } else {
            if (clickRefreshView == null) {
                clickRefreshView = new ClickRefreshView(getActivity());
                clickRefreshView.setRefrechListener(new ClickRefreshView.OnRefreshListener() {
                    @Override
                    public void refresh() {
                        // While there is still no network, a tap leaves the panel up and loads
                        // nothing.
                        if (Utils.checkNetwork(getActivity())) {
                            clickRefreshView.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                            refreshData();
                        }
                    }
                });
                ((ViewGroup) view).addView(clickRefreshView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            clickRefreshView.setVisibility(View.VISIBLE);
            clickRefreshView.setStatues(getActivity(), contentView);
        }
    }
}
