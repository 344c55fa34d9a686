package com.evlaren.incmeplus.bean;

/**
 * Read-only parenting article with title, content, and good, view and share counts. It has no
 * setters, so fields stay null or 0 unless set by reflection.
 */
public class DateParentsLedge {

	private String title;

	private String content;

	private int goodCount;

	private int viewCount;

	private int shareCount;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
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
