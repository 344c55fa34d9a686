/*
 * Carries one request's status code and raw body from APINetworkClient.post to APINetworkExecutor,
 * which parses the body only when the status is OK.
 */
package com.evlaren.common.net;

/**
 * status codes: NetworkConstants.OK, NETWORK_EXCEPTION or NETWORK_TIMEOUT_EXCEPTION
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
