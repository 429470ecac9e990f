/*
 * Fills six view fields of a MainActivity from views found by id and nulls all six again on
 * unbind. The fields are the bottom tab bar, the main layout, the title row, the unread-count
 * text, the fl_sousuo frame and the ll_fenxiang row. Binding and unbinding share only the target
 * field, which unbind clears first so that it can run only once.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.utils.BottomTabBar;

/**
 * Binds MainActivity's views: the bottom tab bar and the title bar with its search box, share
 * button and unread badge.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches under the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in declaration order, so a missing id stops at the first failing field and leaves
   * the fields before it already set on the activity.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.mBottomTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'mBottomTabBar'", BottomTabBar.class);
    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", LinearLayout.class);
    target.lltitle = Utils.findRequiredViewAsType(source, R.id.lltitle, "field 'lltitle'", LinearLayout.class);
    target.msgNotReadCount = Utils.findRequiredViewAsType(source, R.id.msgNotReadCount, "field 'msgNotReadCount'", TextView.class);
    target.fl_sousuo = Utils.findRequiredViewAsType(source, R.id.fl_sousuo, "field 'fl_sousuo'", FrameLayout.class);
    target.ll_fenxiang = Utils.findRequiredViewAsType(source, R.id.ll_fenxiang, "field 'll_fenxiang'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity keeps no view references after
    // unbind; a field added to the constructor needs a matching line here.
    target.mBottomTabBar = null;
    target.mainlayout = null;
    target.lltitle = null;
    target.msgNotReadCount = null;
    target.fl_sousuo = null;
    target.ll_fenxiang = null;
  }
}
