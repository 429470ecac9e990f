/*
 * Binds ThreeFragment's tab strip and pager fields to views found by id in the inflated layout,
 * and clears them again on unbind. Unbind may run only once per binding.
 */
package dorlenia.leesrobots.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.CustomViewPager;

public class ThreeFragment_ViewBinding implements Unbinder {
  private ThreeFragment target;

  @UiThread
  public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.mViewPager = null;
  }
}
