/*
 * Butter Knife binding for FourFragment. The constructor fills the fragment's two view fields from
 * source, and unbind nulls them so the fragment stops holding the views.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import dorlenia.leesrobots.com.R;

/**
 * Binds FourFragment's views by id. Each lookup fails if its view is missing from the layout or has
 * a different type.
 */
public class FourFragment_ViewBinding implements Unbinder {
  private FourFragment target;

  @UiThread
  public FourFragment_ViewBinding(FourFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.llfourfragment, "field 'layout'", LinearLayout.class);
    // In this layout R.id.displayed must be a BridgeWebView, while TwoFragment's layout expects an
    // XRecyclerView under the same id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's fields read null, so code that runs after unbind must check
    // them.
    target.layout = null;
    target.webView = null;
  }
}
