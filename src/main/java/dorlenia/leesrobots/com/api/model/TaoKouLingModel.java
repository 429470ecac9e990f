/*
 * Describes a nested reply bound by TaoKouLingResPonse: an int result and a DataBean with link,
 * coupon and commission text, a picture url, content, and a RecommendBean whose info list holds
 * InfoBean entries. Data flows one way, from the JSON body through the setters into this tree, and
 * callers read it back through the getters. Nothing here parses, checks or converts a value.
 * Almost every value is a String, including prices, rates, counts and times, so callers convert
 * them and must expect null for any key the body leaves out.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class TaoKouLingModel implements Serializable {
    /**
     * Stays 0 when the body has no result key, since an int field cannot be null.
     */
    private int result;
    /**
     * Null when the body lacks a data key, so every read below it needs that check first.
     */
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so the binder can create it with no enclosing instance, and Serializable, because
     * serializing the outer model throws NotSerializableException if any object it reaches is not
     * serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * This pid and the pid in each InfoBean are separate values bound from separate keys.
         */
        private String pid;
        private String url;
        /**
         * coupon_info, max_commission_rate and coupon_price keep their underscore names in the
         * accessors, which is how the binder pairs them with keys; renaming a getter or setter can
         * leave the field null.
         */
        private String coupon_info;
        /**
         * A rate held as text, so a caller parses it before any calculation and handles null or
         * non-numeric text.
         */
        private String max_commission_rate;
        private String coupon_price;
        /**
         * Spelled picUrl here but pictUrl in InfoBean; these are different keys, so neither
         * spelling can be changed to match the other.
         */
        private String picUrl;
        private String content;
        /**
         * Null when the body has no recommend object, so check it before reaching info.
         */
        private RecommendBean recommend;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCoupon_info() {
            return coupon_info;
        }

        public void setCoupon_info(String coupon_info) {
            this.coupon_info = coupon_info;
        }

        public String getMax_commission_rate() {
            return max_commission_rate;
        }

        public void setMax_commission_rate(String max_commission_rate) {
            this.max_commission_rate = max_commission_rate;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public RecommendBean getRecommend() {
            return recommend;
        }

        public void setRecommend(RecommendBean recommend) {
            this.recommend = recommend;
        }

        /**
         * Only wraps the info list and adds no data of its own.
         */
        public static class RecommendBean implements Serializable {
            /**
             * Null, not empty, when the key is absent; otherwise it keeps the order of the body's
             * array.
             */
            private List<InfoBean> info;

            public List<InfoBean> getInfo() {
                return info;
            }

            public void setInfo(List<InfoBean> info) {
                this.info = info;
            }

            /**
             * One element of info, holding listing, price, coupon, shop and link text plus the int
             * post_free.
             */
            public static class InfoBean implements Serializable {
                private String pid;
                /**
                 * zkFinalPrice, couponPrice and couponAfterPrice are separate price texts; nothing
                 * here ties them together, so a caller cannot assume one is computed from the
                 * others.
                 */
                private String zkFinalPrice;
                private String sellerId;
                private String commission;
                /**
                 * Both coupon counts are Strings, so parse them before comparing: as text, "9"
                 * sorts after "10".
                 */
                private String couponRemainCount;
                private String couponTotalCount;
                private String volume;
                private String title;
                private String nick;
                /**
                 * couponStartTime, couponEndTime and updateTime are raw text in whatever format
                 * the body uses; no date parsing happens here.
                 */
                private String couponStartTime;
                private String itemDescription;
                private String couponInfo;
                private String updateTime;
                private String pictUrl;
                private String couponEndTime;
                private String couponClickUrl;
                private String shopTitle;
                private String userType;
                private String itemUrl;
                /**
                 * back_commission brings the underscore style into otherwise camelCase keys; its
                 * accessors keep that name, and the binder relies on it.
                 */
                private String back_commission;
                private String couponPrice;
                private String couponAfterPrice;
                /**
                 * The only int in this class, so it reads 0 when the key is missing and absence
                 * looks the same as an explicit 0.
                 */
                private int post_free;
                /**
                 * Kept as text, so a caller compares it as a string.
                 */
                private String selfProduct;

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public String getZkFinalPrice() {
                    return zkFinalPrice;
                }

                public void setZkFinalPrice(String zkFinalPrice) {
                    this.zkFinalPrice = zkFinalPrice;
                }

                public String getSellerId() {
                    return sellerId;
                }

                public void setSellerId(String sellerId) {
                    this.sellerId = sellerId;
                }

                public String getCommission() {
                    return commission;
                }

                public void setCommission(String commission) {
                    this.commission = commission;
                }

                public String getCouponRemainCount() {
                    return couponRemainCount;
                }

                public void setCouponRemainCount(String couponRemainCount) {
                    this.couponRemainCount = couponRemainCount;
                }

                public String getCouponTotalCount() {
                    return couponTotalCount;
                }

                public void setCouponTotalCount(String couponTotalCount) {
                    this.couponTotalCount = couponTotalCount;
                }

                public String getVolume() {
                    return volume;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getNick() {
                    return nick;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public String getCouponStartTime() {
                    return couponStartTime;
                }

                public void setCouponStartTime(String couponStartTime) {
                    this.couponStartTime = couponStartTime;
                }

                public String getItemDescription() {
                    return itemDescription;
                }

                public void setItemDescription(String itemDescription) {
                    this.itemDescription = itemDescription;
                }

                public String getCouponInfo() {
                    return couponInfo;
                }

                public void setCouponInfo(String couponInfo) {
                    this.couponInfo = couponInfo;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getPictUrl() {
                    return pictUrl;
                }

                public void setPictUrl(String pictUrl) {
                    this.pictUrl = pictUrl;
                }

                public String getCouponEndTime() {
                    return couponEndTime;
                }

                public void setCouponEndTime(String couponEndTime) {
                    this.couponEndTime = couponEndTime;
                }

                public String getCouponClickUrl() {
                    return couponClickUrl;
                }

                public void setCouponClickUrl(String couponClickUrl) {
                    this.couponClickUrl = couponClickUrl;
                }

                public String getShopTitle() {
                    return shopTitle;
                }

                public void setShopTitle(String shopTitle) {
                    this.shopTitle = shopTitle;
                }

                public String getUserType() {
                    return userType;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public String getItemUrl() {
                    return itemUrl;
                }

                public void setItemUrl(String itemUrl) {
                    this.itemUrl = itemUrl;
                }

                public String getBack_commission() {
                    return back_commission;
                }

                public void setBack_commission(String back_commission) {
                    this.back_commission = back_commission;
                }

                public String getCouponPrice() {
                    return couponPrice;
                }

                public void setCouponPrice(String couponPrice) {
                    this.couponPrice = couponPrice;
                }

                public String getCouponAfterPrice() {
                    return couponAfterPrice;
                }

                public void setCouponAfterPrice(String couponAfterPrice) {
                    this.couponAfterPrice = couponAfterPrice;
                }

                /**
                 * getPost_free and setPost_free keep the underscore, which is what ties the field
                 * to its key.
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
}
