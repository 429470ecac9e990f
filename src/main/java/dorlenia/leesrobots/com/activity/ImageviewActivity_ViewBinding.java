/*
 * Binds six views of the image-view screen into ImageviewActivity's fields, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup throws if
 * its id is missing or the view has another type, so a layout change must keep these ids and
 * types.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class ImageviewActivity_ViewBinding implements Unbinder {
  private ImageviewActivity target;

  @UiThread
  public ImageviewActivity_ViewBinding(ImageviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageviewActivity_ViewBinding(ImageviewActivity target, View source) {
    this.target = target;

    // The web view is looked up by the id displayed, not by the field's name, so renaming either
    // side alone breaks the binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'webView'", BridgeWebView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.ivback, "field 'ivback'", ImageView.class);
    target.ivcha = Utils.findRequiredViewAsType(source, R.id.ivcha, "field 'ivcha'", ImageView.class);
    target.tvxiangqing = Utils.findRequiredViewAsType(source, R.id.tvxiangqing, "field 'tvxiangqing'", TextView.class);
    target.llquanzhi = Utils.findRequiredViewAsType(source, R.id.llquanzhi, "field 'llquanzhi'", LinearLayout.class);
    target.clickRefresh = Utils.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", ClickRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageviewActivity target = this.target;
    // The stored target is the only record that binding is live: it is set in the constructor and
    // nulled here before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivback = null;
    target.ivcha = null;
    target.tvxiangqing = null;
    target.llquanzhi = null;
    target.clickRefresh = null;
  }
}
