/*
 * Shows DateParentsLedge entries in rows of the knowledge_baby_layout, filling a title, content
 * text and share, good and view counts. The constructor keeps the caller's list, and addData
 * appends into it, records whether to cap the rows at five, and redraws. getView inflates a row
 * only when no recycled view is given, caches its child views in a ViewHolder tag, and refills
 * them from the item at the position.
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
import com.evlaren.incmeplus.bean.DateParentsLedge;
import com.evlaren.utils.StringUtil;

import java.util.List;

public class ParentsKnowLdegeAdapter extends BaseAdapter{
private Context context;
	
	private LayoutInflater layoutInflater;			//获取布局填充器  用来加载一个布局文件用的
	private List<DateParentsLedge> dataCheck;
	public ParentsKnowLdegeAdapter(Context context,List<DateParentsLedge> datas){
		this.context = context;
		dataCheck = datas;
		layoutInflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Set only by addData; while true, getCount reports at most five rows. It starts false.
	 */
	private boolean showNumFive;
	/**
	 * Appends into the list given to the constructor, so that list must be non-null and
	 * modifiable.
	 */
	public void addData(List<DateParentsLedge> datas,boolean isShow5){
		dataCheck.addAll(datas);
		showNumFive = isShow5;
		//通知程序 更新界面显示
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 6 entries with the flag set give 5 rows, without it 6; a null list gives 0.
		return dataCheck == null ? 0 : (showNumFive && dataCheck.size() > 5 ? 5:dataCheck.size());
		
	}

	@Override
	public DateParentsLedge getItem(int position) {
		return dataCheck == null ? null :dataCheck.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.knowledge_baby_layout, null);
			
			ViewHolder viewHolder = new ViewHolder();			
			viewHolder.picImageView = (ImageView) convertView.findViewById(R.id.item_knowledge_img);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.content_text);			
			viewHolder.commentcountText = (TextView) convertView.findViewById(R.id.text_commentcount);	
			viewHolder.goodCountText = (TextView) convertView.findViewById(R.id.text_goodCount);	
			viewHolder.viewCountText = (TextView) convertView.findViewById(R.id.text_viewCount);	
			viewHolder.shareText = (TextView) convertView.findViewById(R.id.text_share);	
			
			convertView.setTag(viewHolder);
		}
		// Valid for fresh and recycled rows, since every inflated row is tagged above.
		ViewHolder hold = (ViewHolder) convertView.getTag();
		
		DateParentsLedge item = dataCheck.get(position);
		
		String imageUrl = "";
		
		if(!StringUtil.isEmpty(imageUrl)){
			CommonImageLoader.getCommonInstance().loadImage(hold.picImageView, imageUrl);
		}else{
			hold.picImageView.setBackgroundResource(R.drawable.person);
		}
		hold.nameText.setText(item.getTitle());
		hold.contentText.setText(item.getContent());
		// Set to empty text for every row, so a recycled row shows no comment count left from an
		// earlier item.
		hold.commentcountText.setText("");
		// Counts are concatenated with an empty string so setText receives text rather than an int
		// resource id.
		hold.goodCountText.setText(item.getGoodCount()+"");
		hold.viewCountText.setText(item.getViewCount()+"");
		hold.shareText.setText(item.getShareCount()+"");
		return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		ImageView picImageView;
		TextView nameText;
		TextView contentText;
		TextView commentcountText;
		TextView shareText;
		TextView goodCountText;
		TextView viewCountText;
					
	}
}
