/*
 * Holds a list of DateParentsLedge entries as the payload; ExperService.parentsKnowLedge names
 * this class as the result type of its request.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.DateParentsLedge;

import java.util.List;

public class ParentsKnowledgeResponse extends Response {
      private List<DateParentsLedge> data;

	public List<DateParentsLedge> getData() {
		return data;
	}

	public void setData(List<DateParentsLedge> data) {
		this.data = data;
	}
	
}
