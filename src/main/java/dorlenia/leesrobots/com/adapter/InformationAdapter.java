/*
 * Lists message entries from InformationBean with a type icon, title, time, content and an unread
 * marker, reusing rows through a holder kept in the view tag. Each getView call reloads the saved
 * read-id list through ListDataSave, so ids recorded there elsewhere apply at the next redraw
 * without rebuilding the adapter. The marker is hidden when the entry's is_read flag is "1" or its
 * pm_id is in that saved list.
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

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.InformationBean;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.ListDataSave;

public class InformationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<InformationBean.DataBean> dataBeans;
    private Context mContext;

    public InformationAdapter(Context context, List<InformationBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        InformationBean.DataBean informationBean = dataBeans.get(i);
        ListDataSave dataSave = new ListDataSave(mContext, TltConfig.DELETE_LIST);
        dataSave.getDataList(TltConfig.DELETE_LIST);
        ListDataSave datareadSave = new ListDataSave(mContext, TltConfig.READ_LIST);
        List<String> readList = datareadSave.getDataList(TltConfig.READ_LIST);
        myViewHolder myViewHolder;
        if (view == null) {
            // With a null parent, layout_ attributes on the row layout's root are not applied.
            view = inflater.inflate(R.layout.activity_information_iteml, null);
            myViewHolder = new myViewHolder();
            myViewHolder.lvimg = view.findViewById(R.id.lvimg);
            myViewHolder.title = view.findViewById(R.id.title);
            myViewHolder.time = view.findViewById(R.id.time);
            myViewHolder.information = view.findViewById(R.id.information);
            myViewHolder.roundness = view.findViewById(R.id.roundness);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (myViewHolder) view.getTag();
        }
        // Types "0" to "3" pick one of four icons; any other value leaves lvimg unchanged, so a
        // reused row keeps the previous entry's icon. A null type throws in the String switch.
        switch (informationBean.getPm_type()) {
            case "0":
                myViewHolder.lvimg.setImageResource(R.drawable.activity_ic);
                break;
            case "1":
                myViewHolder.lvimg.setImageResource(R.drawable.information_ic);
                break;
            case "2":
                myViewHolder.lvimg.setImageResource(R.drawable.red_packet_ic);
                break;
            case "3":
                myViewHolder.lvimg.setImageResource(R.drawable.account_ic);
                break;
            default:
                break;
        }
        // For example, is_read "0" with pm_id "42" in the saved list hides the marker. Both
        // branches set visibility, so reused rows are reset. A null is_read throws here.
        if (informationBean.getIs_read().equals("1") || readList.contains(informationBean.getPm_id())) {
            myViewHolder.roundness.setVisibility(View.GONE);
        } else {
            myViewHolder.roundness.setVisibility(View.VISIBLE);
        }
        myViewHolder.title.setText(informationBean.getPm_title());
        myViewHolder.time.setText(informationBean.getZh_time());
        myViewHolder.information.setText(informationBean.getPm_content());
        return view;
    }

    /**
     * roundness is a TextView that serves as the unread marker.
     */
    private static class myViewHolder {
        public ImageView lvimg;
        public TextView title;
        public TextView time;
        public TextView information;
        public TextView roundness;

    }
}
