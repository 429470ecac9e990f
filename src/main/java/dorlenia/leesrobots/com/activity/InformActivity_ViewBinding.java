/*
 * Binds InformActivity's web view and refresh view by id, and clears them on unbind. A lookup
 * throws if its id is absent or has another view type, and a second unbind throws because the
 * target is already cleared.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class InformActivity_ViewBinding implements Unbinder {
  private InformActivity target;

  @UiThread
  public InformActivity_ViewBinding(InformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformActivity_ViewBinding(InformActivity target, View source) {
    this.target = target;

    target.webinform = Utils.findRequiredViewAsType(source, R.id.webinform, "field 'webinform'", WebView.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent for the check above.
    this.target = null;

    target.webinform = null;
    target.clickRefresh = null;
  }
}
