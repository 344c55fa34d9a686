/*
 * Runs one JSON POST per call. post builds a NetworkAsync and starts it, and doInBackground calls
 * APINetworkClient.post off the main thread. onPostExecute then runs on the main thread and turns
 * the CustomHttpResponse into one CallBack call: either a result parsed into resultType, or a
 * status with a localized message. The returned task lets the caller cancel the request.
 */
package com.evlaren.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.example.evlaren.R;
import com.evlaren.common.net.APINetworkClient;
import com.evlaren.common.net.CustomHttpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * 在后台发出POST请求，把返回的JSON解析成结果类型后在主线程回调
 */
public class APINetworkExecutor {

	public interface CallBack<T> {

		void onSuccess(T result);

		void onError(Integer status, String msg);
	}

	/**
	 * Must be called on the main thread, as AsyncTask.execute requires. The params map is read
	 * later on the background thread, so the caller should not change it in the meantime.
	 */
	public static <T> NetworkAsync<T> post(Context context, String url,
			Map<String, Object> params, Class<T> resultType, CallBack<T> callBack) {
		NetworkAsync<T> task = new NetworkAsync<T>(context, url, params,
				resultType, callBack);
		task.execute();
		return task;
	}

	/**
	 * A cancelled task gets no callback, since AsyncTask skips onPostExecute after cancel.
	 */
	public static class NetworkAsync<T> extends
			AsyncTask<Void, Void, CustomHttpResponse> {

		private Context context;
		private String url;
		private Map<String, Object> params;
		private Class<T> resultType;
		private CallBack<T> callBack;

		public NetworkAsync(Context context, String url,
				Map<String, Object> params, Class<T> resultType,
				CallBack<T> callBack) {
			this.context = context;
			this.url = url;
			this.params = params;
			this.resultType = resultType;
			this.callBack = callBack;
		}

		@Override
		protected CustomHttpResponse doInBackground(Void... args) {
			return APINetworkClient.post(url, params);
		}

		@Override
		protected void onPostExecute(CustomHttpResponse response) {
			switch (response.getStatusCode()) {
			case NetworkConstants.OK:
				T result = null;
				try {
					result = new Gson().fromJson(response.getData(), resultType);
				} catch (JsonParseException e) {
					e.printStackTrace();
				}
				// A null result covers both a body Gson could not parse and one it parsed to null,
				// such as an empty string. Either case is reported as RESPONSE_DECODE_EXCEPTION
				// with load_failed.
				if (result == null) {
					callBack.onError(NetworkConstants.RESPONSE_DECODE_EXCEPTION,
							context.getString(R.string.load_failed));
				} else {
					callBack.onSuccess(result);
				}
				break;
			case NetworkConstants.NETWORK_TIMEOUT_EXCEPTION:
				callBack.onError(NetworkConstants.NETWORK_TIMEOUT_EXCEPTION,
						context.getString(R.string.load_time_out));
				break;
			// Any other status, including values not listed here, is reported as
			// NETWORK_EXCEPTION.
			default:
				callBack.onError(NetworkConstants.NETWORK_EXCEPTION,
						context.getString(R.string.network_error));
				break;
			}
		}
	}
}
