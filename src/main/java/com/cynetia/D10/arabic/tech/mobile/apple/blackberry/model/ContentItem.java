/*
 * Holds every value as a String because RssFetcher fills fields by reflection with element text; a
 * field whose name matches no element stays null.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model;

/**
 * Bean of one news item, comment or app, as the content server's RSS items and the local cache
 * carry it. Each field is named after the element or column that holds it.
 */
public class ContentItem {

	/**
	 * DetailLoadTask keys the stored favourite state on this id.
	 */
	private String cid;
	private String title;
	private String clicks;
	private String favorites;
	private String comments;
	/**
	 * Picture base URL; DetailLoadTask appends "640.jpg" unless it already ends in ".jpg".
	 */
	private String icon;
	private String desc;
	private String onlineTime;
	private String type;
	private String categoryId;
	/**
	 * Like the other fields without setters, it gets its value only through RssFetcher's
	 * reflection.
	 */
	private String shareUrl;
	/**
	 * Article HTML for the detail WebView, or the comment text that the comment screen sets before
	 * sending.
	 */
	private String content;
	private String author;
	private String userId;
	private String userType;
	private String name;
	private String appId;
	private String appUrl;
	private String status;

	/**
	 * Renaming a field stops its element from being read, and a non-String field type makes
	 * RssFetcher's set fail, which fetch turns into FetchException.
	 */
	public String getCid() { return cid; }
	public void setCid(String cid) { this.cid = cid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getClicks() { return clicks; }
	public void setClicks(String clicks) { this.clicks = clicks; }
	public String getFavorites() { return favorites; }
	public void setFavorites(String favorites) { this.favorites = favorites; }
	public String getComments() { return comments; }
	public void setComments(String comments) { this.comments = comments; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getOnlineTime() { return onlineTime; }
	public void setOnlineTime(String onlineTime) { this.onlineTime = onlineTime; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getCategoryId() { return categoryId; }
	public String getShareUrl() { return shareUrl; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getAuthor() { return author; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserType() { return userType; }
	public void setUserType(String userType) { this.userType = userType; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAppId() { return appId; }
	public String getAppUrl() { return appUrl; }
	public String getStatus() { return status; }
}
