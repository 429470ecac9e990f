/*
 * Draws a divider strip to the right of each list item and makes room for it. getItemOffsets
 * widens every item's slot by the line width, and onDraw paints the drawable into exactly that
 * gap, so both must go through width().
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between list items, drawn with a drawable: a vertical line on the right of each
 * item (the app passes orientation 0, horizontal). The line is as wide as the drawable, 1 px when
 * it has no size.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public MyDecoration(Context context, int orientation, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts past the item's right margin and spans the item's full height.
            int left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, child.getTop(), left + width(), child.getBottom());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, width(), 0);
    }

    private int width() {
        // A drawable with no intrinsic width, such as a plain color, reports -1, so the line falls
        // back to 1 px.
        return Math.max(1, mDivider.getIntrinsicWidth());
    }
}
