/*
 * A callback that receives a TextView through getView.
 */
package dorlenia.leesrobots.com.weight;

import android.widget.TextView;

public interface Irregular {
    void getView(TextView mView);
}
