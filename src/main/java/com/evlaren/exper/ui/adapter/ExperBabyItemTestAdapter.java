/*
 * Shows DateItemListInfo entries as rows with a title, a score, a tested-count line and an average
 * value. addData either appends to the held list or replaces it with the caller's list, then
 * records whether to cap the row count at seven and redraws. The one-argument constructor leaves
 * the list null, and getCount reports zero rows until addData is called with its addData argument
 * false. getView reuses rows through a ViewHolder tag.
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
import com.evlaren.common.CommonImageLoader;
import com.evlaren.incmeplus.bean.DateItemListInfo;
import com.evlaren.utils.StringUtil;

import java.util.List;

public class ExperBabyItemTestAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;			//获取布局填充器  用来加载一个布局文件用的
	private List<DateItemListInfo> data;
	
	public ExperBabyItemTestAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
	}
	public ExperBabyItemTestAdapter(Context context,List<DateItemListInfo> datas){
		this.context = context;
		data = datas;
		layoutInflater = LayoutInflater.from(this.context);
	}
	/**
	 * When true, getCount caps the rows at seven.
	 */
	private boolean showNumFive;
	/**
	 * With addData true the new entries go onto the end of the held list, which must already
	 * exist; with false the caller's list becomes the held list itself.
	 */
	public void addData(List<DateItemListInfo> datas,boolean addData,boolean isShow5){
		if(addData){
			data.addAll(datas);
		}else{
			data = datas;
		}
		
		showNumFive = isShow5;
		//通知程序 更新界面显示
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 10 entries with the flag set give 7 rows, without it 10; 4 entries give 4
		// either way, and a null list gives 0.
		return data == null ? 0 : (showNumFive && data.size() > 7 ? 7:data.size());
		
	}

	@Override
	public DateItemListInfo getItem(int position) {
		return data == null ? null :data.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.exper_item_list_layout, null);
			
			ViewHolder viewHolder = new ViewHolder();			
			viewHolder.picImageView = (ImageView) convertView.findViewById(R.id.item_img);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.testNumTextView = (TextView) convertView.findViewById(R.id.text_textnum);			
			viewHolder.articleText = (TextView) convertView.findViewById(R.id.text_article);	
			viewHolder.introductionTextView = (TextView) convertView.findViewById(R.id.text_introduction);	

			
			convertView.setTag(viewHolder);
		}
		// Valid for fresh and recycled rows alike, since every inflated row is tagged above.
		ViewHolder hold = (ViewHolder) convertView.getTag();
		
		DateItemListInfo item = data.get(position);
		
		String imageUrl = "";	
		if(!StringUtil.isEmpty(imageUrl)){
			CommonImageLoader.getCommonInstance().loadImage(hold.picImageView, imageUrl);
		}else{
			hold.picImageView.setBackgroundResource(R.drawable.person);
		}
		hold.nameText.setText(item.getTitle());     
		// Suffixes are appended to the getFunction value and the participant count; the average is
		// concatenated with an empty string so setText gets text, not an int resource id.
		hold.articleText.setText(item.getFunction()+"分");
		hold.testNumTextView.setText(item.getParticipants()+"人测过");
		hold.introductionTextView.setText(item.getAverage()+"");
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		ImageView picImageView;
		TextView nameText;
		TextView testNumTextView;
		TextView articleText;
		TextView introductionTextView;
		
	} 

}
