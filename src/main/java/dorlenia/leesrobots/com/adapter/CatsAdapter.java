/*
 * Feeds a list of categories to an AdapterView, one row per entry with an image and a name, and
 * shows one chosen row's name in red. setSeclection stores the chosen position, and getView reads
 * it the next time rows are drawn. Every row uses this adapter as its click listener, and onClick
 * passes the row position from the view tag to the registered listener.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.Cats;

public class CatsAdapter extends BaseAdapter implements View.OnClickListener{
    private LayoutInflater layoutInflater;
    private List <Cats> catsList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener=null;
    /**
     * -1 means nothing is chosen. A new value shows only after the list redraws, because
     * setSeclection does not notify the view.
     */
    private int clickTemp=-1;

    public CatsAdapter(Context context,List<Cats> data) {
        this.layoutInflater=LayoutInflater.from(context);
        this.catsList=data;
        this.mContext=context;
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return catsList.size();
    }

    @Override
    public Object getItem(int i) {
        return catsList.get(i);
    }

    @Override
    public long getItemId( int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so no row carries
        // the red color over from an earlier bind.
        view= layoutInflater.inflate(R.layout.fragment_title_item,null);
        // Images are center-cropped and may be served from xUtils' memory cache.
        ImageOptions imageOptions = new ImageOptions.Builder().setCrop(true).setUseMemCache(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
        ImageView ivitemfragment= (ImageView) view.findViewById(R.id.ivfragmentitem);
        TextView tvitemfragment= (TextView) view.findViewById(R.id.tvfragmentitem);
        x.image().bind(ivitemfragment,catsList.get(i).getkPic(),imageOptions);
        tvitemfragment.setText(catsList.get(i).getkName());
        // Only the chosen row is recolored; the others keep the layout's text color.
        if (clickTemp == i){
            tvitemfragment.setTextColor(mContext.getResources().getColor(R.color.hongse));
        }
        view.setOnClickListener(this);
        // The tag holds the row position as an Integer, which onClick unboxes.
        view.setTag(i);
        return view;
    }
    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored.
        if (mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }
/*define interface*/
    public static interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
}
