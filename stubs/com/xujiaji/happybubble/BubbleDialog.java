// Small replacement for HappyBubble's BubbleDialog: a dialog shown as a bubble next to the view that was tapped.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {

    /** Where the bubble goes, seen from the tapped view. */
    public enum Position {
        /**
         * This stub offers only above or below; HappyBubble's Position also has LEFT and RIGHT.
         */
        TOP, BOTTOM
    }

    private final FrameLayout bubble;
    private Position position = Position.TOP;
    private View clickedView;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubble = new FrameLayout(context);
        // This stub draws a plain rounded white box with no arrow towards the tapped view, unlike
        // HappyBubble's BubbleLayout.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        bubble.setBackground(shape);
        setContentView(bubble);
    }

    /** Whether the status bar height is taken off the tapped view's place on screen. */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0);
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog addContentView(View view) {
        bubble.removeAllViews();
        bubble.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            int[] at = new int[2];
            clickedView.getLocationOnScreen(at);
            if (calBar) {
                int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                at[1] -= id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
            }
            bubble.measure(View.MeasureSpec.makeMeasureSpec(getContext().getResources().getDisplayMetrics().widthPixels,
                    View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = at[0];
            lp.y = position == Position.BOTTOM ? at[1] + clickedView.getHeight() : at[1] - bubble.getMeasuredHeight();
            lp.width = Math.max(clickedView.getWidth(), bubble.getMeasuredWidth());
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }
        super.show();
    }
}
