/*
 * Shows a list of ActivityModel entries, each row pairing a banner image loaded by xUtils with a
 * title, an intro and an end-date line. Row clicks are routed through the adapter itself.
 * onCreateViewHolder registers the adapter as each item view's click listener, and
 * onBindViewHolder stores the row position as the view tag. onClick then reads that tag back and
 * passes it to the OnItemClickListener set through setOnItemClickListener.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.ActivityModel;

public class TwoFragmentAdapter extends BaseRecyclerAdapter<TwoFragmentAdapter.myViewHolder> implements View.OnClickListener {

    public class myViewHolder extends RecyclerView.ViewHolder {
        public ImageView frament_item;
        public TextView spreadName, desc, deadline;

        /**
         * With isItem false, as getViewHolder passes, the view fields stay null.
         */
        public myViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                frament_item = (ImageView) itemView.findViewById(R.id.iv_two_frament_item);
                spreadName = (TextView) itemView.findViewById(R.id.spread_name);
                desc = (TextView) itemView.findViewById(R.id.desc);
                deadline = (TextView) itemView.findViewById(R.id.deadline);
            }
        }
    }

    /**
     * Stores the given list reference and redraws; the list must not be null, since
     * getAdapterItemCount calls size on it.
     */
    public void setData(List<ActivityModel> list) {
        models = list;
        notifyDataSetChanged();
    }

    private List<ActivityModel> models;
    private LayoutInflater inflater;
    private Context mContext;

    public TwoFragmentAdapter(Context context, List<ActivityModel> models) {
        this.models = models;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        return new myViewHolder(view, false);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = inflater.inflate(R.layout.two_frament_item, parent, false);
        myViewHolder vh = new myViewHolder(v, true);
        // One listener, this adapter, serves every row; rows are told apart only by the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        AutoUtils.autoSize(v);
        return vh;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position, boolean isItem) {
        // Loading and failure both show ic_bannerdefault, and FIT_XY stretches the image to the
        // view bounds.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.ic_bannerdefault)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.ic_bannerdefault)
                .build();
        ActivityModel commodity = models.get(position);
        DisplayMetrics dm2 = mContext.getResources().getDisplayMetrics();
        // The image height is forced only on a display of exactly 2960 by 1440 pixels: integer
        // division 1440 / 720 gives 2, and 2 × 350 gives a height of 700 pixels at full width.
        if (dm2.heightPixels == 2960 && dm2.widthPixels == 1440) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm2.widthPixels / 720) * 350);
            holder.frament_item.setLayoutParams(lp);
        }
        x.image().bind(holder.frament_item, commodity.getActivityBigpic(), imageOptions);
        LogUtil.e(commodity.getActivityBigpic());
        // onClick reads the position from this tag, so it must be set here before any click;
        // otherwise getTag returns null and the int cast there fails.
        holder.itemView.setTag(position);
        holder.spreadName.setText(models.get(position).getActivityTitle());
        holder.desc.setText(models.get(position).getActivityIntro());
        holder.deadline.setText("活动期限 " + models.get(position).getActivityEnd());
    }

    @Override
    public int getAdapterItemCount() {

        return models.size();
    }

    @Override
    public void onClick(View view) {
        // Does nothing until setOnItemClickListener has supplied a listener.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


}
