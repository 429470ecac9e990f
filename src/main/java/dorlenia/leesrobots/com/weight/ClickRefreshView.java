/*
 * A layout that inflates a no-network panel, swaps it with a caller's content view according to
 * network state, and passes taps on its refresh area to a listener. When offline, setStatue hides
 * the given view and shows the panel. When online, it shows the view, hides the panel and, if
 * asked, opens a loading dialog. That dialog sits in a static field shared by all instances, so
 * the static Dismiss closes whichever one is showing.
 */
package dorlenia.leesrobots.com.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.utils.Utils;

public class ClickRefreshView extends LinearLayout implements View.OnClickListener {

    private View mView;
    private LinearLayout notdisplayed, refresh;
    private OnRefreshListener mListener;
    /**
     * The content view that setStatue or setStatues most recently hid.
     */
    private View getmView;

    public void setRefrechListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    public ClickRefreshView(Context context) {
        super(context);
        init(context);
    }

    public ClickRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches check_network to it, so mView refers to
        // this layout itself.
        mView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.check_network, this);
        notdisplayed = (LinearLayout) mView.findViewById(R.id.notdisplayed);
        refresh = (LinearLayout) mView.findViewById(R.id.refresh);


        // Only the refresh area gets the click listener; taps elsewhere on the panel do nothing.
        refresh.setOnClickListener(this);
    }

    public void setStatue(Context context, View view, boolean show) {
        if (!Utils.checkNetwork(context)) {
            if (view != null) {
                getmView = view;
                view.setVisibility(View.GONE);
            }
            notdisplayed.setVisibility(View.VISIBLE);
        } else {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            notdisplayed.setVisibility(View.GONE);
            // The loading dialog opens only when the network check passes and show is true.
            if (show) {
                initDialog();
            }
        }
    }

    /**
     * Forces the offline state without checking the network; unlike setStatue, view must be
     * non-null here.
     */
    public void setStatues(Context context, View view) {
        getmView = view;
        view.setVisibility(View.GONE);
        notdisplayed.setVisibility(View.VISIBLE);
    }

    public static Dialog uploadDialog;

    protected void initDialog() {
        // Creates a new dialog only when none exists or the last one has stopped showing, so
        // repeated calls during a load do not stack dialogs.
        if (uploadDialog == null || !uploadDialog.isShowing()) {
            uploadDialog = UploadDialog.createLoadingDialog(getContext());
        }
    }

    public static void Dismiss() {
        // Any exception thrown while closing is caught and printed, so Dismiss never throws.
        try {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                UploadDialog.closeDialog(uploadDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // mListener must be set through setRefrechListener before any tap, because it is called
        // without a check.
        mListener.refresh();
    }

    public interface OnRefreshListener {
        void refresh();
    }
}
