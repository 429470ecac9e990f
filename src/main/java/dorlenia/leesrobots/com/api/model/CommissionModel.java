/*
 * Holds an int result and a ModelBean with a link, an int isvalid value and coupon details such as
 * start and end time, info, price, total count and the highest commission rate. Unlike the other
 * wrappers here, the model field is created eagerly, so a fresh instance never returns null from
 * getModel.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class CommissionModel implements Serializable {
    private int result;
    /**
     * Built eagerly so getModel is non-null by default; only an explicit setModel(null) makes it
     * null again.
     */
    private ModelBean model = new ModelBean();

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ModelBean getModel() {
        return model;
    }

    public void setModel(ModelBean model) {
        this.model = model;
    }

    public static class ModelBean implements Serializable {
        private String link;
        /**
         * Kept as an int while every other ModelBean field is a String, so it defaults to 0 rather
         * than null when never set.
         */
        private int isvalid;
        private String couponEndTime;
        private String couponStartTime;
        private String couponInfo;
        /**
         * Rate, price and count are Strings; a value like "12.5" must be parsed before it can be
         * used in any calculation.
         */
        private String maxCommissionRate;
        private String couponPrice;
        private String couponTotalCount;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public void setIsvalid(int isvalid) {
            this.isvalid = isvalid;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public void setCouponStartTime(String couponStartTime) {
            this.couponStartTime = couponStartTime;
        }

        public String getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(String couponInfo) {
            this.couponInfo = couponInfo;
        }

        public String getMaxCommissionRate() {
            return maxCommissionRate;
        }

        public void setMaxCommissionRate(String maxCommissionRate) {
            this.maxCommissionRate = maxCommissionRate;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getCouponTotalCount() {
            return couponTotalCount;
        }

        public void setCouponTotalCount(String couponTotalCount) {
            this.couponTotalCount = couponTotalCount;
        }
    }
}
