package com.evlaren.common.net;

/**
 * status codes: 0 ok, 9 error, 10 timeout
 */
public class CustomHttpResponse {

	private int statusCode;

	private String data;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
