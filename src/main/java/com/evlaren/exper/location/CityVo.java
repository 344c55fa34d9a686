/*
 * City value holding a name and a pinyi. The constructor sets both, and only the name can change
 * later.
 */
package com.evlaren.exper.location;

/**
 * 城市：名称和拼音
 */
public class CityVo extends BaseBean {

	private String name;

	private String pinyi;

	public CityVo(String name, String pinyi) {
		this.name = name;
		this.pinyi = pinyi;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyi() {
		return pinyi;
	}
}
