package com.evlaren.exper.ui.adapter;

import android.content.Context;

import com.example.evlaren.R;

/**
 * 留言：three message_layout rows.
 */
public class MessageAdapter extends FixedRowsAdapter {

	/**
	 * Fixes FixedRowsAdapter at three rows, so the list shows three identical copies of the
	 * layout.
	 */
	public MessageAdapter(Context context) {
		super(context, R.layout.message_layout, 3);
	}
}
