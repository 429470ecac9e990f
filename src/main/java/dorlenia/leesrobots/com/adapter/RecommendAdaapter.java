/*
 * Shows recommended products from a list of RecommendModel.DataBean in a refreshable RecyclerView.
 * Each row has a picture sized from the screen width, plus title, rebate, coupon value,
 * crossed-out list price, monthly sales, and Tmall and free-shipping badges. The adapter is itself
 * the click listener of every inflated row: binding writes the row position into the item view's
 * tag, and onClick passes that tag and the view to the OnItemClickListener. setData swaps the list
 * that both the count and the binding read.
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

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.RecommendModel;

/**
 * The type Recommend adaapter.
 */
public class RecommendAdaapter extends BaseRecyclerAdapter<RecommendAdaapter.myViewHolder> implements View.OnClickListener {
    private List<RecommendModel.DataBean> dataBeans;
    private Context mcontext;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater inflater;

    /**
     * Instantiates a new Recommend adaapter.
     *
     * @param context   the context
     * @param dataBeans the data beans
     */
    public RecommendAdaapter(Context context, List<RecommendModel.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        mcontext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Sets data.
     *
     * @param dataBeans the data beans
     */
    public void setData(List<RecommendModel.DataBean> dataBeans) {
        // Only the reference changes; this method does not notify the RecyclerView, so the caller
        // must trigger a refresh for the new rows to appear.
        this.dataBeans = dataBeans;
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing until a listener is set; the tag read here is the position written in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        return new  myViewHolder(view,false);
    }

    @Override
    public  myViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_page_item, parent, false);
        //创建ViewHolder
         myViewHolder vh = new  myViewHolder(v,true);
        // Every inflated row shares this adapter as its click listener.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final  myViewHolder holder, int position, boolean isItem) {
        try {
            // Logs each bind's position and whether it is an item holder, at error level.
            LogUtil.e(position+"______position====="+isItem);
            // Positions past the last element are skipped entirely, leaving that row's views as
            // inflated and its tag unset.
            if (position <= dataBeans.size() - 1) {
                holder.itemView.setTag(position);
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setCrop(true)
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .setLoadingDrawableId(R.drawable.ic_default)
                        .setUseMemCache(true)
                        .setFailureDrawableId(R.drawable.ic_default)
                        .build();
                //获得窗口管理器
                WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
                //获得（得到）这个窗口的窗口宽度（width）
                int widths = wm.getDefaultDisplay().getWidth();
                // The picture is half the screen wide and 80 pixels shorter for each whole 720
                // pixels of width, using integer division. At 1080 pixels it is 540 by 460, at
                // 1440 it is 720 by 560, and below 720 it stays square, so 700 gives 350 by 350.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        widths / 2,
                        (widths / 2) -(widths/720*80));
                holder.iv_icon.setLayoutParams(lp);
                RecommendModel.DataBean intro = dataBeans.get(position);
                x.image().bind(holder.iv_icon, intro.getPictUrl(), imageOptions);
                holder.tvsp_name.setText(intro.getTitle());
                // Comparing from the constant side means a null user type just hides the badge
                // instead of throwing.
                if("TMALL".equals(intro.getUserType())){
                    holder.iv_alibaba.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_alibaba.setVisibility(View.GONE);
                }
                holder.tv_fanli.setText("返" + intro.getBack_commission() + "元");
                // Prefixing an empty string turns the post-coupon price into text, whatever its
                // type.
                holder.tv_quanhoujia.setText("" + intro.getCouponAfterPrice());
                holder.tv_yuanjia.setText("¥" + intro.getZkFinalPrice());
                // Sets exactly anti-aliasing and strike-through on the paint, replacing its
                // earlier flags, so the list price is drawn crossed out.
                holder.tv_yuanjia.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_yuexiao.setText("月销 " + intro.getVolume());
                holder.tvquan.setText(intro.getCouponPrice()+"元");
                // Only a value of exactly 1 shows the free-shipping badge.
                if(intro.getPost_free()==1){
                    holder.iv_baoyou.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_baoyou.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Binding errors are logged as text only, and the row keeps what was set before the
            // error.
            LogUtil.e(e.toString());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dataBeans.size();
    }

    /**
     * The type myViewHolder.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Lllayout.
         */
        public LinearLayout lllayout;
        /**
         * 商品图标,天猫,包邮
         */
        public ImageView iv_icon, iv_alibaba, iv_baoyou;
        /**
         * 标题介绍，返利，原价，折后价钱，月销量
         */
        public TextView tvsp_name, tv_fanli, tv_yuanjia, tv_quanhoujia, tv_yuexiao, tvquan;

        /**
         * Instantiates a new My view holder.
         *
         * @param itemView the item view
         */
        public myViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Holders built with isItem false, as in getViewHolder, keep every widget field null.
            if (isItem) {
                this.lllayout = (LinearLayout) itemView.findViewById(R.id.lllayout);
                this.iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                this.iv_alibaba = (ImageView) itemView.findViewById(R.id.iv_alibaba);
                this.iv_baoyou = (ImageView) itemView.findViewById(R.id.iv_baoyou);
                this.tvsp_name = (TextView) itemView.findViewById(R.id.tvsp_name);
                this.tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanli);
                this.tv_yuanjia = (TextView) itemView.findViewById(R.id.tv_yuanjia);
                this.tv_quanhoujia = (TextView) itemView.findViewById(R.id.tv_quanhoujia);
                this.tv_yuexiao = (TextView) itemView.findViewById(R.id.tv_yuexiao);
                this.tvquan = (TextView) itemView.findViewById(R.id.tvquan);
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
