package com.evlaren.incmeplus.bean;

public class DateFenleiInfo {

	private String category;

	private String value;

	public String getCategory() {
		return category;
	}

	public String getValue() {
		return value;
	}
}
