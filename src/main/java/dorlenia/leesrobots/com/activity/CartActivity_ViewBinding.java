/*
 * Binds CartActivity's view fields to views in a layout by id, and clears them again on unbind.
 * Either constructor looks up each required view under the given root and casts it to the field's
 * type. The description string names the field in the error raised when a view cannot be found.
 * unbind nulls every field set here and can run only once per binding.
 */
package dorlenia.leesrobots.com.activity;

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

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.llcha = Utils.findRequiredViewAsType(source, R.id.llcha, "field 'llcha'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvone = Utils.findRequiredViewAsType(source, R.id.tvone, "field 'tvone'", TextView.class);
    target.tvtwo = Utils.findRequiredViewAsType(source, R.id.tvtwo, "field 'tvtwo'", TextView.class);
    // The webView field is found under the shopping_cart id, not under an id with its own name.
    target.webView = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'webView'", WebView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.displayed = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'displayed'", LinearLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llback = null;
    target.llcha = null;
    target.tvtitle = null;
    target.tvone = null;
    target.tvtwo = null;
    target.webView = null;
    target.login = null;
    target.displayed = null;
    target.ll_layout = null;
  }
}
