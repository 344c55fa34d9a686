/*
 * Carries the result code, description and decoded user data from a server reply; parse fills only
 * the two string fields from a JSON object.
 */
package com.evlaren.common.net;

import com.evlaren.utils.UserInfoSaver;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult<T> {
	
	/**
	 * Typed as UserInfoSaver whatever T is, so the type parameter does not change what getData
	 * returns.
	 */
	private UserInfoSaver data;
	private String desc;
	private String result;
	
	
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public UserInfoSaver getData() {
		return data;
	}
	public void setData(UserInfoSaver data) {
		this.data = data;
	}

	/**
	 * Returns null for a null input or on a JSON error; absent or null keys leave their fields
	 * null, and data is never set here.
	 */
	public static <T> HttpResult<T> parse(JSONObject json) {

		if (json == null)
			return null;

		try {
			HttpResult<T> result = new HttpResult<T>();

			if (!json.isNull("result"))
				result.result = json.getString("result");

			if (!json.isNull("desc"))
				result.desc = json.getString("desc");

			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
