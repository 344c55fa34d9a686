/*
 * Base activity for a two-page ViewPager screen whose page Fragments come from subclasses through
 * getFragment. onCreate only sets the layout; onPostCreate then finds the two RadioButtons and the
 * pager, attaches the tab click listeners and installs the adapter, so views are looked up only
 * after the layout exists. Clicking a button unchecks the other one and scrolls the pager to that
 * button's page, and setSpecificPosition lets outside code jump straight to a page.
 */
package com.evlaren.knowledge.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseFragmentActivity;

/**
 * 用此类来新建有ViewPager+Fragment结构的类，通过集成此类并且重载getFragment
 * 来提供每一页的主要内容
 *
 */
public abstract class ViewPagerKnowFragmentActivity extends BaseFragmentActivity {

	/**
	 * 这里定义了两个RadioButton 是因为我的页面用是2个按钮，如果你想定义多个则可在 layout中添加相应的RadioButton
	 */
	private RadioButton but1;
	private RadioButton but2;
	private ViewPager viewPager;
	/**
	 * Drives both the adapter's getCount and the pager's offscreen limit, so it must match the
	 * number of pages getFragment can build.
	 */
	private int pageCount = 2;
	/**
	 * 每一页的Fragment由子类通过getFragment提供
	 */
	private FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {
		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}

		public int getCount() {
			return pageCount;
		}
	};

	/**
	 * 子类 （Fragment） 重载此函数来创建主要页面内容 position 为相应的索引，每页都有属于自己的索引
	 * 可根据此索引号来创建自己想要的Fragement
	 */
	protected abstract Fragment getFragment(int position);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_layout);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);
		initViews();
		// 设置监听器
		initTabs();
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(fragmentPagerAdapter);
		// With pageCount 2 the limit is 1, so the page next to the current one stays alive and
		// both fragments are kept while swiping.
		viewPager.setOffscreenPageLimit(pageCount - 1);

	}

	/**
	 * 此方法用于初始化页面所有组件
	 */
	private void initViews() {
		but1 = (RadioButton) findViewById(R.id.button1);
		but2 = (RadioButton) findViewById(R.id.button2);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

	}

	/**
	 * 此方法用于初始化监听
	 */
	private void initTabs() {
		but1.setOnClickListener(new TabOnClickListener(0));
		but2.setOnClickListener(new TabOnClickListener(1));
	}

	/**
	 * Tab按钮监听事件
	 * */
	private class TabOnClickListener implements View.OnClickListener {
		private int index = 0;

		public TabOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Only the two shown ids are handled: a click on button1 clears button2, and a click
			// on any other view clears button1.
			if (v.getId() == R.id.button1)
				but2.setChecked(false);
			else
				but1.setChecked(false);
			viewPager.setCurrentItem(index, true);
		}
	}

	/**
	 * 此方法用于外部调用，传入页面所对应的索引号即可跳转到相应的页面
	 * */
	public void setSpecificPosition(int position) {
		// Unlike a tab click this jumps without smooth scrolling; position is expected to be in
		// 0..pageCount-1.
		viewPager.setCurrentItem(position);
	}

}
