/*
 * Checks JSON parsing of the generic result wrapper and of the user info bean. Present keys are
 * copied, null and missing keys leave the defaults, and a null object gives null. For user info, a
 * value of the wrong type stops the parse at that key. The fields read before it are kept, and the
 * later ones stay at their defaults.
 */
package com.evlaren.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlaren.AppTestCase;
import com.evlaren.utils.UserInfoSaver;

import org.json.JSONObject;
import org.junit.Test;

public class ParseTest extends AppTestCase {

	@Test
	public void httpResultReadsResultAndDescSkippingNullAndMissing() throws Exception {
		HttpResult<UserInfoSaver> result = HttpResult.parse(new JSONObject("{\"result\":\"200\",\"desc\":\"成功\"}"));
		assertEquals("200", result.getResult());
		assertEquals("成功", result.getDesc());
		// A JSON null reads as a Java null, not as the text "null", and a missing desc stays null
		// too.
		result = HttpResult.parse(new JSONObject("{\"result\":null}"));
		assertNull(result.getResult());
		assertNull(result.getDesc());
		assertNull(HttpResult.parse(null));
	}

	@Test
	public void userInfoReadsItsFieldsAndKeepsThePartBeforeATypeError() throws Exception {
		UserInfoSaver user = UserInfoSaver.parse(new JSONObject("{\"uid\":\"1001\",\"id\":7,\"result\":\"200\","
				+ "\"headerPic\":\"a.png\",\"pushId\":\"p\",\"level\":2,\"type\":1,\"mobile\":\"13800138000\","
				+ "\"lbsSwitch\":true,\"noticeSwitch\":false,\"signinSwitch\":true,\"pushSwitch\":true}"));
		// The string and number fields are joined into one string so that a single assertion
		// compares them all.
		assertEquals("1001 7 200 a.png p 2 1 13800138000", user.getUid() + " " + user.getId() + " "
				+ user.getResult() + " " + user.getHeaderPic() + " " + user.getPushId() + " " + user.getLevel()
				+ " " + user.getType() + " " + user.getMobile());
		assertTrue(user.isLbsSwitch() && !user.isNoticeSwitch() && user.isSigninSwitch() && user.isPushSwitch());

		user = UserInfoSaver.parse(new JSONObject("{\"uid\":null,\"level\":3}"));
		assertNull(user.getUid());
		assertEquals(3, user.getLevel());

		// Here id holds text, so uid, read before it, is kept, while id, mobile and the switches
		// after it stay at 0, null and false.
		user = UserInfoSaver.parse(new JSONObject("{\"uid\":\"1001\",\"id\":\"seven\",\"mobile\":\"13800138000\"}"));
		assertEquals("1001", user.getUid());
		assertEquals(0, user.getId());
		assertNull(user.getMobile());
		assertFalse(user.isLbsSwitch());
		assertNull(UserInfoSaver.parse(null));
	}
}
