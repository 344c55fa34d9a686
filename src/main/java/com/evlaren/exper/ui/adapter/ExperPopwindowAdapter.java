/*
 * Adapter for the filter pop-up's category grid. addData swaps in the categories and setItemPoint
 * marks one, and each call redraws the grid. getView shows a category's value in blue when its
 * position is the marked one, and in black otherwise.
 */
package com.evlaren.exper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.incmeplus.bean.DateFication;

import java.util.ArrayList;
import java.util.List;

/**
 * Category grid of the filter popup. The row at itemPoint is drawn as selected.
 */
public class ExperPopwindowAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<DateFication> list = new ArrayList<DateFication>();
	/**
	 * -1 marks no category, since no position equals it.
	 */
	private int itemPoint = -1;

	public ExperPopwindowAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list, because callers read the tapped category from the list of the latest
	 * answer by position.
	 */
	public void addData(List<DateFication> datas) {
		list = datas;
		notifyDataSetChanged();
	}

	public void setItemPoint(int point) {
		itemPoint = point;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused. Text and color are both set on every call, so a reused
			// view never keeps the previous row's blue.
			convertView = layoutInflater.inflate(R.layout.item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		textView.setText(list.get(position).getValue());
		textView.setTextColor(context.getResources().getColor(
				position == itemPoint ? R.color.expert_text_blue : R.color.black));
		return convertView;
	}
}
