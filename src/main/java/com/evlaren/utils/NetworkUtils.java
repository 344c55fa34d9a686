/*
 * Sets a connection's User-Agent to the system http.agent property followed by AGENT_TAG, and
 * leaves a null connection alone.
 */
package com.evlaren.utils;

import java.net.HttpURLConnection;

/**
 * 网络上的一些工具类，包含如添加HttpUrlConnection的UserAgent等信息
 *
 */
public class NetworkUtils {
	
	/**
	 * Http Header的添加标签
	 */
	public static final String AGENT_TAG = " hsp";
	
	/**
	 * 添加标签信息至UserAgent中
	 * @param connection
	 */
	public static void addUrlConnectionAgent(HttpURLConnection connection){
		if(connection != null)
			connection.setRequestProperty("User-Agent", System.getProperty("http.agent") + AGENT_TAG);
	}

}
