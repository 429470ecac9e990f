/*
 * A bubble popup from the happybubble library that lists strings and gives the tapped row's key
 * and value to a listener. setS supplies two parallel lists. The adapter counts and draws rows
 * from strings, and the item click reads the same position from both keys and strings, so keys
 * needs at least as many entries as strings. Until setS runs, the list has no adapter and shows no
 * rows.
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.List;

import dorlenia.leesrobots.com.R;

public class CustomOperateDialog extends BubbleDialog{

    private OnClickCustomButtonListener mListener;

    private List<String> keys;
    private List<String> strings;

    private ViewHolder mViewHolder;
    private SortAdapter adapter;

    public CustomOperateDialog(Context context) {
        super(context);
        calBar(true);
        setTransParentBackground();
        setPosition(Position.TOP);

        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.sort_type_layout, null);
        mViewHolder = new ViewHolder(rootView);
        // These start empty; setS replaces both with references to the caller's lists.
        keys = new ArrayList<>();
        strings = new ArrayList<>();
        addContentView(rootView);
    }

    public void setClickListener(OnClickCustomButtonListener l) {
        mListener = l;
    }

    /**
     * Each call builds a fresh adapter and a fresh item listener, replacing the previous ones.
     */
    public void setS(List<String> key, final List<String> strings){
        this.keys = key;
        this.strings = strings;

        adapter = new SortAdapter(getContext());
        mViewHolder.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mViewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mListener != null){
                    // Row position maps straight to list index; for example, tapping the second
                    // row reports keys.get(1) and strings.get(1).
                    mListener.onClick(CustomOperateDialog.this.keys.get(position),strings.get(position));
                }
            }
        });
    }


    public interface OnClickCustomButtonListener {
        void onClick(String key, String value);
    }

    private static class ViewHolder {
            ListView listView;

            public ViewHolder(View rootView) {
                this.listView = (ListView) rootView.findViewById(R.id.sort_list);
            }
        }

    /**
     * Non-static so that it reads the dialog's current strings field on every call.
     */
    class SortAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        SortAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int i) {
            return strings.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view passed in, so no row
            // is reused.
            View convertView = layoutInflater.inflate(R.layout.sort_type_item, null);


            TextView textView = (TextView) convertView.findViewById(R.id.tvsort);
            textView.setText(strings.get(i));

            return convertView;
        }
    }

}
