/*
 * Sets LineItemActivity's bound view fields by looking each view up by id under a root view, and
 * clears those fields again in unbind.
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

public class LineItemActivity_ViewBinding implements Unbinder {
  private LineItemActivity target;

  @UiThread
  public LineItemActivity_ViewBinding(LineItemActivity target) {
    // Uses the window's decor view as root, so the content view must already be set; onCreate
    // binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineItemActivity_ViewBinding(LineItemActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'webView'", WebView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivback, "field 'ivback'", ImageView.class);
    target.ivcha = Utils.findRequiredViewAsType(source, R.id.ivcha, "field 'ivcha'", ImageView.class);
    target.tvxiangqing = Utils.findRequiredViewAsType(source, R.id.tvxiangqing, "field 'tvxiangqing'", TextView.class);
    target.llquanzhi = Utils.findRequiredViewAsType(source, R.id.llquanzhi, "field 'llquanzhi'", LinearLayout.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineItemActivity target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.webView = null;
    target.ivback = null;
    target.ivcha = null;
    target.tvxiangqing = null;
    target.llquanzhi = null;
    target.clickRefresh = null;
  }
}
