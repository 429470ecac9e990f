/*
 * Fills each @BindView field of SeekActivity from the view hierarchy and clears them all on
 * unbind. The one-argument constructor uses the window's decor view as the root for the lookups.
 * unbind may run only once per binding.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.IrregularFlowView;

public class SeekActivity_ViewBinding implements Unbinder {
  private SeekActivity target;

  @UiThread
  public SeekActivity_ViewBinding(SeekActivity target) {
    // The decor view contains the whole window content, so any id from the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeekActivity_ViewBinding(SeekActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name appears in the message.
    target.flowView = Utils.findRequiredViewAsType(source, R.id.if_allseek, "field 'flowView'", IrregularFlowView.class);
    target.if_allseekhistory = Utils.findRequiredViewAsType(source, R.id.if_allseekhistory, "field 'if_allseekhistory'", IrregularFlowView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_seek, "field 'editText'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btseek, "field 'button'", Button.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll_allseekhistory, "field 'layout'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'linearLayout'", LinearLayout.class);
    target.ivqingkong = Utils.findRequiredViewAsType(source, R.id.ivqingkong, "field 'ivqingkong'", ImageView.class);
    target.llseek = Utils.findRequiredViewAsType(source, R.id.llseek, "field 'llseek'", LinearLayout.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.listitem = Utils.findRequiredViewAsType(source, R.id.listitem, "field 'listitem'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekActivity target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the binding keeps no reference to the
    // activity.
    this.target = null;

    // After unbind the activity holds no view references, so these fields must not be used until
    // bound again.
    target.flowView = null;
    target.if_allseekhistory = null;
    target.editText = null;
    target.button = null;
    target.layout = null;
    target.linearLayout = null;
    target.ivqingkong = null;
    target.llseek = null;
    target.llback = null;
    target.listitem = null;
  }
}
