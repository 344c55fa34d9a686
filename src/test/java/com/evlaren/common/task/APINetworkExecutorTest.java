/*
 * Calls APINetworkExecutor.post against the backend and records each callback as one string: the
 * result and row count on success, or the status and message on error. Covers a decoded answer, a
 * body that does not decode, a path the backend does not serve, and a cancelled task that must
 * report nothing.
 */
package com.evlaren.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evlaren.AppTestCase;
import com.evlaren.incomeplus.bean.Response.ExperResponse;
import com.example.evlaren.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class APINetworkExecutorTest extends AppTestCase {

	/**
	 * Shared by every post, so the first request's page and type stay set for the later requests.
	 */
	private final Map<String, Object> params = new HashMap<>();
	/**
	 * Written by the callbacks and polled by waitUntil; it is reset to null before each request so
	 * an old outcome is not mistaken for the new one.
	 */
	private String outcome;

	private APINetworkExecutor.NetworkAsync<ExperResponse> post(String url) {
		return APINetworkExecutor.post(RuntimeEnvironment.getApplication(), url, params, ExperResponse.class,
				new APINetworkExecutor.CallBack<ExperResponse>() {
					@Override
					public void onSuccess(ExperResponse result) {
						outcome = result.getResult() + " " + result.getData().size();
					}

					@Override
					public void onError(Integer status, String msg) {
						outcome = status + " " + msg;
					}
				});
	}

	@Test
	public void answersParseErrorsAndCancel() throws Exception {
		startBackend();
		params.put("page", 2);
		params.put("type", "");
		post("http://www.kidsknow.example:8181/client/expert/queryExpert.do");
		waitUntil(() -> outcome != null);
		// Page 2 of the expert list holds a single expert, so the outcome is "200 1".
		assertEquals("200 1", outcome);

		outcome = null;
		// An image path returns bytes that do not decode as a response, which gives the decode
		// status with the load-failed text.
		post("https://www.api.example:8181/client/image/expert.png");
		waitUntil(() -> outcome != null);
		assertEquals(NetworkConstants.RESPONSE_DECODE_EXCEPTION + " " + string(R.string.load_failed), outcome);

		outcome = null;
		// A path the backend does not serve is reported as a network error.
		post("https://www.api.example:8181/client/nothing.do");
		waitUntil(() -> outcome != null);
		assertEquals(NetworkConstants.NETWORK_EXCEPTION + " " + string(R.string.network_error), outcome);

		outcome = null;
		APINetworkExecutor.NetworkAsync<ExperResponse> task = post(
				"http://www.kidsknow.example:8181/client/expert/queryExpert.do");
		task.cancel(true);
		waitUntil(() -> task.isCancelled());
		// Waits past the point where an answer would have arrived, to show that the callback does
		// not run after cancel.
		Thread.sleep(200);
		idle();
		assertNull(outcome);
	}
}
