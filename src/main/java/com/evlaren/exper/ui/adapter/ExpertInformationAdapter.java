package com.evlaren.exper.ui.adapter;

import android.content.Context;

import com.example.evlaren.R;

/**
 * 专家信息：one exper_details_list_layout row.
 */
public class ExpertInformationAdapter extends FixedRowsAdapter {

	/**
	 * Fixes FixedRowsAdapter at one row, so the list shows exactly one copy of the layout.
	 */
	public ExpertInformationAdapter(Context context) {
		super(context, R.layout.exper_details_list_layout, 1);
	}
}
