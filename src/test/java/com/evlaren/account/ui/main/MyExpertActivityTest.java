/*
 * Tests the my-expert tab: the own-experts page loads by the more link and by scrolling until the
 * last-page toast, and the expert database page filters by category. Other tests check that a
 * cancelled wait dialog drops its answer and that a resume reloads. They also check that a retry
 * or resume after a failure asks again for the failed page with its filter. Answers that arrive
 * after the screen closes must be dropped quietly.
 */
package com.evlaren.account.ui.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.evlaren.AppTestCase;
import com.evlaren.exper.ui.fragment.ExpertDatabaseFragment;
import com.evlaren.exper.ui.fragment.MyExperFragment;
import com.evlaren.ui.main.MainTabActivity;
import com.example.evlaren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MyExpertActivityTest extends AppTestCase {

	@Test
	public void myExpertTabPagesAllExpertsAndFiltersTheDatabase() throws Exception {
		startBackend();
		MainTabActivity main = launch();
		((RadioButton) main.findViewById(R.id.radio_my_expert)).performClick();
		// The radio click makes the tab host build this tab's activity, which is then looked up
		// under its tag.
		MyExpertActivity activity = (MyExpertActivity) tab(main, "myexpert");
		waitUntil(() -> page(activity, R.id.viewpager, 0) != null);
		MyExperFragment mine = (MyExperFragment) page(activity, R.id.viewpager, 0);
		ListView list = (ListView) mine.getView().findViewById(R.id.exper_listview);
		waitUntil(() -> rows(list) == 3);
		// Three, then six, then seven rows: the pages hold 3, 3 and 1 experts, and the fourth
		// request brings the last-page toast.
		checkMore(list);
		waitUntil(() -> rows(list) == 6);
		scrollToEnd(list, mine);
		waitUntil(() -> rows(list) == 7);
		scrollToEnd(list, mine);
		waitUntil(() -> string(R.string.task_last_page).equals(toast()));

		activity.findViewById(R.id.button2).performClick();
		ExpertDatabaseFragment database = (ExpertDatabaseFragment) page(activity, R.id.viewpager, 1);
		ListView experts = (ListView) database.getView().findViewById(R.id.exper_listview);
		waitUntil(() -> rows(experts) == 3);
		// Picking a category restarts at page 0: the footer returns and view_layout is hidden at
		// once, before the answer arrives.
		database.getView().findViewById(R.id.licensing_layout).performClick();
		pickCategory("营养", 1);
		assertEquals(1, experts.getFooterViewsCount());
		assertEquals(View.GONE, database.getView().findViewById(R.id.view_layout).getVisibility());
		waitUntil(() -> rows(experts) == 2);
		assertEquals("李敏", texts(row(experts, 0)).get(0));
		assertEquals("刘芳", texts(row(experts, 1)).get(0));
	}

	@Test
	public void cancellingTheWaitDialogDropsTheAnswerAndReloadsOnResume() throws Exception {
		startBackend();
		ActivityController<MyExpertActivity> controller;
		// The backend answers under its own lock: holding it keeps the answer back until the user
		// has cancelled.
		synchronized (backend) {
			controller = Robolectric.buildActivity(MyExpertActivity.class).setup();
			// The latest dialog is the wait dialog for page 0's load, and cancelling it must cause
			// the held answer to be ignored.
			ShadowDialog.getLatestDialog().cancel();
			idle();
		}
		ListView list = (ListView) page(controller.get(), R.id.viewpager, 0).getView().findViewById(R.id.exper_listview);
		// Once the lock is released, the answer arrives and is handled, but the list must stay
		// empty.
		Thread.sleep(300);
		idle();
		assertEquals(0, rows(list));
		// Resuming asks again, and this time the answer fills the list.
		controller.pause().resume();
		waitUntil(() -> rows(list) == 3);
	}

	@Test
	public void retryAndResumeAskAgainForTheFailedPageWithItsFilter() throws Exception {
		startBackend();
		ActivityController<MyExpertActivity> controller = Robolectric.buildActivity(MyExpertActivity.class).setup();
		MyExpertActivity activity = controller.get();
		MyExperFragment mine = (MyExperFragment) page(activity, R.id.viewpager, 0);
		ListView list = (ListView) mine.getView().findViewById(R.id.exper_listview);
		waitUntil(() -> rows(list) == 3);
		stopBackend();
		checkMore(list);
		// The retry must ask for page 1 again, so rows 4 to 6 appear in order.
		retryOnceTheServerIsBack((RelativeLayout) mine.getView().findViewById(R.id.notice_container));
		waitUntil(() -> rows(list) == 6);
		assertEquals("陈晓", texts(row(list, 3)).get(0));

		activity.findViewById(R.id.button2).performClick();
		ExpertDatabaseFragment database = (ExpertDatabaseFragment) page(activity, R.id.viewpager, 1);
		ListView experts = (ListView) database.getView().findViewById(R.id.exper_listview);
		RelativeLayout notice = (RelativeLayout) database.getView().findViewById(R.id.notice_container);
		waitUntil(() -> rows(experts) == 3);
		database.getView().findViewById(R.id.licensing_layout).performClick();
		pickCategory("营养", 1);
		waitUntil(() -> rows(experts) == 2);
		stopBackend();
		checkMore(experts);
		retryOnceTheServerIsBack(notice);
		// The filtered list has only one page, so the retried next page brings the last-page toast
		// and no new rows.
		waitUntil(() -> string(R.string.task_last_page).equals(toast()));
		assertEquals(2, rows(experts));

		database.getView().findViewById(R.id.licensing_layout).performClick();
		waitUntil(() -> popup().isShowing());
		stopBackend();
		pickCategory("营养", 1);
		waitUntil(() -> notice.getChildCount() > 0);
		startBackend();
		// Resuming reloads the filtered page 0, giving two rows rather than the unfiltered three.
		controller.pause().resume();
		waitUntil(() -> rows(experts) == 2);
		assertEquals("刘芳", texts(row(experts, 1)).get(0));
	}

	/**
	 * The server must be back before the click, because the retry sends its request immediately.
	 */
	private static void retryOnceTheServerIsBack(RelativeLayout notice) throws Exception {
		waitUntil(() -> notice.getChildCount() > 0);
		startBackend();
		notice.getChildAt(0).performClick();
	}

	@Test
	public void answersThatArriveAfterTheScreenClosedAreDropped() throws Exception {
		startBackend();
		synchronized (backend) {
			ActivityController<MyExpertActivity> controller = Robolectric.buildActivity(MyExpertActivity.class).setup();
			// Opening page 1 makes its fragment send its own request, which is held back as well.
			controller.get().findViewById(R.id.button2).performClick();
			idle();
			controller.pause().stop().destroy();
		}
		// Both pages' answers reach fragments that have left their activity.
		for (int i = 0; i < 3; i++) {
			// Passing means that handling those late answers throws nothing.
			Thread.sleep(200);
			idle();
		}
	}
}
