/*
 * Binds the six view fields of AllRebateFragment. The constructor looks up each id in the source
 * view and casts it to the field's type, failing with a message naming the field if the view is
 * missing or of the wrong type. unbind nulls the stored target and each field.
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

public class AllRebateFragment_ViewBinding implements Unbinder {
  private AllRebateFragment target;

  @UiThread
  public AllRebateFragment_ViewBinding(AllRebateFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.x_recyclerview, "field 'listView'", XRecyclerView.class);
    target.llnoorder = Utils.findRequiredViewAsType(source, R.id.llnoorder, "field 'llnoorder'", LinearLayout.class);
    target.tvnoorder = Utils.findRequiredViewAsType(source, R.id.tvnoorder, "field 'tvnoorder'", TextView.class);
    target.btnoorder = Utils.findRequiredViewAsType(source, R.id.btnoorder, "field 'btnoorder'", Button.class);
    target.tvfanli = Utils.findRequiredViewAsType(source, R.id.tvfanli, "field 'tvfanli'", TextView.class);
    target.notdisplayed = Utils.findRequiredViewAsType(source, R.id.notdisplayed, "field 'notdisplayed'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllRebateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call fails the check above instead
    // of running again.
    this.target = null;

    target.listView = null;
    target.llnoorder = null;
    target.tvnoorder = null;
    target.btnoorder = null;
    target.tvfanli = null;
    target.notdisplayed = null;
  }
}
