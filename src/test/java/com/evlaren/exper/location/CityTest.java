/*
 * Covers the city shown on the My Expert screen and the city chooser. The located city comes from
 * the location client, which takes it from the "location.city" system property. Each test sets
 * that property before the screen starts and the fix is reported, and an @After method puts back
 * the value it had before. The tests check how a fix becomes a label and the saved city, and that
 * screens closed before the fix ignore it. They also check the chooser's result, its row order and
 * letter sections, and the side letter bar.
 */
package com.evlaren.exper.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlaren.AppTestCase;
import com.evlaren.account.ui.main.MyExpertActivity;
import com.evlaren.application.EvlarenApplication;
import com.evlaren.utils.UserInfoSaver;
import com.example.evlaren.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class CityTest extends AppTestCase {

	/**
	 * JUnit builds a new instance for each test, so this holds the property's value from before
	 * the test, which restoreCity puts back.
	 */
	private final String city = System.getProperty("location.city");

	@After
	public void restoreCity() {
		// clearProperty is needed for the absent case because System.setProperty throws on a null
		// value.
		if (city == null) {
			System.clearProperty("location.city");
		} else {
			System.setProperty("location.city", city);
		}
	}

	/**
	 * The property must be set before the screen starts, because the location client reads it only
	 * when it reports the fix; idle() then runs that posted report.
	 */
	private static MyExpertActivity myExpert(String fixCity) throws Exception {
		System.setProperty("location.city", fixCity);
		startBackend();
		MyExpertActivity activity = start(MyExpertActivity.class);
		idle();
		return activity;
	}

	private static String label(MyExpertActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_left)).getText().toString();
	}

	@Test
	public void cityLabelShowsTheSavedOrLocatedCityOnTheSecondTab() throws Exception {
		// A fix of "上海市" is shown and saved as "上海", without the trailing 市.
		MyExpertActivity activity = myExpert("上海市");
		assertEquals("上海", label(activity));
		assertEquals("上海", UserInfoSaver.getCity());
		View cityLayout = activity.findViewById(R.id.layout_left);
		// The city layout appears only on the second tab, whether the tab is chosen by its radio
		// button or by the pager.
		assertEquals(View.GONE, cityLayout.getVisibility());
		activity.findViewById(R.id.button2).performClick();
		assertEquals(View.VISIBLE, cityLayout.getVisibility());
		activity.findViewById(R.id.button1).performClick();
		assertEquals(View.GONE, cityLayout.getVisibility());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// Moving the pager checks the matching radio button and shows or hides the city layout the
		// same way a tap does.
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) activity.findViewById(R.id.button2)).isChecked());
		assertFalse(((RadioButton) activity.findViewById(R.id.button1)).isChecked());
		assertEquals(View.VISIBLE, cityLayout.getVisibility());
		pager.setCurrentItem(0);
		assertEquals(View.GONE, cityLayout.getVisibility());

		// A saved city is shown instead of the located one.
		UserInfoSaver.setCity("广州");
		assertEquals("广州", label(myExpert("上海市")));
	}

	@Test
	public void aFixWithoutACityEndingInShiShowsBeijingUnsaved() throws Exception {
		// A fix not ending in 市, or with an empty city, shows 北京 and leaves the saved city empty.
		assertEquals("北京", label(myExpert("香港")));
		assertEquals("", UserInfoSaver.getCity());
		assertEquals("北京", label(myExpert("")));
		assertEquals("", UserInfoSaver.getCity());
	}

	@Test
	public void closedScreensTakeNoLaterFix() throws Exception {
		System.setProperty("location.city", "");
		startBackend();
		// Both screens are set up and torn down before any city is available, so only listeners
		// still registered on the shared client could receive the later fix.
		ActivityController<MyExpertActivity> myExpert = Robolectric.buildActivity(MyExpertActivity.class).setup();
		ActivityController<ChooseLocationActivity> choose = Robolectric.buildActivity(ChooseLocationActivity.class).setup();
		idle();
		myExpert.pause().stop().destroy();
		choose.pause().stop().destroy();
		// Starting the client again posts a fix of 上海市 to whatever listeners remain; nothing saved
		// and an empty first chooser row mean neither closed screen took it.
		System.setProperty("location.city", "上海市");
		((EvlarenApplication) RuntimeEnvironment.getApplication()).mLocationClient.start();
		idle();
		assertEquals("", UserInfoSaver.getCity());
		ListView list = (ListView) choose.get().findViewById(R.id.listview);
		assertEquals("", ((CityVo) list.getAdapter().getItem(0)).getName());
	}

	@Test
	public void choosingACityReturnsItToTheMyExpertScreen() throws Exception {
		MyExpertActivity myExpert = myExpert("杭州市");
		myExpert.findViewById(R.id.layout_left).performClick();
		// Tapping the city layout opens the chooser for a result with request code 1000, which the
		// return below must repeat.
		ShadowActivity.IntentForResult request = shadowOf(myExpert).getNextStartedActivityForResult();
		assertEquals(ChooseLocationActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(1000, request.requestCode);

		ChooseLocationActivity choose = start(ChooseLocationActivity.class, request.intent);
		idle();
		ListView list = (ListView) choose.findViewById(R.id.listview);
		// Row 0 is a header showing the current located city, 杭州 from the fix 杭州市.
		assertEquals("杭州", ((TextView) row(list, 0).findViewById(R.id.tv_currentCity)).getText());
		// 51 rows are the header plus the 50 cities read from the bundled database.
		assertEquals(51, list.getCount());
		// Tapping the 深圳 shortcut in the header finishes the chooser with "chooseCity" set to 深圳.
		row(list, 0).findViewById(R.id.tv_shenzhen).performClick();
		assertTrue(choose.isFinishing());
		Intent result = shadowOf(choose).getResultIntent();
		assertEquals("深圳", result.getStringExtra("chooseCity"));

		// Handing the result back with the same request code shows the city on My Expert and saves
		// it.
		shadowOf(myExpert).receiveResult(request.intent, 1000, result);
		assertEquals("深圳", label(myExpert));
		assertEquals("深圳", UserInfoSaver.getCity());
	}

	@Test
	public void citiesAreSortedAndSectionedByFirstLetterAndTheSideBarJumps() throws Exception {
		ChooseLocationActivity choose = start(ChooseLocationActivity.class);
		ListView list = (ListView) choose.findViewById(R.id.listview);
		String previous = "";
		// Starts at 1 to skip the header row, which is not a city.
		for (int i = 1; i < list.getCount(); i++) {
			View row = row(list, i);
			String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
			String letter = ((TextView) row.findViewById(R.id.alpha)).getText().toString();
			boolean title = row.findViewById(R.id.alpha).getVisibility() == View.VISIBLE;
			CityVo city = (CityVo) list.getAdapter().getItem(i);
			// A city's section letter is the upper-cased first letter of its pinyin.
			String initial = city.getPinyi().substring(0, 1).toUpperCase();
			assertEquals(city.getName(), name);
			// First letters never decrease down the list, and a row shows its letter title exactly
			// when its letter differs from the row above.
			assertTrue(name, initial.compareTo(previous) >= 0);
			assertEquals(name, !initial.equals(previous), title);
			if (title) {
				assertEquals(initial, letter);
			}
			previous = initial;
		}
		// The first city rows are 北京 under B, then 重庆 and 成都 under C.
		assertEquals("北京", ((CityVo) list.getAdapter().getItem(1)).getName());
		assertEquals("重庆", ((CityVo) list.getAdapter().getItem(2)).getName());
		assertEquals("成都", ((CityVo) list.getAdapter().getItem(3)).getName());

		MyLetterListView letters = (MyLetterListView) choose.findViewById(R.id.letterview);
		TextView overlay = (TextView) choose.findViewById(R.id.letterTv);
		// Touches the centre of slot 19 of 27 equal slots on the letter bar; the assertions expect
		// that slot to be S.
		float y = (19 + 0.5f) / 27 * letters.getHeight();
		long now = SystemClock.uptimeMillis();
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		assertEquals("S", overlay.getText());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The touch selects the first S row: the row before it has a pinyin that does not start
		// with s.
		assertEquals("S", ((CityVo) list.getAdapter().getItem(list.getSelectedItemPosition())).getPinyi()
				.substring(0, 1).toUpperCase());
		assertFalse(((CityVo) list.getAdapter().getItem(list.getSelectedItemPosition() - 1)).getPinyi()
				.startsWith("s"));
		// The overlay is still shown 1400 ms after the touch and gone 200 ms later, so it hides at
		// some point between.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertEquals(View.VISIBLE, overlay.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.GONE, overlay.getVisibility());
	}
}
