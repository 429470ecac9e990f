/*
 * Fills four view fields of a RecommendActivity (the ClickRefreshView, an XRecyclerView list, a
 * back row and a title text) from views found by id, and nulls them again on unbind. The
 * constructor sets target and unbind clears it, so each instance binds once and unbinds once.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

/**
 * Binds RecommendActivity's views and clears them again in unbind. Each instance serves one
 * target.
 */
public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields.
   */
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Searches under the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", XRecyclerView.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Order here mirrors the constructor but does not matter; every field ends up null.
    target.clickRefresh = null;
    target.listview = null;
    target.llback = null;
    target.tvtitle = null;
  }
}
