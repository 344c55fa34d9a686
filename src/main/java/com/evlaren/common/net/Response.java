/*
 * Common result and desc fields, with no setters, that API response classes extend.
 */
package com.evlaren.common.net;

/**
 * 接口返回的公共部分，result为"200"时表示成功
 */
public class Response {

	private String result;

	private String desc;

	public String getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}
}
