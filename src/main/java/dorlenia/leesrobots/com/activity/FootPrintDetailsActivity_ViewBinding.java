/*
 * Finds fifteen views in a layout and stores them in the matching fields of a
 * FootPrintDetailsActivity, then clears those fields again in unbind. Both constructors do the
 * same binding; the one-argument form searches the activity's whole window.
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

public class FootPrintDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterward marks the bindings as cleared.
   */
  private FootPrintDetailsActivity target;

  @UiThread
  public FootPrintDetailsActivity_ViewBinding(FootPrintDetailsActivity target) {
    // The decor view is the root of the window, so any id inside the activity's content view can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootPrintDetailsActivity_ViewBinding(FootPrintDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes binding fail with an
    // exception naming the quoted field, so the layout must contain every id listed here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'webView'", WebView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.llxiangqing, "field 'layout'", LinearLayout.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivback, "field 'ivback'", ImageView.class);
    target.ivcha = Utils.findRequiredViewAsType(source, R.id.ivcha, "field 'ivcha'", ImageView.class);
    target.tvquanzhi = Utils.findRequiredViewAsType(source, R.id.tvquanzhi, "field 'tvquanzhi'", TextView.class);
    target.tvfanli = Utils.findRequiredViewAsType(source, R.id.tvfanli, "field 'tvfanli'", TextView.class);
    target.tvqixian = Utils.findRequiredViewAsType(source, R.id.tvqixian, "field 'tvqixian'", TextView.class);
    target.lingqu = Utils.findRequiredViewAsType(source, R.id.lingqu, "field 'lingqu'", TextView.class);
    target.tv_quanzhi = Utils.findRequiredViewAsType(source, R.id.tv_quanzhi, "field 'tv_quanzhi'", TextView.class);
    target.llquanzhi = Utils.findRequiredViewAsType(source, R.id.llquanzhi, "field 'llquanzhi'", LinearLayout.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.llcha = Utils.findRequiredViewAsType(source, R.id.llcha, "field 'llcha'", LinearLayout.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
    // Bound as a plain View, so no type check is made for this field.
    target.views = Utils.findRequiredView(source, R.id.view, "field 'views'");
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootPrintDetailsActivity target = this.target;
    // A second unbind call throws here, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbind.
    target.webView = null;
    target.layout = null;
    target.ivback = null;
    target.ivcha = null;
    target.tvquanzhi = null;
    target.tvfanli = null;
    target.tvqixian = null;
    target.lingqu = null;
    target.tv_quanzhi = null;
    target.llquanzhi = null;
    target.llback = null;
    target.llcha = null;
    target.clickRefresh = null;
    target.views = null;
    target.share = null;
  }
}
