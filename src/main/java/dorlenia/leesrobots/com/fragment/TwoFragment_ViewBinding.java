/*
 * Butter Knife binding that sets TwoFragment's list from source and clears it in unbind.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dorlenia.leesrobots.com.R;

/**
 * Binds TwoFragment's list. Here R.id.displayed must be an XRecyclerView.
 */
public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  @UiThread
  public TwoFragment_ViewBinding(TwoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'listView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on listView reads null, so list callbacks that arrive later must check it.
    target.listView = null;
  }
}
