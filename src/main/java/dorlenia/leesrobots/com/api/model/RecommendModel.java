/*
 * Wraps a recommendation response: an int result plus a list of product entries, each one a
 * DataBean. No JSON annotations are used here, so whatever binder fills these objects must match
 * keys to the property names the accessors or fields give. Unlike the query model, many DataBean
 * values are numeric (long ids, int counts, double prices and commissions), so absent keys become
 * 0 rather than null. Only DataBean implements Serializable; the outer wrapper does not.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class RecommendModel {

    /**
     * The response's result code is held as a primitive, so a missing key reads as 0; nothing here
     * interprets its value.
     */
    private int result;
    /**
     * Null when the data key is absent. The getter returns the stored reference, null included,
     * with no empty-list fallback.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without an outer RecommendModel instance and a
     * binder can construct it on its own. Each field is read and written only through its own
     * accessor pair, with no checks.
     */
    public static class DataBean implements Serializable {
        /**
         * score and tagName have no counterpart in the query model; score is a double and defaults
         * to 0.0.
         */
        private double score;
        private String pictUrl;
        /**
         * pid and sellerId are long here but strings in the query model, so values do not pass
         * between the two types without conversion.
         */
        private long pid;
        private int couponTotalCount;
        private String updateTime;
        private int volume;
        private long sellerId;
        private String itemDescription;
        private String couponEndTime;
        private int category;
        private String itemUrl;
        /**
         * Prices and commissions are doubles here. couponPrice below is an int and holds only
         * whole numbers.
         */
        private double couponAfterPrice;
        private String couponStartTime;
        private int couponPrice;
        private int couponRemainCount;
        private String id;
        private double commission;
        private String nick;
        /**
         * Typed as Object, so it holds whatever value the binder produces for that key. Callers
         * must check its runtime type before use.
         */
        private Object couponPassword;
        /**
         * The property name keeps the underscore, post_free, unlike postfree in the query model.
         */
        private int post_free;
        /**
         * The field starts with a capital letter, but its accessors getSelfProduct and
         * setSelfProduct define the property name selfProduct that bean-based binding sees.
         */
        private String SelfProduct;
        private String shopTitle;
        private String title;
        private double zkFinalPrice;
        private int productSource;
        private String couponInfo;
        private double back_commission;  //返利金额
        private int categoryLev1;
        private String couponClickUrl;
        /**
         * An int, so a fractional ratio cannot be held; the query model keeps this value as text.
         */
        private int incomeRatio;   //返利比例
        private String brandName;
        private String userType;
        private String attrs;    //商品参数
        private String tagName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getProductSource() {
            return productSource;
        }

        public void setProductSource(int productSource) {
            this.productSource = productSource;
        }

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSelfProduct() {
            return SelfProduct;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment writes the
         * field without needing this.
         */
        public void setSelfProduct(String selfProduct) {
            SelfProduct = selfProduct;
        }

        public double getZkFinalPrice() {
            return zkFinalPrice;
        }

        public void setZkFinalPrice(double zkFinalPrice) {
            this.zkFinalPrice = zkFinalPrice;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public long getSellerId() {
            return sellerId;
        }

        /**
         * This accessor pair keeps the underscore, so the property seen through getters and
         * setters is post_free.
         */
        public int getPost_free() {
            return post_free;
        }

        public void setPost_free(int post_free) {
            this.post_free = post_free;
        }

        public void setSellerId(long sellerId) {
            this.sellerId = sellerId;
        }

        public Object getCouponPassword() {
            return couponPassword;
        }

        public void setCouponPassword(Object couponPassword) {
            this.couponPassword = couponPassword;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public void setCouponStartTime(String couponStartTime) {
            this.couponStartTime = couponStartTime;
        }

        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public String getItemDescription() {
            return itemDescription;
        }

        public void setItemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
        }

        public int getCouponRemainCount() {
            return couponRemainCount;
        }

        public void setCouponRemainCount(int couponRemainCount) {
            this.couponRemainCount = couponRemainCount;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(String couponInfo) {
            this.couponInfo = couponInfo;
        }

        public int getIncomeRatio() {
            return incomeRatio;
        }

        public void setIncomeRatio(int incomeRatio) {
            this.incomeRatio = incomeRatio;
        }

        public double getCouponAfterPrice() {
            return couponAfterPrice;
        }

        public void setCouponAfterPrice(double couponAfterPrice) {
            this.couponAfterPrice = couponAfterPrice;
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

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getAttrs() {
            return attrs;
        }

        public void setAttrs(String attrs) {
            this.attrs = attrs;
        }

        public int getCouponTotalCount() {
            return couponTotalCount;
        }

        public void setCouponTotalCount(int couponTotalCount) {
            this.couponTotalCount = couponTotalCount;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }

        public int getCategoryLev1() {
            return categoryLev1;
        }

        public void setCategoryLev1(int categoryLev1) {
            this.categoryLev1 = categoryLev1;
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

        public int getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(int couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        /**
         * Declared after its accessors. Field order has no effect on access in Java, so it behaves
         * like the fields at the top.
         */
        private String channelName;

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        /**
         * The rebate amount as a double. It is 0.0 when the key was absent, so a zero here does
         * not prove the source sent zero.
         */
        public double getBack_commission() {
            return back_commission;
        }

        public void setBack_commission(double back_commission) {
            this.back_commission = back_commission;
        }
    }
}
