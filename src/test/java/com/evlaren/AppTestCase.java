/*
 * Base for Robolectric tests that run with a paused main looper. It starts one shared
 * BackendServer, launches screens, and finds tabs, pager fragments, list rows, pop-ups and visible
 * texts. Requests run on real AsyncTask threads while main-thread results wait for the looper, so
 * tests call waitUntil, which idles and polls until a condition holds. Call startBackend before
 * launching anything and stopBackend afterwards.
 */
package com.evlaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlaren.ui.main.MainTabActivity;
import com.example.evlaren.R;

import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in running, and waiting for the app's background
 * requests (AsyncTask runs them on real threads) with a bound.
 */
@RunWith(AppTestCase.Runner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

	/**
	 * Robolectric, with org.apache.http taken whole from the app's httpclient, as a phone's legacy
	 * library is one whole, and not partly from the few classes that android-all holds (its
	 * SSLSocketFactory does not fit httpclient's HTTPS).
	 */
	public static class Runner extends RobolectricTestRunner {

		public Runner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// doNotAcquirePackage keeps these classes out of Robolectric's instrumenting class
			// loader, so they load unchanged from the test classpath.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").build();
		}
	}

	/**
	 * Static, so one server is shared by every test in a class until stopBackend.
	 */
	protected static BackendServer backend;

	protected static void startBackend() throws IOException {
		// A second call while the server is running does nothing.
		if (backend == null) {
			backend = new BackendServer();
			backend.start();
		}
	}

	protected static void stopBackend() {
		// Must follow startBackend, since backend is null otherwise.
		backend.stop();
		backend = null;
	}

	/** Launches the app as Android's launcher would. */
	protected static MainTabActivity launch() throws Exception {
		// The launch intent names the activity that the manifest marks as launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.evlaren");
		// asSubclass throws ClassCastException if that activity is not a MainTabActivity. setup()
		// takes it through create, start and resume.
		return Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MainTabActivity.class),
				launch).setup().get();
	}

	/** The activity that the tab with this tag embeds. */
	protected static Activity tab(MainTabActivity main, String tag) {
		// Null when the tab with this tag has not been created yet.
		return main.getLocalActivityManager().getActivity(tag);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The fragment that a FragmentPagerAdapter shows at this position of the pager. */
	protected static Fragment page(FragmentActivity activity, int pager, int position) {
		// This is the tag FragmentPagerAdapter gives its pages: a pager id 7 and position 1 give
		// "android:switcher:7:1". Null until the pager has made that page.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager + ":" + position);
	}

	/** Scrolls the list to its last row and tells its scroll listener that it stopped there. */
	protected static void scrollToEnd(ListView list, AbsListView.OnScrollListener listener) {
		// getCount includes footers, so this selects the footer when the list has one.
		list.setSelection(list.getCount() - 1);
		idle();
		// The listener is called directly, so its end-of-list logic runs as if the user had
		// stopped scrolling.
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The view the list's adapter makes for a row, whether or not it is on screen. */
	protected static View row(ListView list, int position) {
		// A fresh view is built with no recycled view. With a footer added, positions past the
		// data rows return the footer.
		return list.getAdapter().getView(position, null, list);
	}

	/** Data rows of a list, its footer left out. */
	protected static int rows(ListView list) {
		// For example, 10 data rows plus a footer give getCount 11, so this returns 10, which is
		// also the footer's position.
		return list.getCount() - list.getFooterViewsCount();
	}

	/** Taps the footer's "check more". */
	protected static void checkMore(ListView list) {
		row(list, rows(list)).findViewById(R.id.check_with_more_layout).performClick();
	}

	/** The category pop-up that a filter button opened: taps the category at this position. */
	protected static void pickCategory(String expected, int position) throws Exception {
		// The pop-up opens on the main thread, so its appearance is awaited rather than assumed.
		waitUntil(() -> popup() != null && popup().isShowing());
		PopupWindow popup = popup();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.lv1);
		assertEquals(expected, ((TextView) grid.getAdapter().getView(position, null, grid)).getText());
		// With a null view, the grid's item click listener gets position as both position and id,
		// just as a tap would. The listener is expected to close the pop-up, which the next line
		// checks.
		grid.performItemClick(null, position, position);
		assertFalse(popup.isShowing());
	}

	protected static PopupWindow popup() {
		// The latest pop-up the app created, which may be an older one if no new one has opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Idles the main looper until the condition holds, for at most 10 s. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The condition is always checked at least once, even if the time is already up. An
		// exception from it ends the wait at once.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// In paused mode, posted main-thread work such as onPostExecute runs only when the
			// looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// Fails the test with "timed out" once 10000 ms have passed without the condition
			// holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The pause gives background threads time to finish their requests between rounds.
			Thread.sleep(20);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the app started last, or null. */
	protected static Intent nextStarted() {
		// Each call takes one intent off Robolectric's queue of started activities, so a second
		// call returns the next one, or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static String startedClass() {
		Intent intent = nextStarted();
		// Null when nothing was started, and a startedClass call consumes the intent just like
		// nextStarted.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Texts of the visible TextViews below the view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// An invisible or gone view hides its whole subtree, so none of its children are
		// collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts are TextViews and count too, while empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	protected static List<String> texts(Activity activity) {
		// Starts from the decor view, so the whole window is covered, including the
		// NavigationBar's title.
		return texts(activity.getWindow().getDecorView());
	}
}
