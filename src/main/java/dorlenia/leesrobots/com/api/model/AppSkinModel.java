/*
 * Mutable holder for one skin definition, filled from a JSON object whose snake_case keys are
 * bound to the camelCase fields by fastjson's @JSONField annotations. It holds a start/end pair,
 * one background value, and matching normal/select strings for a container color and for five
 * icons named home, activity, rebate, cart and mine. The accessors only store and return values.
 * Nothing checks, parses or relates them, so any use of the time window or of the pairs is up to
 * callers.
 */
package dorlenia.leesrobots.com.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Unlike BannerModel it does not implement Serializable, so Java object serialization of an
 * instance throws NotSerializableException.
 */
public class AppSkinModel {

	/**
	 * Both timestamps are kept as raw strings with no enforced format. A caller comparing start
	 * and end must parse them itself, and a missing key leaves the field null.
	 */
	@JSONField (name ="start_timestamp")
	private String startTimestamp;
	@JSONField (name ="end_timestamp")
	private String endTimestamp;
	/**
	 * The container color comes as a normal/select pair whose halves are set independently, so one
	 * may be null while the other holds a value.
	 */
	@JSONField (name ="container_color_normal")
	private String containerColorNormal;
	@JSONField (name ="container_color_select")
	private String containerColorSelect;
	/**
	 * The background value has no select counterpart; apart from the two timestamps it is the only
	 * unpaired string.
	 */
	@JSONField (name ="container_bgimage")
	private String containerBgimage;
	/**
	 * Icon keys follow the pattern icon_<name>_normal and icon_<name>_select. Adding another icon
	 * takes one annotated field, getter and setter per state.
	 */
	@JSONField (name ="icon_home_normal")
	private String iconHomeNormal;
	@JSONField (name ="icon_home_select")
	private String iconHomeSelect;
	@JSONField (name ="icon_activity_normal")
	private String iconActivityNormal;
	@JSONField (name ="icon_activity_select")
	private String iconActivitySelect;
	@JSONField (name ="icon_rebate_normal")
	private String iconRebateNormal;
	@JSONField (name ="icon_rebate_select")
	private String iconRebateSelect;
	@JSONField (name ="icon_cart_normal")
	private String iconCartNormal;
	@JSONField (name ="icon_cart_select")
	private String iconCartSelect;
	@JSONField (name ="icon_mine_normal")
	private String iconMineNormal;
	@JSONField (name ="icon_mine_select")
	private String iconMineSelect;
	
	/**
	 * The getters and setters below pass the string reference straight through, with no null or
	 * format check.
	 */
	public String getStartTimestamp() {
		return startTimestamp;
	}
	public void setStartTimestamp(String startTimestamp) {
		this.startTimestamp = startTimestamp;
	}
	public String getEndTimestamp() {
		return endTimestamp;
	}
	public void setEndTimestamp(String endTimestamp) {
		this.endTimestamp = endTimestamp;
	}
	public String getContainerColorNormal() {
		return containerColorNormal;
	}
	public void setContainerColorNormal(String containerColorNormal) {
		this.containerColorNormal = containerColorNormal;
	}
	public String getContainerColorSelect() {
		return containerColorSelect;
	}
	public void setContainerColorSelect(String containerColorSelect) {
		this.containerColorSelect = containerColorSelect;
	}
	public String getContainerBgimage() {
		return containerBgimage;
	}
	public void setContainerBgimage(String containerBgimage) {
		this.containerBgimage = containerBgimage;
	}
	public String getIconHomeNormal() {
		return iconHomeNormal;
	}
	public void setIconHomeNormal(String iconHomeNormal) {
		this.iconHomeNormal = iconHomeNormal;
	}
	public String getIconHomeSelect() {
		return iconHomeSelect;
	}
	public void setIconHomeSelect(String iconHomeSelect) {
		this.iconHomeSelect = iconHomeSelect;
	}
	public String getIconActivityNormal() {
		return iconActivityNormal;
	}
	public void setIconActivityNormal(String iconActivityNormal) {
		this.iconActivityNormal = iconActivityNormal;
	}
	public String getIconActivitySelect() {
		return iconActivitySelect;
	}
	public void setIconActivitySelect(String iconActivitySelect) {
		this.iconActivitySelect = iconActivitySelect;
	}
	public String getIconRebateNormal() {
		return iconRebateNormal;
	}
	public void setIconRebateNormal(String iconRebateNormal) {
		this.iconRebateNormal = iconRebateNormal;
	}
	public String getIconRebateSelect() {
		return iconRebateSelect;
	}
	public void setIconRebateSelect(String iconRebateSelect) {
		this.iconRebateSelect = iconRebateSelect;
	}
	public String getIconCartNormal() {
		return iconCartNormal;
	}
	public void setIconCartNormal(String iconCartNormal) {
		this.iconCartNormal = iconCartNormal;
	}
	public String getIconCartSelect() {
		return iconCartSelect;
	}
	public void setIconCartSelect(String iconCartSelect) {
		this.iconCartSelect = iconCartSelect;
	}
	public String getIconMineNormal() {
		return iconMineNormal;
	}
	public void setIconMineNormal(String iconMineNormal) {
		this.iconMineNormal = iconMineNormal;
	}
	public String getIconMineSelect() {
		return iconMineSelect;
	}
	/**
	 * As with every setter here, null is accepted and later returned unchanged by the matching
	 * getter.
	 */
	public void setIconMineSelect(String iconMineSelect) {
		this.iconMineSelect = iconMineSelect;
	}
	
}
