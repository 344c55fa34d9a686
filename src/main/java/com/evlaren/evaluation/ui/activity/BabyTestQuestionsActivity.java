/*
 * Runs a question-by-question baby test. onCreate loads the question list for the test id in the
 * intent and shows the first question; the left and right panels then step backward and forward
 * through the list. onClick keeps the shown index, the progress text and the seek bar in step,
 * using rightSize while the user has only moved forward, and leftIndex and rightIndex once a back
 * tap has happened. The right bar "结束" button asks for confirmation and then opens the history
 * screen.
 */
package com.evlaren.evaluation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.evlaren.R;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.common.ui.dialog.LinkCodeDialog;
import com.evlaren.incmeplus.bean.AnswersInfo;
import com.evlaren.incmeplus.bean.DateListQuestion;
import com.evlaren.incomeplus.bean.Response.ExperListQuestionResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.widget.MySeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝测试问题
 */
public class BabyTestQuestionsActivity extends BaseActivity implements
		View.OnClickListener {

	private MySeekBar seekBar;

	private TextView jinduTextView;

	private TextView maxTextView;

	private LinearLayout leftLayout;

	private LinearLayout rightLayout;

	private LinearLayout listViewLayout;

	/**
	 * Index of the question the next forward tap shows, used before any back tap. It starts at 1
	 * because index 0 is shown on load.
	 */
	private int rightSize = 1;

	private int leftSize;

	/**
	 * Index the next back tap shows. A value below 0 means the first question is on screen.
	 */
	private int leftIndex;

	private int rightIndex;

	private int jindu;

	private int questionSize;

	private TextView titleText;

	private String[] listQuestionNum = { "A、", "B、", "C、", "D、" };

	private List<DateListQuestion> data;

	private List<AnswersInfo> answers;

	private ExperService experService;

	/**
	 * Once true it stays true, so forward navigation keeps following rightIndex.
	 */
	private boolean leftNext = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.baby_test_question_layout);
		initView();
		fetchListState(1, getIntent().getIntExtra("id", 1));
	}

	private void initView() {
		experService = new ExperService(this);
		data = new ArrayList<DateListQuestion>();
		answers = new ArrayList<AnswersInfo>();
		titleText = (TextView) findViewById(R.id.title_text);
		jinduTextView = (TextView) findViewById(R.id.tv_jindu);
		maxTextView = (TextView) findViewById(R.id.tv_max);
		seekBar = (MySeekBar) findViewById(R.id.my_seek);
		seekBar.setProgress(1);
		jinduTextView.setText("1");
		leftLayout = (LinearLayout) findViewById(R.id.life_question_layout);
		rightLayout = (LinearLayout) findViewById(R.id.right_question_layout);
		listViewLayout = (LinearLayout) findViewById(R.id.list_view_layout);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		leftLayout.setVisibility(View.GONE);
		hasRightBarTextListen("结束", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showQueryDialog();
			}
		});

	}

	/**
	 * Rebuilds the answer list from scratch on each call. Each answer gets the letter prefix at
	 * its position, so the list may hold at most four answers.
	 */
	private void setQuestionView(String title, List<AnswersInfo> answers) {
		listViewLayout.removeAllViews();
		titleText.setText(title + "");
		for (int i = 0; i < answers.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.question_list_view_layou, null);
			TextView questionATv = (TextView) view
					.findViewById(R.id.baby_tvquestion_a);
			questionATv.setText((listQuestionNum[i] + answers.get(i).getTitle())
					+ "");
			listViewLayout.addView(view);
		}

	}

	/**
	 * Issues the request and then shows the wait dialog, which both callbacks dismiss. On success
	 * with a non-empty list, it sets the seek bar maximum and the "-N" total label to the question
	 * count and shows question 0. An empty list or an error leaves questionSize unchanged.
	 */
	private void fetchListState(int id, int test_id) {
		experService.experListQuestion(this, id, test_id,
				new AsyncCallBacks.OneTwo<ExperListQuestionResponse, Integer, String>() {

					@Override
					public void onSuccess(ExperListQuestionResponse response) {
						dismissWaitDialog();
						data = response.getData();
						if (data.size() > 0) {
							questionSize = data.size();
							seekBar.setMax(questionSize);
							maxTextView.setText("-" + questionSize);
							answers = data.get(0).getAnswers();
							if (answers != null) {
								setQuestionView(data.get(0).getTitle(), answers);
							}
						}
					}

					@Override
					public void onError(Integer result, String desc) {
						dismissWaitDialog();
					}
				});
		showWaitDialog(getString(R.string.downloading));
	}

	private void showQueryDialog() {
		final LinkCodeDialog dialog = new LinkCodeDialog(this);
		dialog.show();
		dialog.setcontentTextView(R.string.dialog_sure);
		dialog.setSureBtnButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Confirming opens the history screen and finishes this one; cancelling only
				// closes the dialog.
				Intent intent = new Intent(BabyTestQuestionsActivity.this,
						BabtTestHistoryActivity.class);
				startActivity(intent);
				finish();
			}
		});

		dialog.setCancelBtnButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public boolean hasRightBarText() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.life_question_layout:
			leftNext = true;
			if (leftIndex >= 0) {
				answers = data.get(leftIndex).getAnswers();
				setQuestionView(data.get(leftIndex).getTitle(), answers);
				rightLayout.setVisibility(View.VISIBLE);
				// Example: showing index 2 (leftIndex = 1), a back tap shows index 1. It then sets
				// rightIndex = 2, progress to 2, and leftIndex to 0.
				rightIndex = leftIndex-- + 1;
				jinduTextView.setText(rightIndex + "");
				seekBar.setProgress(rightIndex);
			} else {
				// Reached after a back tap from question 0, where leftIndex has gone to -1. Hiding
				// the left panel stops further back taps.
				leftLayout.setVisibility(View.GONE);
				Toast.makeText(this, "已经是第一题了", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.right_question_layout:
			// After any back tap, forward taps follow rightIndex, which the back branch set to the
			// index just after the shown question.
			if (leftNext) {
				if (rightIndex < questionSize) {
					answers = data.get(rightIndex).getAnswers();
					if (data != null && answers != null) {
						setQuestionView(data.get(rightIndex).getTitle(), answers);
						// Example: rightIndex = 2 shows index 2. Then rightIndex becomes 3, progress
						// becomes 3, and leftIndex becomes 1.
						leftSize = rightIndex++;
						jindu = leftSize + 1;
						jinduTextView.setText(jindu + "");
						seekBar.setProgress(jindu);
						leftIndex = leftSize - 1;
					}
					leftLayout.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(this, "已经是最后一题了", Toast.LENGTH_SHORT).show();
					rightIndex = 1;
					rightLayout.setVisibility(View.GONE);
				}
			} else {
				// Before any back tap, rightSize is the index to show. Until the list loads,
				// questionSize is 0, so a forward tap lands in the last-question branch.
				if (rightSize < questionSize) {
					answers = data.get(rightSize).getAnswers();
					if (data != null && answers != null) {
						setQuestionView(data.get(rightSize).getTitle(), answers);
						// Example: rightSize = 1 shows index 1; then rightSize becomes 2, progress
						// becomes 2 and leftIndex becomes 0.
						leftSize = rightSize++;
						jindu = leftSize + 1;
						jinduTextView.setText(jindu + "");
						seekBar.setProgress(jindu);
						leftIndex = leftSize - 1;
					}
					leftLayout.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(this, "已经是最后一题了", Toast.LENGTH_SHORT).show();
					// Same end handling as the rightIndex branch, resetting rightSize to 1.
					rightSize = 1;
					rightLayout.setVisibility(View.GONE);
				}

			}
			break;
		default:
			break;
		}
	}

}
