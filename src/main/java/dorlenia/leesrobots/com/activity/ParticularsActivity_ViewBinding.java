/*
 * Binds ParticularsActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view; the two-argument one
 * searches any root it is given. Each lookup is required, so a missing id or a view of the wrong
 * class fails at bind time with the field name in the message. unbind nulls the stored target and
 * then each of the eleven fields it set.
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

public class ParticularsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected and rejected
   * with IllegalStateException.
   */
  private ParticularsActivity target;

  @UiThread
  public ParticularsActivity_ViewBinding(ParticularsActivity target) {
    // Views are looked up once here, so the layout must already be set or each required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticularsActivity_ViewBinding(ParticularsActivity target, View source) {
    this.target = target;

    target.displayed = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'displayed'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // views is bound as a plain View with no class check, unlike the other fields.
    target.views = Utils.findRequiredView(source, R.id.view, "field 'views'");
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivback, "field 'ivback'", ImageView.class);
    target.ivcha = Utils.findRequiredViewAsType(source, R.id.ivcha, "field 'ivcha'", ImageView.class);
    target.tv_quanzhi = Utils.findRequiredViewAsType(source, R.id.tv_quanzhi, "field 'tv_quanzhi'", TextView.class);
    target.llquanzhi = Utils.findRequiredViewAsType(source, R.id.llquanzhi, "field 'llquanzhi'", LinearLayout.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.llcha = Utils.findRequiredViewAsType(source, R.id.llcha, "field 'llcha'", LinearLayout.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticularsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.displayed = null;
    target.webView = null;
    target.views = null;
    target.ivback = null;
    target.ivcha = null;
    target.tv_quanzhi = null;
    target.llquanzhi = null;
    target.llback = null;
    target.llcha = null;
    target.clickRefresh = null;
    target.share = null;
  }
}
