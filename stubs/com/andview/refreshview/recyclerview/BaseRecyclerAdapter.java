// Small replacement for XRefreshView's BaseRecyclerAdapter: an adapter with an optional header view before the subclass's rows.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses give their rows through the Adapter* methods and the three-argument forms
 * (isItem true); the header's holder comes from getViewHolder.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = -2000001;

    private View headerView;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** Shows view above the rows of recyclerView, which this adapter is or will be set on. */
    public void setHeaderView(View view, RecyclerView recyclerView) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerView = view;
        notifyDataSetChanged();
    }

    private int getStart() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            VH holder = getViewHolder(headerView);
            holder.setIsRecyclable(false);
            return holder;
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position >= getStart()) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike XRefreshView's adapter, this one has no load-more footer row. The count is only
        // the optional header plus the subclass's rows.
        return getStart() + getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getStart() ? TYPE_HEADER : getAdapterItemViewType(position - getStart());
    }
}
