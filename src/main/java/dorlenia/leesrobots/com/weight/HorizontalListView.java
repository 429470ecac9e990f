/*
 * Keeps one child per adapter item, rebuilt by reset whenever the adapter is set or reports a
 * change. Each child is measured at its natural width and laid end to end from the left padding.
 * Scrolling is the view's own scrollX, held within 0..mMaxScroll by clamp, and onLayout recomputes
 * that limit. Touches reach a GestureDetector first in dispatchTouchEvent: a mostly horizontal
 * move sets mDragging, which makes onInterceptTouchEvent take the gesture from the items. A fling
 * drives the OverScroller that computeScroll follows, and a tap is tested against the children's
 * bounds.
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list that lays its adapter's items out in one row and scrolls sideways (drag and fling). A tap
 * on an item goes to the OnItemClickListener. Its height is that of the tallest item unless set.
 * All items are made at once, which suits the short product rows it shows.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private OverScroller mScroller;
    private GestureDetector mGesture;
    /**
     * True from the first mostly horizontal move until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean mDragging;
    /**
     * Largest scrollX allowed, meaning content width minus view width; 0 when everything fits.
     */
    private int mMaxScroll;
    /**
     * Any adapter change rebuilds every child from scratch.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling where it is.
                mScroller.forceFinished(true);
                mDragging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Decided once per gesture: distanceX 12 and distanceY 5 start a drag, while a
                // mostly vertical move is left to the parent.
                if (!mDragging && Math.abs(distanceX) > Math.abs(distanceY)) {
                    mDragging = true;
                    // Stops a vertically scrolling parent from taking the gesture back once the
                    // row is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // distanceX is the old position minus the new, so a finger moving left gives a
                    // positive value and scrolls toward the end.
                    scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                }
                return mDragging;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because content moves against the finger. The bounds
                // 0..mMaxScroll keep the fling inside the content, and y stays at 0.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxScroll, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children sit in content coordinates but the event is in view coordinates: a tap
                // at x 50 with scrollX 300 hits content x 350.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // The child index equals the adapter position, because reset adds one
                        // child per item in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter always starts at the left end.
        scrollTo(0, 0);
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Scrolls until the item's left edge meets the left padding, within the allowed range.
            scrollTo(clamp(getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }

    private void reset() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                // addViewInLayout adds each child without a layout pass of its own; the single
                // requestLayout below lays them all out.
                addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int innerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Children without a fixed width are measured at their natural width, since the row
            // puts no limit on width.
            int childWidth = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeight;
            if (lp.height >= 0) {
                childHeight = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), MeasureSpec.EXACTLY);
            } else {
                childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidth, childHeight);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // For wrap_content this is the tallest item plus padding, capped by the limit: items 120
        // and 180 with padding 10 + 10 give 200. The width is always the given size.
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : maxHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: left padding 16 plus items of 900 end at x 916; adding right padding 16 and
        // taking off a width of 720 gives 212.
        mMaxScroll = Math.max(0, x + getPaddingRight() - (right - left));
        // Pulls the scroll back into range when the content has shrunk.
        if (getScrollX() > mMaxScroll) {
            scrollTo(mMaxScroll, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children do, so a drag is noticed even when an
        // item handles the touch.
        boolean handled = mGesture.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
        }
        // Returning true when the detector used the event keeps the rest of the gesture coming to
        // this view.
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the row is dragged, the items no longer get the touch (no click on them).
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming every event, ACTION_DOWN included, keeps this view the target for the rest of a
        // gesture that starts on empty space or is taken from the items.
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the fling runs; each frame moves the view and asks
        // for another frame until it ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, mMaxScroll));
    }
}
