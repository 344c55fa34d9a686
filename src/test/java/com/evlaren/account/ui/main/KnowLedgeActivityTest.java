/*
 * Tests the knowledge tab's two pages. Each list loads three rows, then grows through the more
 * link and through scrolling until the last-page toast appears. A category picked from the filter
 * popup restarts the list from page 0. The helper runs the same failure-and-retry path on either
 * page, checking that a retry or a resume asks again for the chosen category, not the unfiltered
 * list. The last test holds the backend's lock so that answers arrive only after the screen has
 * been destroyed.
 */
package com.evlaren.account.ui.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlaren.AppTestCase;
import com.evlaren.knowledge.activity.KnowledgeDetailsActivity;
import com.evlaren.knowledge.fragment.BabyRelatedFragment;
import com.evlaren.knowledge.fragment.ParentsRelatedFragment;
import com.evlaren.ui.main.MainTabActivity;
import com.example.evlaren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class KnowLedgeActivityTest extends AppTestCase {

	@Test
	public void knowledgeTabPagesFiltersAndSwitchesLists() throws Exception {
		startBackend();
		MainTabActivity main = launch();
		((RadioButton) main.findViewById(R.id.radio_knowledge)).performClick();
		// Selecting the knowledge radio button is what makes the tab host build this tab's
		// activity.
		KnowLedgeActivity activity = (KnowLedgeActivity) tab(main, "knowledge");
		// The pager creates its pages after layout, so the test waits for page 0 before casting
		// it.
		waitUntil(() -> page(activity, R.id.viewpager, 0) != null);
		BabyRelatedFragment baby = (BabyRelatedFragment) page(activity, R.id.viewpager, 0);
		ListView list = (ListView) baby.getView().findViewById(R.id.exper_listview);
		waitUntil(() -> rows(list) == 3);
		assertEquals("孕期补充叶酸的正确方法", texts(row(list, 0)).get(0));

		// The more link fetches the second page, giving six rows, and removes the footer.
		checkMore(list);
		waitUntil(() -> rows(list) == 6);
		// With the footer gone, reaching the end of the list is what requests the next page.
		assertEquals(0, list.getFooterViewsCount());
		scrollToEnd(list, baby);
		// The third page adds one row; scrolling again finds no more rows and shows the last-page
		// toast.
		waitUntil(() -> rows(list) == 7);
		scrollToEnd(list, baby);
		waitUntil(() -> string(R.string.task_last_page).equals(toast()));

		// A category pick starts again from page 0 of that category, with the footer back.
		baby.getView().findViewById(R.id.ll_all).performClick();
		// Opening the category filter sets this label to the filter's title; the parents page
		// shows its age title instead.
		assertEquals("分类", ((TextView) baby.getView().findViewById(R.id.tv_layout)).getText());
		pickCategory("新生儿", 1);
		waitUntil(() -> rows(list) == 2);
		assertEquals("怎样给新生儿洗澡", texts(row(list, 1)).get(0));
		assertEquals(1, list.getFooterViewsCount());
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(KnowledgeDetailsActivity.class.getName(), startedClass());

		// button2 switches the pager to page 1, whose list loads on its own.
		activity.findViewById(R.id.button2).performClick();
		idle();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		ParentsRelatedFragment parents = (ParentsRelatedFragment) page(activity, R.id.viewpager, 1);
		ListView questions = (ListView) parents.getView().findViewById(R.id.exper_listview);
		waitUntil(() -> rows(questions) == 3);
		assertEquals("宝宝不爱喝奶怎么办", texts(row(questions, 0)).get(0));
		parents.getView().findViewById(R.id.age_layout).performClick();
		assertEquals("年龄", ((TextView) parents.getView().findViewById(R.id.tv_layout)).getText());
		pickCategory("睡眠", 1);
		waitUntil(() -> rows(questions) == 2);
		assertEquals("宝宝需要午睡吗", texts(row(questions, 1)).get(0));
	}

	/**
	 * Picks a two-row category while the footer shows, has its next page fail and retried, then has
	 * the pick fail and the screen resume: each time the chosen category is asked for again.
	 */
	private static void failedLoadsKeepTheirCategory(ActivityController<KnowLedgeActivity> controller, View page,
			String category) throws Exception {
		ListView list = (ListView) page.findViewById(R.id.exper_listview);
		RelativeLayout notice = (RelativeLayout) page.findViewById(R.id.notice_container);
		waitUntil(() -> rows(list) == 3);
		// Clears earlier toasts so that the last-page toast awaited below comes from this run.
		ShadowToast.reset();
		page.findViewById(R.id.ll_all).performClick();
		pickCategory(category, 1);
		waitUntil(() -> rows(list) == 2);
		assertEquals(1, list.getFooterViewsCount());
		// The next page fails while the server is down and the notice appears. After the restart,
		// the retry must ask for the next page of the picked category, which has none, so the
		// toast shows and the two rows stay.
		stopBackend();
		checkMore(list);
		waitUntil(() -> notice.getChildCount() > 0);
		startBackend();
		notice.getChildAt(0).performClick();
		waitUntil(() -> string(R.string.task_last_page).equals(toast()));
		assertEquals(2, rows(list));

		page.findViewById(R.id.ll_all).performClick();
		waitUntil(() -> popup().isShowing());
		// This time the pick itself fails, so the list's last request is the filtered page 0.
		stopBackend();
		pickCategory(category, 1);
		waitUntil(() -> notice.getChildCount() > 0);
		startBackend();
		// Resuming the screen is enough to reload, with no retry click, and it brings back the
		// category's two rows rather than the unfiltered three.
		controller.pause().resume();
		waitUntil(() -> rows(list) > 0);
		assertEquals(2, rows(list));
	}

	@Test
	public void failedLoadsAskAgainForTheirPageAndCategory() throws Exception {
		startBackend();
		ActivityController<KnowLedgeActivity> controller = Robolectric.buildActivity(KnowLedgeActivity.class).setup();
		// The same helper runs on page 0 and then, after switching, on page 1, because each page
		// keeps its own category.
		failedLoadsKeepTheirCategory(controller, page(controller.get(), R.id.viewpager, 0).getView(), "新生儿");
		controller.get().findViewById(R.id.button2).performClick();
		idle();
		failedLoadsKeepTheirCategory(controller, page(controller.get(), R.id.viewpager, 1).getView(), "睡眠");
	}

	@Test
	public void aPageShownBeforeItIsAddedLoadsAndLateCategoriesAreDropped() throws Exception {
		startBackend();
		ActivityController<KnowLedgeActivity> controller = Robolectric.buildActivity(KnowLedgeActivity.class).setup();
		// A fragment added straight to the content view and marked visible beforehand must load
		// once it is resumed.
		BabyRelatedFragment early = new BabyRelatedFragment();
		early.setUserVisibleHint(true);
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, early).commit();
		controller.get().getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) early.getView().findViewById(R.id.exper_listview);
		waitUntil(() -> rows(list) == 3);

		// Holding the backend's lock keeps the answer to the filter click's request back until the
		// screen has been destroyed.
		synchronized (backend) {
			early.getView().findViewById(R.id.ll_all).performClick();
			controller.pause().stop().destroy();
		}
		// Gives the late answers time to arrive and be handled; the test passes if handling them
		// throws nothing.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(200);
			idle();
		}
	}
}
