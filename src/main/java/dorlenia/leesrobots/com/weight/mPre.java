/*
 * A plain View subclass with no drawing or behavior of its own, so it shows only the background
 * and size the layout gives it.
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A marker view in the channel list header (R.id.mpre). The only thing done with it is hiding
 * it, so it draws its background and nothing else.
 */
public class mPre extends View {

    public mPre(Context context) {
        super(context);
    }

    public mPre(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
