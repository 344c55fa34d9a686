/*
 * Holds one BoundDateInfo as the payload on top of the shared Response fields, read and written
 * through a plain getter and setter.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.BoundDateInfo;

public class BoundResponse extends Response {
	private BoundDateInfo data;

	public BoundDateInfo getData() {
		return data;
	}

	public void setData(BoundDateInfo data) {
		this.data = data;
	}
	
}
