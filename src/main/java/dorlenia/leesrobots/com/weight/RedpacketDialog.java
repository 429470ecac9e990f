/*
 * A Dialog subclass that adds no behaviour of its own: its three constructors pass their arguments
 * unchanged to the matching Dialog constructors, so it acts exactly like a plain Dialog with the
 * given theme or cancel settings.
 */
package dorlenia.leesrobots.com.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

public class RedpacketDialog extends Dialog {

    public RedpacketDialog(@NonNull Context context) {
        super(context);
    }

    public RedpacketDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RedpacketDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
