/*
 * Holds one product record parsed from JSON by fastjson, one field per key, where each @JSONField
 * name gives the exact key read and written. Almost every value is kept as text, including prices,
 * counts, times and commission figures, so callers must parse them. A key that is absent leaves
 * its field null. Only postfree is a primitive int, which defaults to 0 when its key is absent.
 * The class has no logic: accessors pass values through, and it is Serializable so instances can
 * be stored or sent whole.
 */
package dorlenia.leesrobots.com.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QueryproductinfoModel implements Serializable {


    /**
     * Each annotation names the JSON key explicitly, so the key, not the Java field name, decides
     * what is bound. Renaming a Java field leaves the mapping unchanged, while editing a name
     * value changes which key is read.
     */
    @JSONField(name = "attrs")
    private String attrs;
    /**
     * The Java name is camel case but the key is back_commission with an underscore. The
     * max_commission_rate field below instead keeps the underscores in its own name and accessors.
     */
    @JSONField(name = "back_commission")
    private String backCommission;
    @JSONField(name = "max_commission_rate")
    private String max_commission_rate;
    @JSONField(name = "brandName")
    private String brandName;
    @JSONField(name = "couponRemainCount")
    private String couponRemainCount;
    @JSONField(name = "incomeRatio")
    private String incomeRatio;
    /**
     * Bound to the camel-case key couponInfo. The separate coupon_info field near the end binds
     * the underscore key, so the two hold independent values and setting one never changes the
     * other.
     */
    @JSONField(name = "couponInfo")
    private String couponInfo;

    @JSONField(name = "pid")
    private String pid;
    @JSONField(name = "pictUrl")
    private String pictUrl;
    @JSONField(name = "updateTime")
    private String updateTime;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "zkFinalPrice")
    private String zkFinalPrice;
    @JSONField(name = "couponTotalCount")
    private String couponTotalCount;
    @JSONField(name = "nick")
    private String nick;
    @JSONField(name = "volume")
    private String volume;
    @JSONField(name = "couponEndTime")
    private String couponEndTime;
    @JSONField(name = "sellerId")
    private String sellerId;
    @JSONField(name = "categoryLev1")
    private String categoryLev1;
    @JSONField(name = "couponStartTime")
    private String couponStartTime;
    @JSONField(name = "couponClickUrl")
    private String couponClickUrl;
    @JSONField(name = "shopTitle")
    private String shopTitle;

    /**
     * The id key is read as text, as are pid and sellerId. The recommendation model types those
     * last two as long.
     */
    @JSONField(name = "id")
    private String id;

    @JSONField(name = "category")
    private String category;
    @JSONField(name = "itemUrl")
    private String itemUrl;
    /**
     * The only primitive field. A missing key leaves 0, which cannot be told apart from an
     * explicit 0, whereas every other field is null when absent.
     */
    @JSONField(name = "postfree")
    private int postfree;

    @JSONField(name = "userType")
    private String userType;

    @JSONField(name = "itemDescription")
    private String itemDescription;

    @JSONField(name = "selfProduct")
    private String selfProduct;

    /**
     * Both coupon price fields are plain strings. Any arithmetic between them, zkFinalPrice and
     * couponAfterPrice must parse the text first, and nothing here keeps them consistent with each
     * other.
     */
    @JSONField(name = "couponAfterPrice")
    private String couponAfterPrice;
    @JSONField(name = "couponPrice")
    private String couponPrice;
    @JSONField(name = "channelName")
    private String channelName;

    @JSONField(name = "commission")
    private String commission;
    @JSONField(name = "productSource")
    private String productSource;


    /**
     * Kept as text here, while the recommendation model types its couponPassword field as Object.
     */
    @JSONField(name = "couponPassword")
    private String couponPassword;

    /**
     * Underscore key coupon_info, kept apart from couponInfo; its accessors keep the underscore in
     * their names too.
     */
    @JSONField(name = "coupon_info")
    private String coupon_info;

    /**
     * Every accessor from here on only returns or assigns its field, with no checks, trimming or
     * defaults, so a null read from JSON comes back as null.
     */
    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public String getSelfProduct() {
        return selfProduct;
    }

    public void setSelfProduct(String selfProduct) {
        this.selfProduct = selfProduct;
    }

    /**
     * Returns the raw int, where 0 covers both a missing key and an explicit 0.
     */
    public int getPostfree() {
        return postfree;
    }

    public void setPostfree(int postfree) {
        this.postfree = postfree;
    }

    public String getBackCommission() {
        return backCommission;
    }

    public void setBackCommission(String backCommission) {
        this.backCommission = backCommission;
    }

    public String getAttrs() {
        return attrs;
    }

    /**
     * The accessor names keep the underscore, so callers must use getMax_commission_rate and
     * setMax_commission_rate exactly.
     */
    public String getMax_commission_rate() {
        return max_commission_rate;
    }

    public void setMax_commission_rate(String max_commission_rate) {
        this.max_commission_rate = max_commission_rate;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCouponRemainCount() {
        return couponRemainCount;
    }

    public void setCouponRemainCount(String couponRemainCount) {
        this.couponRemainCount = couponRemainCount;
    }

    public String getIncomeRatio() {
        return incomeRatio;
    }

    public void setIncomeRatio(String incomeRatio) {
        this.incomeRatio = incomeRatio;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public void setZkFinalPrice(String zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    public String getCouponTotalCount() {
        return couponTotalCount;
    }

    public void setCouponTotalCount(String couponTotalCount) {
        this.couponTotalCount = couponTotalCount;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCategoryLev1() {
        return categoryLev1;
    }

    public void setCategoryLev1(String categoryLev1) {
        this.categoryLev1 = categoryLev1;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getProductSource() {
        return productSource;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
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

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCouponPassword() {
        return couponPassword;
    }

    public void setCouponPassword(String couponPassword) {
        this.couponPassword = couponPassword;
    }
}
