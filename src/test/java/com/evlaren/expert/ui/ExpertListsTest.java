/*
 * Pages through the expert list and the knowledge list against the test backend, and checks the
 * two lists on the expert details screen. Each paged list loads a first page, then one more page
 * each time the test scrolls to its end. An empty page gives the last-page toast and stops further
 * loading. The knowledge list shows baby articles by default, or parents' questions when
 * "showbabyview" is false.
 */
package com.evlaren.expert.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.evlaren.AppTestCase;
import com.example.evlaren.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ExpertListsTest extends AppTestCase {

	@Test
	public void expertListPagesUntilAnEmptyPage() throws Exception {
		startBackend();
		CheckListExpertsActivity activity = start(CheckListExpertsActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.check_list_listview);
		// Pages hold 3, 3 and 1 experts, so the counts go 3, 6, 7, and the fourth request comes
		// back empty.
		waitUntil(() -> list.getCount() == 3);
		scrollToEnd(list, activity);
		waitUntil(() -> list.getCount() == 6);
		scrollToEnd(list, activity);
		waitUntil(() -> list.getCount() == 7);
		assertEquals("孙悦", texts(row(list, 6)).get(0));
		scrollToEnd(list, activity);
		waitUntil(() -> string(R.string.task_last_page).equals(toast()));

		// After the empty page, reaching the end again asks for nothing (no wait dialog shows).
		scrollToEnd(list, activity);
		// The latest dialog is still the one from the last load; as it is not showing, reaching
		// the end again started no new request.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void expertDetailsShowItsTwoLists() {
		// The details screen fills its lists without the backend started: one info row and three
		// message rows.
		ExpertDetailsActivity activity = start(ExpertDetailsActivity.class);
		ListView info = (ListView) activity.findViewById(R.id.exper_listview);
		ListView messages = (ListView) activity.findViewById(R.id.exper_listview1);
		assertEquals(1, info.getCount());
		assertEquals(3, messages.getCount());
		assertEquals("专家简介", texts(row(info, 0)).get(0));
		assertEquals(Arrays.asList("家长留言", "谢谢专家的耐心解答，宝宝现在吃饭好多了！"), texts(row(messages, 2)));
	}

	@Test
	public void knowledgeListShowsBabyArticlesOrParentsQuestions() throws Exception {
		startBackend();
		CheckListKnowedgeActivity baby = start(CheckListKnowedgeActivity.class);
		ListView list = (ListView) baby.findViewById(R.id.check_list_listview);
		waitUntil(() -> list.getCount() == 3);
		assertEquals("孕期补充叶酸的正确方法", texts(row(list, 0)).get(0));
		// Each lambda reads its own loop variable, so it can wait for 6 and then 7 in turn.
		for (int count : new int[] { 6, 7 }) {
			scrollToEnd(list, baby);
			waitUntil(() -> list.getCount() == count);
		}
		scrollToEnd(list, baby);
		waitUntil(() -> string(R.string.task_last_page).equals(toast()));

		// The false "showbabyview" extra switches the same screen to parents' questions.
		CheckListKnowedgeActivity parents = start(CheckListKnowedgeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CheckListKnowedgeActivity.class)
						.putExtra("showbabyview", false));
		ListView questions = (ListView) parents.findViewById(R.id.check_list_listview);
		waitUntil(() -> questions.getCount() == 3);
		assertEquals("宝宝不爱喝奶怎么办", texts(row(questions, 0)).get(0));
		scrollToEnd(questions, parents);
		waitUntil(() -> questions.getCount() == 6);
	}
}
