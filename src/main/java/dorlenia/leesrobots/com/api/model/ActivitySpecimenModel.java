/*
 * Nests one activity header and a product list under result and infos, and every level is a static
 * class with plain accessors. All of them implement Serializable, so a whole model can be written
 * at once, as long as the list inside is a serializable type such as ArrayList.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class ActivitySpecimenModel implements Serializable {
    /**
     * 0 until set, as for any int field; nothing here reads or checks it.
     */
    private int result;
    /**
     * Null until set; callers must check it before reading the activity or the product list.
     */
    private InfosBean infos;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public void setInfos(InfosBean infos) {
        this.infos = infos;
    }

    /**
     * Static, so it can be created and serialized without an outer ActivitySpecimenModel instance.
     */
    public static class InfosBean implements Serializable {
        /**
         * This ActivityBean is the nested class below, not the top-level ActivityBean of the same
         * package, because a member type hides a same-named package type inside this class.
         */
        private ActivityBean activity;
        /**
         * The getter returns this list itself, so edits by a caller change the model.
         */
        private List<ProductBean> product;

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        /**
         * Code outside InfosBean must write ActivitySpecimenModel.InfosBean.ActivityBean to reach
         * this class; a bare ActivityBean there means the other one.
         */
        public static class ActivityBean implements Serializable {
            /**
             * Kept as a String and returned as stored, with no trimming or checks.
             */
            private String hd_id;
            private String title;

            public String getHd_id() {
                return hd_id;
            }

            public void setHd_id(String hd_id) {
                this.hd_id = hd_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Flat holder for one product. Every field but post_free is a String, so numeric values
         * arrive as text and must be parsed by whoever does arithmetic on them.
         */
        public static class ProductBean implements Serializable {
            private String num_iid;
            private String title;
            /**
             * This and the other price-named fields are text; parsing them can fail on null or on
             * a non-numeric value, and this class does no parsing.
             */
            private String zk_final_price;
            private String nick;
            /**
             * The accessors getSelller_id and setSelller_id keep this spelling, so a rename must
             * change the field and both methods together.
             */
            private String selller_id;
            /**
             * Times such as this one and coupon_end_time are stored as given; nothing here parses
             * or compares them.
             */
            private String coupon_start_time;
            private String commission;
            private String item_description;
            /**
             * Counts such as this one and coupon_total_count are text too, so comparing them as
             * strings gives lexical order; for example, "9" sorts after "10".
             */
            private String coupon_remain_count;
            private String coupon_info;
            private String coupon_after_price;
            private String updated;
            /**
             * pict_url and pic_url are separate fields with their own accessors; neither falls
             * back to the other when null.
             */
            private String pict_url;
            private String pic_url;
            private String coupon_total_count;
            private String volume;
            private String coupon_end_time;
            private String coupon_click_url;
            private String shop_title;
            private String user_type;
            private String item_url;
            /**
             * back_commission and commission are independent fields; neither is derived from the
             * other here.
             */
            private String back_commission;
            private String coupon_price;
            /**
             * The only int field: it is 0 when never set, so 0 cannot be told apart from a missing
             * value.
             */
            private int post_free;
            /**
             * Stored as a String, unlike post_free, so callers compare it as text rather than as a
             * number.
             */
            private String selfProduct;

            /**
             * The accessors below do no checks; each getter returns the field exactly as last set,
             * null included.
             */
            public String getNum_iid() {
                return num_iid;
            }

            public void setNum_iid(String num_iid) {
                this.num_iid = num_iid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getZk_final_price() {
                return zk_final_price;
            }

            public void setZk_final_price(String zk_final_price) {
                this.zk_final_price = zk_final_price;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getSelller_id() {
                return selller_id;
            }

            public void setSelller_id(String selller_id) {
                this.selller_id = selller_id;
            }

            public String getCoupon_start_time() {
                return coupon_start_time;
            }

            public void setCoupon_start_time(String coupon_start_time) {
                this.coupon_start_time = coupon_start_time;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getItem_description() {
                return item_description;
            }

            public void setItem_description(String item_description) {
                this.item_description = item_description;
            }

            public String getCoupon_remain_count() {
                return coupon_remain_count;
            }

            public void setCoupon_remain_count(String coupon_remain_count) {
                this.coupon_remain_count = coupon_remain_count;
            }

            public String getCoupon_info() {
                return coupon_info;
            }

            public void setCoupon_info(String coupon_info) {
                this.coupon_info = coupon_info;
            }

            public String getCoupon_after_price() {
                return coupon_after_price;
            }

            public void setCoupon_after_price(String coupon_after_price) {
                this.coupon_after_price = coupon_after_price;
            }

            public String getUpdated() {
                return updated;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public String getPict_url() {
                return pict_url;
            }

            public void setPict_url(String pict_url) {
                this.pict_url = pict_url;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getCoupon_total_count() {
                return coupon_total_count;
            }

            public void setCoupon_total_count(String coupon_total_count) {
                this.coupon_total_count = coupon_total_count;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public String getCoupon_end_time() {
                return coupon_end_time;
            }

            public void setCoupon_end_time(String coupon_end_time) {
                this.coupon_end_time = coupon_end_time;
            }

            public String getCoupon_click_url() {
                return coupon_click_url;
            }

            public void setCoupon_click_url(String coupon_click_url) {
                this.coupon_click_url = coupon_click_url;
            }

            public String getShop_title() {
                return shop_title;
            }

            public void setShop_title(String shop_title) {
                this.shop_title = shop_title;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getItem_url() {
                return item_url;
            }

            public void setItem_url(String item_url) {
                this.item_url = item_url;
            }

            public String getBack_commission() {
                return back_commission;
            }

            public void setBack_commission(String back_commission) {
                this.back_commission = back_commission;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public void setCoupon_price(String coupon_price) {
                this.coupon_price = coupon_price;
            }

            /**
             * Returns 0 for a product whose value was never set.
             */
            public int getPost_free() {
                return post_free;
            }

            public void setPost_free(int post_free) {
                this.post_free = post_free;
            }

            public String getSelfProduct() {
                return selfProduct;
            }

            public void setSelfProduct(String selfProduct) {
                this.selfProduct = selfProduct;
            }
        }
    }
}
