/*
 * Butter Knife binding for OneFragment. The constructor fills the tab strip and pager fields from
 * source, and unbind nulls both so the fragment stops holding the views.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;

/**
 * Binds OneFragment's tab layout and pager. Each lookup throws if its id is missing from the layout
 * or belongs to a view of another type.
 */
public class OneFragment_ViewBinding implements Unbinder {
  private OneFragment target;

  @UiThread
  public OneFragment_ViewBinding(OneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's tablayout and mViewPager read null; code that still runs must not
    // use them.
    target.tablayout = null;
    target.mViewPager = null;
  }
}
