/*
 * Describes one product with twenty-five String attributes: identifiers, title and description,
 * seller and shop data, prices, coupon details, commission values, sales volume, links and several
 * flags. Every attribute, including prices, counts, times and flags, is a String stored exactly as
 * set. None is validated or parsed, and each defaults to null. No field is derived from another,
 * and the getters and setters are the whole of its behaviour. GoodsActivityBean collects these
 * objects in its models list.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class GoodsActivityModel implements Serializable {
    /**
     * This identifier is kept as a String, so equality checks must use equals rather than ==.
     */
    private String pid;
    private String title;
    /**
     * zkFinalPrice, couponPrice and couponAfterPrice are three separate Strings; nothing here
     * computes one from the others, so they can disagree unless whoever fills them keeps them
     * consistent.
     */
    private String zkFinalPrice;
    private String nick;
    private String sellerId;
    private String couponStartTime;
    /**
     * commission and back_commission are separate values, and no link between them is enforced.
     */
    private String commission;
    private String pictUrl;
    private String itemDescription;
    /**
     * The remaining and total coupon counts are both Strings; comparing them as text misorders
     * values, for example "9" sorts after "10", so parse them before comparing.
     */
    private String couponRemainCount;
    private String couponInfo;
    private String couponAfterPrice;
    /**
     * updateTime, couponStartTime and couponEndTime are unparsed Strings, so any time check needs
     * the caller to parse them in whatever format they arrive in.
     */
    private String updateTime;
    private String couponTotalCount;
    private String volume;
    private String couponEndTime;
    /**
     * couponClickUrl and itemUrl are two separate links, and both are unchecked Strings.
     */
    private String couponClickUrl;
    private String shopTitle;
    /**
     * userType is also a String, and no fixed set of values is enforced here.
     */
    private String userType;
    private String itemUrl;
    private String back_commission;
    /**
     * postfree, isexpire and selfProduct are flags held as Strings, so a missing value is null
     * rather than false; test them with equals against the expected text.
     */
    private String postfree;
    private String couponPrice;
    private String isexpire;
    private String selfProduct;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getCouponRemainCount() {
        return couponRemainCount;
    }

    public void setCouponRemainCount(String couponRemainCount) {
        this.couponRemainCount = couponRemainCount;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getCouponAfterPrice() {
        return couponAfterPrice;
    }

    public void setCouponAfterPrice(String couponAfterPrice) {
        this.couponAfterPrice = couponAfterPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public String getPostfree() {
        return postfree;
    }

    public void setPostfree(String postfree) {
        this.postfree = postfree;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getIsexpire() {
        return isexpire;
    }

    public void setIsexpire(String isexpire) {
        this.isexpire = isexpire;
    }

    public String getSelfProduct() {
        return selfProduct;
    }

    public void setSelfProduct(String selfProduct) {
        this.selfProduct = selfProduct;
    }
}
