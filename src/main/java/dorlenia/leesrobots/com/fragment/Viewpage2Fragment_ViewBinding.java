/*
 * Binds five views of a Viewpage2Fragment layout into that fragment's fields by id, and clears
 * those fields again on unbind.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dorlenia.leesrobots.com.R;

public class Viewpage2Fragment_ViewBinding implements Unbinder {
  private Viewpage2Fragment target;

  @UiThread
  public Viewpage2Fragment_ViewBinding(Viewpage2Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, and
    // the quoted field name goes into that error message.
    target.displayed = Utils.findRequiredViewAsType(source, R.id.displayed, "field 'displayed'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", XRecyclerView.class);
    target.ivbacktop = Utils.findRequiredViewAsType(source, R.id.ivbacktop, "field 'ivbacktop'", ImageView.class);
    target.ivsubscibe = Utils.findRequiredViewAsType(source, R.id.ivsubscibe, "field 'ivsubscibe'", ImageView.class);
    target.lltitlesss = Utils.findRequiredViewAsType(source, R.id.lltitlesss, "field 'lltitlesss'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Viewpage2Fragment target = this.target;
    // A second unbind throws, because the first call sets target to null; the fields are then
    // nulled so the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.displayed = null;
    target.recyclerView = null;
    target.ivbacktop = null;
    target.ivsubscibe = null;
    target.lltitlesss = null;
  }
}
