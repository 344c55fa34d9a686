package com.evlaren.incmeplus.bean;

import java.util.List;

/**
 * A question with a title and its answers. answers stays null when it is never set.
 */
public class DateListQuestion {

	private String title;

	private List<AnswersInfo> answers;

	public String getTitle() {
		return title;
	}

	public List<AnswersInfo> getAnswers() {
		return answers;
	}
}
