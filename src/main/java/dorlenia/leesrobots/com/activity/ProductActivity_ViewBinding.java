/*
 * Binds ProductActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view; the two-argument one
 * searches any root it is given. Every lookup is required, so a missing id or a view of the wrong
 * class fails at bind time, naming the field in the message. unbind drops the stored target first
 * and then nulls each of the thirteen fields it set, so the activity stops referencing those
 * views.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class ProductActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; a second unbind sees null and throws
   * IllegalStateException.
   */
  private ProductActivity target;

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    // Views are looked up once here, so the layout must already be set or each required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target, View source) {
    this.target = target;

    target.displayed = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'displayed'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivback, "field 'ivback'", ImageView.class);
    target.ivcha = Utils.findRequiredViewAsType(source, R.id.ivcha, "field 'ivcha'", ImageView.class);
    target.tvxiangqing = Utils.findRequiredViewAsType(source, R.id.tvxiangqing, "field 'tvxiangqing'", TextView.class);
    target.qita = Utils.findRequiredViewAsType(source, R.id.qita, "field 'qita'", LinearLayout.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.llcha = Utils.findRequiredViewAsType(source, R.id.llcha, "field 'llcha'", LinearLayout.class);
    target.llquanzhi = Utils.findRequiredViewAsType(source, R.id.llquanzhi, "field 'llquanzhi'", LinearLayout.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
    target.lltitle = Utils.findRequiredViewAsType(source, R.id.lltitle, "field 'lltitle'", LinearLayout.class);
    // views is bound as a plain View with no class check, unlike the other fields.
    target.views = Utils.findRequiredView(source, R.id.view, "field 'views'");
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.displayed = null;
    target.webView = null;
    target.ivback = null;
    target.ivcha = null;
    target.tvxiangqing = null;
    target.qita = null;
    target.llback = null;
    target.llcha = null;
    target.llquanzhi = null;
    target.clickRefresh = null;
    target.lltitle = null;
    target.views = null;
    target.share = null;
  }
}
