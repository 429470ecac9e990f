/*
 * Binds FootPrintActivity's view fields to views found by id, and clears those fields on unbind.
 * These are the list, title, back-to-top button, back row, click-to-refresh view, empty panel and
 * its button. Each lookup casts the view to the field's type and names the field in the error when
 * the view is absent.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class FootPrintActivity_ViewBinding implements Unbinder {
  private FootPrintActivity target;

  @UiThread
  public FootPrintActivity_ViewBinding(FootPrintActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding, as it
    // does in FootPrintActivity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootPrintActivity_ViewBinding(FootPrintActivity target, View source) {
    this.target = target;

    // The recyclerView field is bound to the list_view id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", XRecyclerView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.ivbacktop = Utils.findRequiredViewAsType(source, R.id.ivbacktop, "field 'ivbacktop'", ImageView.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
    target.notfootprint = Utils.findRequiredViewAsType(source, R.id.notfootprint, "field 'notfootprint'", LinearLayout.class);
    target.btnoorder = Utils.findRequiredViewAsType(source, R.id.btnoorder, "field 'btnoorder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootPrintActivity target = this.target;
    // Throws on a second unbind, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvtitle = null;
    target.ivbacktop = null;
    target.llback = null;
    target.clickRefresh = null;
    target.notfootprint = null;
    target.btnoorder = null;
  }
}
