/*
 * Base screen with two swipeable pages, whose fragments subclasses supply through getFragment, and
 * two radio-button tabs kept in step with the pager. Tapping the first tab hides the city area and
 * tapping the second shows it, and a swipe goes through the same tab click. The city label comes
 * from the saved city or, when none is saved, from the application's shared location client; that
 * client's first fix ending in "市" is saved and stops the client. A result with request code 1000
 * replaces both the label and the saved city with the chosen city. Views are wired in
 * onPostCreate, after the subclass's onCreate has run.
 */
package com.evlaren.expert.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.evlaren.R;
import com.evlaren.application.EvlarenApplication;
import com.evlaren.common.ui.BaseFragmentActivity;
import com.evlaren.utils.StringUtil;
import com.evlaren.utils.UserInfoSaver;

public abstract class ViewPagerFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Set only by initLocation, so it stays null when a city was already saved; onDestroy checks
	 * for that.
	 */
	private LocationClient mLocationClient;

	private BDLocationListener myListener = new MyLocationListener();

	private RelativeLayout layoutLeft;
	private RadioButton but1;
	private RadioButton but2;
	private TextView tvLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_fragment_activity);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		initViews();
		initTabs();

		viewPager.setCurrentItem(0);

		viewPager.setAdapter(fragmentPagerAdapter);
		// With two pages the limit is 1, so both fragments stay created while the user switches
		// between them.
		viewPager.setOffscreenPageLimit(pageCount - 1);
		// A swipe updates the tabs and the city label as a tap on the page's tab does.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				(position == 0 ? but1 : but2).performClick();
			}
		});
	}

	/**
	 * The application-wide client is stopped and lets go of this screen, whether or not a fix was
	 * taken.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener);
		}
	}

	private ViewPager viewPager;
	private int pageCount = 2;

	private void initViews() {
		layoutLeft = (RelativeLayout) findViewById(R.id.layout_left);
		but1 = (RadioButton) findViewById(R.id.button1);
		but2 = (RadioButton) findViewById(R.id.button2);
		tvLeft = (TextView) findViewById(R.id.tv_left);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		layoutLeft.setOnClickListener(this);
		if (StringUtil.isEmpty(UserInfoSaver.getCity())) {
			initLocation();
		} else {
			tvLeft.setText(UserInfoSaver.getCity());
		}
	}

	private void initLocation() {
		// The client belongs to the application, so the option and listener set here apply to that
		// shared instance.
		mLocationClient = ((EvlarenApplication) getApplication()).mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is accepted only if the city ends with "市", and that one character is removed
			// before saving. Any other fix shows "北京" without saving it, and the client keeps
			// polling every 5000 ms until one is taken or the screen is destroyed.
			if (location != null && location.getCity() != null && location.getCity().endsWith("市")) {
				mLocationClient.stop();
				mLocationClient.unRegisterLocationListener(this);
				// Example: a three-character city name ending in "市" keeps only its first two
				// characters.
				String city = location.getCity().subSequence(0, location.getCity().length() - 1).toString();
				tvLeft.setText(city);
				UserInfoSaver.setCity(city);
			} else {
				tvLeft.setText("北京");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// result of the city chooser
			if (requestCode == 1000) {
				String reCity = data.getStringExtra("chooseCity");
				tvLeft.setText(reCity);
				UserInfoSaver.setCity(reCity);
			} else {
				// Any other result that carries data just reloads the label from the saved city.
				tvLeft.setText(UserInfoSaver.getCity());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
		@Override
		public Fragment getItem(int i) {
			return getFragment(i);
		}

		@Override
		public int getCount() {
			return pageCount;
		}
	};

	private void initTabs() {
		// Each tab carries the page index it opens, but its hide or show branch is picked by view
		// id, not by that index.
		but1.setOnClickListener(new TabOnClickListener(0));
		but2.setOnClickListener(new TabOnClickListener(1));
	}

	protected abstract Fragment getFragment(int position);

	private class TabOnClickListener implements View.OnClickListener {
		private int index;

		public TabOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				but2.setChecked(false);
				layoutLeft.setVisibility(View.GONE);
				break;
			default:
				but1.setChecked(false);
				layoutLeft.setVisibility(View.VISIBLE);
				break;
			}
			// When onPageSelected reaches this line, the index is already the current page, so the
			// pager does not select it again and the two listeners don't loop.
			viewPager.setCurrentItem(index, true);
		}
	}
	
	/**
	 * Jumps to the page without animation; the page-change listener then clicks the matching tab,
	 * so the tabs and the city area follow.
	 */
	public void setSpecificPosition(int index){
	    viewPager.setCurrentItem(index);
	}
}
