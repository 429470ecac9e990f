/*
 * A ViewPager that decides, for each touch gesture, whether its parent may intercept, so that it
 * can sit inside another scrolling container. On down it blocks interception and records the start
 * point. On each move it measures the travel from that point, and hands any mostly vertical move,
 * or a horizontal swipe past the first or last page, back to the parent.
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private float downX;
    private float downY;

    public MyViewPager (Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public MyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocking at the start stops the parent from taking the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                float dx = moveX - downX;
                float dy = moveY - downY;

                // Example: down at (100,100) and a move to (160,110) give dx=60 and dy=10, so the
                // move counts as horizontal. On page 0 with dx>0 the parent may take it, because
                // there is no earlier page.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (getCurrentItem() == 0 && dx > 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (getCurrentItem() == getAdapter().getCount()-1 && dx < 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // Vertical travel, or equal travel in both directions, releases the gesture to
                    // the parent.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

        }
        // Every event is still passed on, so the pager's own scrolling keeps working.
        return super.dispatchTouchEvent(ev);
    }
}
