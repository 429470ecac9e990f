/*
 * Fills SubmitordeActivity's view fields from its layout and empties them again; the web view is
 * taken from the displayed id. The constructor does the lookups once, and unbind undoes them once.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class SubmitordeActivity_ViewBinding implements Unbinder {
  private SubmitordeActivity target;

  @UiThread
  public SubmitordeActivity_ViewBinding(SubmitordeActivity target) {
    // The search root is the window's decor view, so the content layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitordeActivity_ViewBinding(SubmitordeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the stated class,
    // and the message names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'webView'", WebView.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.llcha = Utils.findRequiredViewAsType(source, R.id.llcha, "field 'llcha'", LinearLayout.class);
    target.llquanzhi = Utils.findRequiredViewAsType(source, R.id.llquanzhi, "field 'llquanzhi'", LinearLayout.class);
    target.tvxiangqing = Utils.findRequiredViewAsType(source, R.id.tvxiangqing, "field 'tvxiangqing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitordeActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.clickRefresh = null;
    target.llback = null;
    target.llcha = null;
    target.llquanzhi = null;
    target.tvxiangqing = null;
  }
}
