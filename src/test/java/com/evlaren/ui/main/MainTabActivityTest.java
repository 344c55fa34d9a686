package com.evlaren.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.evlaren.AppTestCase;
import com.example.evlaren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainTabActivityTest extends AppTestCase {

	@Test
	public void startsFromLauncherAndSwitchesTabs() throws Exception {
		startBackend();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.evlaren");
		assertEquals(MainTabActivity.class.getName(), launch.getComponent().getClassName());
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
		TabHost tabHost = activity.getTabHost();
		assertEquals("server", tabHost.getCurrentTabTag());

		((RadioButton) activity.findViewById(R.id.radio_mine)).performClick();
		assertEquals("mine", tabHost.getCurrentTabTag());
		((RadioButton) activity.findViewById(R.id.radio_my_expert)).performClick();
		assertEquals("myexpert", tabHost.getCurrentTabTag());

		activity.sendBroadcast(new Intent("radio.two"));
		idle();
		assertEquals("knowledge", tabHost.getCurrentTabTag());
		assertTrue(((RadioButton) activity.findViewById(R.id.radio_knowledge)).isChecked());
	}
}
