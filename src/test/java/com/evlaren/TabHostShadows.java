/*
 * Robolectric shadows that replace its stock fakes of TabActivity, TabHost and TabSpec with the
 * real framework code, so that a TabActivity builds real tabs. When a tab is shown, the real
 * TabHost asks LocalActivityManager for a window by tab id. TabActivities answers that request by
 * building the tab's activity through a full Robolectric lifecycle and caching it. Later lookups
 * by the same id return the same instance, so a tab keeps its state when the user switches away
 * and back.
 */
package com.evlaren;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Host side of TabActivity under Robolectric (named in robolectric.properties). Robolectric
 * replaces TabActivity, TabHost and TabSpec with fakes that never show a tab's activity, and its
 * ActivityThread.startActivityNow fails inside LocalActivityManager. These shadows let the real
 * TabHost run, and build each tab's activity with Robolectric.
 */
public class TabHostShadows {

	/** Lets the real TabActivity find its TabHost in its layout. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/** Lets the real TabHost code run, its constructors included. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {

		/**
		 * Robolectric injects the TabHost that this shadow is attached to, so the constructor
		 * below can run the framework's own constructor on it.
		 */
		@RealObject
		private TabHost tabHost;

		@Implementation
		protected void __constructor__(Context context, AttributeSet attrs, int defStyleAttr) {
			// Runs TabHost's real three-argument constructor instead of the shadow's empty
			// default, so the object is set up the way it would be on a device.
			Shadow.invokeConstructor(TabHost.class, tabHost, from(Context.class, context),
					from(AttributeSet.class, attrs), from(int.class, defStyleAttr));
		}
	}

	/** Lets the real TabSpec code run. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Builds each tab's activity once per id and hands back its window. */
	@Implements(LocalActivityManager.class)
	public static class TabActivities {

		/**
		 * Maps each tab id to its activity; entries are never removed, so every later request for
		 * a tab reuses the activity built the first time.
		 */
		private final Map<String, Activity> activities = new HashMap<>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// When an id is requested again, the cached activity's window is returned and the new
			// intent is ignored.
			Activity activity = activities.get(id);
			if (activity == null) {
				// The intent must name an explicit component, because the class to build is read
				// from that component's class name.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// Runs create, start, postCreate and resume in device order, so the activity's
				// window already holds its content when TabHost places it in the tab area.
				activity = Robolectric.buildActivity(type, intent).create().start()
						.postCreate(null).resume().get();
				activities.put(id, activity);
			}
			return activity.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			// Returns null for any id that startActivity has not been asked for yet.
			return activities.get(id);
		}
	}
}
