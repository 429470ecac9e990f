/*
 * Binds SubscibeActivity's five annotated view fields to the views found by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails if an id is missing or has another type.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.MyRecyclerView;

public class SubscibeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null.
   */
  private SubscibeActivity target;

  @UiThread
  public SubscibeActivity_ViewBinding(SubscibeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscibeActivity_ViewBinding(SubscibeActivity target, View source) {
    this.target = target;

    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyRecyclerView.class);
    target.nosubscibe = Utils.findRequiredViewAsType(source, R.id.nosubscibe, "field 'nosubscibe'", LinearLayout.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscibeActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llback = null;
    target.tvtitle = null;
    target.listview = null;
    target.nosubscibe = null;
    target.clickRefresh = null;
  }
}
