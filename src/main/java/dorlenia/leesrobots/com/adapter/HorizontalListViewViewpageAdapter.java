/*
 * Shows activity banners from QuerycatBaen activity entries as round-cornered images in a
 * horizontal list, and opens a screen when one is tapped. getView reuses convertView through its
 * ViewHolder tag, loads the entry's picture and attaches a click listener that captures the
 * position. On a tap, activityType "0", "1", "2" or "3" opens GoodsActivity, EventActivity,
 * ProductActivity or ParticularsActivity, each given the tapped bean under the key
 * ActivityListBean. Any other type does nothing. Activities are started from the context passed to
 * the constructor.
 */
package dorlenia.leesrobots.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.GoodsActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.weight.RoundCornersImageView;

/**
 * 水平滚动的Adapter
 */
public class HorizontalListViewViewpageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    List<QuerycatBaen.DataBean.ActivityListBean> ActivityListBean;

    public HorizontalListViewViewpageAdapter(Context context, List<QuerycatBaen.DataBean.ActivityListBean> ActivityListBean) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.ActivityListBean = ActivityListBean;
    }

    @Override
    public int getCount() {
        return ActivityListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return ActivityListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means layout_ attributes on the root of hztlv_banner_img are not
            // applied.
            convertView = mInflater.inflate(R.layout.hztlv_banner_img, null);
            holder.imageView = convertView.findViewById(R.id.rdcimgv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageOptions options = new ImageOptions.Builder().setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.ic_default)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.ic_default)
                .build();
        x.image().bind(holder.imageView, ActivityListBean.get(i).getActivityPicture(), options);
        // Set on every call, replacing the listener a reused row had for its old position; i is
        // final so the listener can capture it.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A String switch throws NullPointerException for a null activityType, at tap
                // time.
                switch (ActivityListBean.get(i).getActivityType()) {
                    case "0": // 单品
                        Intent GoodsActivityIntent = new Intent(mContext, GoodsActivity.class);
                        // Put straight on the Intent, while the other cases wrap the bean in a
                        // Bundle; receivers read it under the same key either way.
                        GoodsActivityIntent.putExtra("ActivityListBean", ActivityListBean.get(i));
                        // Starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK, which is not set, so mContext is expected to be
                        // an Activity.
                        mContext.startActivity(GoodsActivityIntent);
                        break;
                    case "1"://活动
                        Intent EventActivityintent = new Intent(mContext, EventActivity.class);
                        Bundle ActivityBundle = new Bundle();
                        ActivityBundle.putSerializable("ActivityListBean", ActivityListBean.get(i));
                        EventActivityintent.putExtras(ActivityBundle);
                        mContext.startActivity(EventActivityintent);
                        break;
                    case "2"://主题
                        Intent intent = new Intent(mContext, ProductActivity.class);
                        Bundle productBundle = new Bundle();
                        productBundle.putSerializable("ActivityListBean", ActivityListBean.get(i));
                        intent.putExtras(productBundle);
                        mContext.startActivity(intent);

                        break;
                    case "3":
                        Intent ParticularsIntent = new Intent(mContext, ParticularsActivity.class);
                        Bundle ParticularsBundle = new Bundle();
                        ParticularsBundle.putSerializable("ActivityListBean", ActivityListBean.get(i));
                        ParticularsIntent.putExtras(ParticularsBundle);
                        mContext.startActivity(ParticularsIntent);
                        break;
                    // Unknown types, such as "4", ignore the tap.
                    default:
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Only the banner image is cached here; the click listener is reset on each bind.
     */
    private static class ViewHolder {
        private RoundCornersImageView imageView;
    }

}
