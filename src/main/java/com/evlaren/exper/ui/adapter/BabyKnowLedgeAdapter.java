/*
 * Feeds a list widget with rows built from a list of DateBabyLedge items, each row showing a
 * picture, a title, content text and four counts. The constructor keeps the caller's list itself,
 * so addData appends into that same list and then asks the widget to redraw. getCount can cap the
 * visible rows at five when the latest addData call passed true. getView inflates a row layout
 * once, stores its child views in a ViewHolder tag, and on reuse only refills those views from the
 * item at the given position.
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
import com.evlaren.incmeplus.bean.DateBabyLedge;
import com.evlaren.utils.StringUtil;

import java.util.List;

public class BabyKnowLedgeAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater layoutInflater;			//获取布局填充器  用来加载一个布局文件用的
	private List<DateBabyLedge> dataCheck;
	
	
	public BabyKnowLedgeAdapter(Context context,List<DateBabyLedge> datas){
		this.context = context;
		dataCheck = datas;
		layoutInflater = LayoutInflater.from(this.context);
	}
	/**
	 * Set only by addData; while true, getCount reports at most five rows even when more items are
	 * held. It starts false, so before the first addData every item is counted.
	 */
	private boolean showNumFive;
	/**
	 * Appends rather than replaces, so the list given to the constructor must be non-null and
	 * modifiable; the flag from the latest call replaces any earlier one.
	 */
	public void addData(List<DateBabyLedge> datas,boolean isShow5){
		dataCheck.addAll(datas);
		showNumFive = isShow5;
		//通知程序 更新界面显示
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 8 items with showNumFive true give 5 rows, with false give 8; 3 items give 3
		// either way, and a null list gives 0.
		return dataCheck == null ? 0 : (showNumFive && dataCheck.size() > 5 ? 5:dataCheck.size());
		
	}

	@Override
	public DateBabyLedge getItem(int position) {
		return dataCheck == null ? null :dataCheck.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView == null){
			// Only runs for a fresh row; a recycled row skips straight to the tag lookup below.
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
		// Works for both fresh and recycled rows because every row this adapter inflates gets its
		// ViewHolder tag set in the branch above.
		ViewHolder hold = (ViewHolder) convertView.getTag();
		
		DateBabyLedge item = dataCheck.get(position);
		
		String imageUrl = item.getPhoto();
		
		if(!StringUtil.isEmpty(imageUrl)){
			// Rows with a photo URL hand the image view and the URL to the shared loader.
			CommonImageLoader.getCommonInstance().loadImage(hold.picImageView, imageUrl);
		}else{
			// A recycled row drops the picture it showed, and any still loading for it.
			CommonImageLoader.getCommonInstance().cancelDisplayTask(hold.picImageView);
			hold.picImageView.setImageDrawable(null);
			hold.picImageView.setBackgroundResource(R.drawable.person);
		}
		hold.nameText.setText(item.getTitle());
		hold.contentText.setText(item.getContent());
		// Each count is concatenated with an empty string so setText receives text; a bare int
		// would be read as a string resource id.
		hold.commentcountText.setText(item.getCommentCount()+"");
		hold.goodCountText.setText(item.getGoodCount()+"");
		hold.viewCountText.setText(item.getViewCount()+"");
		hold.shareText.setText(item.getShareCount()+"");
		return convertView;
	}
	/**
	 * Caches the row's child views so the findViewById lookups run once per inflated row instead
	 * of on every bind.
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
