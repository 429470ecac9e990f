/*
 * Binds a list of SubscriptionModel subscriptions into RecyclerView rows. Each row shows the
 * subscription word, a horizontal strip of its ProductsModel items, a delete control and a more
 * link. setData swaps the list and redraws, and getAdapterItemCount and onBindViewHolder both
 * index that same list, so it must not be null. Delete taps go to the OnDeletViewClickListener
 * given to the constructor, along with the row position. Product and more taps start activities
 * directly from the stored Context, and a product tap first requires an AlibcLogin session.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.MoreActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.api.model.ProductsModel;
import dorlenia.leesrobots.com.api.model.SubscriptionModel;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.HorizontalListView;

public class SubscibeAdapter extends BaseRecyclerAdapter<SubscibeAdapter.myViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<SubscriptionModel> modelList;
    /**
     * Optional; when it is null, taps on the delete control do nothing.
     */
    private OnDeletViewClickListener mOnDeletViewClickListener;
    class myViewHolder extends RecyclerView.ViewHolder {
        private TextView tvsubscibe;
        private LinearLayout tvdel;
        private HorizontalListView hlview;
        private TextView tvmore;
        private LinearLayout flist;
        /**
         * isItem is false for holders made through getViewHolder, and their view fields then stay
         * null, so such holders must not be bound as rows.
         */
        myViewHolder(View itemView,boolean isItem) {
            super(itemView);
            if (isItem){
                tvsubscibe = (TextView) itemView.findViewById(R.id.tvsubscibe);
                tvdel = (LinearLayout) itemView.findViewById(R.id.tvdel);
                tvmore = (TextView) itemView.findViewById(R.id.tvmore);
                hlview = (HorizontalListView) itemView.findViewById(R.id.hlview);
                flist= (LinearLayout) itemView.findViewById(R.id.flist);
            }
        }
    }
    public SubscibeAdapter(Context context, List<SubscriptionModel> modelList,OnDeletViewClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.modelList = modelList;
        mOnDeletViewClickListener=listener;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setData( List<SubscriptionModel> modelList){
        this.modelList=modelList;
        notifyDataSetChanged();
    }
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    @Override
    public myViewHolder getViewHolder(View view) {
        return new myViewHolder(view,false);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscibe_item, parent, false);
        myViewHolder vh = new myViewHolder(v,true);
        AutoUtils.autoSize(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(final myViewHolder holder, final int position, boolean isItem) {
        try{
            // Keeps this holder out of the recycle pool, so it is not reused for another row.
            holder.setIsRecyclable(false);
            final SubscriptionModel commodity = modelList.get(position);
            holder.tvsubscibe.setText(commodity.getDyWord());
            final List<ProductsModel> model=commodity.getProducts();

                // A null or empty products list takes the else branch, which hides the strip and
                // adds a placeholder layout to flist instead.
                if (model!=null&&model.size()>0){
                    holder.hlview.setScrollbarFadingEnabled(true);
                    final HorizontalListViewAdapter adapter=new HorizontalListViewAdapter(context,model);
                    holder.hlview.setAdapter(adapter);
                    Utils.setListViewHeightBasedOnChildren(holder.hlview);
                    holder.hlview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Without an AlibcLogin session the tap only calls
                            // CommonAPI.clicklogin; the detail screen opens only once a session
                            // exists.
                            if (!AlibcLogin.getInstance().isLogin()) {
                                CommonAPI.clicklogin(context, null);
                            } else {
                                LogUtil.e(model.get(i).getTitle());
                                Intent intent = new Intent(context, ParticularsActivity.class);
                                // ProductsModel must be Serializable at runtime for this cast to
                                // succeed; ParticularsActivity receives the product under the key
                                // produmodel.
                                intent.putExtra("produmodel",(Serializable) model.get(i));
                                context.startActivity(intent);
                            }

                        }
                    });
                }else {
                    holder.hlview.setVisibility(View.GONE);
                    // The height of 160 is in pixels, because LayoutParams take raw pixel sizes;
                    // the width fills flist.
                    LinearLayout.LayoutParams relLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            160);
                    View view=inflater.inflate(R.layout.subscibe_nolistitem,null);
                   holder.flist.addView(view,relLayoutParams);
                }

            holder.tvdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeletViewClickListener != null) {
                        // position is the value captured when this row was bound, and the listener
                        // decides what deleting that row means.
                        mOnDeletViewClickListener.onDeleteBtnCilck(v,position);
                    }
                }
            });
            holder.tvmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MoreActivity receives the subscription word under the key title.
                    Intent intent=new Intent(context,MoreActivity.class);
                    intent.putExtra("title",commodity.getDyWord());
                    context.startActivity(intent);
                }
            });
        }catch (Exception e){
            // Any exception during binding is caught here and not rethrown, so the list keeps
            // drawing but every step after the failing one is skipped for this row.
            e.fillInStackTrace();

        }

    }

    @Override
    public int getAdapterItemCount() {
        // Calls size on whatever list the constructor or setData stored, so a null list throws
        // here.
        return modelList.size();
    }

    /**
     * Implemented by the owner to react to a row's delete control; it receives the tapped view and
     * the bound position.
     */
    public interface OnDeletViewClickListener {
         void onDeleteBtnCilck(View view, int position);
    }
}
