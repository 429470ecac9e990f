/*
 * A subclass of the library view that adds no behavior; scrolling, refreshing and loading more all
 * come from the base class.
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The subscription lists' XRecyclerView (pull to refresh, load more, header views), under the name
 * their layouts use.
 */
public class MyRecyclerView extends XRecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    /**
     * The constructor that inflation from a layout file calls.
     */
    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
