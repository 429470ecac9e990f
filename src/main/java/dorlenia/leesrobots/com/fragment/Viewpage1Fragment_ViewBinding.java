/*
 * Butter Knife binding for Viewpage1Fragment. The constructor fills the list and both image
 * buttons from source, failing at the first id that is missing or has another type; unbind nulls
 * all three fields.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dorlenia.leesrobots.com.R;

/**
 * Binds Viewpage1Fragment's list and its two floating buttons. Each lookup throws if its id is
 * missing from the layout or belongs to a view of another type.
 */
public class Viewpage1Fragment_ViewBinding implements Unbinder {
  private Viewpage1Fragment target;

  @UiThread
  public Viewpage1Fragment_ViewBinding(Viewpage1Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", XRecyclerView.class);
    target.ivsubscibe = Utils.findRequiredViewAsType(source, R.id.ivsubscibe, "field 'ivsubscibe'", ImageView.class);
    target.ivbacktop = Utils.findRequiredViewAsType(source, R.id.ivbacktop, "field 'ivbacktop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Viewpage1Fragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on all three fields read null, so code that runs after unbind, such as scroll or
    // click handlers, must check them.
    target.listView = null;
    target.ivsubscibe = null;
    target.ivbacktop = null;
  }
}
