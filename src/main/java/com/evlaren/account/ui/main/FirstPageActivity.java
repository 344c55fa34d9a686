/*
 * Shows a page with two independent tabbed pagers, one with two pages and one with three, each
 * with its own tab bar, sliding cursor and current index. onCreate finds the views and installs
 * the adapters, then wires tab clicks, sizes and places both cursors, and highlights the first tab
 * of each bar. Tapping a tab moves its pager, and that pager's page-change listener then recolours
 * the tab titles and slides the cursor from the old index to the new one.
 */
package com.evlaren.account.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseFragmentActivity;
import com.evlaren.evaluation.ui.activity.EvaluationBabyActivity;
import com.evlaren.market.ui.fragment.ProductListFragment;
import com.evlaren.utils.Utils;

public class FirstPageActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ViewPager mViewPager;
	private ViewPager mViewExpertPager;
	private ViewGroup tabBarView;
	private ViewGroup tabBarExpertView;
	private RelativeLayout evaluationBabyLayout;
	/**
	 * Width in pixels of one tab slot, a quarter of the screen. It is set in initViews before
	 * setCursorWidth reads it.
	 */
	private int cursorWidth;
	private TextView ivCursor;
	private TextView ivCursorExpert;
	/**
	 * Page shown by the first pager, kept in step by its listener so the next cursor animation
	 * starts from the right slot.
	 */
	private int currentPageIndex = 0;
	private int currentPageExpertIndex = 0;
	/**
	 * Page counts of the two pagers; they also bound the tab loops, so each tab bar needs at least
	 * this many children.
	 */
	private int loadViewCount = 2;
	private int loadViewExpertCount = 3;
	private ScrollView AutoHeaderScrollView;
	private static final String TAB_ITEM_LAYOUT_TAG = "vp_tab_tag";
	private static final String TAB_ITEM_LAYOUT_TAG1 = "vp_tab_tag1";
	private static final String TAB_ITEM_TEXT_TAG = "vp_tab_tag_text";
	private static final String TAB_ITEM_TEXT_TAG1 = "vp_tab_tag_text1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_page);
		initViews();
		// Runs after initViews because the listeners need the pagers and tab bars found there;
		// setCursorWidth likewise needs cursorWidth already set.
		setLayoutClickListener(loadViewCount, tabBarView, TAB_ITEM_LAYOUT_TAG,
				mViewPager); // 监听点击
		setLayoutClickListener(loadViewExpertCount, tabBarExpertView,
				TAB_ITEM_LAYOUT_TAG1, mViewExpertPager); // 监听点击
		setCursorWidth();
		updateSelectedTab(0, loadViewCount, tabBarView, TAB_ITEM_TEXT_TAG);
		updateSelectedTab(0, loadViewExpertCount, tabBarExpertView,
				TAB_ITEM_TEXT_TAG1);
	}

	private void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewExpertPager = (ViewPager) findViewById(R.id.pager1);
		tabBarView = (ViewGroup) findViewById(R.id.vp_tab_group_market);
		tabBarExpertView = (ViewGroup) findViewById(R.id.vp_tab_group_market1);
		evaluationBabyLayout = (RelativeLayout) findViewById(R.id.layout_evaluation_baby);

		evaluationBabyLayout.setOnClickListener(this);
		// Both adapters use the same fragment manager; an offscreen limit equal to the page count
		// keeps every page alive once created.
		mViewPager.setAdapter(new PagerAdapter(this.getSupportFragmentManager(),
				loadViewCount));
		mViewPager.setOffscreenPageLimit(loadViewCount);

		AutoHeaderScrollView = (ScrollView) findViewById(R.id.scrollView);
		AutoHeaderScrollView.smoothScrollTo(0, 20);
		
		mViewExpertPager.setAdapter(new PagerAdapter(
				this.getSupportFragmentManager(), loadViewExpertCount));
		mViewExpertPager.setOffscreenPageLimit(loadViewExpertCount);

		cursorWidth = Utils.getScreenWidth(FirstPageActivity.this) / 4; // 设置全局变量

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {

				// Ignores reselection of the current page; the cursor slides from the stored index
				// to position, and the index is updated only afterwards so the animation starts
				// from the old slot.
				if (position != currentPageIndex) {
					updateSelectedTab(position, loadViewCount,
							tabBarView, TAB_ITEM_TEXT_TAG); // 更新标题
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 防止当前版本过低无法使用动画
						ivCursorAnimation(currentPageIndex, ivCursor, position); // 底部红色光标需要移动的距离
					}
					currentPageIndex = position;
				}
			}
		});
		mViewExpertPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {

				if (position != currentPageExpertIndex) {
					updateSelectedTab(position, loadViewExpertCount,
							tabBarExpertView, TAB_ITEM_TEXT_TAG1); // 更新标题
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 防止当前版本过低无法使用动画
						ivCursorAnimation(currentPageExpertIndex, ivCursorExpert,
								position); // 底部红色光标需要移动的距离
					}
					currentPageExpertIndex = position;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_evaluation_baby:
			Intent intent = new Intent(this, EvaluationBabyActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Supplies count pages, each a ProductListFragment built with its position as both arguments.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {
		private int count;

		public PagerAdapter(FragmentManager fm, int count) {
			super(fm);
			this.count = count;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Fragment getItem(int position) {
			return ProductListFragment.newInstance(position, position);
		}
	}

	/**
	 * Jumps its pager to a fixed tab index with smooth scrolling; the resulting page change fires
	 * onPageSelected, which does the recolouring and the cursor move.
	 */
	private class TabOnClickListener implements View.OnClickListener {
		private int index;
		private ViewPager viewPage;

		public TabOnClickListener(int pos, ViewPager pager) {
			this.index = pos;
			viewPage = pager;
		}

		@Override
		public void onClick(View v) {
			viewPage.setCurrentItem(index, true);
		}

	}

	/**
	 * 设置红色光标的宽度
	 */
	public void setCursorWidth() {
		ivCursor = (TextView) findViewById(R.id.cursor_text_market);
		ivCursorExpert = (TextView) findViewById(R.id.cursor_text_market1);
		int cursorHeight = (int) this.getResources().getDimension(
				R.dimen.cursor_height);
		setCursorLayout(cursorHeight, ivCursor);
		setCursorLayout(cursorHeight, ivCursorExpert);
		// 初始化红色光标
		ivCursorAnimation(currentPageIndex, ivCursor, 0);
		ivCursorAnimation(currentPageExpertIndex, ivCursorExpert, 0);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ivCursor.setVisibility(View.INVISIBLE);
			ivCursorExpert.setVisibility(View.INVISIBLE);
		}
	}

	private void setCursorLayout(int cursorHeight, TextView ivCursorTextview) {
		ViewGroup.LayoutParams params = ivCursorTextview
				.getLayoutParams();
		params.height = cursorHeight;
		// The cursor is 70% of a slot, e.g. a 1080 px screen gives a 270 px slot and a 189 px
		// cursor.
		params.width = (int) (cursorWidth * 0.7f);
		ivCursorTextview.setLayoutParams(params);
	}

	/**
	 * 红色光标动画效果
	 */

	private void ivCursorAnimation(int PageIndex,
			TextView ivCursorTextview, int position) {
		// The 0.15 × slot offset centres the 70% cursor in its slot: from page 0 to 1 with a 270
		// px slot it slides from 40.5 to 310.5 px.
		Animation animation = new TranslateAnimation(
				cursorWidth * PageIndex + cursorWidth * 0.3f / 2,
				cursorWidth * position + cursorWidth * 0.3f / 2, 0, 0);
		animation.setFillAfter(true); // 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		animation.setDuration(300); // 动画持续时间，0.3秒
		ivCursorTextview.startAnimation(animation);
	}

	/*
	 * 监听setOnClick - 必须
	 */
	private void setLayoutClickListener(int count, ViewGroup viewGroup,
			String tag, ViewPager viewPage) {
		// Each of the first count children of the bar must contain a LinearLayout with the given
		// tag, or the cast or the listener call fails.
		for (int i = 0; i < count; i++) {
			View tabItemView = viewGroup.getChildAt(i);
			LinearLayout tabItemLayout = (LinearLayout) tabItemView
					.findViewWithTag(tag);
			tabItemLayout.setOnClickListener(new TabOnClickListener(i,
					viewPage));
		}
	}

	/*
	 * 改变标题栏字体颜色
	 */
	private void updateSelectedTab(int index, int count,
			ViewGroup viewGroup, String tag) {
		Resources res = this.getResources();
		for (int i = 0; i < count; i++) {
			View tabItemView = viewGroup.getChildAt(i);
			TextView tabItemTextView = (TextView) tabItemView
					.findViewWithTag(tag);
			// Only the tab at index gets the expert_text_blue colour; all others are reset to
			// text_black_right, which clears the previous selection.
			if (i == index) {
				tabItemTextView.setTextColor(res
						.getColor(R.color.expert_text_blue));
			} else {
				tabItemTextView.setTextColor(res
						.getColor(R.color.text_black_right));
			}
		}
	}

	public static int dip2px(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
