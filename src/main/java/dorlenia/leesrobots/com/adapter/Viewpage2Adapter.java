/*
 * Shows a list of catalog items from QuerycatBaen as rows in a refreshable RecyclerView, each with
 * a picture, title, prices, coupon, monthly sales and badges. onCreateViewHolder inflates
 * view_page_item and registers the adapter itself as each row's click handler. onBindViewHolder
 * fills a row and saves its position in the row's tag. onClick reads that tag back and passes the
 * position to the listener set by setOnItemClickListener. setData swaps the backing list and
 * redraws every row.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;

public class Viewpage2Adapter extends BaseRecyclerAdapter<Viewpage2Adapter.myViewHolder> implements View.OnClickListener {

    private Context mcontext;
    private LayoutInflater inflater;//布局装载器对象
    /**
     * The list is used as given and is not copied, so later changes to it by the caller show up on
     * the next redraw.
     */
    private List<QuerycatBaen.DataBean.ClassDataBean> infosBeen;

    private OnItemClickListener mOnItemClickListener = null;

    public Viewpage2Adapter(Context context, List<QuerycatBaen.DataBean.ClassDataBean> infosBeen) {
        this.infosBeen = infosBeen;
        mcontext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        // Passing false skips every findViewById, so a holder made here has all of its view fields
        // null.
        return new myViewHolder(view, false);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setData(List<QuerycatBaen.DataBean.ClassDataBean> list) {
        this.infosBeen = list;
        notifyDataSetChanged();
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        //视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_page_item, parent, false);
        //实例化viewholder
        myViewHolder holder = new myViewHolder(view, true);

        // 将创建的View注册点击事件
        view.setOnClickListener(this);
        // Rescales the inflated layout's dimensions with the autolayout library before the holder
        // is returned.
        AutoUtils.autoSize(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position, boolean isItem) {
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        try {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .setLoadingDrawableId(R.drawable.ic_default)
                    .setUseMemCache(true)//设置缓存
                    .setFailureDrawableId(R.drawable.ic_default).build();
            // The picture is sized to a square of half the screen width minus 30 pixels, giving
            // two per row. For a 1080-pixel-wide screen this is 1080/2-30 = 510 by 510.
            WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
            int widths = wm.getDefaultDisplay().getWidth();//得到宽
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths/2-30,widths/2-30);
            holder.iv_icon.setLayoutParams(lp);
            // Any exception from here on ends binding early, and the row keeps whatever was
            // already set.
            final QuerycatBaen.DataBean.ClassDataBean intro = infosBeen.get(position);
            x.image().bind(holder.iv_icon, intro.getPictUrl(), imageOptions);
            holder.tvsp_name.setText(intro.getTitle());
            // The constant goes first, so a null user type hides the badge instead of throwing.
            if ("TMALL".equals(intro.getUserType())) {
                holder.iv_alibaba.setVisibility(View.VISIBLE);
            } else {
                holder.iv_alibaba.setVisibility(View.GONE);
            }
            holder.tv_fanli.setText("返" + intro.getBack_commission() + "元");
            holder.tv_quanhoujia.setText(intro.getCouponAfterPrice() + "");
            holder.tv_yuanjia.setText("¥" + intro.getZkFinalPrice());
            //原价加中划线
            holder.tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_yuexiao.setText("月销 " + intro.getVolume());
            holder.tvquan.setText(intro.getCouponPrice() + "元");
            // The free-shipping badge shows only when postfree is exactly 1; any other value hides
            // it.
            if (intro.getPostfree() == 1) {
                holder.iv_baoyou.setVisibility(View.VISIBLE);
            } else {
                holder.iv_baoyou.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.fillInStackTrace();
        }

    }

    @Override
    public int getAdapterItemCount() {

        // The list must not be null here, because its size is read directly.
        return infosBeen.size();
    }

    @Override
    public void onClick(View view) {
//Tag获取数据
        if (mOnItemClickListener != null) {
            // The tag holds the position from the most recent bind of this row, so it follows row
            // recycling.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lllayout;
        public ImageView iv_icon;
        public ImageView iv_alibaba;
        public ImageView iv_baoyou;
        public TextView tvsp_name;
        public TextView tv_fanli;
        public TextView tv_yuanjia;
        public TextView tv_quanhoujia;
        public TextView tv_yuexiao;
        public TextView tvquan;

        /**
         * isItem decides whether the child views are looked up; only rows made by
         * onCreateViewHolder pass true.
         */
        public myViewHolder(View itemView, boolean isItem) {
            super(itemView);

            if (isItem) {
                //实例化
                lllayout = (LinearLayout) itemView.findViewById(R.id.lllayout);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                iv_alibaba = (ImageView) itemView.findViewById(R.id.iv_alibaba);
                iv_baoyou = (ImageView) itemView.findViewById(R.id.iv_baoyou);
                tvsp_name = (TextView) itemView.findViewById(R.id.tvsp_name);
                tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanli);
                tv_yuanjia = (TextView) itemView.findViewById(R.id.tv_yuanjia);
                tv_quanhoujia = (TextView) itemView.findViewById(R.id.tv_quanhoujia);
                tv_yuexiao = (TextView) itemView.findViewById(R.id.tv_yuexiao);
                tvquan = (TextView) itemView.findViewById(R.id.tvquan);

            }

        }
    }
}
