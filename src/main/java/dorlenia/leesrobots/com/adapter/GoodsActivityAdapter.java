/*
 * Shows GoodsActivityModel items as view_page_item cards in a RecyclerView, each picture sized to
 * a square near half the display width. Rows are created with this adapter as their click
 * listener. Binding stores the position in the row's tag, and onClick forwards that position to
 * the OnItemClickListener given through setOnItemClickListener. setData only swaps the list
 * reference, and binding and the item count read whichever list is current. Any exception while
 * binding is caught and logged through LogUtil, leaving the row partly filled.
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

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.GoodsActivityModel;

public class GoodsActivityAdapter extends BaseRecyclerAdapter<GoodsActivityAdapter.myViewHolder> implements View.OnClickListener {
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private List<GoodsActivityModel> activityModels;
    private LayoutInflater inflater;
    private Context mcontext;

    public GoodsActivityAdapter(Context mcontext, List<GoodsActivityModel> productIntros) {
        this.activityModels = productIntros;
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * No notify call happens here, so the RecyclerView shows the new list only after the caller
     * triggers a refresh.
     */
    public void setData(List<GoodsActivityModel> listdata) {
        this.activityModels = listdata;
    }

    @Override
    public void onClick(View v) {
        if (null != mOnItemClickListener) {
            // Unboxes the position tag written in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        // With isItem false the view lookups are skipped, leaving every field null.
        return new myViewHolder(view, false);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_page_item,
                viewGroup, false);
        myViewHolder vh = new myViewHolder(view, true);
        view.setOnClickListener(this);
        AutoUtils.autoSize(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder myHolder, int i, boolean isItem) {
        // Placed before the try so it also applies when the guard below returns early.
        myHolder.setIsRecyclable(false);
        try {
            // Skips positions past the end of the current list: after setData leaves 3 items, a
            // bind for position 5 sees 5 > 2 and returns with the row untouched.
            if (i > this.activityModels.size() - 1) {
                return;
            }
            myHolder.itemView.setTag(i);
            ImageOptions options = new ImageOptions.Builder().setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.ic_default)
                    .setUseMemCache(true)
                    .setFailureDrawableId(R.drawable.ic_default)
                    .build();
            WindowManager wm = (WindowManager) mcontext
                    .getSystemService(Context.WINDOW_SERVICE);
            // This is the display width in pixels; on a 1080-pixel display the icon becomes 510 x
            // 510 (1080 / 2 - 30).
            int widths = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths / 2 - 30,
                    widths / 2 - 30);
            myHolder.iv_icon.setLayoutParams(lp);
            GoodsActivityModel intro = this.activityModels.get(i);
            x.image().bind(myHolder.iv_icon, intro.getPictUrl(), options);
            myHolder.tvsp_name.setText(intro.getTitle());
            // The constant comes first in the comparison, so a null userType just hides the badge
            // instead of throwing.
            if ("TMALL".equals(intro.getUserType())) {
                myHolder.iv_alibaba.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_alibaba.setVisibility(View.GONE);
            }

            // Values are shown as received; a null field concatenates as the text "null", for
            // example "返null元".
            myHolder.tv_fanli.setText("返" + intro.getBack_commission() + "元");
            myHolder.tv_quanhoujia.setText(intro.getCouponAfterPrice());
            myHolder.tv_yuanjia.setText("\u00A5" + intro.getZkFinalPrice());
            myHolder.tv_yuanjia.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            myHolder.tv_yuexiao.setText("月销 " + intro.getVolume());
            myHolder.tvquan.setText(intro.getCouponPrice() + "元");
            // postfree and isexpire are strings here, and "1" means true.
            if ("1".equals(intro.getPostfree())) {
                myHolder.iv_baoyou.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_baoyou.setVisibility(View.GONE);
            }
            // Only "1" shows the sold-out views, sized by the same square params as the icon; any
            // other value leaves llsoldout's visibility unchanged.
            if ("1".equals(intro.getIsexpire())) {
                myHolder.llsoldout.setVisibility(View.VISIBLE);
                myHolder.soldout.setLayoutParams(lp);
            }
        } catch (Exception e) {
            // Only the exception's text is logged, not its stack trace.
            LogUtil.e(e.toString());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return this.activityModels.size();
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * With isItem true, the holder looks up the twelve view_page_item views by id.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llsoldout;
        public LinearLayout lllayout;
        public ImageView iv_icon;
        public ImageView iv_alibaba;
        public ImageView iv_baoyou;
        public ImageView soldout;

        public TextView tvsp_name;
        public TextView tv_fanli;
        public TextView tv_yuanjia;
        public TextView tv_quanhoujia;
        public TextView tv_yuexiao;
        public TextView tvquan;


        public myViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                lllayout = view.findViewById(R.id.lllayout);
                llsoldout = view.findViewById(R.id.llsoldout);
                iv_icon = view.findViewById(R.id.iv_icon);
                iv_alibaba = view.findViewById(R.id.iv_alibaba);
                iv_baoyou = view.findViewById(R.id.iv_baoyou);
                soldout = view.findViewById(R.id.soldout);

                tvsp_name = view.findViewById(R.id.tvsp_name);
                tv_fanli = view.findViewById(R.id.tv_fanli);
                tv_yuanjia = view.findViewById(R.id.tv_yuanjia);
                tv_quanhoujia = view.findViewById(R.id.tv_quanhoujia);
                tv_yuexiao = view.findViewById(R.id.tv_yuexiao);
                tvquan = view.findViewById(R.id.tvquan);
            }
        }
    }
}
