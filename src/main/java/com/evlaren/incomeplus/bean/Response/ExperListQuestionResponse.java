/*
 * Holds a list of DateListQuestion entries as the payload; ExperService.experListQuestion names
 * this class as the result type of its request.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.DateListQuestion;

import java.util.List;

public class ExperListQuestionResponse extends Response {
	private List<DateListQuestion> data;

	public List<DateListQuestion> getData() {
		return data;
	}

	public void setData(List<DateListQuestion> data) {
		this.data = data;
	}
	
	
}
