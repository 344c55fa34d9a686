/*
 * Binds a list of DateInfo entries to rows showing a picture, a name, a job, article and answer
 * counts, an expert-in text, and a strip of repeated icons whose number comes from getPopularity.
 * The adapter holds the caller's list itself: setData appends into it and refreshes, and
 * removeData only triggers a refresh of whatever that list now holds. Row ids come from each
 * entry's getId rather than from its position. getView reuses rows through a ViewHolder tag and
 * rebuilds the icon strip on every bind.
 */
package com.evlaren.exper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.common.CommonImageLoader;
import com.evlaren.incmeplus.bean.DateInfo;
import com.evlaren.utils.StringUtil;

import java.util.List;

public class CheckListExperAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;			//获取布局填充器  用来加载一个布局文件用的
	/**
	 * A second inflater from the same context, used only to inflate the popularity icons.
	 */
	private LayoutInflater popularityLayoutInflater;  //获取人气 布局文件用的
	private List<DateInfo> dataCheck;
    
	public CheckListExperAdapter(Context context,
			List<DateInfo> datas) {
		this.context = context;
		dataCheck = datas;
		layoutInflater = LayoutInflater.from(this.context);
		popularityLayoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// No null check here, unlike getItem, so the list passed to the constructor must be
		// non-null.
		return dataCheck.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the data, so two entries with the same getId share a row id.
		return dataCheck.get(position).getId();
	}
	
	/**
	 * Appends; to show only the new entries, the caller has to clear its own list first, since the
	 * adapter holds that same list.
	 */
	public void setData(List<DateInfo> datas){
		dataCheck.addAll(datas);
		notifyDataSetChanged();
	}
	
	/**
	 * Only asks the widget to redraw; any removal has to be made on the shared list before this is
	 * called.
	 */
	public void removeData(){
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.my_exper_list_layout, null);
			
			ViewHolder viewHolder = new ViewHolder();			
			viewHolder.picImageView = (ImageView) convertView.findViewById(R.id.item_img);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.educationText = (TextView) convertView.findViewById(R.id.text_education);			
			viewHolder.articleText = (TextView) convertView.findViewById(R.id.text_article);	
			viewHolder.answerText = (TextView) convertView.findViewById(R.id.text_answer);	
			viewHolder.popularityLayout = (LinearLayout) convertView.findViewById(R.id.Popularity_layout);	
			viewHolder.briefIntroductionText = (TextView) convertView.findViewById(R.id.text_brief_introduction);	
						
			convertView.setTag(viewHolder);
		}
		// Valid for fresh and recycled rows alike, since every row inflated above is tagged with
		// its ViewHolder.
		ViewHolder hold = (ViewHolder) convertView.getTag();
		
		DateInfo item = dataCheck.get(position);
		
		String imageUrl = item.getPicture();
		
		if(!StringUtil.isEmpty(imageUrl)){
			CommonImageLoader.getCommonInstance().loadImage(hold.picImageView, imageUrl);
		}else{
			// A recycled row drops the picture it showed, and any still loading for it.
			CommonImageLoader.getCommonInstance().cancelDisplayTask(hold.picImageView);
			hold.picImageView.setImageDrawable(null);
			hold.picImageView.setBackgroundResource(R.drawable.person);
		}
		//显示 专家筛选列表名字
		hold.nameText.setText(item.getName());     
		//教育程度
		hold.educationText.setText(item.getJob());
		//文章数
		hold.articleText.setText(item.getArticle()+"篇");
		// Concatenating with an empty string yields a String, so setText does not treat the number
		// as a resource id.
		hold.answerText.setText(item.getAnswer()+"");
		hold.briefIntroductionText.setText(item.getExpertIn());
		// Cleared first because a recycled row still holds the icons of the item it showed before;
		// without this, icons would pile up on every reuse.
		hold.popularityLayout.removeAllViews();
         
			//每次增加一个view视图对象
			View popularityView = null;
			
			if(popularityView == null){
				// One icon view is inflated and appended per popularity point: a popularity of 3
				// gives three icons, and 0 or a negative value gives none.
				for (int j = 0; j < item.getPopularity(); j++) {
					popularityView = popularityLayoutInflater.inflate(R.layout.popularyty_layout_image, null);
					hold.popularityLayout.addView(popularityView);
				}			
				return convertView;
			}else{
				popularityView.getTag();
			}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		// Gives null for a null or empty list; otherwise a position out of range still throws from
		// get.
		return dataCheck == null || dataCheck.size()<=0? null 
					:dataCheck.get(position);
	}

	/**
	 * Caches the row's child views so each lookup happens once per inflated row.
	 */
	private class ViewHolder {
		ImageView picImageView;
		TextView nameText;
		TextView educationText;
		TextView articleText;
		TextView answerText;
		LinearLayout popularityLayout;
		TextView briefIntroductionText;
	} 
}
