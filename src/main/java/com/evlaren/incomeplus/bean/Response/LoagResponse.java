/*
 * Holds one LoagDateInfo as the payload on top of the shared Response fields, read and written
 * through a plain getter and setter.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;
import com.evlaren.incmeplus.bean.LoagDateInfo;

public class LoagResponse extends Response {
	private LoagDateInfo data;

	public LoagDateInfo getData() {
		return data;
	}

	public void setData(LoagDateInfo data) {
		this.data = data;
	}
	
}
