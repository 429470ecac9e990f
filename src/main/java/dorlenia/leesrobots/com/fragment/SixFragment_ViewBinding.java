/*
 * Fills the five view fields of SixFragment from a root view and clears them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which throws when a view is
 * absent or of another type, so the layout must contain all five. unbind nulls the fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.MyRecyclerView;

public class SixFragment_ViewBinding implements Unbinder {
  private SixFragment target;

  @UiThread
  public SixFragment_ViewBinding(SixFragment target, View source) {
    this.target = target;

    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyRecyclerView.class);
    target.nosubscibe = Utils.findRequiredViewAsType(source, R.id.nosubscibe, "field 'nosubscibe'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.illayout, "field 'layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SixFragment target = this.target;
    // A null target marks the binding as already cleared, which is how a repeated unbind is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llback = null;
    target.tvtitle = null;
    target.listview = null;
    target.nosubscibe = null;
    target.layout = null;
  }
}
