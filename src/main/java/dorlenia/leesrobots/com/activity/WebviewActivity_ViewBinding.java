/*
 * Butter Knife view binding for WebviewActivity: the constructor looks up nine views by resource
 * id under a root view and writes them into the activity's fields, and unbind sets those fields
 * back to null. The one-argument constructor passes the window's decor view as the root, so the
 * content view must already be set when binding. Each lookup goes through findRequiredViewAsType,
 * so a missing id or a wrong view type fails at bind time rather than on first use.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    // The webView field comes from the view with id displayed, and clickRefresh comes from
    // click_refresh; every other id matches its field name.
    target.webView = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'webView'", WebView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivback, "field 'ivback'", ImageView.class);
    target.ivcha = Utils.findRequiredViewAsType(source, R.id.ivcha, "field 'ivcha'", ImageView.class);
    target.tvxiangqing = Utils.findRequiredViewAsType(source, R.id.tvxiangqing, "field 'tvxiangqing'", TextView.class);
    target.qita = Utils.findRequiredViewAsType(source, R.id.qita, "field 'qita'", LinearLayout.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.llcha = Utils.findRequiredViewAsType(source, R.id.llcha, "field 'llcha'", LinearLayout.class);
    target.llquanzhi = Utils.findRequiredViewAsType(source, R.id.llquanzhi, "field 'llquanzhi'", LinearLayout.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are, so a second unbind call hits the check
    // above and throws.
    this.target = null;

    target.webView = null;
    target.ivback = null;
    target.ivcha = null;
    target.tvxiangqing = null;
    target.qita = null;
    target.llback = null;
    target.llcha = null;
    target.llquanzhi = null;
    target.clickRefresh = null;
  }
}
