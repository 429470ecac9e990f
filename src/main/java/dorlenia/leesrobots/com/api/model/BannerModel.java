/*
 * Describes one banner record read from JSON, with @JSONField binding keys such as spread_pic or
 * s_order to the fields. Most values are strings and two flags are ints. The data key carries a
 * nested OpenProduct, so parsing a banner also builds that product object. Both this class and
 * OpenProduct implement Serializable, so a whole banner, product included, can go through Java
 * object serialization.
 */
package dorlenia.leesrobots.com.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BannerModel implements Serializable {

	/**
	 * The accessors getsId, getsDesc and getsOrder keep the field names' lowercase second letter.
	 * The JSON key itself comes from the annotation.
	 */
	@JSONField(name = "s_id")
	private String sId;
	@JSONField(name = "spread_name")
	private String spreadName;
	@JSONField(name = "spread_pic")
	private String spreadPic;
	@JSONField(name = "spread_pic_new")
	private String spreadPicNew;
	@JSONField(name = "spread_link")
	private String spreadLink;
	@JSONField(name = "hd_id")
	private String hdId;
	@JSONField(name = "s_desc")
	private String sDesc;
	@JSONField(name = "start_date")
	private String startDate;
	@JSONField(name = "end_date")
	private String endDate;
	/**
	 * status, the dates and s_order all stay strings. Ordering banners on the raw s_order compares
	 * text, so "10" sorts before "9".
	 */
	@JSONField(name = "status")
	private String status;
	@JSONField(name = "created")
	private String created;
	@JSONField(name = "updated")
	private String updated;
	@JSONField(name = "s_order")
	private String sOrder;
	/**
	 * tc_id is a String here but a long in PinDaoModel. Matching the two needs a conversion, e.g.
	 * Long.parseLong("12") == 12L.
	 */
	@JSONField(name = "tc_id")
	private String tcId;
	/**
	 * oneself and notransform are primitive ints, so a missing key leaves 0, which cannot be told
	 * apart from an explicit 0.
	 */
	@JSONField(name = "oneself")
	private int oneself;
	@JSONField(name = "notransform")
	private int notransform;
	/**
	 * data stays null when the key is absent, so a call such as getData().getLink() needs a null
	 * check first.
	 */
	@JSONField(name = "data")
	private OpenProduct data;
	/**
	 * native_open keeps its snake_case spelling in both the field and its accessors
	 * (getNative_open), unlike the other fields.
	 */
	@JSONField(name = "native_open")
	private String native_open;


	public String getSpreadPicNew() {
		return spreadPicNew;
	}

	public void setSpreadPicNew(String spreadPicNew) {
		this.spreadPicNew = spreadPicNew;
	}

	public String getTcId() {
		return tcId;
	}

	public void setTcId(String tcId) {
		this.tcId = tcId;
	}

	public String getsId() {
		return sId;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

	public String getSpreadName() {
		return spreadName;
	}

	public String getNative_open() {
		return native_open;
	}

	public void setNative_open(String native_open) {
		this.native_open = native_open;
	}

	public void setSpreadName(String spreadName) {
		this.spreadName = spreadName;
	}

	public String getSpreadPic() {
		return spreadPic;
	}

	public void setSpreadPic(String spreadPic) {
		this.spreadPic = spreadPic;
	}

	public String getSpreadLink() {
		return spreadLink;
	}

	public void setSpreadLink(String spreadLink) {
		this.spreadLink = spreadLink;
	}

	public String getHdId() {
		return hdId;
	}

	public void setHdId(String hdId) {
		this.hdId = hdId;
	}

	public String getsDesc() {
		return sDesc;
	}

	public int getOneself() {
		return oneself;
	}

	public void setOneself(int oneself) {
		this.oneself = oneself;
	}

	public int getNotransform() {
		return notransform;
	}

	public void setNotransform(int notransform) {
		this.notransform = notransform;
	}

	public OpenProduct getData() {
		return data;
	}

	public void setData(OpenProduct data) {
		this.data = data;
	}

	public void setsDesc(String sDesc) {
		this.sDesc = sDesc;
	}


	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getsOrder() {
		return sOrder;
	}

	public void setsOrder(String sOrder) {
		this.sOrder = sOrder;
	}
}
