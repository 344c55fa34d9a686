/*
 * Adapts APINetworkExecutor.post to an AsyncCallBacks.OneTwo callback. The success result and the
 * error status and message pass straight through, and the NetworkAsync handle it returns comes
 * from the executor.
 */
package com.evlaren.common.task;

import android.content.Context;

import com.evlaren.common.AsyncCallBacks;

import java.util.Map;

public class APINetwtokExecutorUtils {
	public static <T> APINetworkExecutor.NetworkAsync<T> post(Context activity,
			final AsyncCallBacks.OneTwo<T, Integer, String> callBack, Map<String, Object> params,
			final String urlStr, Class<T> resultType) {
		return APINetworkExecutor.post(activity, urlStr, params, resultType,
				new APINetworkExecutor.CallBack<T>() {

					@Override
					public void onSuccess(T result) {
						callBack.onSuccess(result);
					}

					@Override
					public void onError(Integer status, String msg) {
						callBack.onError(status, msg);
					}

				});

	}
}
