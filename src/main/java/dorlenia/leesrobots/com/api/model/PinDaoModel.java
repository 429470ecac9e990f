/*
 * Holds one record parsed through @JSONField with a long tc_id, name and pic strings, and int
 * order and is_activities values that default to 0 when their keys are absent.
 */
package dorlenia.leesrobots.com.api.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PinDaoModel {

	/**
	 * tcId is a primitive long, so a missing tc_id yields 0 rather than null.
	 */
	@JSONField (name ="tc_id")
	private long tcId;
	@JSONField (name ="tc_name")
	private String tcName;
	@JSONField (name ="tc_pic")
	private String tcPic;
	@JSONField (name ="tc_order")
	private int tcOrder;
	@JSONField (name ="is_activities")
	private int isActivities;
	
	public long getTcId() {
		return tcId;
	}
	public void setTcId(long tcId) {
		this.tcId = tcId;
	}
	public String getTcName() {
		return tcName;
	}
	public void setTcName(String tcName) {
		this.tcName = tcName;
	}
	public String getTcPic() {
		return tcPic;
	}
	public void setTcPic(String tcPic) {
		this.tcPic = tcPic;
	}
	public int getTcOrder() {
		return tcOrder;
	}
	public void setTcOrder(int tcOrder) {
		this.tcOrder = tcOrder;
	}
	public int getIsActivities() {
		return isActivities;
	}
	public void setIsActivities(int isActivities) {
		this.isActivities = isActivities;
	}
}
