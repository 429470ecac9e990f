/*
 * Product payload that BannerModel carries under its data key, holding item id, link, title,
 * coupon price and times, and two commission values, all as strings. It has no annotations, so its
 * snake_case fields are reached through accessors such as getCoupon_price. A bean-based mapper
 * therefore sees property names like coupon_price.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class OpenProduct implements Serializable {

	private String itemId;
	private String tmall;
	private String coupon_price;
	private String coupon_end_time;
	private String coupon_start_time;
	/**
	 * bak_commission and back_commission are separate fields with separate accessors, so setting
	 * one leaves the other unchanged.
	 */
	private String bak_commission;
	private String back_commission;
	private String link;
	private String title;


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCoupon_start_time() {
		return coupon_start_time;
	}

	public void setCoupon_start_time(String coupon_start_time) {
		this.coupon_start_time = coupon_start_time;
	}

	public String getTmall() {
		return tmall;
	}

	public void setTmall(String tmall) {
		this.tmall = tmall;
	}


	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getLink() {
		return link;
	}

	public String getBack_commission() {
		return back_commission;
	}

	public void setBack_commission(String back_commission) {
		this.back_commission = back_commission;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCoupon_end_time() {
		return coupon_end_time;
	}

	public void setCoupon_end_time(String coupon_end_time) {
		this.coupon_end_time = coupon_end_time;
	}

	public String getCoupon_price() {
		return coupon_price;
	}

	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}

	public String getBak_commission() {
		return bak_commission;
	}

	public void setBak_commission(String bak_commission) {
		this.bak_commission = bak_commission;
	}

}
