/*
 * Feeds a list widget from a String list, one plain TextView per entry, built once and then
 * reused.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Search suggestions, one line of text each. Reads the list handed over, so the caller refills it
 * and calls notifyDataSetChanged.
 */
public class SeekSugAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> strings;

    public SeekSugAdapter(Context context, List<String> strings) {
        this.mContext = context;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read on every call.
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns TextViews; a recycled row keeps
        // its styling and only gets new text.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // Converts 12 dp to pixels for this screen and truncates to int; at density 2.0 that
            // gives 24 px on each side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setSingleLine(true);
        }
        textView.setText(strings.get(position));
        return textView;
    }
}
