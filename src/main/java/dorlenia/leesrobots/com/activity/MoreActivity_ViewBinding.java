/*
 * Fills seven view fields of a MoreActivity from views found by id and nulls them again on unbind,
 * with the target field showing whether the binding is still live. Two fields are bound under ids
 * that differ from their names, so the id, not the field name, decides which view each one gets.
 */
package dorlenia.leesrobots.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dorlenia.leesrobots.com.R;

/**
 * Binds MoreActivity's views and clears them again in unbind. Each instance serves one target.
 */
public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // Searches under the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.llback = Utils.findRequiredViewAsType(source, R.id.llback, "field 'llback'", LinearLayout.class);
    target.llcha = Utils.findRequiredViewAsType(source, R.id.llcha, "field 'llcha'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", XRecyclerView.class);
    // The field tvshouming is filled from the id tvshuoming; the two spellings differ, so renaming
    // either side must keep this pairing.
    target.tvshouming = Utils.findRequiredViewAsType(source, R.id.tvshuoming, "field 'tvshouming'", TextView.class);
    target.llspacer = Utils.findRequiredViewAsType(source, R.id.llspacer, "field 'llspacer'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    // The field spinner gets the view with id spacer, and that view must be a TextView for the
    // lookup to pass.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'spinner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seven fields the constructor set.
    target.llback = null;
    target.llcha = null;
    target.listview = null;
    target.tvshouming = null;
    target.llspacer = null;
    target.tvtitle = null;
    target.spinner = null;
  }
}
