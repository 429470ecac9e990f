/*
 * Turns a horizontal scroller into a swipe-to-reveal row: dragging moves the content, and on
 * release the row animates either fully open or back to closed. onLayout works out how far the row
 * can open. The touch handlers tell the listener about every press and drag, then snap on release,
 * and slideTo performs the animated scroll. The isOpen flag is set as soon as a snap starts, and
 * it decides whether closeMenu and a new layout move the row.
 */
package dorlenia.leesrobots.com.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show a delete area. Its one child is a horizontal row of a
 * screen-wide content view followed by the delete views; a swipe of more than half their width
 * opens it, less springs back. It reports to the IonSlidingButtonListener that is the adapter of
 * the RecyclerView holding it (or its Context, if that is one), so the adapter can keep one row
 * open at a time.
 */
public class LeftSlideView extends HorizontalScrollView {
    /**
     * Distance to the fully open position: the child's width beyond this view's width, which is
     * the delete area's width when the content fills the view; 0 when there is no child.
     */
    private int mScrollWidth;
    private boolean isOpen = false;
    private IonSlidingButtonListener mListener;
    private ValueAnimator mAnimator;

    public LeftSlideView(Context context) {
        this(context, null);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mScrollWidth = getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth()) : 0;
        // On a size change a closed row is put back at the start, while an open one keeps its
        // scroll.
        if (changed && !isOpen) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Reported here as well as in onTouchEvent, because a press on a clickable child reaches
        // this method before the child takes it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            IonSlidingButtonListener listener = getListener();
            if (listener != null) {
                listener.onDownOrMove(this);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                IonSlidingButtonListener listener = getListener();
                if (listener != null) {
                    listener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release is handled without the scroller's own fling, so the row only ever ends
                // at 0 or fully open; returning true keeps the gesture consumed.
                changeScrollx();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Opens or closes the row after a swipe, by how far it was dragged.
     */
    private void changeScrollx() {
        // With a 200 px delete area, for example, a release at 100 opens the row and a release at
        // 99 closes it; with no delete area the row always closes.
        if (mScrollWidth > 0 && getScrollX() >= mScrollWidth / 2) {
            slideTo(mScrollWidth);
            isOpen = true;
            IonSlidingButtonListener listener = getListener();
            if (listener != null) {
                // Only opening is reported, so the listener can close whichever row it had open
                // before.
                listener.onMenuIsOpen(this);
            }
        } else {
            slideTo(0);
            isOpen = false;
        }
    }

    public void closeMenu() {
        if (!isOpen) {
            return;
        }
        // isOpen goes false at once, before the 200 ms animation ends.
        slideTo(0);
        isOpen = false;
    }

    /**
     * Slides to x in 200 ms.
     */
    private void slideTo(int x) {
        if (mAnimator != null) {
            // Stops any slide still running, so two animations never fight over the scroll; the
            // new one starts from wherever the last one left off.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    private IonSlidingButtonListener getListener() {
        // Found once and then cached; while nothing is found, it is looked for again on each call.
        if (mListener != null) {
            return mListener;
        }
        View view = this;
        ViewParent parent = getParent();
        // Climbs the parents up to the nearest RecyclerView; the walk stops at the first parent
        // that is not a ViewGroup, such as the window root.
        while (parent instanceof ViewGroup && !(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getAdapter() instanceof IonSlidingButtonListener) {
            mListener = (IonSlidingButtonListener) ((RecyclerView) parent).getAdapter();
        } else if (getContext() instanceof IonSlidingButtonListener) {
            mListener = (IonSlidingButtonListener) getContext();
        }
        return mListener;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(LeftSlideView leftSlideView);
    }
}
