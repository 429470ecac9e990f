/*
 * Writes LoginActivity's BridgeWebView field displayed and its ClickRefreshView field clickRefresh
 * from the views with those ids, and nulls both again on unbind. The target field ties the two
 * steps together: the constructor sets it and the first unbind clears it.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

/**
 * Binds LoginActivity's login page view and its no-network panel.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and the first unbind.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches under the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread; source may be any view holding both ids, such as an inflated
   * root.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.displayed = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'displayed'", BridgeWebView.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.displayed = null;
    target.clickRefresh = null;
  }
}
