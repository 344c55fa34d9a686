/*
 * Lets the user pick a city and returns it to the caller through setResult with code 1000 and the
 * extra chooseCity. Cities are read from CitySql, sorted by pinyin initial, and prefixed with a
 * header entry for the located city. ChooseCityAdapter draws that entry as a block holding the
 * located city and nine fixed hot cities, and every other entry as a row grouped under its
 * initial. Building an adapter fills the activity's alphaIndexer and sections, which the letter
 * side bar uses to jump the list and flash the touched letter. Meanwhile the shared location
 * client runs; an accepted fix renames the header entry in place and stops the client.
 */
package com.evlaren.exper.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.evlaren.R;
import com.evlaren.application.EvlarenApplication;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.sql.CitySql;
import com.evlaren.utils.AutoFindId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ChooseLocationActivity extends BaseActivity {

	private ListView listview;
	private MyLetterListView letterview;
	// 用来保存 所有item首字母的首次出现索引 的map
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Indexed by list position; only the first row of each initial group holds its letter, and the
	 * other slots stay null.
	 */
	private String[] sections;
	// 中间show首字母的TV
	private TextView letterTv;
	private Handler handler = new Handler();
	/**
	 * Runnable that hides letterTv; reposted on each letter touch so the overlay disappears 1.5 s
	 * after the last one.
	 */
	private OverlayThread thread;
	private BaseAdapter adapter;
	private CitySql citySql;
	private List<CityVo> localCityList = new ArrayList<CityVo>();
	private String locatedCity="";
	/**
	 * The header entry at list index 0; MyLocationListener renames this same object so the adapter
	 * can redraw it.
	 */
	private CityVo currentCity;
	private RelativeLayout rl_head;
	private TextView tv_title;
	private ImageView btn_left,btn_right;
	private RelativeLayout rl_list;
	public ChooseCityAdapter.HotViewHolder hotViewHolder;
	private LocationClient mLocationClient;
	private BDLocationListener myListener = new MyLocationListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_location);
		// initLocation runs first because it also binds listview and letterview, which initViews
		// uses.
		initLocation();
		initViews();
	}

   /**
    * 初始化控件并开始定位
    */
	private void initLocation() {
		rl_head = (RelativeLayout)findViewById(R.id.rl_head);
		tv_title = (TextView)findViewById(R.id.tv_title);
		btn_left = (ImageView)findViewById(R.id.btn_left);
		btn_right = (ImageView)findViewById(R.id.btn_right);

		rl_list = (RelativeLayout)findViewById(R.id.rl_list);
		listview = (ListView) findViewById(R.id.listview);
		letterview = (MyLetterListView) findViewById(R.id.letterview);
		letterTv = (TextView)findViewById(R.id.tv_title);
		// Uses the client held by EvlarenApplication, so the options and listener set here apply
		// to that shared instance.
		mLocationClient = ((EvlarenApplication)getApplication()).mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
		option.setCoorType("bd09ll");//定位结果坐标系
		// Requests a fix every 5000 ms until the listener or onDestroy stops the client.
		option.setScanSpan(5000);//定位请求间隔（毫秒）
		// MyLocationListener reads getCity, which comes with the address data requested here.
		option.setIsNeedAddress(true);//需要地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}

	private void initViews() {

		AutoFindId.findId(context);
		// Paired with unregisterFinishReceiver in onDestroy.
		registerFinishReceiver();

		letterview.setOnTouchingLetterChangedListener(new LetterListViewListener());
		letterTv = (TextView) findViewById(R.id.letterTv);
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		thread = new OverlayThread();
		listview.setAdapter(adapter);

		// getCityFromLocal builds and sets one adapter, and setAdapter below builds a second over
		// the same list; the second is the one the list keeps and the location listener notifies.
		getCityFromLocal();	//读取本地城市数据

		setAdapter(localCityList);
	}

	/**
	 * Constructing the adapter also rebuilds alphaIndexer and sections from list.
	 */
	private void setAdapter(List<CityVo> list) {
		adapter = new ChooseCityAdapter(this, list);
		listview.setAdapter(adapter);
	}
	
  private void getCityFromLocal() {
		citySql = new CitySql(context);
		localCityList = citySql.getCityList();
		// The comparator looks only at the first pinyin character; Collections.sort is stable, so
		// cities sharing an initial keep CitySql's order.
		Collections.sort(localCityList, comparator);
		// The header entry takes locatedCity as it stands now and is inserted after sorting, so it
		// stays at index 0, the position drawn as the hot-city block.
		currentCity = new CityVo(locatedCity,"");
		localCityList.add(0,currentCity);
		System.out.println("ssssssssss"+localCityList.size());
	 	adapter = new ChooseCityAdapter(context, localCityList);
		listview.setAdapter(adapter);
	}

	// 触摸字母索引时跳转到对应位置并显示首字母提示
	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			Log.e("11",s);
			// Letters with no city group are absent from alphaIndexer and are ignored.
			if (alphaIndexer.get(s) != null) {
				Log.e("222222222","===="+alphaIndexer.get(s));
				int position = alphaIndexer.get(s);
				listview.setSelection(position);
				letterTv.setText(sections[position]);
				letterTv.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting restarts the 1500 ms timer on every new
				// letter.
				handler.removeCallbacks(thread);
				handler.postDelayed(thread, 1500);
			}
		}
	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			letterTv.setVisibility(View.GONE);
		}

	}
	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		// The application-wide client is stopped and lets go of this screen, whether or not a
		// fix was taken.
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
		super.onDestroy();
	}
	/**
	 * Orders cities by the first character of their pinyin only; ties return 0, and the sort keeps
	 * their existing order.
	 */
	final Comparator comparator = new Comparator<CityVo>() {
		@Override
		public int compare(CityVo lhs, CityVo rhs) {

			String a = lhs.getPinyi().substring(0, 1);
			String b = rhs.getPinyi().substring(0, 1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				flag = a.compareTo(b);
			}
			return flag;
		}
	};
	public class ChooseCityAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<CityVo> list;
		final int VIEW_TYPE = 2;

		public ChooseCityAdapter(Context context, List<CityVo> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			// A new group starts wherever a row's initial differs from the previous row's. For
			// pinyins null, anshan, anyang, baotou, getAlpha gives 热门, A, A, B, so alphaIndexer
			// becomes 热门→0, A→1, B→3, and sections holds those labels at 0, 1 and 3 with slot 2
			// null.
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = getAlpha(list.get(i).getPinyi());
				// 上一个汉语拼音首字母，如果不存在为" "
				String previousStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getPinyi()) : " ";

				if (!previousStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getPinyi());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		/**
		 * Returns the upper-cased first non-blank character when it is an ASCII letter, and 热门 for
		 * null, blank or any other first character; beijing gives B, while a value starting with a
		 * digit gives 热门.
		 */
		private String getAlpha(String pinyin) {
			String reStr="热门";
			if (pinyin == null) {
				return reStr;
			} else if (pinyin.trim().length() == 0) {
				return reStr;
			}
			char c = pinyin.trim().substring(0, 1).charAt(0);
			// 正则表达式，判断首字母是否是英文字母
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");

			if (pattern.matcher(c + "").matches()) {
				reStr = (c + "").toUpperCase();

			}
			return reStr;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			int viewType = getItemViewType(position);
			switch (viewType){
				case 1:
					if (convertView == null){
						convertView = inflater.inflate(R.layout.row_hotcity, null);
						// The holder is stored in the activity's public hotViewHolder field, which
						// is overwritten each time the header is drawn.
						hotViewHolder = new HotViewHolder(convertView);
						convertView.setTag(hotViewHolder);
					}else {
						hotViewHolder = (HotViewHolder) convertView.getTag();
					}
					// The first text shows the header entry's name, which MyLocationListener
					// updates; each of the ten texts gets a listener that returns whatever text
					// was tapped.
					hotViewHolder.tv_currentCity.setText(list.get(position).getName());
					hotViewHolder.tv_currentCity.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_beijing.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_shanghai.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_guangzhou.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_shenzhen.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_hangzhou.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_nanjing.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_tianjin.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_wuhan.setOnClickListener(new MyClickListener());
					hotViewHolder.tv_chongqing.setOnClickListener(new MyClickListener());
					break;
				case 0:
					if ( convertView== null) {

						convertView = inflater.inflate(R.layout.row_city, null);
						holder = new ViewHolder(convertView);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					String reCityName = null;
					if (position >=1){
						reCityName = list.get(position).getName();
						holder.name.setText(reCityName);
						String currentStr = getAlpha(list.get(position).getPinyi());
						String previousStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1)
								.getPinyi()) : " ";
						// A heading shows only on the first row of an initial group, by the same
						// rule as the constructor; the 热门 group is labelled 热门城市.
						if (!previousStr.equals(currentStr)) {
							holder.alpha.setVisibility(View.VISIBLE);
							if(currentStr.equals("热门")){
								currentStr="热门城市";
							}
							holder.alpha.setText(currentStr);

						} else {
							// Hidden explicitly because a recycled row may have shown a heading
							// before.
							holder.alpha.setVisibility(View.GONE);
						}
					}
					// Copied to a final local so the click listener captures this row's name.
					final String finalReCityName = reCityName;
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Returns the row's name to the caller under code 1000, the same
							// contract as the header buttons.
							setResult(1000, getIntent()
									.putExtra("chooseCity",finalReCityName));
							finish();
						}
					});
					break;
			}
			return convertView;
		}
		 /*
		 * 第0项为头部（当前城市与热门城市），其余为普通城市行
		 */
		@Override
		public int getItemViewType(int position) {
			int viewType = 0;
			if(position==0){
				viewType=1;
			}
			return viewType;
		}

		/*
		* 两种布局类型，使各自的ConvertView都能复用
		*/
		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}
		private class ViewHolder {
			private TextView alpha;
			private TextView name;

			public ViewHolder(View v) {
				alpha = (TextView)v.findViewById(R.id.alpha);
				name = (TextView)v.findViewById(R.id.name);
			}
		}
		/**
		 * 城市ListView头布局
		 */
		private class HotViewHolder {
			private TextView tv_currentCity;
			private TextView tv_beijing;
			private TextView tv_shanghai;
			private TextView tv_guangzhou;
			private TextView tv_shenzhen;
			private TextView tv_hangzhou;
			private TextView tv_nanjing;
			private TextView tv_tianjin;
			private TextView tv_wuhan;
			private TextView tv_chongqing;
			private LinearLayout ll_gpsCity;
			private LinearLayout ll_hotCity;

			public HotViewHolder(View v){
				ll_gpsCity = (LinearLayout)v.findViewById(R.id.ll_gpsCity);
				ll_hotCity= (LinearLayout)v.findViewById(R.id.ll_hotCity);
				tv_currentCity = (TextView) v.findViewById(R.id.tv_currentCity);
				tv_beijing = (TextView)v.findViewById(R.id.tv_beijing);
				tv_shanghai = (TextView)v.findViewById(R.id.tv_shanghai);
				tv_guangzhou= (TextView)v.findViewById(R.id.tv_guangzhou);
				tv_shenzhen = (TextView)v.findViewById(R.id.tv_shenzhen);
				tv_hangzhou = (TextView)v.findViewById(R.id.tv_hangzhou);
				tv_nanjing = (TextView)v.findViewById(R.id.tv_nanjing);
				tv_tianjin = (TextView)v.findViewById(R.id.tv_tianjin);
				tv_wuhan = (TextView)v.findViewById(R.id.tv_wuhan);
				tv_chongqing = (TextView)v.findViewById(R.id.tv_chongqing);

			}
		}
		/**
		 * 城市列表布局监听器
		 * 点击城市名跳转回上一个页面
		 */
		private class MyClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// Handles the current-city text and the nine hot-city texts; the tapped text
				// itself is the result.
				switch (v.getId()) {
					case R.id.tv_currentCity:
					case R.id.tv_beijing:
					case R.id.tv_shanghai:
					case R.id.tv_guangzhou:
					case R.id.tv_shenzhen:
					case R.id.tv_hangzhou:
					case R.id.tv_nanjing:
					case R.id.tv_tianjin:
					case R.id.tv_wuhan:
					case R.id.tv_chongqing:
						TextView btn = (TextView)v;
						String resultCity = btn.getText().toString();
						setResult(1000, getIntent().putExtra("chooseCity", resultCity));
						finish();
						break;
				}
			}
		}
	}
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes without a city, or whose city does not end in 市, are dropped; 杭州市 becomes 杭州.
			if (location == null||location.getCity() == null||!location.getCity().endsWith("市"))
				return;
			locatedCity = location.getCity().subSequence(0,location.getCity().length()-1).toString();
			// Once an adapter exists, the header shows the new name and location stops; before
			// that, fixes only update locatedCity.
			if (adapter!=null){
				currentCity.setName(locatedCity);
				adapter.notifyDataSetChanged();
				mLocationClient.stop();

			}
		}
	}

}
