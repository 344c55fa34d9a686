/*
 * Plays two roles: instances are a serializable user profile that parse fills from a JSON object,
 * while the static methods keep a few strings (city, icon, nickname, name) in the private
 * USER_INFO SharedPreferences file. The two sides share no data: parse stores nothing, and the
 * static getters never read the instance fields. Every static method goes through sp, so init must
 * run first, and each write is committed synchronously.
 */
package com.evlaren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoSaver implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	
	private int id;

	private String result;

	private String headerPic;

	/**
	 * 保存用户信息的SharedPreferences名称
	 */
	public final static String SP_NAME = "USER_INFO";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getHeaderPic() {
		return headerPic;
	}

	public void setHeaderPic(String headerPic) {
		this.headerPic = headerPic;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
 public String getMobile() {
	return mobile;
}

public void setMobile(String mobile) {
	this.mobile = mobile;
}

private String pushId;

	private int level;

	private int type;

	private String mobile;
	
	
	/**
	 * Each switch stays false unless parse finds a non-null boolean under the same key.
	 */
	private boolean lbsSwitch;
	private boolean noticeSwitch;
	private boolean signinSwitch;
	private boolean pushSwitch;
	
	private String uid;
	
	
	
	public boolean isLbsSwitch() {
		return lbsSwitch;
	}

	public void setLbsSwitch(boolean lbsSwitch) {
		this.lbsSwitch = lbsSwitch;
	}

	public boolean isNoticeSwitch() {
		return noticeSwitch;
	}

	public void setNoticeSwitch(boolean noticeSwitch) {
		this.noticeSwitch = noticeSwitch;
	}

	public boolean isSigninSwitch() {
		return signinSwitch;
	}

	public void setSigninSwitch(boolean signinSwitch) {
		this.signinSwitch = signinSwitch;
	}

	public boolean isPushSwitch() {
		return pushSwitch;
	}

	public void setPushSwitch(boolean pushSwitch) {
		this.pushSwitch = pushSwitch;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	

	/**
	 * Shared by every static method and null until init, so any earlier call throws a
	 * NullPointerException.
	 */
	private static SharedPreferences sp;




	public static void init(Context context){
		// Calling init again just replaces the handle; the file name is fixed, so the same stored
		// values are seen.
		sp = context.getSharedPreferences(UserInfoSaver.SP_NAME,Context.MODE_PRIVATE);
	}
	
	public static void clear(){
		// Removes every key in the file, so city, icon, nickname and name all read back as an
		// empty string afterwards.
		sp.edit().clear().commit();
	}

	public static void setCity(String city) {
		sp.edit().putString("city", city).commit();
	}

	public static String getCity() {
		// A missing key reads back as an empty string.
		return sp.getString("city", "");
	}

	public static void saveHeadIcon(String icon) {
		sp.edit().putString("icon", icon).commit();
	}

	public static String getHeadIcon() {
		return sp.getString("icon", "");
	}

	public static void saveHuanxinNickName(String nickName) {
		sp.edit().putString("HuanxinName", nickName)
				.commit();
	}

	public static String getHuanxinNickName() {
		return sp.getString("HuanxinName", "");
	}

	public static void saveName(String loginName) {

		sp.edit().putString("name", loginName).commit();
	}

	public static String getName() {
		return sp.getString("name", "");
	}

	
	
	/**
	 * 解析用户的详细信息
	 * @param object -- 用户的详细信息
	 */
	public static UserInfoSaver parse(JSONObject object) {
		// A null object gives null, not an empty profile.
		if(object == null){
			return null;
		}
		
		UserInfoSaver userInfoSaver = null;
		try {
			userInfoSaver = new UserInfoSaver();
			
			// Each key is read only when present and non-null; a missing key leaves the field at
			// its Java default (0, false or null).
			if(!object.isNull("uid"))
				userInfoSaver.setUid(object.getString("uid"));
			
			if(!object.isNull("id"))
				userInfoSaver.setId(object.getInt("id"));
			
 if(!object.isNull("result"))
	userInfoSaver.setResult(object.getString("result"));
			
			if(!object.isNull("headerPic"))
				userInfoSaver.setHeaderPic(object.getString("headerPic"));
			
			if(!object.isNull("pushId"))
				userInfoSaver.setPushId(object.getString("pushId"));
			
			if(!object.isNull("level"))
				userInfoSaver.setLevel(object.getInt("level"));
			
			if(!object.isNull("type"))
				userInfoSaver.setType(object.getInt("type"));
			
			if(!object.isNull("mobile"))
				userInfoSaver.setMobile(object.getString("mobile"));
			
			//lbsSwitch  noticeSwitch signinSwitch  pushSwitch
			if(!object.isNull("lbsSwitch"))
				userInfoSaver.setLbsSwitch(object.getBoolean("lbsSwitch"));
			
			if(!object.isNull("noticeSwitch"))
				userInfoSaver.setNoticeSwitch(object.getBoolean("noticeSwitch"));
			
			if(!object.isNull("signinSwitch"))
				userInfoSaver.setSigninSwitch(object.getBoolean("signinSwitch"));
			
			if(!object.isNull("pushSwitch"))
				userInfoSaver.setPushSwitch(object.getBoolean("pushSwitch"));
		} catch (JSONException e) {
			// A wrong-typed value stops the parse at that key: for example "id": "abc" makes
			// getInt throw, so result, headerPic and every later field stay at their defaults
			// while uid is kept.
			e.printStackTrace();
		}
		
		// 解析出错时返回已解析的部分
		return userInfoSaver;
	}
	
	

}
