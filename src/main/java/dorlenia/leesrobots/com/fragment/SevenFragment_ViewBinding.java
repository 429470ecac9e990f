/*
 * Butter Knife binding that sets SevenFragment's webView from source and clears it again in
 * unbind.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import dorlenia.leesrobots.com.R;

/**
 * Binds SevenFragment's partner page view.
 */
public class SevenFragment_ViewBinding implements Unbinder {
  private SevenFragment target;

  @UiThread
  public SevenFragment_ViewBinding(SevenFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's webView reads null, so later callbacks must check it.
    target.webView = null;
  }
}
