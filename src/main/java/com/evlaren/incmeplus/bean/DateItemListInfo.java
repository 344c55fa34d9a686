package com.evlaren.incmeplus.bean;

import java.io.Serializable;

/**
 * Read-only list item with id, title, function, participants and average. Being Serializable, it
 * can be put into an Intent extra or a Bundle, with serialVersionUID fixed at 1.
 */
public class DateItemListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String title;

	private String function;

	private int participants;

	private String average;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getFunction() {
		return function;
	}

	public int getParticipants() {
		return participants;
	}

	public String getAverage() {
		return average;
	}
}
