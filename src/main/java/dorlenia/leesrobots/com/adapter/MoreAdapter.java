/*
 * Shows a list of ProductsModel items as product rows in a refreshable RecyclerView. Each row
 * shows the picture, title, rebate, coupon value, struck-through list price, monthly sales, and
 * Tmall and free-shipping badges. The constructor keeps the caller's list by reference, and both
 * getAdapterItemCount and onBindViewHolder read it, so that list is the state they share. Each
 * row's comma-separated tag names become tappable chips, and a chip click goes to the
 * OnTagClickListener with the whole tag array and the chip's index. A tap on the row body either
 * starts login or opens ParticularsActivity with that product.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.api.model.ProductsModel;
import dorlenia.leesrobots.com.comm.CommonAPI;

/**
 * The type More adapter.
 */
public class MoreAdapter extends BaseRecyclerAdapter<MoreAdapter.myViewHolder> {

    /**
     * 上下文
     */
    private Context context;
    /**
     * The Inflater.
     */
    private LayoutInflater inflater;
    /**
     * The Model.
     */
    private List<ProductsModel> model;

    /**
     * The Mon tag click listener.
     */
    private OnTagClickListener monTagClickListener;

    /**
     * Instantiates a new More adapter.
     *
     * @param context the context
     * @param model   the model
     */
    public MoreAdapter(Context context, List<ProductsModel> model, OnTagClickListener monTagClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.model = model;
        // May be null; the chip click code checks it before calling.
        this.monTagClickListener=monTagClickListener;
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        // Holders made here are built with isItem false, so none of their widget fields are looked
        // up and all of them stay null.
        return new myViewHolder(view,false);
    }

