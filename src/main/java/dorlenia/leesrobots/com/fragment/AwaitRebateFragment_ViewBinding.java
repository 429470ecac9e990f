/*
 * Connects AwaitRebateFragment's five @BindView fields to views and later clears them. The
 * constructor looks each one up by id in source, and unbind sets them back to null.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dorlenia.leesrobots.com.R;

public class AwaitRebateFragment_ViewBinding implements Unbinder {
  private AwaitRebateFragment target;

  @UiThread
  public AwaitRebateFragment_ViewBinding(AwaitRebateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type and names the
    // field in its message, so a layout mismatch shows up at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'listView'", XRecyclerView.class);
    target.llnoorder = Utils.findRequiredViewAsType(source, R.id.llnoorder, "field 'llnoorder'", LinearLayout.class);
    target.tvnoorder = Utils.findRequiredViewAsType(source, R.id.tvnoorder, "field 'tvnoorder'", TextView.class);
    target.btnoorder = Utils.findRequiredViewAsType(source, R.id.btnoorder, "field 'btnoorder'", Button.class);
    target.tvfanli = Utils.findRequiredViewAsType(source, R.id.tvfanli, "field 'tvfanli'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwaitRebateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.listView = null;
    target.llnoorder = null;
    target.tvnoorder = null;
    target.btnoorder = null;
    target.tvfanli = null;
  }
}
