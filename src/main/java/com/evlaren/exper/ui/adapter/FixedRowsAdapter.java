/*
 * Package-private base for static lists. getCount is the fixed rowCount, getItem is always null,
 * and getView binds no data.
 */
package com.evlaren.exper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows a fixed number of rows of one layout, whose texts come from the layout itself.
 */
class FixedRowsAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private int layout;
	private int rowCount;

	FixedRowsAdapter(Context context, int layout, int rowCount) {
		layoutInflater = LayoutInflater.from(context);
		this.layout = layout;
		this.rowCount = rowCount;
	}

	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated only when there is no recycled view. A recycled view is returned
		// unchanged, since every row is the same layout.
		if (convertView == null) {
			convertView = layoutInflater.inflate(layout, null);
		}
		return convertView;
	}
}
