/*
 * Tests the home screen's two expert pagers. The first page of each fills from the backend, and
 * rows show the expert's fields and popularity marks. Clicking a tab switches its pager and
 * recolours the tab labels, and the more link and the rows open other screens. A failed load shows
 * a notice with a retry view, and a page marked visible before it is attached still loads.
 */
package com.evlaren.account.ui.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlaren.AppTestCase;
import com.evlaren.expert.ui.CheckListExpertsActivity;
import com.evlaren.expert.ui.ExpertDetailsActivity;
import com.evlaren.market.ui.fragment.ProductListFragment;
import com.example.evlaren.R;

import org.junit.Test;

import java.util.Arrays;

public class FirstPageActivityTest extends AppTestCase {

	/**
	 * page() returns the fragment, so its view must already exist before the list can be found
	 * inside it.
	 */
	private static ListView list(FirstPageActivity home, int pager, int page) {
		return (ListView) page(home, pager, page).getView().findViewById(R.id.exper_listview);
	}

	@Test
	public void homeTabShowsPageZeroExpertsAndOpensThem() throws Exception {
		startBackend();
		FirstPageActivity home = (FirstPageActivity) tab(launch(), "server");
		ListView first = list(home, R.id.pager, 0);
		ListView second = list(home, R.id.pager1, 0);
		// Both pagers load at the same time; idle() then lets queued main-thread work finish
		// before the rows are read.
		waitUntil(() -> first.getCount() > 0 && second.getCount() > 0);
		idle();
		assertEquals(3, first.getCount());
		assertEquals(Arrays.asList("王丽华", "主任医师", "文章 ", "32篇", "  回答 ", "86", "儿童生长发育、常见病诊治"),
				texts(row(first, 0)));
		assertEquals(5, ((LinearLayout) row(first, 0).findViewById(R.id.Popularity_layout)).getChildCount());
		assertEquals("张建国", texts(row(second, 1)).get(0));

		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.vp_tab_group_market1);
		// Clicking the third tab moves pager1 to item 2 and gives the blue colour only to that
		// tab's label.
		tabs.getChildAt(2).performClick();
		idle();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.pager1)).getCurrentItem());
		TextView current = (TextView) tabs.getChildAt(2).findViewWithTag("vp_tab_tag_text1");
		TextView other = (TextView) tabs.getChildAt(0).findViewWithTag("vp_tab_tag_text1");
		assertEquals(home.getResources().getColor(R.color.expert_text_blue), current.getCurrentTextColor());
		assertEquals(home.getResources().getColor(R.color.text_black_right), other.getCurrentTextColor());

		((ViewGroup) first.getParent().getParent()).findViewById(R.id.check_with_more_layout).performClick();
		// The more link, found through the list's grandparent, opens the full expert list;
		// clicking the item at position 1 then opens that expert's details.
		assertEquals(CheckListExpertsActivity.class.getName(), startedClass());
		first.performItemClick(first.getChildAt(1), 1, 1);
		assertEquals(ExpertDetailsActivity.class.getName(), startedClass());
	}

	@Test
	public void errorNoticeRetriesOnceTheServerIsBack() throws Exception {
		// Starting the backend and then stopping it leaves nothing answering, so the first load
		// fails.
		startBackend();
		stopBackend();
		FirstPageActivity home = start(FirstPageActivity.class);
		RelativeLayout notice = (RelativeLayout) ((ViewGroup) list(home, R.id.pager, 0).getParent())
				.findViewById(R.id.notice_container);
		waitUntil(() -> notice.getChildCount() > 0);
		assertEquals(Arrays.asList(string(R.string.network_error), "点击重试"), texts(notice));

		startBackend();
		// The notice's first child is the retry view; clicking it once the server is back loads
		// three rows and empties the notice.
		notice.getChildAt(0).performClick();
		waitUntil(() -> list(home, R.id.pager, 0).getCount() == 3);
		assertEquals(0, notice.getChildCount());
	}

	@Test
	public void aPageMarkedVisibleBeforeItIsAddedLoadsOnceResumed() throws Exception {
		startBackend();
		FirstPageActivity home = start(FirstPageActivity.class);
		// A fragment told it is visible before it has a view must still load once it is added and
		// resumed.
		Fragment page = ProductListFragment.newInstance(0, 0);
		page.setUserVisibleHint(true);
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		home.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) page.getView().findViewById(R.id.exper_listview);
		waitUntil(() -> list.getCount() == 3);
	}
}
