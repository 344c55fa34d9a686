/*
 * Holds only the OneTwo callback, whose error side carries two values.
 */
package com.evlaren.common;

/**
 * 异步请求的回调
 */
public class AsyncCallBacks {

	/**
	 * 成功时收到一个结果，失败时收到状态和说明
	 */
	public interface OneTwo<T, S, M> {

		void onSuccess(T result);

		void onError(S status, M message);
	}
}
