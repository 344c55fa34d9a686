/*
 * Shows a paged, unfiltered expert list, using the same layout and ExperService list call as
 * ExpertDatabaseFragment but always with an empty type. fetchListState requests a page behind the
 * MyExpertActivity wait dialog. A non-empty page advances currentMaxPage and goes to the adapter;
 * an empty page only marks the end. Pages beyond the first load after the footer's "more" is
 * tapped, then on each scroll to the bottom. isNeedRefresh lets the first load run once, from
 * onResume or setUserVisibleHint, and is set again on error or through the wait dialog's Runnable.
 */
package com.evlaren.exper.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.evlaren.R;
import com.evlaren.account.ui.main.MyExpertActivity;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.AsyncCancelable;
import com.evlaren.exper.ui.adapter.CheckListExperAdapter;
import com.evlaren.incomeplus.bean.Response.ExperResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.utils.ErrorViewUtil;
import com.evlaren.utils.Utils;

import java.util.ArrayList;

public class MyExperFragment extends Fragment implements AbsListView.OnScrollListener {
	// 展示列表的布局对象
	private View view = null;
	private ListView listview;
	private CheckListExperAdapter adapter;
	private ExperService experService;
	private RelativeLayout noticeContainer;
	/**
	 * Cleared once a load starts or succeeds; set again on error or by the wait dialog's Runnable,
	 * so the next resume or visibility change reloads.
	 */
	private boolean isNeedRefresh = true;
	/**
	 * Next page to request; it goes up only when a page brings rows.
	 */
	private int currentMaxPage = 0;
	private boolean alreadyToLastPage = false;
	/**
	 * Scroll loading stays off until the footer's "more" is tapped.
	 */
	private boolean loadOnScroll = false;
	private RelativeLayout CheckWithMoreLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		experService = new ExperService(getActivity());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isNeedRefresh && isResumed()) {
			// The first visible load always starts at page 0, while onResume continues from
			// currentMaxPage. A page marked visible before it resumed loads in onResume.
			fetchListState(0, "");
			isNeedRefresh = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadOnScroll) {
			// The footer counts in getCount only while it is attached. For example, with 15 rows
			// after "more" removed it, stopping with position 14 visible fetches the next page.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (!alreadyToLastPage) {
					fetchListState(currentMaxPage, "");
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Covers a page that became visible before it resumed, when setUserVisibleHint skipped the
		// load.
		if (isNeedRefresh && getUserVisibleHint()) {
			fetchListState(currentMaxPage, "");
			isNeedRefresh = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 如果view为空的话，就创建视图赋值；否则，直接返回view
		if (view == null) {
			// 使用Inflater对象读取指定layout中的内容，创建布局对象
			view = inflater.inflate(R.layout.baby_exper_layout, container,
					false);
			listview = (ListView) view.findViewById(R.id.exper_listview);

			listview.setOnScrollListener(this);
			adapter = new CheckListExperAdapter(getActivity(),
					new ArrayList<>());
			noticeContainer = (RelativeLayout) view
					.findViewById(R.id.notice_container);
			View viewLayout = LayoutInflater.from(getActivity()).inflate(
					R.layout.litsview_foot_layout, null);
			// The footer is held only in this local variable; the click listener below captures it
			// and is the only code that removes it.
			listview.addFooterView(viewLayout);
			

			CheckWithMoreLayout = (RelativeLayout) viewLayout
					.findViewById(R.id.check_with_more_layout);
			listview.setAdapter(adapter);
			// 点击查看更多
			CheckWithMoreLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loadOnScroll = true;
					listview.removeFooterView(viewLayout);
					fetchListState(currentMaxPage, "");
				}
			});
		}

		return view;
	}

	/**
	 * The page sent is the argument, but onSuccess adds one to the field whatever page was
	 * requested.
	 */
	private void fetchListState(int currentMaxPage, String type) {
		AsyncCancelable task = experService.experList(
				getActivity(), currentMaxPage, type,
				new AsyncCallBacks.OneTwo<ExperResponse, Integer, String>() {

					@Override
					public void onSuccess(ExperResponse r) {
						isNeedRefresh = false;
						if (getActivity() != null) {
							((MyExpertActivity) getActivity()).dismissWaitDialog();
							// Here the footer stays in place on an empty page, and scroll loading
							// is stopped by alreadyToLastPage alone.
							if (r.getData() == null || r.getData().isEmpty()) {
								// 加载完所有页面
								alreadyToLastPage = true;
								System.out.println("ssssssssssaa");
								Utils.showToast(
										getActivity(),
										R.string.task_last_page);
							} else {
								// Advanced only when rows arrive, so an empty or failed request
								// keeps the same page number.
								MyExperFragment.this.currentMaxPage++;
								adapter.setData(r.getData());
							}
						}

					}

					@Override
					public void onError(Integer error, String message) {
						// 出错
						isNeedRefresh = true;
						if (getActivity() != null) {
							((MyExpertActivity) getActivity()).dismissWaitDialog();
							// Retry asks again for the page that failed.
							ErrorViewUtil.showNotificationInView(message,
									noticeContainer, new Runnable() {
										@Override
										public void run() {
											fetchListState(currentMaxPage, "");
										}
									}, true);
						}
					}
				});

		((MyExpertActivity) getActivity()).showWaitDialog(
				getString(R.string.downloading), task,
				new Runnable() {
					@Override
					public void run() {
						// Lets the next onResume or visibility change start the load again.
						isNeedRefresh = true;

					}
				});
	}

}
