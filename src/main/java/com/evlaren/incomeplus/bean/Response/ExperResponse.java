/*
 * Holds a list of DateInfo entries as the payload; ExperService.experList names this class as the
 * result type of its request.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.DateInfo;

import java.util.List;

public class ExperResponse extends Response {
 private List<DateInfo> data;

public List<DateInfo> getData() {
	return data;
}

public void setData(List<DateInfo> data) {
	this.data = data;
}


}
