/*
 * Lists test items page by page. init reads the "type" extra, requests page 0 and installs an
 * empty adapter. Each successful non-empty page is appended and advances currentMaxPage, and when
 * scrolling stops at the last row the next page is requested. An empty page marks the end, after
 * which scrolling no longer loads pages.
 */
package com.evlaren.evaluation.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.evlaren.R;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.exper.ui.adapter.ExperBabyItemTestAdapter;
import com.evlaren.incmeplus.bean.DateInfo;
import com.evlaren.incmeplus.bean.DateItemListInfo;
import com.evlaren.incomeplus.bean.Response.ExperItemListResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评
 * 
 */
public class EvaluaMallListActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private ListView listview;

	private ExperService experService;

	/**
	 * Page number sent with the next request; it counts the non-empty pages received.
	 */
	private int currentMaxPage = 0;

	private boolean alreadyToLastPage = false;

	private ExperBabyItemTestAdapter adapter;

	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_list_exper_layout);
		init();
	}

	private void init() {
		type = getIntent().getStringExtra("type");
		listview = (ListView) this.findViewById(R.id.check_list_listview);
		experService = new ExperService(this);
		listview.setOnScrollListener(this);
		fetchListState(currentMaxPage, this.type);
		initializeList(new ArrayList<DateInfo>());
	}

	private void initializeList(List<DateInfo> dateInfo) {
		adapter = new ExperBabyItemTestAdapter(this,
				new ArrayList<DateItemListInfo>());
		listview.setAdapter(adapter);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止且已到底部时加载下一页
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Example: with 20 rows, stopping with position 19 visible requests page
			// currentMaxPage.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& !alreadyToLastPage) {
				fetchListState(currentMaxPage, type);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * The id argument is the page number. The wait dialog is shown after the request is issued and
	 * is dismissed by either callback.
	 */
	private void fetchListState(int id, String type) {
		experService.experItemList(this, id, type,
				new AsyncCallBacks.OneTwo<ExperItemListResponse, Integer, String>() {

					@Override
					public void onSuccess(ExperItemListResponse response) {
						dismissWaitDialog();
						List<DateItemListInfo> datalist = response.getData();
						if (datalist.size() > 0) {
							currentMaxPage++;
							adapter.addData(datalist, true, false);
						} else {
							// Set only here; nothing in this class clears it.
							alreadyToLastPage = true;
							Utils.showToast(EvaluaMallListActivity.this,
									R.string.task_last_page);
						}
					}

					@Override
					public void onError(Integer result, String desc) {
						listview.setVisibility(View.VISIBLE);
						dismissWaitDialog();
						Utils.showToast(EvaluaMallListActivity.this, desc);
					}
				});
		showWaitDialog(getString(R.string.downloading));
	}

}
