/*
 * Binds DateInfo entries to rows with a picture, a name, a job, article and answer counts, an
 * expert-in text and a strip of icons repeated getPopularity times. The list starts null, so
 * getCount shows no rows until addData supplies one. addData appends or replaces, records whether
 * to cap the rows at five, then redraws. getView inflates each row once, caches its child views in
 * a ViewHolder tag, and on every bind refills the texts, picks the loaded picture or a default
 * drawable, and rebuilds the icon strip.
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

public class ExpertDatabaseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;			//获取布局填充器  用来加载一个布局文件用的
	/**
	 * A second inflater from the same context, used only for the popularity icons.
	 */
	private LayoutInflater popularityLayoutInflater;  //获取人气 布局文件用的
	private List<DateInfo> data;
	
	public ExpertDatabaseAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
		popularityLayoutInflater = LayoutInflater.from(this.context);
	}
	/**
	 * When true, getCount caps the rows at five; it starts false.
	 */
	private boolean showNumFive;
	/**
	 * Passing addData true appends into the held list, so the first call must pass false to set a
	 * list; false makes the caller's list the held list itself.
	 */
	public void addData(List<DateInfo> datas,boolean addData,boolean isShow5){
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
		// Example: 9 entries with the flag set give 5 rows, without it 9; 2 entries give 2 either
		// way.
		return data == null ? 0 : (showNumFive && data.size() > 5 ? 5:data.size());
		
	}

	@Override
	public DateInfo getItem(int position) {
		return data == null ? null :data.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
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
		// Valid for fresh and recycled rows, since every inflated row gets its ViewHolder tag
		// above.
		ViewHolder hold = (ViewHolder) convertView.getTag();
		
		DateInfo item = data.get(position);
		
		String imageUrl = item.getPicture();
		
		if(!StringUtil.isEmpty(imageUrl)){
			// Rows with a picture URL pass the image view and the URL to the shared loader.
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
		// Concatenating with an empty string makes a String, so setText does not read the number
		// as a resource id.
		hold.answerText.setText(item.getAnswer()+"");
		hold.briefIntroductionText.setText(item.getExpertIn());
		// Cleared first because a recycled row still carries the icons of its previous item;
		// without this, icons would accumulate on each reuse.
		hold.popularityLayout.removeAllViews();
         
			//每次增加一个view视图对象
			View popularityView = null;
			
			if(popularityView == null){
				// One icon is inflated and added per popularity point: a popularity of 4 gives
				// four icons, and 0 or less gives none.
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
	
	/**
	 * Caches the row's child views so their lookups run once per inflated row.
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
