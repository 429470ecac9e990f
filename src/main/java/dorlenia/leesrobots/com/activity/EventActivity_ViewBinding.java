/*
 * Binds EventActivity's view fields, including its bridge web view and click-to-refresh view, to
 * views found by id, and clears them on unbind. Each lookup casts the view to the field's type and
 * names the field in the error when the view is absent. unbind may run only once per binding.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class EventActivity_ViewBinding implements Unbinder {
  private EventActivity target;

  @UiThread
  public EventActivity_ViewBinding(EventActivity target) {
    // Roots the lookups at the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventActivity_ViewBinding(EventActivity target, View source) {
    this.target = target;

    target.displayed = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'displayed'", BridgeWebView.class);
    // The clickRefresh field is found under the click_refresh id.
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.llcha = Utils.findRequiredViewAsType(source, R.id.llcha, "field 'llcha'", LinearLayout.class);
    target.tvxiangqing = Utils.findRequiredViewAsType(source, R.id.tvxiangqing, "field 'tvxiangqing'", TextView.class);
    target.llquanzhi = Utils.findRequiredViewAsType(source, R.id.llquanzhi, "field 'llquanzhi'", LinearLayout.class);
    target.lltitle = Utils.findRequiredViewAsType(source, R.id.lltitle, "field 'lltitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.displayed = null;
    target.clickRefresh = null;
    target.llback = null;
    target.llcha = null;
    target.tvxiangqing = null;
    target.llquanzhi = null;
    target.lltitle = null;
  }
}
