/*
 * Connects AlreadyRebateFragment's five view fields to their views by id in the given source view.
 * Each lookup is required and typed, so a missing view or a view of the wrong class fails during
 * construction. unbind sets the five fields back to null and releases the fragment.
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

public class AlreadyRebateFragment_ViewBinding implements Unbinder {
  private AlreadyRebateFragment target;

  @UiThread
  public AlreadyRebateFragment_ViewBinding(AlreadyRebateFragment target, View source) {
    this.target = target;

    // Each label names the fragment field being filled, for use in the error if the lookup fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'listView'", XRecyclerView.class);
    target.llnoorder = Utils.findRequiredViewAsType(source, R.id.llnoorder, "field 'llnoorder'", LinearLayout.class);
    target.tvnoorder = Utils.findRequiredViewAsType(source, R.id.tvnoorder, "field 'tvnoorder'", TextView.class);
    target.btnoorder = Utils.findRequiredViewAsType(source, R.id.btnoorder, "field 'btnoorder'", Button.class);
    target.tvfanli = Utils.findRequiredViewAsType(source, R.id.tvfanli, "field 'tvfanli'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyRebateFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.llnoorder = null;
    target.tvnoorder = null;
    target.btnoorder = null;
    target.tvfanli = null;
  }
}
