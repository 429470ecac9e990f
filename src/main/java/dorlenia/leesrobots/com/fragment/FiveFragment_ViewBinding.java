/*
 * Binds FiveFragment's view fields from an inflated layout and clears them on unbind. The
 * constructor looks up each field by resource id with a required lookup that fails if the view is
 * absent or of another type. unbind nulls the same fields and the stored target, so a second
 * unbind throws.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;

public class FiveFragment_ViewBinding implements Unbinder {
  private FiveFragment target;

  @UiThread
  public FiveFragment_ViewBinding(FiveFragment target, View source) {
    this.target = target;

    // All eight fields must resolve; the description string names the field in the failure
    // message.
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvone = Utils.findRequiredViewAsType(source, R.id.tvone, "field 'tvone'", TextView.class);
    target.tvtwo = Utils.findRequiredViewAsType(source, R.id.tvtwo, "field 'tvtwo'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'webView'", WebView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.displayed = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'displayed'", LinearLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiveFragment target = this.target;
    // Clearing target first makes unbind one-shot: a repeated call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llback = null;
    target.tvtitle = null;
    target.tvone = null;
    target.tvtwo = null;
    target.webView = null;
    target.login = null;
    target.displayed = null;
    target.ll_layout = null;
  }
}
