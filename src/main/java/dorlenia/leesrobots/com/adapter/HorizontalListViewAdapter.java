/*
 * Supplies product cards from ProductsModel items for a scrolling list, using the convertView
 * pattern. A new row is inflated from subscibe_page_item once, and its view lookups are cached in
 * a ViewHolder stored as the view's tag. getCount and getItem read the list given to the
 * constructor, and getItemId returns the position. Every getView call rebinds all fields and
 * resizes the picture to a square of half the display width minus 40 pixels. No click handling is
 * set here.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.ProductsModel;

/**
 * 水平滚动的Adapter
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so the count and items follow the caller's list.
     */
    private List<ProductsModel> productsModels;

    public HorizontalListViewAdapter(Context context, List<ProductsModel> productsModels) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.productsModels = productsModels;
    }

    @Override
    public int getCount() {
        return productsModels.size();
    }

    @Override
    public Object getItem(int position) {
        return productsModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it moves when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views cached; findViewById runs once per created row.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, layout_ attributes on the layout's root are not applied.
            convertView = mInflater.inflate(R.layout.subscibe_page_item, null);
            holder.llitem = convertView.findViewById(R.id.llitem);
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            holder.iv_alibaba = convertView.findViewById(R.id.iv_alibaba);
            holder.iv_baoyou = convertView.findViewById(R.id.iv_baoyou);
            // tv_spname is bound to the view with id tvsp_name.
            holder.tv_spname = convertView.findViewById(R.id.tvsp_name);
            holder.tv_fanli = convertView.findViewById(R.id.tv_fanli);
            holder.tv_quanhoujia = convertView.findViewById(R.id.tv_quanhoujia);
            holder.tv_yuanjia = convertView.findViewById(R.id.tv_yuanjia);
            holder.tv_yuexiao = convertView.findViewById(R.id.tv_yuexiao);
            holder.tvquan = convertView.findViewById(R.id.tvquan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductsModel productsModel = productsModels.get(position);
        ImageOptions options = new ImageOptions.Builder().setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.ic_default)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.ic_default)
                .build();

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Recomputed on every call; on a 1080-pixel display the picture is 500 x 500 (1080 / 2 -
        // 40).
        int widths = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths / 2 - 40,
                widths / 2 - 40);
        holder.iv_icon.setLayoutParams(lp);

        x.image().bind(holder.iv_icon, productsModel.getPictUrl(), options);
        holder.tv_spname.setText(productsModel.getTitle());
        // Both branches set visibility because a reused row still carries the last item's state;
        // userType is compared case-sensitively.
        if (productsModel.getUserType().equals("TMALL")) {
            holder.iv_alibaba.setVisibility(View.VISIBLE);
        } else {
            holder.iv_alibaba.setVisibility(View.GONE);
        }
        holder.tv_fanli.setText("返" + productsModel.getBackCommission() + "元");
        holder.tv_quanhoujia.setText(productsModel.getCouponAfterPrice());
        holder.tv_yuanjia.setText("\u00A5" + productsModel.getZkFinalPrice());
        // setFlags replaces all paint flags with antialiasing plus strike-through for the original
        // price.
        holder.tv_yuanjia.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_yuexiao.setText("月销 " + productsModel.getVolume());
        holder.tvquan.setText(productsModel.getCouponPrice() + "元");
        if (productsModel.getPostfree() == 1) {
            holder.iv_baoyou.setVisibility(View.VISIBLE);
        } else {
            holder.iv_baoyou.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        LinearLayout llitem;
        ImageView iv_icon;
        ImageView iv_alibaba;
        ImageView iv_baoyou;
        TextView tv_spname;
        TextView tv_fanli;
        TextView tv_quanhoujia;
        TextView tv_yuanjia;
        TextView tv_yuexiao;
        TextView tvquan;
    }

}
