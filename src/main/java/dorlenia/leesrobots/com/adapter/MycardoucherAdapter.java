/*
 * Lists the user's cards and vouchers from a list of MycardoucherModel.DataBean. Each row shows a
 * server-hosted voucher image, the validity end date and the earliest date an order can use it.
 * The adapter registers itself as the click listener of every row it inflates. onBindViewHolder
 * stores the row position as the view's tag, and onClick reads that tag back and passes it to the
 * OnItemClickListener set through setOnItemClickListener.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.MycardoucherModel;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.weight.RoundCornersImageView;

public class MycardoucherAdapter extends BaseRecyclerAdapter<MycardoucherAdapter.myViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener = null;
    private List<MycardoucherModel.DataBean> dataBeans;

    /**
     * Instantiates a new Mycardoucher adapter.
     *
     * @param context the context
     */
    public MycardoucherAdapter(Context context,List<MycardoucherModel.DataBean> dataBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference and read by both the count and the bind code.
        this.dataBeans=dataBeans;
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        return new myViewHolder(view,false);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        //获取ItemView
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycardoucher_activity_item, parent, false);
        //创建ViewHolder
        myViewHolder vh = new myViewHolder(v,true);
        // One shared listener serves every row; which row was tapped comes only from the tag set
        // during binding.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, final int position,boolean isItem) {
        try {
            // Holders are marked not recyclable, so each one stays with the row it was first bound
            // to.
            holder.setIsRecyclable(false);
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setUseMemCache(true)
                    .build();
            final MycardoucherModel.DataBean dataBean=dataBeans.get(position);
            // The image name joins type, parameter and status with underscores. Type 1, parameter
            // 5 and status 0 load API_URL followed by
            // statics/data/ticket/android/ticket_1_5_0.png, so each combination maps to its own
            // image file.
            x.image().bind(holder.rcivcardoucher, TltConfig.API_URL + "statics/data/ticket/android/ticket_"+dataBean.getType()+"_"+dataBean.getParameter()+"_"+dataBean.getStatus()+".png", imageOptions);
            LogUtil.e("tupiandizhi:"+TltConfig.API_URL+"statics/data/ticket/android/ticket_"+dataBean.getType()+"_"+dataBean.getParameter()+"_"+dataBean.getStatus()+".png");
            holder.validitycardoucher.setText("有效期至："+dataBean.getEnd_time());
            holder.deadlinecardoucher.setText("限"+dataBean.getStart_time()+"之后的订单可用");
            // onClick depends on this tag to know which position was tapped.
            holder.itemView.setTag(position);
        } catch (Exception e) {
            // The exception only has its stack trace refilled; nothing is logged, and the row
            // keeps whatever was bound before the failure.
            e.fillInStackTrace();
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataBeans.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returning the position gives each row a separate view type, so holders are never shared
        // between positions.
        return position;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while no listener is set; otherwise the view's tag is unboxed to the
        // int position stored during binding.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }

    }

    /**
     * 设置调用onItemClick事件
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * The type myViewHolder.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        /**
         * 卡券图片，有效期时间，有效期详情
         */
        private RoundCornersImageView rcivcardoucher;
        private TextView validitycardoucher,deadlinecardoucher;


        /**
         * Instantiates a new My view holder.
         *
         * @param itemView the item view
         */
        myViewHolder(View itemView,boolean isItem) {
            super(itemView);
            // Only item holders look up their views; holders from getViewHolder keep all three
            // fields null.
            if (isItem) {
                this.rcivcardoucher = (RoundCornersImageView) itemView.findViewById(R.id.rcivcardoucher);
                this.validitycardoucher=(TextView)itemView.findViewById(R.id.validitycardoucher);
                this.deadlinecardoucher=(TextView)itemView.findViewById(R.id.deadlinecardoucher);

            }
        }
    }

    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param view     the view
         * @param position the position
         */
        void onItemClick(View view, int position);
    }
}
