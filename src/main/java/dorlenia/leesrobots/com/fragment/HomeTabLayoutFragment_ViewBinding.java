package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;

/**
 * Binds HomeTabLayoutFragment's list by id.
 */
public class HomeTabLayoutFragment_ViewBinding implements Unbinder {
  private HomeTabLayoutFragment target;

  @UiThread
  public HomeTabLayoutFragment_ViewBinding(HomeTabLayoutFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_test_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabLayoutFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
