/*
 * Holds a list of DateItemListInfo entries as the payload; ExperService.experItemList names this
 * class as the result type of its request.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.DateItemListInfo;

import java.util.List;

public class ExperItemListResponse extends Response {
private List<DateItemListInfo> data;

public List<DateItemListInfo> getData() {
	return data;
}

public void setData(List<DateItemListInfo> data) {
	this.data = data;
}


}
