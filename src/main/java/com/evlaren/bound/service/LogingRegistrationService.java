/*
 * Wraps the member endpoints for requesting a verification code, registering and logging in. The
 * first two build a form map and hand it to the shared async POST helper, which delivers a parsed
 * response bean to the callback and returns a handle for cancelling. userLogin runs synchronously
 * on the caller's thread: it posts the credentials, then copies the JSON fields result, desc and
 * data into an HttpResult.
 */
package com.evlaren.bound.service;

import android.content.Context;

import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.AsyncCancelable;
import com.evlaren.common.net.APIConstants;
import com.evlaren.common.net.APINetworkClient;
import com.evlaren.common.net.HttpResult;
import com.evlaren.common.task.APINetworkExecutor;
import com.evlaren.common.task.APINetwtokExecutorUtils;
import com.evlaren.incomeplus.bean.Response.BoundResponse;
import com.evlaren.incomeplus.bean.Response.GetBoundProductsResponse;
import com.evlaren.utils.StringUtil;
import com.evlaren.utils.UserInfoSaver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class LogingRegistrationService {

	 public  LogingRegistrationService(Context context) {
	}
	 
	   /**
	    * Only the mobile number is sent, so the server picks the message type; the returned handle
	    * wraps the running task so callers can cancel it.
	    */
	   public  AsyncCancelable  VerificationCode(Context context,String mobiles,  AsyncCallBacks.OneTwo<GetBoundProductsResponse, Integer, String> callBack ){
		   Map<String, Object> params = new HashMap<String ,Object>();
		   params.put("mobile", mobiles);
	      APINetworkExecutor.NetworkAsync<GetBoundProductsResponse> task =APINetwtokExecutorUtils.post(context, callBack, params, APIConstants.BOUND_VERFICATION_CODE, GetBoundProductsResponse.class);
	       return new AsyncCancelable(task);
	   }
	    
	    /**
	     * The verification code the user received goes under the form key "code", next to mobile
	     * and password, and the reply is parsed into a BoundResponse.
	     */
	    public AsyncCancelable registeredState(Context context,String mobiles,String  password ,String verify,
	            AsyncCallBacks.OneTwo<BoundResponse,Integer,String> callBack){     
		   Map<String, Object> params = new HashMap<String ,Object>();
		   params.put("mobile", mobiles);
		   params.put("password", password);
		   params.put("code", verify);
		   APINetworkExecutor.NetworkAsync<BoundResponse> task =APINetwtokExecutorUtils.post(context, callBack, params, APIConstants.BOUND_REGISTERED, BoundResponse.class);
           return new AsyncCancelable(task);
           
       }
        /**
         * Returns null when either argument is empty, when the POST throws, or when the reply
         * cannot be parsed as JSON; callers must null-check before reading fields.
         */
        public static HttpResult<UserInfoSaver> userLogin(String userPhone, String userPassword) {
		String	response = null;
		HttpResult<UserInfoSaver> httpresult = null;

		if (!StringUtil.isEmpty(userPhone) && !StringUtil.isEmpty(userPassword)) {
			
			httpresult = new HttpResult<UserInfoSaver>();

			Map<String, Object> mapparams = new HashMap<String, Object>();
			mapparams.put("username", userPhone);
			mapparams.put("password", userPassword);
			try {
				response = APINetworkClient.http_post(APIConstants.BOUND_LOADING, mapparams);
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				httpresult = null;
			} catch (IOException e1) {
				e1.printStackTrace();
				httpresult = null;
			}
		}
		// The response stays null unless the POST returned, so httpresult is always non-null
		// inside this block; a non-200 reply comes back as "" and makes the JSONObject constructor
		// throw.
		if (response != null) {
			JSONObject json;
			try {
				json = new JSONObject(response);

				// getString throws when "result" is absent, so a reply without that key makes the
				// whole method return null rather than a partial result.
				if (!StringUtil.isEmpty(json.getString("result"))) {
					String result = json.getString("result");
					httpresult.setResult(result);
				}

				if (!json.isNull("desc")) {
					String desc = json.getString("desc");
					httpresult.setDesc(desc);
				}

				if (!json.isNull("data")) {
					httpresult.setData(UserInfoSaver.parse(json.getJSONObject("data")));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				httpresult = null;
			}
		}
		return httpresult;
	}  
        
    
	   
}
