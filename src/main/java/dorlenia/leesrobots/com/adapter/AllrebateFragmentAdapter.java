/*
 * Binds a list of rebate orders into swipeable rows and passes taps to a listener supplied by the
 * hosting screen. Every bound row is cast to LeftSlideView, and the adapter keeps at most one open
 * slide menu in mMenu. LeftSlideView reports an opened menu through onMenuIsOpen and a touch
 * through onDownOrMove, which closes a different open menu first. onBindViewHolder resets each row
 * to default texts and visibility, then fills it from the order's status and is_ticket values. It
 * also wires click handlers that look up the order's current index in the list. Before the voucher
 * button starts MycardoucherActivity, it records that index in the hosting fragment's static
 * positions field.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.MycardoucherActivity;
import dorlenia.leesrobots.com.api.model.AllrebateModel;
import dorlenia.leesrobots.com.fragment.AllRebateFragment;
import dorlenia.leesrobots.com.fragment.AlreadyRebateFragment;
import dorlenia.leesrobots.com.fragment.AwaitRebateFragment;
import dorlenia.leesrobots.com.weight.LeftSlideView;

/**
 * Holders come from two paths. onCreateViewHolder looks up every child view. getViewHolder passes
 * isItem false, so all of a holder's view fields stay null.
 */
