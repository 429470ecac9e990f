/*
 * Shows ChoosevouchersModel.DataBean items in the same row layout as the rebate order list, always
 * in the rebate-paid state with the details button hidden. onCreateViewHolder makes this adapter
 * each row's click listener. onBindViewHolder fills the row and tags it with its position, and
 * onClick hands that tag to the listener registered through setOnItemClickListener. Holders are
 * marked non-recyclable, and each position reports its own view type.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.ChoosevouchersModel;

public class ChoosevouchersAdapter extends BaseRecyclerAdapter<ChoosevouchersAdapter.myViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored from the constructor without copying. The item count and each bind read it by
     * position.
     */
    private List<ChoosevouchersModel.DataBean> dataBeans;
    private OnItemClickListener mOnItemClickListener=null;

    public ChoosevouchersAdapter(Context context, List<ChoosevouchersModel.DataBean> data) {
        this.context = context;
        this.inflater=LayoutInflater.from(context);
        this.dataBeans = data;
    }

    /**
     * Built with isItem false, as getViewHolder does, every view field stays null.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_iconsource;
        public TextView tv_dianpuming;
        public ImageView ivright;
        public TextView tv_rebate;
        public ImageView iv_spicon;
        public TextView tv_spjieshou;
        public TextView tv_rebatemony;
        public TextView tv_rebate1;
        public TextView tvqian;
        public TextView daozhang;
        public TextView tv_delete;
        public TextView deleteorder;
        public TextView rebatevouchers;
        public LinearLayout lineitem,layout_content;

        myViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                iv_iconsource = (ImageView) itemView.findViewById(R.id.iv_iconsource);
                tv_dianpuming = (TextView) itemView.findViewById(R.id.tv_dianpuming);
                ivright = (ImageView) itemView.findViewById(R.id.ivright);
                tv_rebate = (TextView) itemView.findViewById(R.id.tv_rebate);
                iv_spicon = (ImageView) itemView.findViewById(R.id.iv_spicon);
                tv_spjieshou = (TextView) itemView.findViewById(R.id.tv_spjieshou);
                tv_rebatemony = (TextView) itemView.findViewById(R.id.tv_rebatemony);
                tv_rebate1 = (TextView) itemView.findViewById(R.id.tv_rebate1);
                tvqian = (TextView) itemView.findViewById(R.id.tvqian);
                daozhang = (TextView) itemView.findViewById(R.id.daozhang);
                tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
                deleteorder = (TextView) itemView.findViewById(R.id.deleteorder);
                rebatevouchers = (TextView) itemView.findViewById(R.id.rebatevouchers);
                lineitem = (LinearLayout) itemView.findViewById(R.id.lineitem);
                layout_content = (LinearLayout) itemView.findViewById(R.id.layout_content);
            }
        }
    }


    @Override
    public myViewHolder getViewHolder(View view) {
        return new myViewHolder(view, false);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.allrebate_fragment_item, parent, false);
        myViewHolder vh = new myViewHolder(v, true);
        // The adapter is each row's listener and reads the position from the tag set during
        // binding.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position, boolean isItem) {
        // Any exception while binding is caught here and logged. The row keeps whatever was set
        // before it; its position tag is set first, so a tap on it still reports the position.
        try {
            // A holder marked this way is not put back for reuse, so it keeps showing this
            // position's data.
            holder.setIsRecyclable(false);
            holder.itemView.setTag(position);
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setUseMemCache(true)
                    .build();
            ChoosevouchersModel.DataBean dataBean = dataBeans.get(position);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // The content area is set to the default display's width in pixels on every bind.
            holder.layout_content.getLayoutParams().width = wm.getDefaultDisplay()
                    .getWidth();
            x.image().bind(holder.iv_spicon, dataBean.getPic(), imageOptions);
            // Any shop_type other than "0" gets the icon_taobao drawable, and "0" gets
            // icon_tianmao.
            if (!dataBean.getShop_type().equals("0")) {
                holder.iv_iconsource.setImageResource(R.drawable.icon_taobao);
            } else {
                holder.iv_iconsource.setImageResource(R.drawable.icon_tianmao);
            }
            holder.tv_dianpuming.setText(dataBean.getShop_title());
            holder.tv_spjieshou.setText(dataBean.getTitle());
            holder.tv_rebatemony.setText(dataBean.getAmount());
            holder.lineitem.setVisibility(View.VISIBLE);
            holder.tv_rebate.setText("返利");
            // The rebate text is shown as received; no bonus is added here, unlike the rebate
            // order list.
            holder.tvqian.setText(dataBean.getRebate());
            holder.daozhang.setText("已到账");
            holder.deleteorder.setText("删除订单");
            holder.tv_rebate1.setText("返利成功");
            // With the details button hidden, the whole-row tap is the only click this row
            // reports.
            holder.deleteorder.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getAdapterItemCount() {
        return dataBeans.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every position is its own view type, so holders are never shared across positions.
        return position;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps do nothing. Otherwise the Integer tag from binding is unboxed
        // and passed on.
        if (mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view,int position);
    }
    /**
     * Replaces any earlier listener; null turns click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
}
