/*
 * Holds a list of DateFenleiInfo entries as the payload; ExperService.experFenlei names this class
 * as the result type of its request.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.DateFenleiInfo;

import java.util.List;

public class ExperFenleiResponse extends Response {
	private List<DateFenleiInfo> data;

	public List<DateFenleiInfo> getData() {
		return data;
	}

	public void setData(List<DateFenleiInfo> data) {
		this.data = data;
	}

	
}
