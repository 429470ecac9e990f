/*
 * Holds one product record parsed from JSON through fastjson. Every field is a String except the
 * int fields postfree and productSource. Each @JSONField name repeats its field name, except
 * back_commission, which feeds backCommission. Nothing is computed: prices, counts, times and
 * ratios arrive and leave as text, and callers do any parsing or arithmetic.
 */
package dorlenia.leesrobots.com.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java object serialization needs no further Serializable
 * types.
 */
public class ProductsModel implements Serializable {

	/**
	 * Because the annotations fix each wire key, renaming a field keeps its JSON key. Changing the
	 * key itself means editing the annotation.
	 */
	@JSONField(name = "itemUrl")
	private String itemUrl;

	@JSONField(name = "category")
	private String category;

	@JSONField(name = "userType")
	private String userType;

	@JSONField(name = "channelName")
	private String channelName;

	/**
	 * couponPrice, couponAfterPrice and zkFinalPrice are strings, and no relation between them is
	 * enforced. A discount must be parsed out, e.g. new BigDecimal("19.90").subtract(new
	 * BigDecimal("5")) gives 14.90.
	 */
	@JSONField(name = "couponPrice")
	private String couponPrice;

	@JSONField(name = "shopTitle")
	private String shopTitle;

	@JSONField(name = "couponClickUrl")
	private String couponClickUrl;               //淘宝客链接

	@JSONField(name = "categoryLev1")
	private String categoryLev1;

	@JSONField(name = "couponEndTime")
	private String couponEndTime;

	/**
	 * volume and the coupon counts are text, so comparing them as strings misorders values: "100"
	 * sorts before "99".
	 */
	@JSONField(name = "volume")
	private String volume;

	@JSONField(name = "couponTotalCount")
	private String couponTotalCount;

	@JSONField(name = "attrs")
	private String attrs;

	@JSONField(name = "tagName")
	private String tagName;

	@JSONField(name = "pictUrl")
	private String pictUrl;

	/**
	 * updateTime and the coupon start and end times are unparsed strings. Ordering or expiry
	 * checks need the caller to parse them in whatever format the source sends.
	 */
	@JSONField(name = "updateTime")
	private String updateTime;

	@JSONField(name = "couponAfterPrice")
	private String couponAfterPrice;

	/**
	 * incomeRatio and commission are strings; this class fixes no unit, scale or format for them.
	 */
	@JSONField(name = "incomeRatio")
	private String incomeRatio;

	@JSONField(name = "couponInfo")
	private String couponInfo;

	@JSONField(name = "brandName")
	private String brandName;

	@JSONField(name = "couponRemainCount")
	private String couponRemainCount;

	@JSONField(name = "itemDescription")
	private String itemDescription;

	/**
	 * id is kept as text, so leading zeros and values beyond the long range survive unchanged.
	 */
	@JSONField(name = "id")
	private String id;

	@JSONField(name = "commission")
	private String commission;

	@JSONField(name = "couponStartTime")
	private String couponStartTime;

	@JSONField(name = "couponPassword")
	private String couponPassword;

	@JSONField(name = "sellerId")
	private String sellerId;

	@JSONField(name = "score")
	private String score;

	@JSONField(name = "nick")
	private String nick;

	@JSONField(name = "zkFinalPrice")
	private String zkFinalPrice;

	@JSONField(name = "selfProduct")
	private String selfProduct;

	@JSONField(name = "title")
	private String title;

	/**
	 * postfree and productSource are primitive ints: an absent key gives 0, the same as an
	 * explicit 0, so 0 cannot mark missing data.
	 */
	@JSONField(name = "postfree")
	private int postfree;

	@JSONField(name = "productSource")
	private int productSource;

	/**
	 * This is the only annotation whose key differs from its field name: JSON back_commission
	 * fills backCommission, the same key OpenProduct exposes through getBack_commission.
	 */
	@JSONField(name = "back_commission")
	private String backCommission;

	@JSONField(name = "pid")
	private String pid;

	/**
	 * The accessors below follow no particular order and only store or return the value; none of
	 * them validates or trims.
	 */
	public String getBackCommission() {
		return backCommission;
	}

	public int getPostfree() {
		return postfree;
	}

	public void setPostfree(int postfree) {
		this.postfree = postfree;
	}

	public void setBackCommission(String backCommission) {
		this.backCommission = backCommission;
	}

	public int getProductSource() {
		return productSource;
	}

	public void setProductSource(int productSource) {
		this.productSource = productSource;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public String getSelfProduct() {
		return selfProduct;
	}

	public void setSelfProduct(String selfProduct) {
		this.selfProduct = selfProduct;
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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getCouponPassword() {
		return couponPassword;
	}

	public void setCouponPassword(String couponPassword) {
		this.couponPassword = couponPassword;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getIncomeRatio() {
		return incomeRatio;
	}

	public void setIncomeRatio(String incomeRatio) {
		this.incomeRatio = incomeRatio;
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

	public String getCategoryLev1() {
		return categoryLev1;
	}

	public void setCategoryLev1(String categoryLev1) {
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

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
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

	/**
	 * Like every setter in the class, it accepts null, which getItemUrl then returns unchanged.
	 */
	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}
}
