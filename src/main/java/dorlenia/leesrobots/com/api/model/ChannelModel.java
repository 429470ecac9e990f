/*
 * Plain mutable holder of twelve strings: nine prefixed channels and three prefixed location, each
 * with a getter/setter pair that stores and returns the reference unchanged. It has no JSON
 * annotations and does not implement Serializable. Any bean-based mapper therefore binds it by the
 * property names its accessors imply, and Java object serialization of it throws
 * NotSerializableException.
 */
package dorlenia.leesrobots.com.api.model;

public class ChannelModel {

	/**
	 * The id and location values are strings, so numeric comparison or sorting needs parsing
	 * first; compared as text, "10" precedes "9".
	 */
	private String channelsId;
	private String channelsType;
	private String channelsTitle;
	private String channelsUrl;
	private String channelsPicture;
	private String channelsQuery;
	private String channelsDataCollection;
	/**
	 * channelsCreate and channelsUpdate are strings with no enforced format and remain null until
	 * set.
	 */
	private String channelsCreate;
	private String channelsUpdate;
	private String locationId;
	private String locationPage;
	/**
	 * The lowercase c is kept throughout: the accessors are getLocationcolSize/setLocationcolSize,
	 * so the implied property name is locationcolSize, not locationColSize.
	 */
	private String locationcolSize;
	
	public String getChannelsId() {
		return channelsId;
	}
	public void setChannelsId(String channelsId) {
		this.channelsId = channelsId;
	}
	public String getChannelsType() {
		return channelsType;
	}
	public void setChannelsType(String channelsType) {
		this.channelsType = channelsType;
	}
	public String getChannelsTitle() {
		return channelsTitle;
	}
	public void setChannelsTitle(String channelsTitle) {
		this.channelsTitle = channelsTitle;
	}
	public String getChannelsUrl() {
		return channelsUrl;
	}
	public void setChannelsUrl(String channelsUrl) {
		this.channelsUrl = channelsUrl;
	}
	public String getChannelsPicture() {
		return channelsPicture;
	}
	public void setChannelsPicture(String channelsPicture) {
		this.channelsPicture = channelsPicture;
	}
	public String getChannelsQuery() {
		return channelsQuery;
	}
	public void setChannelsQuery(String channelsQuery) {
		this.channelsQuery = channelsQuery;
	}
	public String getChannelsDataCollection() {
		return channelsDataCollection;
	}
	public void setChannelsDataCollection(String channelsDataCollection) {
		this.channelsDataCollection = channelsDataCollection;
	}
	public String getChannelsCreate() {
		return channelsCreate;
	}
	public void setChannelsCreate(String channelsCreate) {
		this.channelsCreate = channelsCreate;
	}
	public String getChannelsUpdate() {
		return channelsUpdate;
	}
	public void setChannelsUpdate(String channelsUpdate) {
		this.channelsUpdate = channelsUpdate;
	}
	public String getLocationId() {
		return locationId;
	}
	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}
	public String getLocationPage() {
		return locationPage;
	}
	public void setLocationPage(String locationPage) {
		this.locationPage = locationPage;
	}
	public String getLocationcolSize() {
		return locationcolSize;
	}
	public void setLocationcolSize(String locationcolSize) {
		this.locationcolSize = locationcolSize;
	}
}
