package com.evlaren.utils;

import java.util.regex.Pattern;

/**
 * Null-or-empty and mobile-number checks on strings.
 */
public class StringUtil {

	/**
	 * 中国大陆手机号：1开头，第二位3-9，共11位
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmpty(String str) {
		// Only null and "" count as empty, so "  " does not.
		return str == null || str.length() == 0;
	}

	public static boolean isMobileNO(String mobiles) {
		// Null gives false, and so does "12345678901", whose second digit is 2.
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}
}
