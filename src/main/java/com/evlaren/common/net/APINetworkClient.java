/*
 * Sends form-encoded POST requests in two ways. post uses HttpURLConnection, catches every failure
 * and reports the outcome as a status code plus body in a CustomHttpResponse. http_post uses the
 * Apache client, throws transport errors to the caller, and returns the raw body string, which is
 * empty for any non-200 reply.
 */
package com.evlaren.common.net;

import android.net.Uri;

import com.evlaren.common.task.NetworkConstants;
import com.evlaren.utils.ByteStreams;
import com.evlaren.utils.NetworkUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class APINetworkClient {
    /**
     * Never throws: success, timeout and every other failure are all reported through the status
     * code on the returned object.
     */
    public static CustomHttpResponse post(String pathUrl, Map<String, Object> params) {
        StringBuffer sb = new StringBuffer();
        CustomHttpResponse result = new CustomHttpResponse();
        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> element = it.next();
            // Only values are percent-encoded, keys are used as given; for example {mobile: "1 2"}
            // produces "mobile=1%202&".
            sb.append(element.getKey()).append("=").append(Uri.encode(String.valueOf(element.getValue()))).append("&");
        }
        // Removes the trailing '&'; an empty map leaves the body empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        HttpURLConnection httpURLConnection = null; 
        try {
            URL url = new URL(pathUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            NetworkUtils.addUrlConnectionAgent(httpURLConnection);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("accept", "*/*");
            httpURLConnection.setRequestProperty("connection", "Keep-Alive");
            // This counts characters, which matches the byte count only while keys are ASCII;
            // encoded values always are.
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(sb.length()));
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Connect is allowed 15 s and each read 20 s; exceeding either raises
            // SocketTimeoutException, which is handled below.
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(20000);
            PrintWriter printWriter = new PrintWriter(httpURLConnection.getOutputStream());
            printWriter.write(sb.toString());
            printWriter.flush();
            int statusCode = httpURLConnection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                result.setStatusCode(NetworkConstants.OK);
                // The body bytes are decoded with the platform default charset.
                result.setData(new String(ByteStreams.toByteArray(httpURLConnection.getInputStream())));
            } else if (statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT || statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                result.setStatusCode(NetworkConstants.NETWORK_TIMEOUT_EXCEPTION);
            } else {
                result.setStatusCode(NetworkConstants.NETWORK_EXCEPTION);
            }
        } catch (SocketTimeoutException e) {
            result.setStatusCode(NetworkConstants.NETWORK_TIMEOUT_EXCEPTION);
        } catch (Exception e) {
            result.setStatusCode(NetworkConstants.NETWORK_EXCEPTION);
        } finally {
            // Runs on every path, so the connection is released whether the request succeeded,
            // failed or threw.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return result;

    }
    
    
    /**
     * Uses 5 s connect and socket timeouts; returns "" for any status other than 200, so callers
     * cannot tell an empty body from a failed request.
     */
    public static String http_post(String url,Map<String, Object> param) throws ClientProtocolException, IOException{
		String result="";
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters,5000);
		HttpPost request = new HttpPost(url);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		  if(param != null && !param.isEmpty()){
		   for(String key : param.keySet()){
		    // Every map value is cast to String, so a non-String value throws ClassCastException
		    // before anything is sent.
		    params.add(new BasicNameValuePair(key, (String) param.get(key)));
		   }
		  }
		  request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		  DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		  HttpResponse response = client.execute(request);
		  System.out.println("sssssssssss"+response.getStatusLine().getStatusCode());
		  if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
		   result = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
		  }
		  client.getConnectionManager().shutdown();
		 return result;
		}


}
