/*
 * Builds and shows a product popup for a parsed product link, with a picture, title, price, coupon
 * and estimated-rebate line, a list of recommended products and a buy button. Both builders
 * inflate the same layout and fill it from their model objects, then show the dialog and attach
 * click handlers. createLoadingDialog reads prices from a product-info model, while createDialog
 * prefers a ticket result and falls back to the link model's own text. Both store the dialog in
 * one static field, which the click handlers and isDialogDismiss close. The buy button and list
 * items open their target screens only when a stored token passes an expiry check and the
 * AlibcLogin session is logged in; otherwise they send the user to a login step.
 */
package dorlenia.leesrobots.com.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Objects;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.activity.RecommendActivity;
import dorlenia.leesrobots.com.adapter.RecommendDialogAdapter;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;
import dorlenia.leesrobots.com.api.model.TaoKouLingModel;
import dorlenia.leesrobots.com.api.model.TicketInformationModel;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;

/**
 * 获取淘口令dialog
 */

public class NewPasswordDialog {

    /**
     * Shared by both builders and by isDialogDismiss; each builder call replaces it, so only the
     * most recently built dialog is reachable through it.
     */
    private static Dialog loadingDialog;

    /**
     * Marked for KitKat because java.util.Objects, used in the coupon check, exists only from API
     * level 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void createLoadingDialog(Context context, QueryproductinfoModel bean, TaoKouLingModel.DataBean beans) {
        // ic_default is both the placeholder while loading and the fallback on failure, so a
        // missing or broken picture URL still shows an image.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.ic_default)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.ic_default)
                .build();
        loadingDialog = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the view is attached to the dialog only by setContentView
        // further down.
        View v = inflater.inflate(R.layout.recommend_dialog_head, null);//引用自己的布局
        XRecyclerView listview = (XRecyclerView) v.findViewById(R.id.listview);
        // The recommendation list is a fixed vertical list inside the popup: pull-to-refresh and
        // load-more are both turned off, so it shows only the items the adapter is given.
        listview.setLayoutManager(new LinearLayoutManager(context));
        listview.setPullRefreshEnabled(false);
        listview.setLoadingMoreEnabled(false);
        ImageView ivdismiss = (ImageView) v.findViewById(R.id.ivdismiss);//关闭按钮
        ImageView icon = (ImageView) v.findViewById(R.id.icon);//标题图标
        TextView title = (TextView) v.findViewById(R.id.title);//标题内容
        TextView jiage = (TextView) v.findViewById(R.id.jiage);//价格内容
        TextView shangpin = (TextView) v.findViewById(R.id.shangpin);//分享商品按钮
        TextView tvquanfanli = (TextView) v.findViewById(R.id.tvquanfanli);//券和返利
        TextView recommend = (TextView) v.findViewById(R.id.recommend);//大家还在买
        Button purchase = (Button) v.findViewById(R.id.purchase);//立即购买
        LinearLayout llrecommend = (LinearLayout) v.findViewById(R.id.llrecommend);//商品推荐布局
        LinearLayout llmorerecommend = (LinearLayout) v.findViewById(R.id.llmorerecommend);//查看更多推荐

        x.image().bind(icon, bean.getPictUrl(), imageOptions);
        title.setText(bean.getTitle());
        // The price line is filled only when a post-coupon price exists; otherwise the layout's
        // own text remains.
        if (!TextUtils.isEmpty(bean.getCouponAfterPrice())) {
            jiage.setText("价格：" + bean.getCouponAfterPrice() + "元");
        }
        // Four cases for the coupon and rebate line, tried in order. A coupon that is non-empty
        // and not "0", plus a rate and a price, gives coupon and rebate. A rate and a price alone
        // give the rebate only. A coupon alone gives the coupon only. Anything else hides the
        // share button and shows a no-rebate message.
        if (!TextUtils.isEmpty(bean.getCouponPrice()) && !Objects.equals(bean.getCouponPrice(), "0")
                && !TextUtils.isEmpty(bean.getMax_commission_rate()) && !TextUtils.isEmpty(bean.getCouponAfterPrice())) {
            DecimalFormat df = new DecimalFormat("######0.00");
            LogUtil.e(bean.getMax_commission_rate());
            // Rebate is rate × (post-coupon price − coupon) / 100, shown with two decimals; for
            // example, rate 20, price 50 and coupon 10 give 20 × 40 / 100 = 8.00. A non-numeric
            // string makes parseDouble throw NumberFormatException.
            String format = df.format((Double.parseDouble(bean.getMax_commission_rate()) * (Double.parseDouble(bean.getCouponAfterPrice()) - Double.parseDouble(bean.getCouponPrice()))) / 100);
            tvquanfanli.setText("优惠券：" + bean.getCouponPrice() + "元，预计返利：" + format + "元");
        } else if (!TextUtils.isEmpty(bean.getMax_commission_rate()) && !TextUtils.isEmpty(bean.getCouponAfterPrice())) {
            DecimalFormat df = new DecimalFormat("######0.00");
            // There is no coupon to deduct here, so the rebate is rate × price / 100; for example,
            // rate 15 and price 30 give 4.50.
            String format = df.format((Double.parseDouble(bean.getMax_commission_rate()) * (Double.parseDouble(bean.getCouponAfterPrice()) - 0)) / 100);
            LogUtil.e(bean.getMax_commission_rate());
            LogUtil.e(bean.getCouponAfterPrice());
            tvquanfanli.setText("预计返利：" + format + "元");
        } else if (!TextUtils.isEmpty(bean.getCouponPrice())) {
            // Reached when the rate or the price is missing, so the coupon amount is shown without
            // any rebate figure.
            tvquanfanli.setText("优惠券：" + bean.getCouponPrice() + "元");
        } else {
            shangpin.setVisibility(View.GONE);
            tvquanfanli.setText("当前商品未搜索到返利");
        }
        // The recommendations section is shown only for a non-empty info list; otherwise the whole
        // section is hidden.
        if (beans.getRecommend() != null && !TextUtils.isEmpty(beans.getRecommend().getInfo().toString()) && beans.getRecommend().getInfo().size() > 0) {
            // With fewer than three items the "see more" row is hidden. From three items on, it
            // closes this popup and opens RecommendActivity with the product title. For example, 2
            // items hide the row and 3 items make it clickable.
            if (beans.getRecommend().getInfo().size() < 3) {
                llmorerecommend.setVisibility(View.GONE);
            } else {
                llmorerecommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(context, RecommendActivity.class);
                        intent.putExtra("title", bean.getTitle());
                        context.startActivity(intent);
                    }
                });
            }
            RecommendDialogAdapter dialogAdapter = new RecommendDialogAdapter(context, beans.getRecommend().getInfo());
            listview.setAdapter(dialogAdapter);
            dialogAdapter.setOnItemClickListener(new RecommendDialogAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The stored token "exp" setting must be non-empty, and Utils.getLong on it
                    // and the current second timestamp must give a value of at least 0.
                    // Long.valueOf throws NumberFormatException if the setting is not numeric.
                    // Failing this check opens LoginActivity.
                    if (!SharedPreferencesUtil.getSetting("token", context, "exp").equals("")
                            && SharedPreferencesUtil.getSetting("token", context, "exp") != null
                            && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", context, "exp"))
                            , Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
                        // With a passing token but no AlibcLogin session, CommonAPI.clicklogin is
                        // called and the popup stays open.
                        if (!AlibcLogin.getInstance().isLogin()) {/*如果未登陆*/
                            CommonAPI.clicklogin(context, null);
                        } else {
                            loadingDialog.dismiss();
                            Intent intent = new Intent(context, ParticularsActivity.class);
                            Bundle bundle = new Bundle();
                            // The clicked item is passed whole as a Serializable extra keyed
                            // InfoBean; the cast throws ClassCastException at click time if the
                            // item's class is not Serializable.
                            bundle.putSerializable("InfoBean", (Serializable) beans.getRecommend().getInfo().get(position));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            llrecommend.setVisibility(View.GONE);
        }
        // setFlags replaces the paint's whole flag set, so anti-aliasing is switched back on by
        // the next line.
        recommend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        recommend.getPaint().setAntiAlias(true);//抗锯齿
        loadingDialog.setContentView(v);// 设置布局
        loadingDialog.show();
        ivdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same token and session check as the list items; on success the coupon click URL
                // goes to ProductActivity with type "tkl".
                if (!SharedPreferencesUtil.getSetting("token", context, "exp").equals("")
                        && SharedPreferencesUtil.getSetting("token", context, "exp") != null
                        && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", context, "exp"))
                        , Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
                    if (!AlibcLogin.getInstance().isLogin()) {/*如果未登陆*/
                        CommonAPI.clicklogin(context, null);
                    } else {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(context, ProductActivity.class);
                        intent.putExtra("url", bean.getCouponClickUrl());
                        intent.putExtra("type", "tkl");
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * 淘口令弹框
     * 分别展现优惠券详情和产品详情
     */
    public static void createDialog(Context context, TaoKouLingModel.DataBean bean, TicketInformationModel.ResultBean amount) {
        // Same layout and wiring as createLoadingDialog, but the text comes from amount's item
        // when present, else from bean's content and coupon_info, and the buy button opens bean's
        // url.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.ic_default)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.ic_default)
                .build();
        loadingDialog = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.recommend_dialog_head, null);//引用自己的布局
        XRecyclerView listview = (XRecyclerView) v.findViewById(R.id.listview);
        listview.setLayoutManager(new LinearLayoutManager(context));
        listview.setPullRefreshEnabled(false);
        listview.setLoadingMoreEnabled(false);
        ImageView ivdismiss = (ImageView) v.findViewById(R.id.ivdismiss);//关闭按钮
        ImageView icon = (ImageView) v.findViewById(R.id.icon);//标题图标
        TextView title = (TextView) v.findViewById(R.id.title);//标题内容
        TextView jiage = (TextView) v.findViewById(R.id.jiage);//价格内容
        TextView tvquanfanli = (TextView) v.findViewById(R.id.tvquanfanli);//券和返利
        TextView shangpin = (TextView) v.findViewById(R.id.shangpin);//分享商品按钮
        TextView recommend = (TextView) v.findViewById(R.id.recommend);//大家还在买
        Button purchase = (Button) v.findViewById(R.id.purchase);//立即购买
        LinearLayout llrecommend = (LinearLayout) v.findViewById(R.id.llrecommend);//商品推荐布局
        LinearLayout llmorerecommend = (LinearLayout) v.findViewById(R.id.llmorerecommend);//查看更多推荐

        x.image().bind(icon, bean.getPicUrl(), imageOptions);
        // The ticket result takes priority: the title and price come from its item and the coupon
        // line from its amount, and an empty amount hides the share button.
        if (amount != null && amount.getItem() != null) {
            if (!TextUtils.isEmpty(amount.getItem().getTitle())) {
                title.setText(amount.getItem().getTitle());
            }
            if (!TextUtils.isEmpty(amount.getItem().getDiscountPrice())) {
                jiage.setText("价格：" + amount.getItem().getDiscountPrice() + "元");
            }
            if (!TextUtils.isEmpty(amount.getAmount())) {
                tvquanfanli.setText("优惠券：" + amount.getAmount() + "元");
            } else {
                shangpin.setVisibility(View.GONE);
                tvquanfanli.setText("当前商品未搜索到返利");
            }
        } else {
            // Fallback with no ticket item: bean's content becomes the title and its coupon_info
            // is shown as given; no price line is set in this branch.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getContent())) {
                    title.setText(bean.getContent());
                }
                if (!TextUtils.isEmpty(bean.getCoupon_info())) {
                    tvquanfanli.setText(bean.getCoupon_info());
                } else {
                    shangpin.setVisibility(View.GONE);
                    tvquanfanli.setText("当前商品未搜索到返利");
                }
            }
        }
        // Same three-item rule for the "see more" row as in createLoadingDialog.
        if (!TextUtils.isEmpty(bean.getRecommend().getInfo().toString()) && bean.getRecommend().getInfo().size() > 0) {
            if (bean.getRecommend().getInfo().size() < 3) {
                llmorerecommend.setVisibility(View.GONE);
            } else {
                llmorerecommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(context, RecommendActivity.class);
                        // The title extra prefers the ticket item's title, then bean's content; if
                        // neither exists, the activity starts without a title extra.
                        if (amount != null && amount.getItem() != null && !TextUtils.isEmpty(amount.getItem().getTitle())) {
                            intent.putExtra("title", amount.getItem().getTitle());
                        } else {
                            if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
                                intent.putExtra("title", bean.getContent());
                            }
                        }
                        context.startActivity(intent);
                    }
                });
            }
            RecommendDialogAdapter dialogAdapter = new RecommendDialogAdapter(context, bean.getRecommend().getInfo());
            listview.setAdapter(dialogAdapter);
            dialogAdapter.setOnItemClickListener(new RecommendDialogAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (!SharedPreferencesUtil.getSetting("token", context, "exp").equals("")
                            && SharedPreferencesUtil.getSetting("token", context, "exp") != null
                            && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", context, "exp"))
                            , Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
                        if (!AlibcLogin.getInstance().isLogin()) {/*如果未登陆*/
                            CommonAPI.clicklogin(context, null);
                        } else {
                            loadingDialog.dismiss();
                            Intent intent = new Intent(context, ParticularsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("InfoBean", (Serializable) bean.getRecommend().getInfo().get(position));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            llrecommend.setVisibility(View.GONE);
        }
        recommend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        recommend.getPaint().setAntiAlias(true);//抗锯齿
        loadingDialog.setContentView(v);// 设置布局
        loadingDialog.show();
        ivdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferencesUtil.getSetting("token", context, "exp").equals("")
                        && SharedPreferencesUtil.getSetting("token", context, "exp") != null
                        && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", context, "exp"))
                        , Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
                    if (!AlibcLogin.getInstance().isLogin()) {/*如果未登陆*/
                        CommonAPI.clicklogin(context, null);
                    } else {
                        loadingDialog.dismiss();
                        // Unlike createLoadingDialog, the target here is bean's url rather than a
                        // coupon click URL.
                        LogUtil.e(bean.getUrl());
                        Intent intent = new Intent(context, ProductActivity.class);
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("type", "tkl");
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * 关闭dialog
     */
    public static void isDialogDismiss() {
        // Does nothing until a builder has run; after that it dismisses whichever dialog the last
        // builder call stored.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

}
