/*
 * Shows at most three recommended products from a TaoKouLingModel recommendation list. Each row
 * has a picture, title, rebate, coupon value and post-coupon price. Every inflated row gets this
 * adapter as its click listener and is scaled by AutoLayout. Binding writes the row position into
 * the item view's tag, and onClick passes that tag to the OnItemClickListener set through
 * setOnItemClickListener.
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.TaoKouLingModel;

/**
 * The type Recommend dialog adapter.
 */
public class RecommendDialogAdapter extends BaseRecyclerAdapter<RecommendDialogAdapter.myViewHolder> implements View.OnClickListener {

    /**
     * The Context.
     */
    private Context mcontext;
    /**
     * The Infos.
     */
    private List<TaoKouLingModel.DataBean.RecommendBean.InfoBean> infos;
    /**
     * The Inflater.
     */
    private LayoutInflater inflater;
    /**
     * The M on item click listener.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Instantiates a new Recommend dialog adapter.
     *
     * @param context the context
     * @param info    the info
     */
    public RecommendDialogAdapter(Context context, List<TaoKouLingModel.DataBean.RecommendBean.InfoBean> info) {
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference; the count and the binding both read it.
        this.infos = info;
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped until a listener is set; the position comes from the tag stored during
        // binding.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        // Holders created here skip the view lookups, so all their widget fields stay null.
        return new myViewHolder(view,false);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        //获取ItemView
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_dialog_item, parent, false);
         //创建ViewHolder
         myViewHolder vh = new myViewHolder(v,true);
         v.setOnClickListener(this);
        // Applies AutoLayout's screen-based size conversion to the newly inflated row before it is
        // returned.
        AutoUtils.autoSize(v);
         return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position, boolean isItem) {
        try {
            // The holder is marked not recyclable, so RecyclerView keeps it with its first row
            // instead of reusing it.
            holder.setIsRecyclable(false);
            // The tag is written before anything that can throw, so a tap still reports the row's
            // position even if the image or text binding fails.
            holder.itemView.setTag(position);
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.ic_default)
                    .setUseMemCache(true)
                    .setFailureDrawableId(R.drawable.ic_default)
                    .build();
            // The count cap below keeps positions under both three and the list size, so this read
            // stays inside the list for any list length.
            final TaoKouLingModel.DataBean.RecommendBean.InfoBean infoBean = infos.get(position);
            x.image().bind(holder.ivicon, infoBean.getPictUrl(), imageOptions);
            holder.tvtitle.setText(infoBean.getTitle());
            holder.tvfanli.setText("返" + infoBean.getBack_commission() + "元");
            holder.tvquan.setText(infoBean.getCouponPrice() + "元");
            // Unlike the rebate and coupon lines, the post-coupon price gets the 券后价 label as a
            // prefix as well as the 元 suffix.
            holder.tvquanhoujia.setText("券后价：" + infoBean.getCouponAfterPrice() + "元");
        } catch (Exception e) {
            // Binding errors are logged as text, and the row keeps whatever was bound before the
            // error.
            LogUtil.e(e.toString());
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Caps the row count at three: a list of 5 shows 3 rows, a list of 2 shows 2, and an empty
        // list shows none.
        return (infos.size() < 3 ? infos.size() : 3);
    }

    /**
     * The type My view holder.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Ivicon.
         */
        //商品图片和包邮
        private ImageView ivicon, ivbaoyou;
        /**
         * The Tvtitle.
         */
        //商品名称
        private TextView tvtitle;
        /**
         * The Tvfanli.
         */
        //返利
        private TextView tvfanli;
        /**
         * The Tvquan.
         */
        //面值
        private TextView tvquan;
        /**
         * The Tvquanhoujia.
         */
        //券后价
        private TextView tvquanhoujia;

        /**
         * Instantiates a new My view holder.
         *
         * @param itemView the item view
         */
        public myViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only holders built from recommend_dialog_item look up their six views.
            if (isItem) {
                this.ivicon = (ImageView) itemView.findViewById(R.id.ivicon);
                this.ivbaoyou = (ImageView) itemView.findViewById(R.id.ivbaoyou);
                this.tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
                this.tvfanli = (TextView) itemView.findViewById(R.id.tvfanli);
                this.tvquan=(TextView)itemView.findViewById(R.id.tvquan);
                this.tvquanhoujia=(TextView)itemView.findViewById(R.id.tvquanhoujia);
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
