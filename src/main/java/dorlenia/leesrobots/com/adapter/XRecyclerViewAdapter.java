/*
 * This adapter has no data source. It reports zero items and returns null for both holder
 * factories, so it never creates or binds a row. It reuses Viewpage1Adapter's holder type.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRecyclerViewAdapter extends BaseRecyclerAdapter<Viewpage1Adapter.myViewHolder> {
    Context mcontext;

    public XRecyclerViewAdapter(Context context) {
        mcontext = context;
    }


    @Override
    public Viewpage1Adapter.myViewHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public Viewpage1Adapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return null;
    }

    @Override
    public void onBindViewHolder(Viewpage1Adapter.myViewHolder holder, int position, boolean isItem) {

    }

    @Override
    public int getAdapterItemCount() {
        // With a count of zero, none of the null-returning factories above are called for normal
        // items.
        return 0;
    }
}
