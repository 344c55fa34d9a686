/*
 * Lists DateFenleiInfo values as single-selection rows. The row whose position equals itemPoint is
 * drawn highlighted with a white background, a visible marker image and blue text. Every other row
 * gets the grey background, a hidden marker and black text. Callers move the highlight with
 * setItemPoint, which triggers a redraw, and add entries with setData, which appends into the list
 * passed to the constructor.
 */
package com.evlaren.exper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.incmeplus.bean.DateFenleiInfo;

import java.util.List;

public class EvaluationClassificationAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Position of the highlighted row; as an int field it starts at 0, so the first row is
	 * highlighted until setItemPoint is called.
	 */
	int itemPoint;
	private List<DateFenleiInfo> list;
	
	
	public EvaluationClassificationAdapter(Context c,List<DateFenleiInfo> list){
		this.list = list;
		context = c;
		layoutInflater = LayoutInflater.from(context);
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

	public void setData(List<DateFenleiInfo> data){
		list.addAll(data);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the point it was given, so a caller can set the index and use it in one expression.
	 */
	public int setItemPoint(int point){
		itemPoint = point;
		notifyDataSetChanged();
		return point;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.classification_layout, null);
			ViewHolder viewHolder  = new ViewHolder();
			viewHolder.classionImageView = (ImageView) convertView.findViewById(R.id.imageView_classion);
			viewHolder.classionTextView =(TextView) convertView.findViewById(R.id.textView_classion);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.classionTextView.setText(list.get(position).getValue());
		// Both branches set background, marker visibility and text color, so a recycled row that
		// was highlighted loses that look when it shows another position; with itemPoint 2, only
		// position 2 is white.
		if(position== itemPoint){
			convertView.setBackgroundResource(R.color.white);
			viewHolder.classionImageView.setVisibility(View.VISIBLE);
			viewHolder.classionTextView.setTextColor(context.getResources().getColor(R.color.blue1));
			
		}else{
			convertView.setBackgroundResource(R.color.grey_list);
			viewHolder.classionImageView.setVisibility(View.GONE);
			viewHolder.classionTextView.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		return convertView;
		
	}

	/**
	 * Holds the marker image and label so a recycled row skips its findViewById calls.
	 */
	private class ViewHolder{
		ImageView classionImageView;
		TextView classionTextView;
	}
}
