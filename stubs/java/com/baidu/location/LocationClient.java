/*
 * Stand-in for the Baidu location SDK's LocationClient, which is not served by any package
 * registry. It stands in for the phone's location device: start() reports one fix to the
 * registered listeners, later on the main thread. The fix's city is the system property
 * "location.city" (for example 上海市); without it the fix has no city.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation(System.getProperty("location.city"));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/**
	 * The stand-in device reports one fix whatever the options say.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		handler.post(report);
	}

	/**
	 * A fix that start() has not reported yet is dropped.
	 */
	public void stop() {
		handler.removeCallbacks(report);
	}
}
