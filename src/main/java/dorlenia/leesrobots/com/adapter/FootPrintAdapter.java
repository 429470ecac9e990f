/*
 * Turns a list of QueryproductinfoModel products into RecyclerView rows built from home_item,
 * through a BaseRecyclerAdapter. onCreateViewHolder inflates and sizes each row and makes this
 * adapter its click listener. onBindViewHolder writes the position into the row's tag and fills
 * the picture, title, badges, prices, volume and coupon from the model at that position. onClick
 * reads the tag back and passes it to the listener set through setOnItemClickListener. The list is
 * held by reference, so the row count is whatever size the caller's list has at each call.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;

public class FootPrintAdapter extends BaseRecyclerAdapter<FootPrintAdapter.myViewHolder> implements View.OnClickListener {
    /**
     * The listener type is declared in Viewpage1Adapter; while this is null, row taps are ignored.
     */
    private Viewpage1Adapter.OnItemClickListener mOnItemClickListener = null;

    private List<QueryproductinfoModel> models;
    /**
     * Kept from the constructor; onCreateViewHolder inflates rows from the parent's context
     * instead.
     */
    private LayoutInflater inflater;
    private Context mcontext;


    public FootPrintAdapter(Context context, List<QueryproductinfoModel> models) {
        this.models = models;
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onClick(View v) {
        if (null != mOnItemClickListener) {
            // The tag is the adapter position written in onBindViewHolder, and the cast unboxes
            // it, so a row must have been bound before a tap reaches here.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(Viewpage1Adapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        // With isItem false no views are looked up, so every field of this holder stays null.
        return new myViewHolder(view, false);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // With attachToRoot false, the RecyclerView adds the row itself, while the parent still
        // supplies the XML layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item,
                viewGroup, false);
        myViewHolder myViewHolder = new myViewHolder(view, true);
        // One listener, this adapter, serves all rows; the position tag tells them apart.
        view.setOnClickListener(this);
        AutoUtils.autoSize(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(myViewHolder myHolder, int i, boolean isItem) {
        // An exception stops the bind at the failing step, for example a null userType or an
        // unparseable price. Views after that step keep their earlier contents; the position tag
        // is set first, so a tap still opens the row.
        try {
            // A non-recyclable holder is kept out of the recycled pool, so visibility changes made
            // below are not handed to another product's row through reuse.
            myHolder.setIsRecyclable(false);
            myHolder.itemView.setTag(i);
            ImageOptions options = new ImageOptions.Builder().setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.ic_default)
                    .setUseMemCache(true)
                    .setFailureDrawableId(R.drawable.ic_default)
                    .build();

            QueryproductinfoModel model = models.get(i);
            x.image().bind(myHolder.iv_icon, model.getPictUrl(), options);
            myHolder.tv_spname.setText(model.getTitle());
            if (model.getUserType().equals("TMALL")) {
                myHolder.iv_alibaba.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_alibaba.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.getBackCommission())) {
                myHolder.tv_fanli.setText("返" + model.getBackCommission() + "元");
            } else {
                myHolder.tv_fanli.setVisibility(View.GONE);
            }
            // The pattern gives at least one integer digit and exactly two decimals: 12.5 becomes
            // "12.50", 0.5 becomes "0.50", and 1234 becomes "1234.00".
            DecimalFormat df = new DecimalFormat("######0.00");
            myHolder.tv_quanhoujia.setText(df.format(Double.parseDouble(model.getCouponAfterPrice())));
            myHolder.tv_yuanjia.setText("\u00A5" + df.format(Double.parseDouble(model.getZkFinalPrice())));
            // setFlags replaces the paint flags with antialiasing plus strike-through, which
            // strikes out the original price.
            myHolder.tv_yuanjia.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            myHolder.tv_yuexiao.setText("月销 " + model.getVolume());
            // A null, empty or exactly "0" coupon price hides the coupon block; "0.00" does not
            // match and is shown as "0.00元".
            if (TextUtils.isEmpty(model.getCouponPrice()) || model.getCouponPrice().equals("0")) {
                myHolder.llquan.setVisibility(View.GONE);
            } else {
                myHolder.tvquan.setText(model.getCouponPrice() + "元");
            }
            // Only 1 shows iv_baoyou; every other value hides it.
            if (model.getPostfree() == 1) {
                myHolder.iv_baoyou.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_baoyou.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // fillInStackTrace only rewrites the trace, and nothing is logged or rethrown, so the
            // bind just stops.
            e.fillInStackTrace();
        }
    }

    @Override
    public int getAdapterItemCount() {
        return models.size();
    }

    /**
     * With isItem true, the holder looks up the ten home_item views by id.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_icon;
        public ImageView iv_alibaba;
        public ImageView iv_baoyou;
        public TextView tv_spname;
        public TextView tv_fanli;
        public TextView tv_quanhoujia;
        public TextView tv_yuanjia;
        public TextView tv_yuexiao;
        public TextView tvquan;
        public LinearLayout llquan;


        public myViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                iv_icon = view.findViewById(R.id.iv_icon);
                iv_alibaba = view.findViewById(R.id.iv_alibaba);
                iv_baoyou = view.findViewById(R.id.iv_baoyou);
                tv_spname = view.findViewById(R.id.tv_spname);
                tv_fanli = view.findViewById(R.id.tv_fanli);
                tv_quanhoujia = view.findViewById(R.id.tv_quanhoujia);
                tv_yuanjia = view.findViewById(R.id.tv_yuanjia);
                tv_yuexiao = view.findViewById(R.id.tv_yuexiao);
                tvquan = view.findViewById(R.id.tvquan);
                llquan = view.findViewById(R.id.llquan);
            }
        }
    }

}
