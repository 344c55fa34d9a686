/*
 * Launches the main tab screen and switches tabs by tapping its radio buttons and by sending the
 * "radio.two" broadcast, checking the current tab tag each time.
 */
package com.evlaren.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.evlaren.AppTestCase;
import com.example.evlaren.R;

import org.junit.Test;

public class MainTabActivityTest extends AppTestCase {

	@Test
	public void startsFromLauncherAndSwitchesTabs() throws Exception {
		startBackend();
		MainTabActivity activity = launch();
		TabHost tabHost = activity.getTabHost();
		assertEquals("server", tabHost.getCurrentTabTag());
		// The "server" tab holds FirstPageActivity.
		assertTrue(tab(activity, "server") instanceof com.evlaren.account.ui.main.FirstPageActivity);

		((RadioButton) activity.findViewById(R.id.radio_mine)).performClick();
		assertEquals("mine", tabHost.getCurrentTabTag());
		((RadioButton) activity.findViewById(R.id.radio_my_expert)).performClick();
		assertEquals("myexpert", tabHost.getCurrentTabTag());

		// The broadcast goes through the main looper, so idle() must run before the tab switches
		// to "knowledge" and its radio button is checked.
		activity.sendBroadcast(new Intent("radio.two"));
		idle();
		assertEquals("knowledge", tabHost.getCurrentTabTag());
		assertTrue(((RadioButton) activity.findViewById(R.id.radio_knowledge)).isChecked());
	}
}
