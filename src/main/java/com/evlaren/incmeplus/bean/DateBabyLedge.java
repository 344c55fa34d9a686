package com.evlaren.incmeplus.bean;

/**
 * Read-only article record with a photo, a title, content, and comment, good, view and share
 * counts. It has no setters, so every field stays null or 0 unless set by reflection.
 */
public class DateBabyLedge {

	private String photo;

	private String title;

	private String content;

	private int commentCount;

	private int goodCount;

	private int viewCount;

	private int shareCount;

	public String getPhoto() {
		return photo;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getGoodCount() {
		return goodCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	public int getShareCount() {
		return shareCount;
	}
}
