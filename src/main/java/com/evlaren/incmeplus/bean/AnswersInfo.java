package com.evlaren.incmeplus.bean;

/**
 * Answer record with a title and no setter, so the title is null unless set by reflection.
 */
public class AnswersInfo {

	private String title;

	public String getTitle() {
		return title;
	}
}
