/*
 * Holds a ViewPager that is built anew on each setData. Its inner adapter makes one ImageView per
 * page and hands the filling and the taps to the caller's XBannerAdapter and OnItemClickListener.
 * Auto-advance is a single Runnable posted on this view's queue: setData, attachment and the end
 * of a touch start it, and a press and detachment remove it.
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * A picture carousel: one page per entry of setData, each an ImageView that the XBannerAdapter
 * fills (loadBanner) and that reports taps to the OnItemClickListener with its position. It turns
 * to the next page every 5 seconds while shown and not touched. The caller's list is read as it is
 * when a page is filled or tapped; the page count stays as set, and a page maps to position % size.
 */
public class XBanner extends FrameLayout {
    private static final int DELAY = 5000;
    private ViewPager viewPager;
    private List<String> data;
    /**
     * Page count, fixed at the list's size when setData runs.
     */
    private int count;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mListener;
    /**
     * Steps one page forward each time and wraps to the first, so 3 pages go 0, 1, 2, 0. It
     * reposts itself only while there are at least two pages, so removeCallbacks stops the chain.
     */
    private Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getCount());
                postDelayed(this, DELAY);
            }
        }
    };

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the pages from urls; the app passes no captions (tips).
     */
    public void setData(List<String> urls, List<String> tips) {
        this.data = urls;
        // A null list gives no pages, and the view shows an empty pager.
        this.count = urls == null ? 0 : urls.size();
        removeAllViews();
        // A new pager each time drops the old pages and starts again at page 0.
        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new BannerPagerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startAutoPlay();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        // Before setData there is no pager, and the adapter is only kept for when pages are made;
        // after it, every page is rebuilt so the new adapter fills it.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private int getCount() {
        return count;
    }

    /** The entry of the caller's list that a page shows now, or -1 when the list is empty. */
    private int entry(int position) {
        // Covers a list that changes size after setData: with 3 pages and the list shrunk to 2,
        // page 2 shows entry 0.
        return data == null || data.isEmpty() ? -1 : position % data.size();
    }

    private void startAutoPlay() {
        // Clears any pending post first, so repeated calls never run two chains and the 5 s wait
        // starts over.
        removeCallbacks(autoPlay);
        if (getCount() > 1) {
            postDelayed(autoPlay, DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press pauses the timer, and a release or cancel starts a full new 5 s wait.
            removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching, so no post outlives the view's time in the window.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return XBanner.this.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looked up at tap time, against the list as it is then.
                    int at = entry(position);
                    if (mListener != null && at >= 0) {
                        mListener.onItemClick(XBanner.this, at);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int at = entry(position);
            if (mAdapter != null && at >= 0) {
                // Nothing is loaded while no adapter is set; setmAdapter rebuilds the pages later.
                mAdapter.loadBanner(XBanner.this, imageView, at);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not reused: a page leaving the pager's range is removed, and a new view is
            // made when it comes back.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are made again on a change, so a new adapter fills them.
            return POSITION_NONE;
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }
}
