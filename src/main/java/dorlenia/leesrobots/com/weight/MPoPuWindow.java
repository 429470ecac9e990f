/*
 * Builds a full-width bottom sheet of three text rows in code and wraps a PopupWindow around it,
 * dimming the screen when it is shown. The constructor gives the rows fixed ids and one shared
 * click listener, so the host tells them apart by view id. showAtLocation, setOnDismissListener
 * and dismiss pass straight through to the popup.
 */
package dorlenia.leesrobots.com.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dorlenia.leesrobots.com.R;

/**
 * The avatar picker sheet: "拍照" (R.id.photo_take), "从相册选择" (R.id.photo_album) and "取消"
 * (R.id.photo_cancel), each handed to the given listener. While it shows, the screen behind is
 * dimmed; the host restores it with setBackgroundAlpha(activity, 1f) when the sheet is dismissed.
 * It holds its PopupWindow rather than extending it: PopupWindow's hidden showAtLocation(IBinder, …)
 * would make the host's showAtLocation(findViewById(…), …) ambiguous.
 */
public class MPoPuWindow {
    private Activity activity;
    private PopupWindow popupWindow;

    public MPoPuWindow(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        popupWindow = new PopupWindow(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#eeeeee"));
        // Each top margin is the gap above a row: 0 for the first, 1 px before the second so the
        // grey root shows as a thin divider, and 8dp before cancel to set it apart.
        addItem(root, R.id.photo_take, "拍照", listener, 0);
        addItem(root, R.id.photo_album, "从相册选择", listener, 1);
        addItem(root, R.id.photo_cancel, "取消", listener, dp(8));
        popupWindow.setContentView(root);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let the back key or a tap outside close the
        // sheet, which then calls the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The transparent background replaces the popup's default frame, so only the grey and
        // white rows show.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(LinearLayout root, int id, String text, View.OnClickListener listener, int topMargin) {
        TextView item = new TextView(activity);
        item.setId(id);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        item.setPadding(0, dp(14), 0, dp(14));
        item.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        root.addView(item, lp);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        // Dimming comes after the show call; the sheet sits in its own window and is not dimmed.
        setBackgroundAlpha(activity, 0.5f);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Sets the transparency of the activity's window: 1 is normal, less dims it.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // The alpha is changed on the window's attributes and written back; setAttributes is what
        // applies it to the whole window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen, cut down to an int; 8dp is 16 px at xhdpi.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
