/*
 * Covers the evaluation area against the test backend. The main evaluation screen loads four
 * categories and the tests of the selected one. Choosing a category marks it and reloads the
 * tests. The screen also clears its search box, opens the full list, the history and a test's
 * start screen. The full list pages through one category until the last-page toast. The start
 * screen opens the questions of the test passed to it and ends on its navigation bar button.
 */
package com.evlaren.evaluation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlaren.AppTestCase;
import com.evlaren.incmeplus.bean.DateItemListInfo;
import com.example.evlaren.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class EvaluationTest extends AppTestCase {

	private static String rightBarText(android.app.Activity activity) {
		return ((TextView) activity.findViewById(R.id.navi_bar_right_text)).getText().toString();
	}

	@Test
	public void evaluationScreenListsCategoriesAndTheirTests() throws Exception {
		startBackend();
		EvaluationBabyActivity activity = start(EvaluationBabyActivity.class);
		ListView categories = (ListView) activity.findViewById(R.id.list_classification);
		ListView tests = (ListView) activity.findViewById(R.id.exper_listview);
		// Both lists fill asynchronously, so the test waits for four categories and at least one
		// test before reading rows.
		waitUntil(() -> categories.getCount() == 4 && tests.getCount() > 0);
		// Only the selected category row shows its marker: row 0 at first, then row 1 after the
		// tap below.
		assertEquals(View.VISIBLE, row(categories, 0).findViewById(R.id.imageView_classion).getVisibility());
		assertEquals(View.GONE, row(categories, 1).findViewById(R.id.imageView_classion).getVisibility());
		assertEquals(3, tests.getCount());
		// A test row shows its title, score, number of testers, an average-score label with a
		// trailing space, and the average.
		assertEquals(Arrays.asList("宝宝大运动发育测评", "85分", "320人测过", "平均分 ", "78"), texts(row(tests, 0)));

		// performItemClick takes the row view, its position and its id; here position and id are
		// both 1.
		categories.performItemClick(row(categories, 1), 1, 1);
		// Choosing the second category replaces the three tests with its two.
		waitUntil(() -> tests.getCount() == 2);
		assertEquals("宝宝语言发育测评", texts(row(tests, 0)).get(0));
		assertEquals(View.VISIBLE, row(categories, 1).findViewById(R.id.imageView_classion).getVisibility());
		assertEquals(View.GONE, row(categories, 0).findViewById(R.id.imageView_classion).getVisibility());

		EditText search = (EditText) activity.findViewById(R.id.et_search);
		View delete = activity.findViewById(R.id.iv_delete_search);
		// Typing shows the delete icon; tapping it empties the box and makes the icon INVISIBLE
		// rather than GONE.
		search.setText("语言");
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals("", search.getText().toString());
		assertEquals(View.INVISIBLE, delete.getVisibility());

		// With the second category chosen, the more link opens the full list with type "2".
		activity.findViewById(R.id.check_with_more_layout).performClick();
		Intent more = nextStarted();
		assertEquals(EvaluaMallListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("2", more.getStringExtra("type"));
		assertEquals("评测历史", rightBarText(activity));
		activity.findViewById(R.id.navi_bar_right_text).performClick();
		assertEquals(BabtTestHistoryActivity.class.getName(), startedClass());
		// A category with no tests leaves the rows shown, and a tap opens the row it is on.
		categories.performItemClick(row(categories, 3), 3, 3);
		// The category with no tests is loaded under a wait dialog; waiting for the dialog to
		// close makes sure the empty result has been handled before the rows are tapped.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		tests.performItemClick(row(tests, 1), 1, 1);
		Intent test = nextStarted();
		assertEquals(BabyTestStartActivity.class.getName(), test.getComponent().getClassName());
		// The tapped test row is passed to the start screen as a Serializable extra under "date".
		assertEquals("宝宝听力理解测评", ((DateItemListInfo) test.getSerializableExtra("date")).getTitle());
	}

	@Test
	public void testListPagesThroughItsCategory() throws Exception {
		startBackend();
		// Type "1" picks the category whose list is paged here.
		EvaluaMallListActivity activity = start(EvaluaMallListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EvaluaMallListActivity.class).putExtra("type", "1"));
		ListView list = (ListView) activity.findViewById(R.id.check_list_listview);
		waitUntil(() -> list.getCount() == 3);
		// Reaching the end asks for the next page: the first page has 3 tests, the second adds
		// one, and the third is empty and gives the last-page toast.
		scrollToEnd(list, activity);
		waitUntil(() -> list.getCount() == 4);
		assertEquals("宝宝跑跳能力测评", texts(row(list, 3)).get(0));
		scrollToEnd(list, activity);
		waitUntil(() -> string(R.string.task_last_page).equals(toast()));
	}

	@Test
	public void startScreenOpensTheQuestionsOfItsTest() {
		// Only the id and title are set, from JSON through Gson; the start screen needs nothing
		// else for these checks.
		DateItemListInfo item = new Gson().fromJson("{\"id\":5,\"title\":\"宝宝语言发育测评\"}", DateItemListInfo.class);
		BabyTestStartActivity activity = start(BabyTestStartActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BabyTestStartActivity.class).putExtra("date", item));
		assertEquals("宝宝语言发育测评", ((TextView) activity.findViewById(R.id.tv_name)).getText());
		activity.findViewById(R.id.but_start_test).performClick();
		Intent questions = nextStarted();
		assertEquals(BabyTestQuestionsActivity.class.getName(), questions.getComponent().getClassName());
		// The test's id reaches the questions screen as an int extra "id"; the default of 0 would
		// show that it was missing.
		assertEquals(5, questions.getIntExtra("id", 0));
		// On the start screen the right navigation text is "结束" and it finishes the screen.
		assertEquals("结束", rightBarText(activity));
		activity.findViewById(R.id.navi_bar_right_text).performClick();
		assertTrue(activity.isFinishing());
	}
}
