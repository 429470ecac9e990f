/*
 * Renders a list of ClassDataBean entries in two row layouts: a single-product card, and a block
 * with one activity image plus four product images. getItemViewType picks the layout from whether
 * an entry has an activity, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * branches on the holder class to fill it. Taps on the single-product card and on the four product
 * images pass through one gate before ParticularsActivity opens. The gate reads a stored token
 * value from SharedPreferencesUtil, compares it with the current time through Utils, and then
 * requires an AlibcLogin session. setData swaps the list and redraws every row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.GoodsActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.RoundCornersImageView;

public class Viewpage1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * Holder for home_item rows; AutoUtils.autoSize runs on the item view before the child views
     * are looked up.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_spname, tv_fanli, tv_yuexiao, tv_yuanjia, tv_quanhoujia, tvquan;
        public LinearLayout ll_layout;
        public ImageView iv_icon, iv_alibaba, iv_baoyou;


        public myViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_alibaba = (ImageView) itemView.findViewById(R.id.iv_alibaba);
            iv_baoyou = (ImageView) itemView.findViewById(R.id.iv_baoyou);
            tv_spname = (TextView) itemView.findViewById(R.id.tv_spname);
            tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanli);
            tv_quanhoujia = (TextView) itemView.findViewById(R.id.tv_quanhoujia);
            tv_yuanjia = (TextView) itemView.findViewById(R.id.tv_yuanjia);
            tv_yuexiao = (TextView) itemView.findViewById(R.id.tv_yuexiao);
            tvquan = (TextView) itemView.findViewById(R.id.tvquan);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }

    private List<QuerycatBaen.DataBean.ClassDataBean> infosBeen;
    private LayoutInflater inflater;
    private Context mcontext;

    public Viewpage1Adapter(Context context, List<QuerycatBaen.DataBean.ClassDataBean> infosBeen) {
        this.infosBeen = infosBeen;
        mcontext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only the ordinal of each constant is used as the RecyclerView view type: ITEM1 is 0 and
     * ITEM2 is 1.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM1's ordinal 0 builds a specimenModelHolder.
        return viewType == ITEM_TYPE.ITEM1.ordinal() ?
                new myViewHolder(inflater.inflate(R.layout.home_item, parent, false)) :
                new specimenModelHolder(inflater.inflate(R.layout.activity_specimen_model, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeps each holder out of the recycle pool, so it is not reused for another row.
        holder.setIsRecyclable(false);
        // Built fresh on each bind; loading and failure both show ic_default, and the image is
        // centre-cropped.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.ic_default)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.ic_default)
                .build();
        // Read once and captured by the click listeners below, so each listener acts on the entry
        // bound at this position.
        final QuerycatBaen.DataBean.ClassDataBean commodity = infosBeen.get(position);
        if (holder instanceof myViewHolder) {
            x.image().bind(((myViewHolder) holder).iv_icon, commodity.getPictUrl(), imageOptions);
            ((myViewHolder) holder).tv_spname.setText(commodity.getTitle());
            // iv_alibaba is shown only when userType equals the exact string tested below; a null,
            // empty or different value hides it.
            if (!TextUtils.isEmpty(commodity.getUserType())) {
                if (commodity.getUserType().equals("TMALL")) {
                    ((myViewHolder) holder).iv_alibaba.setVisibility(View.VISIBLE);
                } else {
                    ((myViewHolder) holder).iv_alibaba.setVisibility(View.GONE);
                }
            } else {
                ((myViewHolder) holder).iv_alibaba.setVisibility(View.GONE);
            }
            ((myViewHolder) holder).tv_fanli.setText("返" + commodity.getBack_commission() + "元");
            ((myViewHolder) holder).tv_quanhoujia.setText(commodity.getCouponAfterPrice() + "");
            ((myViewHolder) holder).tv_yuanjia.setText("¥" + commodity.getZkFinalPrice());
            ((myViewHolder) holder).tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((myViewHolder) holder).tv_yuexiao.setText("月销 " + commodity.getVolume() + "");
            ((myViewHolder) holder).tvquan.setText(commodity.getCouponPrice() + "元");
            // iv_baoyou is shown only when postfree equals 1; any other value hides it.
            if (commodity.getPostfree() == 1)
                ((myViewHolder) holder).iv_baoyou.setVisibility(View.VISIBLE);
            else ((myViewHolder) holder).iv_baoyou.setVisibility(View.GONE);
            ((myViewHolder) holder).ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty stored token value sends the user to LoginActivity; otherwise the
                    // value is parsed with Long.valueOf, which throws if it is not numeric.
                    if (SharedPreferencesUtil.getSetting("token", mcontext, "exp").equals("") || SharedPreferencesUtil.getSetting("token", mcontext, "exp") == null) {
                        Intent intent = new Intent(mcontext, LoginActivity.class);
                        mcontext.startActivity(intent);
                    } else {
                        long token = Long.valueOf(SharedPreferencesUtil.getSetting("token", mcontext, "exp"));
                        long now = Long.valueOf(Utils.getSecondTimestampTwo(new Date()));
                        // A negative result from Utils.getLong, given the stored value and the
                        // current seconds timestamp, also sends the user to LoginActivity; zero or
                        // more lets the tap continue.
                        long remaining = Utils.getLong(token, now);
                        if (remaining < 0) {
                            Intent intent = new Intent(mcontext, LoginActivity.class);
                            mcontext.startActivity(intent);
                        } else {
                            // Even after the stored value passes, an AlibcLogin session is still
                            // required; without one, CommonAPI.clicklogin is called instead.
                            if (!AlibcLogin.getInstance().isLogin()) {
                                CommonAPI.clicklogin(mcontext, null);
                            } else {
                                // Entries with a null or empty pid open nothing; others open
                                // ParticularsActivity with the whole entry under productModel, and
                                // the cast requires the entry type to be Serializable.
                                if (!TextUtils.isEmpty(infosBeen.get(position).getPid())) {
                                    Intent intent = new Intent(mcontext, ParticularsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("productModel", (Serializable) infosBeen.get(position));
                                    intent.putExtras(bundle);
                                    mcontext.startActivity(intent);
                                }
                            }

                        }
                    }

                }
            });

        } else if (holder instanceof specimenModelHolder) {
            // Only entries with a non-null activity get this holder, because getItemViewType
            // chooses it by that test; the product list must hold at least four items, since
            // indexes 0 to 3 are read.
            x.image().bind(((specimenModelHolder) holder).imageView1, commodity.getActivity().getPic_url(), imageOptions);
            x.image().bind(((specimenModelHolder) holder).imageView2, commodity.getProduct().get(0).getPic_url(), imageOptions);
            x.image().bind(((specimenModelHolder) holder).imageView3, commodity.getProduct().get(1).getPic_url(), imageOptions);
            x.image().bind(((specimenModelHolder) holder).imageView4, commodity.getProduct().get(2).getPic_url(), imageOptions);
            x.image().bind(((specimenModelHolder) holder).imageView5, commodity.getProduct().get(3).getPic_url(), imageOptions);
            ((specimenModelHolder) holder).imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e(commodity.getActivity().getActivityTitle());
                    // The activity image opens GoodsActivity with the activity object under
                    // classActivityBean, without the token and AlibcLogin checks used for
                    // products.
                    if (!TextUtils.isEmpty(commodity.getActivity().getActivityId() + "")) {
                        Intent intent = new Intent(mcontext, GoodsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("classActivityBean", commodity.getActivity());
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    }
                }
            });
            ((specimenModelHolder) holder).imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e(commodity.getProduct().get(0).getTitle());
                    // Each of the four product images forwards the product at its own index, 0 to
                    // 3, to startActi.
                    startActi(commodity.getProduct().get(0));
                }
            });
            ((specimenModelHolder) holder).imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e(commodity.getProduct().get(1).getTitle());
                    startActi(commodity.getProduct().get(1));
                }
            });
            ((specimenModelHolder) holder).imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e(commodity.getProduct().get(2).getTitle());
                    startActi(commodity.getProduct().get(2));
                }
            });
            ((specimenModelHolder) holder).imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e(commodity.getProduct().get(3).getTitle());
                    startActi(commodity.getProduct().get(3));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return infosBeen.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Recomputed from the current list on every call, so after setData the type follows
        // whichever entry now sits at that index.
        final QuerycatBaen.DataBean.ClassDataBean commodity = infosBeen.get(position);
        return commodity.getActivity() != null ? ITEM_TYPE.ITEM2.ordinal() : ITEM_TYPE.ITEM1.ordinal();
    }

    /**
     * Stores the reference, not a copy; it must not be null, because getItemCount calls size on
     * it.
     */
    public void setData(List<QuerycatBaen.DataBean.ClassDataBean> list) {
        infosBeen = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }
    /**
     * Runs the same token, timestamp and AlibcLogin checks as the single-product card, but passes
     * the ProductBean under the key classdatabeanproductBean. ParticularsActivity therefore
     * receives a different key depending on which layout was tapped.
     */
    public void startActi(QuerycatBaen.DataBean.ClassDataBean.ProductBean activityData){
        if (SharedPreferencesUtil.getSetting("token", mcontext, "exp").equals("") || SharedPreferencesUtil.getSetting("token", mcontext, "exp") == null) {
            Intent intent = new Intent(mcontext, LoginActivity.class);
            mcontext.startActivity(intent);
        } else {
            long token = Long.valueOf(SharedPreferencesUtil.getSetting("token", mcontext, "exp"));
            long now = Long.valueOf(Utils.getSecondTimestampTwo(new Date()));
            long remaining = Utils.getLong(token, now);
            if (remaining < 0) {
                Intent intent = new Intent(mcontext, LoginActivity.class);
                mcontext.startActivity(intent);
            } else {
                if (!AlibcLogin.getInstance().isLogin()) {
                    CommonAPI.clicklogin(mcontext, null);
                } else {
                    if (!TextUtils.isEmpty(activityData.getPid())){
                        Intent intent = new Intent(mcontext, ParticularsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("classdatabeanproductBean",  activityData);
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    }

                }
            }
        }
    }

    /**
     * Holder for activity_specimen_model rows: imageView1 shows the activity, and imageView2 to
     * imageView5 show products 0 to 3.
     */
    public static class specimenModelHolder extends RecyclerView.ViewHolder {
        public RoundCornersImageView imageView1, imageView2, imageView3, imageView4, imageView5;

        public specimenModelHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            imageView1 = (RoundCornersImageView) itemView.findViewById(R.id.imageView1);
            imageView2 = (RoundCornersImageView) itemView.findViewById(R.id.imageView2);
            imageView3 = (RoundCornersImageView) itemView.findViewById(R.id.imageView3);
            imageView4 = (RoundCornersImageView) itemView.findViewById(R.id.imageView4);
            imageView5 = (RoundCornersImageView) itemView.findViewById(R.id.imageView5);
        }
    }

}
