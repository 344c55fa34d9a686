/*
 * Holds a list of DateBabyLedge entries as the response payload; ExperService.babyKnowLedge names
 * this class as the result type of its request.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.DateBabyLedge;

import java.util.List;

public class BabyKnowledgeResponse extends Response {
	   private List<DateBabyLedge> data;

	public List<DateBabyLedge> getData() {
		return data;
	}

	public void setData(List<DateBabyLedge> data) {
		this.data = data;
	}
	   
	   
}
