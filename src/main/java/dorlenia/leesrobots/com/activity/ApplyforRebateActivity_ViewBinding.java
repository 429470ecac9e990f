/*
 * Connects the activity's ButterKnife fields to views in its layout and later clears them. The
 * one-argument constructor searches from the window's decor view, so it must run after
 * setContentView. Each lookup throws if the id is absent or the view has another type; unbind
 * nulls every field and the target, and a second call throws.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;

public class ApplyforRebateActivity_ViewBinding implements Unbinder {
    private ApplyforRebateActivity target;

    @UiThread
    public ApplyforRebateActivity_ViewBinding(ApplyforRebateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyforRebateActivity_ViewBinding(ApplyforRebateActivity target, View source) {
        this.target = target;
        // The quoted field description only appears in the exception message when a lookup fails.
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.ivback = Utils.findRequiredViewAsType(source, R.id.ivback, "field 'ivback'", ImageView.class);
        target.etapplyfor = Utils.findRequiredViewAsType(source, R.id.etapplyfor, "field 'etapplyfor'", EditText.class);
        target.btapplyfor = Utils.findRequiredViewAsType(source, R.id.btapplyfor, "field 'btapplyfor'", Button.class);
        target.tvshuoming = Utils.findRequiredViewAsType(source, R.id.tvshuoming, "field 'tvshuoming'", TextView.class);
        target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
        target.llshouming = Utils.findRequiredViewAsType(source, R.id.llshouming, "field 'llshouming'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyforRebateActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of silently
        // clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvtitle = null;
        target.ivback = null;
        target.etapplyfor = null;
        target.btapplyfor = null;
        target.tvshuoming = null;
        target.llback = null;
        target.llshouming = null;
    }
}
