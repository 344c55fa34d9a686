/*
 * Shows a paged list of parent knowledge items from ExperService, one page at a time, plus a popup
 * grid of categories that filters the list by type. Loading starts when the page becomes visible
 * or resumes. It continues from the footer's "check more" click and then from scrolling to the
 * end. Picking a category resets paging and starts again from page 0. The async callbacks and the
 * views share the fields for page counter, end-of-list flag and pending-reload flag. The hosting
 * activity is cast to KnowLedgeActivity, which shows and dismisses every wait dialog.
 */
package com.evlaren.knowledge.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.evlaren.R;
import com.evlaren.account.ui.main.KnowLedgeActivity;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.AsyncCancelable;
import com.evlaren.exper.ui.adapter.ExperPopwindowAdapter;
import com.evlaren.exper.ui.adapter.ParentsKnowLdegeAdapter;
import com.evlaren.incmeplus.bean.DateFication;
import com.evlaren.incomeplus.bean.Response.ExperFicationResponse;
import com.evlaren.incomeplus.bean.Response.ParentsKnowledgeResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.utils.ErrorViewUtil;
import com.evlaren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ParentsRelatedFragment extends Fragment implements View.OnClickListener,
		PopupWindow.OnDismissListener, AbsListView.OnScrollListener {
	/**
	 * Root view is kept across onCreateView calls, so the layout is inflated and wired only once
	 * per fragment instance.
	 */
	private View view = null;
	private LinearLayout experLayout, viewLayout, allLayout, ageLayout,
			licensingLayout, ll_layout;
	private View expeView1, expeView2;
	private ExperService experService;
	private ExperPopwindowAdapter popwindowadapter;
	private TextView tv_layout;
	/**
	 * Categories from the last classification response; positions clicked in the popup grid index
	 * into this list.
	 */
	private List<DateFication> list;

	private ListView listview;
	/**
	 * Next page to request: it starts at 0 and goes up by one for each non-empty page, so after
	 * two loaded pages the next request asks for page 2.
	 */
	private int currentMaxPage = 0;
	private ParentsKnowLdegeAdapter adapter;
	private RelativeLayout CheckWithMoreLayout;
	private View footView;
	/**
	 * Set when a page comes back empty or null; it stops scroll-to-end loads until a new category
	 * resets it.
	 */
	private boolean alreadyToLastPage = false;
	/**
	 * Scroll-driven loading turns on only after the footer is clicked, so the first extra page
	 * always comes from that click.
	 */
	private boolean loadOnScroll = false;
	/**
	 * True while a list load is still owed; visibility and resume fetch only while it is set.
	 */
	private boolean isNeedRefresh = true;
	private boolean showAgain = false;
	private RelativeLayout noticeContainer;
	/**
	 * Category filter sent with each page request; empty means no filter.
	 */
	private String type = "", key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One service instance serves every list and category request of this fragment.
		experService = new ExperService(getActivity());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first load happens when the fragment first becomes visible. Errors and a cancelled
		// wait dialog set the flag back to true, so the next visibility change or resume fetches
		// again. A page marked visible before it resumed loads in onResume.
		if (isVisibleToUser && isNeedRefresh && isResumed()) {
			// The first visible load asks for page 0 with no type and no key.
			fetchListState(0, "", "");
			isNeedRefresh = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && loadOnScroll) {
			// Loads the next page once scrolling stops with the last row, as counted by getCount,
			// on screen.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (!alreadyToLastPage) {
					fetchListState(currentMaxPage, type, "");
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isNeedRefresh && getUserVisibleHint()) {
			// On resume, the fetch uses the current page counter and type filter.
			fetchListState(currentMaxPage, type, "");
			isNeedRefresh = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 防止重复加载UI
		if (view == null) {
			// The fragment framework attaches the returned view itself, so attachToRoot stays
			// false.
			view = inflater.inflate(R.layout.baby_exper_layout, container,
					false);
			// 基础UI
			expeView1 = view.findViewById(R.id.exper_layout_view1);
			expeView2 = view.findViewById(R.id.exper_layout_view2);
			experLayout = (LinearLayout) view.findViewById(R.id.exper_layout);
			allLayout = (LinearLayout) view.findViewById(R.id.ll_all);
			ageLayout = (LinearLayout) view.findViewById(R.id.age_layout);
			licensingLayout = (LinearLayout) view
					.findViewById(R.id.licensing_layout);
			viewLayout = (LinearLayout) view.findViewById(R.id.view_layout);
			ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
			tv_layout = (TextView) view.findViewById(R.id.tv_layout);

			// 设置监听器
			allLayout.setOnClickListener(this);
			ageLayout.setOnClickListener(this);
			licensingLayout.setOnClickListener(this);

			expeView1.setVisibility(View.VISIBLE);
			expeView2.setVisibility(View.VISIBLE);
			experLayout.setVisibility(View.VISIBLE);
			popwindowadapter = new ExperPopwindowAdapter(getActivity());
			listview = (ListView) view.findViewById(R.id.exper_listview);
			listview.setOnScrollListener(this);
			// The list adapter starts empty; each fetched page is appended through addData.
			adapter = new ParentsKnowLdegeAdapter(getActivity(),
					new ArrayList<>());
			noticeContainer = (RelativeLayout) view
					.findViewById(R.id.notice_container);

			// init needs listview and adapter, so it runs after both are assigned.
			init();
		}
		return view;
	}

	private void init() {
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.litsview_foot_layout, null);
		// The footer is added before setAdapter, which older platform versions require for
		// ListView footers.
		listview.addFooterView(footView);
		CheckWithMoreLayout = (RelativeLayout) footView
				.findViewById(R.id.check_with_more_layout);
		listview.setAdapter(adapter);
		CheckWithMoreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After this click, more pages come from scrolling to the bottom, and the footer
				// is taken away.
				loadOnScroll = true;
				listview.removeFooterView(footView);
				fetchListState(currentMaxPage, type, "");
			}
		});
	}

	/**
	 * 加载一页家长知识列表
	 */
	private void fetchListState(int page, String type, String key) {
		// The returned task goes to the wait dialog, so dismissing the dialog can cancel this
		// request.
		AsyncCancelable task = experService.parentsKnowLedge(
				getActivity(), page, type, key,
				new AsyncCallBacks.OneTwo<ParentsKnowledgeResponse, Integer, String>() {
					@Override
					public void onSuccess(ParentsKnowledgeResponse response) {
						// Any answered request, even an empty page, means no reload is owed.
						isNeedRefresh = false;
						// The fragment may be detached when the answer arrives, so the callback
						// stops before touching the activity.
						if (getActivity() == null)
							return;
						((KnowLedgeActivity) getActivity()).dismissWaitDialog();

						if (response.getData() != null
								&& !response.getData().isEmpty()) {
							// For example, a non-empty page 0 moves the counter to 1, so the next
							// fetch asks for page 1.
							currentMaxPage = currentMaxPage + 1;
							adapter.addData(response.getData(), false);
						} else {
							// 请求不到数据
							alreadyToLastPage = true;
							// An empty page ends paging: further scroll loads are blocked, a toast
							// reports the last page, and the footer goes away.
							Utils.showToast(getActivity(),
									R.string.task_last_page);
							listview.removeFooterView(footView);
							showAgain = true;
						}
					}

					@Override
					public void onError(Integer result, String desc) {
						// A failed load marks a reload as owed, so the next visibility change or
						// resume tries again.
						isNeedRefresh = true;
						if (getActivity() == null)
							return;
						((KnowLedgeActivity) getActivity()).dismissWaitDialog();

						ErrorViewUtil.showNotificationInView(desc,
								noticeContainer, new Runnable() {

									@Override
									public void run() {
										// Retrying from the error view asks again for the page
										// and type that failed.
										fetchListState(page, type, key);
									}
								}, true);
					}
				});
		// 显示加载框
		((KnowLedgeActivity) getActivity()).showWaitDialog(
				getString(R.string.downloading), task,
				new Runnable() {

					@Override
					public void run() {
						// Cancelling the wait dialog leaves the load owed, in the same way as an
						// error.
						isNeedRefresh = true;
					}
				});
	}

	/**
	 * Fetches the categories for the given type and opens the popup under the anchor. Unlike list
	 * loads, its wait dialog gets only a message, with no task and no cancel action.
	 */
	private void ClassificationState(final View anchor, String type) {
		experService.experClassification(getActivity(), type,
				new AsyncCallBacks.OneTwo<ExperFicationResponse, Integer, String>() {
					@Override
					public void onSuccess(ExperFicationResponse data) {
						if (getActivity() == null)
							return;
						((KnowLedgeActivity) getActivity()).dismissWaitDialog();

						list = data.getData();

						if (list.size() > 0) {
							popwindowadapter.addData(list);
							// While the popup is open, viewLayout is shown and ll_layout hidden;
							// an item click or a touch below the grid swaps them back.
							viewLayout.setVisibility(View.VISIBLE);
							ll_layout.setVisibility(View.GONE);
							showPopupWindow(anchor);
						} else {
							Toast.makeText(getActivity(), "暂时没有分类", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onError(Integer result, String desc) {
						if (getActivity() != null)
							((KnowLedgeActivity) getActivity()).dismissWaitDialog();
					}

				});

		((KnowLedgeActivity) getActivity()).showWaitDialog(
				getString(R.string.downloading));
	}

	/**
	 * Registered as the popup's dismiss listener but does nothing; the layout swap happens in the
	 * item and touch handlers.
	 */
	@Override
	public void onDismiss() {
	}

	@Override
	public void onClick(View v) {
		// Each filter tab sets the label text and then loads categories, anchoring the popup under
		// experLayout.
		switch (v.getId()) {

		// 全部
		case R.id.ll_all:
			tv_layout.setText("分类");
			ClassificationState(experLayout, "question_type");
			break;

		// 年龄
		case R.id.age_layout:
			tv_layout.setText("年龄");
			ClassificationState(experLayout, "question_type");
			break;
		// 执业证书
		case R.id.licensing_layout:
			tv_layout.setText("智能牌序");
			ClassificationState(experLayout, "question_type");
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	public void showPopupWindow(final View anchor) {
		final ViewGroup contentView = (ViewGroup) LayoutInflater.from(
				getActivity()).inflate(R.layout.windows_popupwindow, null,
				true);

		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
		layout.setBackgroundColor(getResources().getColor(R.color.toum));
		GridView lv1 = (GridView) contentView.findViewById(R.id.lv1);

		lv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv1.setAdapter(popwindowadapter);
		// The popup fills the screen and takes focus, and with outsideTouchable set, outside
		// touches and back can dismiss it.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOnDismissListener(this);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchor, 0, 0);
		popupWindow.update();
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow.dismiss();
				// Marks the chosen position in the popup adapter so the grid can show which item
				// was picked.
				popwindowadapter.setItemPoint(position);
				viewLayout.setVisibility(View.GONE);
				ll_layout.setVisibility(View.VISIBLE);
				// A new category resets the page counter, the end flag and scroll loading, so the
				// filtered list starts again from page 0.
				type = list.get(position).getCategory();
				currentMaxPage = 0;
				alreadyToLastPage = false;
				loadOnScroll = false;
				// The footer goes back in once, whether or not "check more" or the last page
				// removed it.
				listview.removeFooterView(footView);
				listview.addFooterView(footView);
				// A fresh adapter drops the items of the previous filter before page 0 of the new
				// one arrives.
				adapter = new ParentsKnowLdegeAdapter(getActivity(),
						new ArrayList<>());
				listview.setAdapter(adapter);
				fetchListState(0, type, "");
			}
		});
		// 点击弹窗内容区域以下时关闭弹窗
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release whose y, in contentView coordinates, is greater than the inner
				// layout's top closes the popup. For example, with the top at 120 px, a release at
				// y 300 dismisses it and one at 80 does not.
				int height = contentView.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						popupWindow.dismiss();
						viewLayout.setVisibility(View.GONE);
						ll_layout.setVisibility(View.VISIBLE);
					}
				}
				// Returning true consumes every touch on the content view, including ones that do
				// not dismiss.
				return true;
			}
		});
	}
}
