/*
 * Sets up process-wide state when the app starts, before any activity exists: the static app
 * reference, one shared location client, and UserInfoSaver.
 */
package com.evlaren.application;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.evlaren.utils.UserInfoSaver;

public class EvlarenApplication extends Application {

	public static EvlarenApplication app;

	/**
	 * 全局共用的定位客户端
	 */
	public LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		mLocationClient = new LocationClient(getApplicationContext());
		UserInfoSaver.init(this);
	}

}
