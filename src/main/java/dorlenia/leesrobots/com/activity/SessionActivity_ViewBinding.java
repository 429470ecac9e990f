/*
 * Binds the views of a SessionActivity layout to that activity's fields and later clears them. The
 * one-argument constructor searches the window's decor view, the two-argument one searches any
 * given root, and unbind() undoes the assignments. The stored target doubles as the bound/unbound
 * flag, so unbind() can succeed only once per binding.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class SessionActivity_ViewBinding implements Unbinder {
  private SessionActivity target;

  @UiThread
  public SessionActivity_ViewBinding(SessionActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionActivity_ViewBinding(SessionActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and to match the stated class; otherwise
    // the Butterknife helper throws, and the quoted field name appears in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", XRecyclerView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.ivbacktop = Utils.findRequiredViewAsType(source, R.id.ivbacktop, "field 'ivbacktop'", ImageView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivback, "field 'ivback'", ImageView.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
    target.spacer = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'spacer'", TextView.class);
    target.llspacer = Utils.findRequiredViewAsType(source, R.id.llspacer, "field 'llspacer'", LinearLayout.class);
    target.spacerIc = Utils.findRequiredViewAsType(source, R.id.spacer_ic, "field 'spacerIc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvtitle = null;
    target.ivbacktop = null;
    target.ivback = null;
    target.clickRefresh = null;
    target.spacer = null;
    target.llspacer = null;
    target.spacerIc = null;
  }
}
