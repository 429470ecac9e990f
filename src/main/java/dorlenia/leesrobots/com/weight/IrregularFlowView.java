/*
 * Lays out a list of words as tappable rounded chips that wrap like text. setFlowViewData builds
 * the chip views. onMeasure then walks them to find the rows and the total size, and onLayout
 * walks them again with the same rule to place each chip in its row. The gap between chips and the
 * gap between rows are the same spacing value, so both passes must use it alike, or the laid-out
 * rows would not match the measured height.
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Words as chips of their own widths, flowed into rows: a chip that does not fit the rest of a row
 * starts the next one. A tap on a chip hands it to the Irregular callback.
 */
public class IrregularFlowView extends ViewGroup {
    /**
     * Gap in pixels, used both across a row and between rows; dp(10) is 20 px at xhdpi.
     */
    private int spacing;

    public IrregularFlowView(Context context) {
        this(context, null);
    }

    public IrregularFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
    }

    /**
     * Replaces the chips with one per word.
     */
    public void setFlowViewData(List<String> words, final Irregular irregular) {
        // Clears the old chips first, so each call replaces the whole set; a null list leaves the
        // view empty.
        removeAllViews();
        if (words == null) {
            return;
        }
        for (String word : words) {
            final TextView chip = new TextView(getContext());
            chip.setText(word);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setTextColor(Color.parseColor("#333333"));
            chip.setSingleLine(true);
            chip.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#eeeeee"));
            background.setCornerRadius(dp(14));
            chip.setBackground(background);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (irregular != null) {
                        // The callback receives the tapped TextView itself, not an index into the
                        // list.
                        irregular.getView(chip);
                    }
                }
            });
            addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, rows never wrap; otherwise the room for chips is the given width
        // less the horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A chip may be at most one row wide, so a single long word gets a row to itself, cut
            // to that width by its single line, instead of spilling past the edge.
            child.measure(widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A chip wraps only when the row already holds one (x > 0). For example, with room
            // 300, spacing 20 and widths 120, 130 and 90, x becomes 140, then 290, and 290 + 90 =
            // 380 > 300 sends the third chip to a new row.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing after each chip, so that spacing is taken off to get
            // the row's real width; usedWidth ends as the widest row, 270 in the example.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Only the last row's height is still open at this point; with no chips the height is just
        // the padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is taken as given; otherwise the view shrinks to its widest row.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.min(usedWidth, maxWidth) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applies the same wrap test as onMeasure to the measured child widths. The final width is
        // never below any row's width, so the rows break in the same places as when they were
        // measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