    /**
     * Only holders inflated from more_item through this path get their widgets looked up.
     */
    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        //获取ItemView
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_item, parent, false);
        //创建ViewHolder
        myViewHolder vh = new myViewHolder(v,true);
        return vh;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder never moves to
        // another position's type; with 20 products there are 20 types.
        return position;
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, final int position, boolean isItem) {
        try {
            // Marks the holder as not recyclable, so RecyclerView does not reuse it for a
            // different row once it scrolls away.
            holder.setIsRecyclable(false);
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.ic_default)
                    .setUseMemCache(true)
                    .setFailureDrawableId(R.drawable.ic_default)
                    .build();
            // An index past the end of the list throws here, and the catch at the bottom logs it
            // and leaves the row unbound.
            final ProductsModel commodity = model.get(position);
            x.image().bind(holder.iv_icon, commodity.getPictUrl(), imageOptions);
            holder.tv_spname.setText(commodity.getTitle());
            // equals is called on the user type itself, so a null value throws and the catch skips
            // the rest of this row; only the exact string TMALL shows the badge.
            if(commodity.getUserType().equals("TMALL")){
                holder.iv_alibaba.setVisibility(View.VISIBLE);
            }else {
                holder.iv_alibaba.setVisibility(View.GONE);
            }
            holder.tv_fanli.setText("返" + commodity.getBackCommission() + "元");
            holder.tv_quanhoujia.setText(commodity.getCouponAfterPrice());
            holder.tv_yuanjia.setText("¥" + commodity.getZkFinalPrice());
            // Setting the flags replaces any flags the paint already had with anti-aliasing plus
            // strike-through, so the list price is drawn crossed out.
            holder.tv_yuanjia.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_yuexiao.setText("月销 " + commodity.getVolume());
            holder.tvquan.setText(commodity.getCouponPrice()+"元");
            // Only a free-shipping value of exactly 1 shows the badge; any other number hides it.
            if(commodity.getPostfree()==1){
                holder.iv_baoyou.setVisibility(View.VISIBLE);
            }else {
                holder.iv_baoyou.setVisibility(View.GONE);
            }

            //商品标签
            if (!TextUtils.isEmpty(commodity.getTagName())) {
                // Spaces are removed before splitting, so "a, b ,c" yields ["a","b","c"]. A value
                // made only of commas and spaces, such as ", ,", splits to an empty array because
                // split drops trailing empty strings.
                final String[] strings = commodity.getTagName().replaceAll(" ", "").split(",");
                // The length check is what keeps the comma-only case from adding any chips; split
                // itself never returns null.
                if (strings != null && strings.length > 0) {
                    for (int i = 0; i < strings.length; i++) {
                        //获得窗口管理器
                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        //获得（得到）这个窗口的窗口宽度（width）
                        int widths = wm.getDefaultDisplay().getWidth();
                        // Each chip is one fifth of the display width: on a 1080-pixel-wide screen
                        // every chip is 216 pixels wide, so five chips fill the full width.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths / 5,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        View view = LayoutInflater.from(context).inflate(R.layout.more_page_item, null);
                        view.setLayoutParams(lp);
                        // The chip's index is stored as its tag so the shared click code can tell
                        // which chip was tapped.
                        view.setTag(i);
                        TextView textView = (TextView) view.findViewById(R.id.morepage);
                        textView.setText(strings[i]);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (monTagClickListener != null) {
                                    // The listener gets the full trimmed tag array and the tapped
                                    // index; for tags ["a","b","c"], a tap on the second chip
                                    // gives index 1.
                                    monTagClickListener.onTagClick(strings, (Integer) view.getTag());
                                }
                            }
                        });
                        // Chips are appended after whatever the tag row already holds.
                        holder.llbiaoqian.addView(view);
                    }
                    holder.llbiaoqian.setTag(position);
                }
            }else {
                // An empty or null tag name hides the whole tag row.
                holder.llbiaoqian.setVisibility(View.GONE);
            }


            holder.itemView.setTag(position);
            holder.ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login state is read at click time, not at bind time, so a row bound
                    // before login opens the details once the user has logged in.
                    if (!AlibcLogin.getInstance().isLogin()) {
                        CommonAPI.clicklogin(context,null);
                    } else {
                        Intent intent = new Intent(context, ParticularsActivity.class);
                        Bundle bundle = new Bundle();
                        // The product is read from the list at click time and must be Serializable
                        // for this cast. A ClassCastException here is thrown from the click
                        // handler, outside the bind method's catch.
                        bundle.putSerializable("ProductsModel", (Serializable) model.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is logged with the row position, and whatever was set
            // before the failure stays on screen.
            LogUtil.e("row " + position + " not bound", e);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The count reads the caller's list directly, so changes to that list appear the next time
        // RecyclerView asks for the count.
        return model.size();
    }


    /**
     * The type My view holder.
     */
    class myViewHolder extends RecyclerView.ViewHolder {

        /**
         * 图标，天猫，包邮
         */
        public ImageView iv_icon, iv_alibaba, iv_baoyou;
        /**
         * 商品名称,返利,折后，原价，月销量
         */
        public TextView tv_spname, tv_fanli, tv_yuanjia, tv_quanhoujia, tv_yuexiao, tvquan;
        /**
         * 标签
         */
        private LinearLayout llbiaoqian;
        /**
         * 跳转至商品详情页
         */
        private LinearLayout ll_layout;

        /**
         * Instantiates a new My view holder.
         *
         * @param itemView the item view
         */
        myViewHolder(View itemView,boolean isItem) {
            super(itemView);
            //标签
            if (isItem) {
                // These lookups expect the more_item layout; a missing id leaves its field null,
                // and the matching bind step then throws into the catch.
                this.llbiaoqian = (LinearLayout) itemView.findViewById(R.id.llbiaoqian);
                this.ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
                this.iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                this.iv_alibaba = (ImageView) itemView.findViewById(R.id.iv_alibaba);
                this.iv_baoyou = (ImageView) itemView.findViewById(R.id.iv_baoyou);
                this.tv_spname = (TextView) itemView.findViewById(R.id.tv_spname);
                this.tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanli);
                this.tv_quanhoujia = (TextView) itemView.findViewById(R.id.tv_quanhoujia);
                this.tv_yuanjia = (TextView) itemView.findViewById(R.id.tv_yuanjia);
                this.tv_yuexiao = (TextView) itemView.findViewById(R.id.tv_yuexiao);
                this.tvquan = (TextView) itemView.findViewById(R.id.tvquan);
            }
        }
    }


    /**
     * The interface On tag click listener.
     */
    public interface OnTagClickListener{
        /**
         * On tag click.
         *
         * @param tagname the tagname
         * @param pos     the pos
         */
        void onTagClick(String[] tagname, int pos);
    }

    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param view the view
         * @param pos  the pos
         */
        void onItemClick(View view, int pos);
    }
}
