/*
 * Holds a list of DateFication entries as the payload; ExperService.experClassification requests
 * it, and BabyRelatedFragment fills its category popup from this list.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.DateFication;

import java.util.List;

public class ExperFicationResponse extends Response {
	
	private List<DateFication> data;

	public List<DateFication> getData() {
		return data;
	}

	public void setData(List<DateFication> data) {
		this.data = data;
	}

	
	
	
}