public class AllrebateFragmentAdapter extends BaseRecyclerAdapter<AllrebateFragmentAdapter.myViewHolder>
        implements LeftSlideView.IonSlidingButtonListener {
    /**
     * Holds the caller's list itself, not a copy. removeData and setData change what this field
     * refers to, and click handlers search it with indexOf.
     */
    private List<AllrebateModel> rebates;
    private LayoutInflater inflater;
    /**
     * The one slide menu that is currently open, or null when none is. onMenuIsOpen sets it and
     * closeMenu clears it.
     */
    private LeftSlideView mMenu = null;
    /**
     * Its runtime type also decides which fragment's positions field the voucher button writes to.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;//定义的侧滑点击接口
    private Context mcontext;
    public static int pageIndex;

    /**
     * 侧滑点击接口
     *
     */
    public interface IonSlidingViewClickListener {
        /**
         * Called for taps on the row content, and on the details button while it does not read
         * "删除订单". The position passed is the order's current index, not its bound position.
         */
        void onItemClick(View view, int position);
        /**
         * Called only while the details button reads "删除订单", and only a status "1" bind sets that
         * text.
         */
        void onDeleteBtnCilck(View view, int position);
    }




    /**
     * The context is kept for reading the display width and for starting the voucher activity.
     */
    public AllrebateFragmentAdapter(Context context, List<AllrebateModel> data,
                                    IonSlidingViewClickListener listener) {
        try {
            mIDeleteBtnClickListener = listener;
            this.rebates = data;
            mcontext = context;
            this.inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * The position must be within the list, or List.remove throws IndexOutOfBoundsException. Only
     * the removed row is animated out; the rows after it are not rebound.
     */
    public void removeData(int position) {
        rebates.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // The view passed in must be a LeftSlideView. It replaces any menu recorded earlier
        // without closing it.
        mMenu = (LeftSlideView) view;
    }

    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {
        // A touch on any row while a menu is open closes that menu, unless the touch is on the row
        // whose menu is open.
        if (menuIsOpen()) {
            if (mMenu != leftSlideView) {
                closeMenu();
            }
        }
    }

    /**
     * Requires a recorded menu, so callers check menuIsOpen first, as onDownOrMove does.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the list reference and redraws every row. Handlers bound later search the new list.
     */
    public void setData(List<AllrebateModel> rebates) {
        this.rebates = rebates;
        this.notifyDataSetChanged();
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        return new myViewHolder(view, false);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.allrebate_fragment_item,
                parent, false);
        // Passing true makes the holder look up all child views. autoSize then scales the inflated
        // row before it is returned.
        myViewHolder vh = new myViewHolder(v, true);
        AutoUtils.autoSize(v);
        return vh;
    }

    /**
     * Each position has its own view type, but the order at a position changes when the list does,
     * so every bind starts from the layout's values and closes the row if it was left open.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final myViewHolder holder, final int position, boolean isItem) {
        final AllrebateModel rebate = rebates.get(position);
        WindowManager wm = (WindowManager) mcontext
                .getSystemService(Context.WINDOW_SERVICE);
        // The content area is set to the default display's width in pixels on every bind.
        holder.layout_content.getLayoutParams().width = wm.getDefaultDisplay()
                .getWidth();
        ((LeftSlideView) holder.itemView).closeMenu();
        // Each status branch below changes only what differs from these defaults. For example,
        // status "2" leaves tvqian at "--" and the details button at "订单详情".
        holder.tvqian.setText("--");
        holder.daozhang.setText("");
        holder.tv_rebatemony.setText("");
        holder.deleteorder.setText("订单详情");
        holder.lineitem.setVisibility(View.VISIBLE);
        holder.tv_delete.setVisibility(View.VISIBLE);
        holder.rebatevouchers.setVisibility(View.VISIBLE);
        holder.rebatevouchers.setText("使用返利券");
        holder.rebatevouchers.setBackgroundResource(R.drawable.use_rebatevouchers_bg);
        // With neither title nor item id, the row shows the order code and placeholder images, and
        // no amount.
        if (TextUtils.isEmpty(rebate.getTitle())
                && TextUtils.isEmpty(rebate.getNumIid())) {
            holder.iv_iconsource.setImageResource(R.drawable.not_ordernumber);
            holder.tv_dianpuming.setText(rebate.gettCode());
            holder.iv_spicon.setImageResource(R.drawable.not_merchandisenews);
            holder.tv_spjieshou.setText("无法获取商品具体信息");
        } else {
            // Any shop_type other than "0" gets the icon_taobao drawable, and "0" gets
            // icon_tianmao.
            if (!rebate.getShop_type().equals("0")) {
                holder.iv_iconsource.setImageResource(R.drawable.icon_taobao);
            } else {
                holder.iv_iconsource.setImageResource(R.drawable.icon_tianmao);
            }
            // xUtils loads the picture from the getPic URL into iv_spicon.
            x.image().bind(holder.iv_spicon, rebate.getPic());
            holder.tv_dianpuming.setText(rebate.getShopTitle());
            holder.tv_spjieshou.setText(rebate.getTitle());
            holder.tv_rebatemony.setText(rebate.getAmount());
        }
        // Always two decimals and at least one integer digit. Rebate "1.5" plus bonus "0.3" sums
        // to 1.8, which prints as "1.80".
        DecimalFormat df = new DecimalFormat("######0.00");
        switch (rebate.getStatus()) {
            case "0"://待返利
                // The check compares strings, so only the exact text "0.00" counts as unconfirmed.
                // "0" or "0.0" takes the else branch and shows a pending amount.
                if (rebate.getRebate().equals("0.00")) {
                    if (rebate.getUnknown_fan() == 1) {
                        holder.tv_rebate.setText("此商品暂无返利");
                    } else {
                        holder.tv_rebate.setText("返利金额确认中，稍后将显示返利金额");
                    }
                    holder.lineitem.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_rebate1.setText("确认中");
                    holder.rebatevouchers.setVisibility(View.GONE);
                } else {
                    holder.tv_rebate.setText("待返利");
                    // A missing or "0" bonus shows the rebate text as received. Any other bonus is
                    // parsed and added, so both strings must be numeric or parseDouble throws
                    // NumberFormatException.
                    if (TextUtils.isEmpty(rebate.getBonus()) || "0".equals(rebate.getBonus())) {
                        holder.tvqian.setText(rebate.getRebate());
                    } else {
                        holder.tvqian.setText(df.format(Double.parseDouble(rebate.getRebate()) + Double.parseDouble(rebate.getBonus())));
                    }
                    holder.daozhang.setText("元");
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_rebate1.setText("待返利");
                    setbg(rebate.getIs_ticket(), holder.rebatevouchers);
                }
                break;
            case "1"://已到账
                holder.lineitem.setVisibility(View.VISIBLE);
                holder.tv_rebate.setText("返利");
                if (TextUtils.isEmpty(rebate.getBonus()) || "0".equals(rebate.getBonus())) {
                    holder.tvqian.setText(rebate.getRebate());
                } else {
                    holder.tvqian.setText(df.format(Double.parseDouble(rebate.getRebate()) + Double.parseDouble(rebate.getBonus())));
                }
                holder.daozhang.setText("已到账");
                // This is the only status that turns the details button into "删除订单", which routes
                // its taps to onDeleteBtnCilck.
                holder.deleteorder.setText("删除订单");
                holder.tv_rebate1.setText("返利成功");
                setbg(rebate.getIs_ticket(), holder.rebatevouchers);
                break;

            // Failure shows no amount; tvqian keeps "--", and the voucher button and delete area
            // are hidden.
            case "2"://返利失败
                holder.tv_rebate.setText("返利失败");
                holder.tv_delete.setVisibility(View.GONE);
                holder.tv_rebate1.setText("返利失败");
                holder.rebatevouchers.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Handlers look up the order's index at click time: removeData does not rebind the rows
        // below the removed one, so the position they were bound at is stale.
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIDeleteBtnClickListener.onItemClick(v,rebates.indexOf(rebate));
            }
        });
        holder.deleteorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen from the button's current text rather than the status, so
                // it follows whatever the last bind wrote.
                if (holder.deleteorder.getText().equals("删除订单")) {
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, rebates.indexOf(rebate));
                } else {
                    mIDeleteBtnClickListener.onItemClick(v, rebates.indexOf(rebate));
                }
            }
        });
        holder.rebatevouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voucher screen only while the button does not read "已用返利券". Before
                // starting it, the row position is written to the static positions field of the
                // fragment that shows this list, and -1 (none) to the other two.
                if (!holder.rebatevouchers.getText().equals("已用返利券")) {
                    Intent intent1 = new Intent(mcontext, MycardoucherActivity.class);
                    intent1.putExtra("type", "2");
                    intent1.putExtra("tCode", rebate.gettCode());
                    // indexOf returns -1 when no element equals this order, as after setData swaps
                    // in a list that lacks it.
                    int index = rebates.indexOf(rebate);
                    AllRebateFragment.positions=mIDeleteBtnClickListener instanceof AllRebateFragment ? index : -1;
                    AlreadyRebateFragment.positions=mIDeleteBtnClickListener instanceof AlreadyRebateFragment ? index : -1;
                    AwaitRebateFragment.positions=mIDeleteBtnClickListener instanceof AwaitRebateFragment ? index : -1;
                    mcontext.startActivity(intent1);
                }
            }
        });
        holder.itemView.setTag(position);
    }


    /**
     * Only ticket 1 changes the button, to the used text and background. That text also stops its
     * click handler from opening the voucher screen. Any other value leaves the defaults set in
     * onBindViewHolder.
     */
    private void setbg(int ticket, TextView rebateVouchers) {
        switch (ticket) {
            case 1:
                rebateVouchers.setText("已用返利券");
                rebateVouchers.setBackgroundResource(R.drawable.use_rebatevoucherss);
                break;
            default:
                break;
        }
    }

    @Override
    public int getAdapterItemCount() {
        return rebates.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Because every position is its own type, a holder bound at one position is only offered
        // back for that same position.
        return position;
    }

    /**
     * onBindViewHolder uses these fields directly, so it needs holders built with isItem true.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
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
        public LinearLayout lineitem, layout_content;

        public myViewHolder(View itemView, boolean isItem) {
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

}
