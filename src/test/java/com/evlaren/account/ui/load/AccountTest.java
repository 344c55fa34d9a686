/*
 * Robolectric tests for the account screens: login, phone binding with an SMS code, the two-step
 * password reset, and the plain screens reached from the mine tab. Small helpers type into fields
 * and click views by id or by visible text, and login() fills in and submits the login form in one
 * call. Most checks read the last toast, the last dialog or startedClass() right after a click.
 * Tests that need the network start or stop the backend around the step they cover. requestCode
 * reads the code by redirecting System.out, and the @After hook restores the original stream.
 */
package com.evlaren.account.ui.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlaren.AppTestCase;
import com.evlaren.account.ui.main.MineActivity;
import com.evlaren.ui.main.MainTabActivity;
import com.evlaren.utils.SharePreferenceManager;
import com.example.evlaren.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountTest extends AppTestCase {

	/**
	 * Captured when the test instance is created, before any test redirects System.out, so
	 * restoreStdout can restore the real stream even after a failed assertion.
	 */
	private final PrintStream stdout = System.out;

	@After
	public void restoreStdout() {
		System.setOut(stdout);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Clicks the first view whose text contains the given string; if nothing matches, views.get(0)
	 * throws and the test fails.
	 */
	private static void tapText(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	private static String preference(String key) {
		// Reads from the same shared-preferences singleton that the screens write to, so the test
		// sees exactly what the app saved.
		return SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication()).getPreferencesString(key);
	}

	/**
	 * Opens a new login screen on every call; the submit click only starts the request, so callers
	 * still have to wait for its outcome.
	 */
	private static LoginActivity login(String phone, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_input_phone_number, phone);
		type(login, R.id.et_login_pwd, password);
		tap(login, R.id.submit_next_step);
		return login;
	}

	@Test
	public void mineTabOpensTheAccountScreens() throws Exception {
		startBackend();
		MainTabActivity main = launch();
		// Selecting the mine radio button makes the tab host build that tab's activity, which
		// tab(main, "mine") then looks up.
		tap(main, R.id.radio_mine);
		MineActivity mine = (MineActivity) tab(main, "mine");
		tap(mine, R.id.tv_load);
		// Each tap is checked before the next one, so every assertion pairs one tap with the
		// screen it opened.
		assertEquals(LoginActivity.class.getName(), startedClass());
		tap(mine, R.id.tv_bound);
		assertEquals(BoundPhoneACtivity.class.getName(), startedClass());
		// These two entries are found by their label text rather than by id.
		tapText(mine, "个人信息");
		assertEquals(PersonalInformationActivity.class.getName(), startedClass());
		tapText(mine, "设置");
		assertEquals(SetUpActivity.class.getName(), startedClass());
	}

	@Test
	public void loginSavesTheUidOrShowsTheRefusal() throws Exception {
		startBackend();
		// A wrong password brings back the server's refusal as a toast and opens no other screen.
		LoginActivity refused = login("13800138000", "654321");
		waitUntil(() -> "手机号或密码错误".equals(toast()));
		assertEquals(null, startedClass());

		// A correct password closes the login screen, stores the uid 1001 and opens personal
		// information.
		LoginActivity login = login("13800138000", "123456");
		waitUntil(() -> login.isFinishing());
		assertEquals("1001", preference("loading_uid"));
		assertEquals(PersonalInformationActivity.class.getName(), startedClass());

		// The refused login screen is still open, so its link to the binding screen can be tested
		// on it.
		tap(refused, R.id.boundfen_text);
		assertEquals(BoundPhoneACtivity.class.getName(), startedClass());
		tap(start(LoginActivity.class), R.id.forget_password_text);
		assertEquals(ResetpasswordActivity.class.getName(), startedClass());

		// With no server answering, the wait dialog goes away, but the screen neither finishes nor
		// opens another screen.
		stopBackend();
		LoginActivity unanswered = login("13800138000", "123456");
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(unanswered.isFinishing());
		assertEquals(null, startedClass());
	}

	@Test
	public void loginChecksPhoneThenPasswordBeforeSending() {
		// No backend is started here: every case must be stopped by the local checks before any
		// request is sent, and the final check that no dialog exists confirms this.
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.submit_next_step);
		assertEquals(string(R.string.input_number_phone), toast());
		// Ten digits is too short.
		type(login, R.id.et_input_phone_number, "1380013800");
		tap(login, R.id.submit_next_step);
		assertEquals(string(R.string.input_rigth_numberphone), toast());
		// Eleven digits starting with 12 is refused as well, while the 13 prefix used below
		// passes.
		type(login, R.id.et_input_phone_number, "12800138000");
		tap(login, R.id.submit_next_step);
		assertEquals(string(R.string.input_rigth_numberphone), toast());
		type(login, R.id.et_input_phone_number, "13800138000");
		// A password of only spaces counts as no password.
		type(login, R.id.et_login_pwd, "   ");
		tap(login, R.id.submit_next_step);
		assertEquals(string(R.string.set_six_password), toast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	/** Asks for a code for the phone typed in the binding screen and reads the "SMS" sent. */
	private static String requestCode(BoundPhoneACtivity bound, String phone) throws Exception {
		// Collects everything printed from this point on; autoflush and UTF-8 let the pattern see
		// a line as soon as it is printed.
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sms, true, "UTF-8"));
		type(bound, R.id.et_input_phone_number, phone);
		tap(bound, R.id.button_verification);
		// The phone number goes into the pattern unchanged, since digits have no special meaning
		// in a regex; group 1 captures the six digits that follow it.
		Pattern sent = Pattern.compile("SMS to " + phone + ": (\\d{6})");
		waitUntil(() -> sent.matcher(sms.toString("UTF-8")).find());
		// waitUntil only reports that a match exists, so the buffer is matched a second time to
		// read the group.
		Matcher matcher = sent.matcher(sms.toString("UTF-8"));
		matcher.find();
		return matcher.group(1);
	}

	private static void submit(BoundPhoneACtivity bound, String code, String password, String confirm) {
		type(bound, R.id.et_input_verification_code, code);
		type(bound, R.id.et_input_set_pwd, password);
		type(bound, R.id.et_confirm_password, confirm);
		tap(bound, R.id.submit_next_step);
	}

	@Test
	public void bindingRegistersWithTheSmsCodeAndTheMemberCanLogIn() throws Exception {
		startBackend();
		BoundPhoneACtivity bound = start(BoundPhoneACtivity.class);
		// The phone has not been registered, so binding it ends in a successful registration.
		String code = requestCode(bound, "13912345678");
		// The form body carries it URL-encoded, so & + = arrive as typed.
		submit(bound, code, "ab&c+1=2", "ab&c+1=2");
		// Matching on the app's own dialog class skips any other dialog that is the latest one
		// while the request is running.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.evlaren.common.ui.dialog.CustomDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.common_string_warning), ((TextView) dialog.findViewById(R.id.title)).getText());
		assertEquals(string(R.string.logout_statement), ((TextView) dialog.findViewById(R.id.message)).getText());
		assertEquals(string(R.string.logout_ago), ((TextView) dialog.findViewById(R.id.confirm_cancel)).getText());
		// Confirming the dialog opens login and closes the binding screen.
		dialog.findViewById(R.id.confirm_ok).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass());
		assertTrue(bound.isFinishing());

		LoginActivity login = login("13912345678", "ab&c+1=2");
		waitUntil(() -> login.isFinishing());
		// The new member's uid has the form 10 followed by two digits and differs from the
		// existing member's 1001.
		assertTrue(preference("loading_uid").matches("10\\d\\d") && !preference("loading_uid").equals("1001"));
	}

	@Test
	public void bindingChecksEachFieldInOrderAndShowsTheServersRefusals() throws Exception {
		startBackend();
		BoundPhoneACtivity bound = start(BoundPhoneACtivity.class);
		// Without a phone number, even the code button stops at the phone check.
		tap(bound, R.id.button_verification);
		assertEquals(string(R.string.input_number_phone), toast());
		type(bound, R.id.et_input_phone_number, "139123");
		tap(bound, R.id.button_verification);
		assertEquals(string(R.string.input_rigth_numberphone), toast());
		type(bound, R.id.et_input_phone_number, "13700000001");
		// With a valid phone, submit checks the code, then the password, then the confirmation,
		// then whether the two passwords match, and each failure has its own toast.
		submit(bound, "", "", "");
		assertEquals(string(R.string.version_code_phone), toast());
		submit(bound, "111111", "", "");
		assertEquals(string(R.string.set_six_password), toast());
		submit(bound, "111111", "abc123", "");
		assertEquals(string(R.string.password_confirm), toast());
		submit(bound, "111111", "abc123", "abc124");
		assertEquals(string(R.string.two_password), toast());

		String code = requestCode(bound, "13700000001");
		// Picks a code that is certain to differ from the one sent, so the server rejects it; for
		// example, a sent 111111 gives 222222.
		submit(bound, code.equals("111111") ? "222222" : "111111", "abc123", "abc123");
		waitUntil(() -> "验证码错误".equals(toast()));
		// A fresh code for a phone that is already registered passes the code check and is then
		// refused as a duplicate.
		code = requestCode(bound, "13800138000");
		submit(bound, code, "abc123", "abc123");
		waitUntil(() -> "该手机号已注册".equals(toast()));
	}

	@Test
	public void passwordResetGoesThroughTheSmsStepAndBackToLogin() throws Exception {
		// Runs without the backend, because every reset step checked here is local.
		ResetpasswordActivity verify = start(ResetpasswordActivity.class);
		// The first step hides the set-password layout, and its submit moves straight on to SMS
		// verification.
		assertEquals(View.GONE, verify.findViewById(R.id.layout_set).getVisibility());
		tap(verify, R.id.submit_next_step);
		assertEquals(SMSVerificationActivity.class.getName(), startedClass());
		assertTrue(verify.isFinishing());

		SMSVerificationActivity sms = start(SMSVerificationActivity.class);
		type(sms, R.id.et_input_verification_code, "1234");
		View submit = sms.findViewById(R.id.submit_next_step);
		// Typing any code switches the submit button to the red primary background.
		assertEquals(R.drawable.button_primary_red, shadowOf(submit.getBackground()).getCreatedFromResId());
		type(sms, R.id.et_input_verification_code, "");
		tap(sms, R.id.submit_next_step);
		assertEquals("验证码不能为空", toast());
		type(sms, R.id.et_input_verification_code, "1234");
		tap(sms, R.id.submit_next_step);
		// A valid code stores a flag in preferences, and that flag makes a fresh reset screen open
		// at its set-password step, as the checks below show.
		assertEquals("set_pws", preference("set_pws"));
		assertEquals(ResetpasswordActivity.class.getName(), startedClass());

		// Built with setup() instead of start(), so the controller can recreate the screen and
		// later destroy it.
		org.robolectric.android.controller.ActivityController<ResetpasswordActivity> controller =
				org.robolectric.Robolectric.buildActivity(ResetpasswordActivity.class).setup();
		// A rotation recreates the screen, still at the set-password step.
		controller.recreate();
		ResetpasswordActivity set = controller.get();
		assertEquals(View.VISIBLE, set.findViewById(R.id.layout_set).getVisibility());
		assertEquals(View.GONE, set.findViewById(R.id.layout__yanzheng_set).getVisibility());
		tap(set, R.id.submit_next_step);
		// Submitting at this step shows a confirm dialog, and its cancel button is the one that
		// leads to login.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.logout_setpws), ((TextView) dialog.findViewById(R.id.message)).getText());
		dialog.findViewById(R.id.confirm_cancel).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass());
		// Destroying the screen clears the flag, so the next reset starts again at the first step.
		controller.pause().stop().destroy();
		assertEquals("", preference("set_pws"));
	}

	@Test
	public void personalInformationAndSetupShowTheirLayoutsUnderATitleBar() {
		PersonalInformationActivity personal = start(PersonalInformationActivity.class);
		// Both screens use the shared title bar, whose left button finishes the screen.
		assertEquals("个人信息", ((TextView) personal.findViewById(R.id.navi_bar_title)).getText());
		assertTrue(texts(personal).contains("手机号、昵称和宝宝资料在这里查看。"));
		tap(personal, R.id.navi_bar_left_btn);
		assertTrue(personal.isFinishing());
		assertTrue(texts(start(SetUpActivity.class)).containsAll(java.util.Arrays.asList("设置", "消息提醒", "关于我们")));
	}
}
