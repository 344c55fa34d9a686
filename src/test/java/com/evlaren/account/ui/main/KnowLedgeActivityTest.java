package com.evlaren.account.ui.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlaren.AppTestCase;
import com.evlaren.knowledge.activity.KnowledgeDetailsActivity;
import com.evlaren.knowledge.fragment.BabyRelatedFragment;
import com.evlaren.knowledge.fragment.ParentsRelatedFragment;
import com.evlaren.ui.main.MainTabActivity;
import com.example.evlaren.R;

import org.junit.Test;

public class KnowLedgeActivityTest extends AppTestCase {

	@Test
	public void knowledgeTabPagesFiltersAndSwitchesLists() throws Exception {
		startBackend();
		MainTabActivity main = launch();
		((RadioButton) main.findViewById(R.id.radio_knowledge)).performClick();
		KnowLedgeActivity activity = (KnowLedgeActivity) tab(main, "knowledge");
		waitUntil(() -> page(activity, R.id.viewpager, 0) != null);
		BabyRelatedFragment baby = (BabyRelatedFragment) page(activity, R.id.viewpager, 0);
		ListView list = (ListView) baby.getView().findViewById(R.id.exper_listview);
		waitUntil(() -> rows(list) == 3);
		assertEquals("孕期补充叶酸的正确方法", texts(row(list, 0)).get(0));

		checkMore(list);
		waitUntil(() -> rows(list) == 6);
		assertEquals(0, list.getFooterViewsCount());
		scrollToEnd(list, baby);
		waitUntil(() -> rows(list) == 7);
		scrollToEnd(list, baby);
		waitUntil(() -> string(R.string.task_last_page).equals(toast()));

		// A category pick starts again from page 0 of that category, with the footer back.
		baby.getView().findViewById(R.id.ll_all).performClick();
		assertEquals("分类", ((TextView) baby.getView().findViewById(R.id.tv_layout)).getText());
		pickCategory("新生儿", 1);
		waitUntil(() -> rows(list) == 2);
		assertEquals("怎样给新生儿洗澡", texts(row(list, 1)).get(0));
		assertEquals(1, list.getFooterViewsCount());
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(KnowledgeDetailsActivity.class.getName(), startedClass());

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
}
