/*
 * Drives the question screen of a baby test against the test backend, opened with a test id in the
 * intent. A helper opens the screen and waits until the first question's title is filled. The
 * tests then read a summary string built from the title, the progress text and the seek bar. They
 * tap the forward and back layouts and the navigation bar's end button, and check the toasts, the
 * visibility of each layout and the confirmation dialog.
 */
package com.evlaren.evaluation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlaren.AppTestCase;
import com.example.evlaren.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class BabyTestQuestionsActivityTest extends AppTestCase {

	private BabyTestQuestionsActivity activity;

	/**
	 * Starts the backend before the activity so the screen's question request has something to
	 * answer; the id extra chooses which test's questions load.
	 */
	private void open(int id) throws Exception {
		startBackend();
		activity = start(BabyTestQuestionsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BabyTestQuestionsActivity.class).putExtra("id", id));
		// Starting returns before the questions arrive, so this blocks until the title is
		// non-empty; later assertions would otherwise read an empty screen.
		waitUntil(() -> ((TextView) activity.findViewById(R.id.title_text)).length() > 0);
	}

	/** Title, progress text, seek bar progress. */
	private String shown() {
		// Gives, for example, "宝宝能独坐吗？ 1 1" on the first question: the title, the progress text,
		// then the seek bar position, separated by single spaces.
		return ((TextView) activity.findViewById(R.id.title_text)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.tv_jindu)).getText() + " "
				+ ((SeekBar) activity.findViewById(R.id.my_seek)).getProgress();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void showsTheChosenTestsQuestionsAndEndsThroughTheDialog() throws Exception {
		open(1);
		assertEquals("宝宝能独坐吗？ 1 1", shown());
		// The answer options of the first question are read in row order from the options
		// container.
		assertEquals(Arrays.asList("A、能坐稳", "B、需要扶着", "C、还不能"),
				texts(activity.findViewById(R.id.list_view_layout)));
		// Test 1 has four questions (stepping forward stops at question 4), and the screen shows
		// "-4" as the max text and uses 4 as the seek bar's maximum.
		assertEquals("-4", ((TextView) activity.findViewById(R.id.tv_max)).getText());
		assertEquals(4, ((SeekBar) activity.findViewById(R.id.my_seek)).getMax());
		// The back layout is hidden on the first question and shown again once the screen has
		// moved past it.
		assertEquals(View.GONE, activity.findViewById(R.id.life_question_layout).getVisibility());
		tap(R.id.right_question_layout);
		assertEquals("宝宝会爬吗？ 2 2", shown());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.life_question_layout).getVisibility());

		// Ending asks first: cancel closes the dialog and keeps the screen, while sure opens the
		// test history screen and finishes this one.
		tap(R.id.navi_bar_right_text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's message is the app's dialog_sure string.
		assertEquals(string(R.string.dialog_sure), ((TextView) dialog.findViewById(R.id.content)).getText());
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		tap(R.id.navi_bar_right_text);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		assertEquals(BabtTestHistoryActivity.class.getName(), startedClass());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anotherTestShowsItsOwnQuestions() throws Exception {
		// Test 5 loads a different question set, with its own first question and a max of "-2".
		open(5);
		assertEquals("宝宝会叫爸爸妈妈吗？ 1 1", shown());
		assertEquals("-2", ((TextView) activity.findViewById(R.id.tv_max)).getText());
	}

	@Test
	public void stepsStopAtBothEndsAndForwardAfterABackStepFollowsItsOwnCounter() throws Exception {
		open(1);
		tap(R.id.right_question_layout);
		tap(R.id.right_question_layout);
		tap(R.id.right_question_layout);
		assertEquals("宝宝会走几步吗？ 4 4", shown());
		// A forward tap on the last question shows a toast, hides the forward layout and leaves
		// the question and progress unchanged.
		tap(R.id.right_question_layout);
		assertEquals("已经是最后一题了", toast());
		assertEquals(View.GONE, activity.findViewById(R.id.right_question_layout).getVisibility());
		assertEquals("宝宝会走几步吗？ 4 4", shown());

		// One back step shows the forward layout again.
		tap(R.id.life_question_layout);
		assertEquals("宝宝能扶站吗？ 3 3", shown());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.right_question_layout).getVisibility());
		tap(R.id.life_question_layout);
		assertEquals("宝宝会爬吗？ 2 2", shown());
		// After stepping back from 4 to 2, forward goes to 3, one past the current question, not
		// back to the furthest one reached.
		tap(R.id.right_question_layout);
		assertEquals("宝宝能扶站吗？ 3 3", shown());
		tap(R.id.life_question_layout);
		tap(R.id.life_question_layout);
		assertEquals("宝宝能独坐吗？ 1 1", shown());
		// At question 1 a back tap shows a toast and hides the back layout; the forward tap after
		// it still goes to question 2.
		tap(R.id.life_question_layout);
		assertEquals("已经是第一题了", toast());
		assertEquals(View.GONE, activity.findViewById(R.id.life_question_layout).getVisibility());
		tap(R.id.right_question_layout);
		assertEquals("宝宝会爬吗？ 2 2", shown());
	}
}
