/*
 * Shows a paged list of baby knowledge entries inside a KnowLedgeActivity, which every callback
 * casts getActivity() to for its wait dialog. fetchListState asks ExperService.babyKnowLedge for
 * one page. It appends the results and advances currentMaxPage, or marks the last page when a page
 * comes back empty. More pages load only after the footer's check-more tap sets loadOnScroll, and
 * then each time scrolling stops at the bottom. Picking a popup category resets type, paging
 * flags, footer and adapter, then reloads from page 0.
 */
package com.evlaren.knowledge.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.evlaren.exper.ui.adapter.BabyKnowLedgeAdapter;
import com.evlaren.exper.ui.adapter.ExperPopwindowAdapter;
import com.evlaren.incmeplus.bean.DateBabyLedge;
import com.evlaren.incmeplus.bean.DateFication;
import com.evlaren.incomeplus.bean.Response.BabyKnowledgeResponse;
import com.evlaren.incomeplus.bean.Response.ExperFicationResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.knowledge.activity.KnowledgeDetailsActivity;
import com.evlaren.utils.ErrorViewUtil;
import com.evlaren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BabyRelatedFragment extends Fragment implements View.OnClickListener,
		PopupWindow.OnDismissListener, AbsListView.OnScrollListener {
	private ExperService experService;
	private RelativeLayout noticeContainer, CheckWithMoreLayout;
	/**
	 * True until a load succeeds; errors and the wait dialog's runnable set it back, so the next
	 * resume or visibility change loads again.
	 */
	private boolean isNeedRefresh = true;
	private BabyKnowLedgeAdapter adapter;
	/**
	 * Kept across onCreateView calls, so the layout is inflated and wired only once and later
	 * calls return the same tree.
	 */
	private View view = null;
	private LinearLayout experLayout, allLayout, ageLayout, licensingLayout,
			viewLayout, ll_layout;
	private View expeView1, expeView2;
	private TextView tv_layout;
	private ListView listview;
	/**
	 * Next page to request: it goes up by one only when a page returns items, so after pages 0 and
	 * 1 succeed it is 2.
	 */
	private int currentMaxPage = 0;
	/**
	 * Set once an empty or null page arrives; it stops scroll loading until a category choice
	 * clears it.
	 */
	private boolean alreadyToLastPage = false;
	/**
	 * False until the check-more footer is tapped; scroll events do not load before that.
	 */
	private boolean loadOnScroll = false;
	/**
	 * Category sent with each request; it stays empty until a popup entry is picked.
	 */
	private String type = "";
	private View footView;
	private ExperPopwindowAdapter popwindowadapter;

	/**
	 * Last category list received; popup positions index into it to read the chosen category.
	 */
	private List<DateFication> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		experService = new ExperService(getActivity());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A page marked visible before it resumed loads in onResume.
		if (isVisibleToUser && isResumed()) {
			if (isNeedRefresh) {
				// This path always asks for page 0 with an empty type, whatever currentMaxPage
				// holds; clearing the flag at once stops onResume from loading a second time.
				fetchListState(0, "");
				isNeedRefresh = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All four checks must hold: scrolling has stopped, check more was tapped, the last row is
		// visible and the end is not reached. getCount includes any footer; with 20 items and the
		// footer removed, last position 19 equals 20 - 1.
		if (scrollState == SCROLL_STATE_IDLE
				&& loadOnScroll
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& !alreadyToLastPage) {

			fetchListState(currentMaxPage, type);

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers a page that is already visible when it resumes; loading continues from
		// currentMaxPage with the current type.
		if (isNeedRefresh) {
			if (getUserVisibleHint()) {
				fetchListState(currentMaxPage, type);
				isNeedRefresh = false;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			// attachToRoot is false because the fragment manager attaches the returned view
			// itself.
			view = inflater.inflate(R.layout.baby_exper_layout, container,
					false);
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
			allLayout.setOnClickListener(this);
			ageLayout.setOnClickListener(this);
			licensingLayout.setOnClickListener(this);

			expeView1.setVisibility(View.VISIBLE);
			expeView2.setVisibility(View.VISIBLE);
			experLayout.setVisibility(View.VISIBLE);
			popwindowadapter = new ExperPopwindowAdapter(getActivity());

			listview = (ListView) view.findViewById(R.id.exper_listview);
			listview.setOnScrollListener(this);

			footView = LayoutInflater.from(getActivity()).inflate(
					R.layout.litsview_foot_layout, null);
			// The footer is added before setAdapter, as ListView on older Android versions
			// requires for footers to appear.
			listview.addFooterView(footView);

			adapter = new BabyKnowLedgeAdapter(getActivity(),
					new ArrayList<DateBabyLedge>());
			noticeContainer = (RelativeLayout) view
					.findViewById(R.id.notice_container);
			CheckWithMoreLayout = (RelativeLayout) footView
					.findViewById(R.id.check_with_more_layout);
			listview.setAdapter(adapter);

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Every row opens the same details screen; the tapped item is not passed
					// along.
					Intent intent = new Intent(getActivity(),
							KnowledgeDetailsActivity.class);
					startActivity(intent);
				}
			});
			CheckWithMoreLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Turns on scroll loading and removes the footer so the last row is an item,
					// then loads the next page at once.
					loadOnScroll = true;
					listview.removeFooterView(footView);
					fetchListState(currentMaxPage, type);
				}
			});
		}
		return view;

	}

	private void fetchListState(int page, String type) {
		// The request starts before the wait dialog because showWaitDialog needs the returned
		// task.
		AsyncCancelable task = experService.babyKnowLedge(
				getActivity(), page, type,
				new AsyncCallBacks.OneTwo<BabyKnowledgeResponse, Integer, String>() {
					@Override
					public void onSuccess(BabyKnowledgeResponse response) {
						// Cleared before the detach check, so a success that arrives late still
						// counts as loaded.
						isNeedRefresh = false;
						// The fragment may have been detached while the request ran, leaving no
						// activity to cast or update.
						if (getActivity() == null) {
							return;
						}
						((KnowLedgeActivity) getActivity()).dismissWaitDialog();
						// A non-empty page advances currentMaxPage and is appended; null or empty
						// data means the end, so the toast shows and the footer is removed.
						if (response.getData() != null
								&& !response.getData().isEmpty()) {
							currentMaxPage++;
							adapter.addData(response.getData(), false);
						} else {
							alreadyToLastPage = true;
							Utils.showToast(getActivity(),
									R.string.task_last_page);
							listview.removeFooterView(footView);
						}
					}

					@Override
					public void onError(Integer result, String desc) {

						// Marks the data stale so the next resume or visibility change tries
						// again.
						isNeedRefresh = true;
						if (getActivity() == null) {
							return;
						}
						((KnowLedgeActivity) getActivity()).dismissWaitDialog();
						// Shows desc inside noticeContainer together with a retry action.
						ErrorViewUtil.showNotificationInView(desc,
								noticeContainer, new Runnable() {
									@Override
									public void run() {
										// Retry asks again for the page and type that failed.
										fetchListState(page, type);

									}

								}, true);
					}

				});

		((KnowLedgeActivity) getActivity()).showWaitDialog(
				getString(R.string.downloading), task,
				new Runnable() {
					@Override
					public void run() {
						// If the dialog runs this, the data is marked stale and the next resume
						// reloads it.
						isNeedRefresh = true;
					}

				});

	}

	// 弹出框
	private void ClassificationState(final View view, String type) {

		// On success the category list is stored and the popup opens below view; the wait dialog
		// is shown after the request starts, and every callback path dismisses it.
		experService.experClassification(getActivity(), type,
				new AsyncCallBacks.OneTwo<ExperFicationResponse, Integer, String>() {
					@Override
					public void onSuccess(ExperFicationResponse response) {
						if (getActivity() == null) {
							return;
						}
						((KnowLedgeActivity) getActivity()).dismissWaitDialog();
						// Kept in the field because popup item clicks read the chosen category
						// from it by position.
						list = response.getData();

						if (list != null && list.size() > 0) {
							// Swaps the tab row for viewLayout while the popup is open; closing it
							// by a selection or a touch swaps them back.
							viewLayout.setVisibility(View.VISIBLE);
							ll_layout.setVisibility(View.GONE);
							popwindowadapter.addData(list);
							showPopupWindow(view);

						} else {
							Toast.makeText(getActivity(), "暂时没有分类",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onError(Integer result, String desc) {
						// An error only closes the dialog; no message or retry is shown.
						if (getActivity() != null) {
							((KnowLedgeActivity) getActivity()).dismissWaitDialog();
						}
					}
				});

		((KnowLedgeActivity) getActivity())
				.showWaitDialog(getString(R.string.downloading));
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onClick(View v) {
		// Each tab sets its own label, but all three request the same lore_type list and anchor
		// the popup at experLayout.
		switch (v.getId()) {
		case R.id.ll_all:
			tv_layout.setText("分类");
			ClassificationState(experLayout, "lore_type");
			break;
		case R.id.age_layout:
			tv_layout.setText("年龄");
			ClassificationState(experLayout, "lore_type");

			break;
		case R.id.licensing_layout:
			tv_layout.setText("智能牌序");
			ClassificationState(experLayout, "lore_type");

			break;

		default:
			break;
		}

	}

	// 分类弹出框
	@SuppressLint("ResourceAsColor")
	public void showPopupWindow(View view) {

		// 一个自定义的布局，作为显示的内容
		final ViewGroup contentView = (ViewGroup) LayoutInflater.from(
				getActivity()).inflate(R.layout.windows_popupwindow, null,
				true);

		LinearLayout linear_layout = (LinearLayout) contentView
				.findViewById(R.id.layout);
		linear_layout.setBackgroundColor(getResources().getColor(R.color.toum));
		GridView lv1 = (GridView) contentView.findViewById(R.id.lv1);

		// A transparent selector stops the grid from drawing the default press highlight.
		lv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv1.setAdapter(popwindowadapter);
		// With MATCH_PARENT on both sides and focusable true, the popup fills the space and takes
		// touches and the back key.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		popupWindow.setOnDismissListener(this);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(view, 0, 0);
		popupWindow.update();

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow.dismiss();
				// Passes the chosen position to the adapter before the list is reloaded.
				popwindowadapter.setItemPoint(position);
				viewLayout.setVisibility(View.GONE);
				ll_layout.setVisibility(View.VISIBLE);
				// The chosen category becomes the type for every later page request.
				type = list.get(position).getCategory();
				// Paging restarts for the new category: after three pages of one category,
				// currentMaxPage drops from 3 to 0 and becomes 1 once the new first page returns
				// items.
				currentMaxPage = 0;
				alreadyToLastPage = false;
				loadOnScroll = false;
				// Put back once, whether or not "check more" or the last page removed it.
				listview.removeFooterView(footView);
				listview.addFooterView(footView);
				// A fresh adapter drops the previous category's rows instead of appending to them.
				adapter = new BabyKnowLedgeAdapter(getActivity(),
						new ArrayList<DateBabyLedge>());
				listview.setAdapter(adapter);
				fetchListState(0, type);
			}
		});

		// 松手位置在内容区域顶部以下时关闭弹出框
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = contentView.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > top) {
						popupWindow.dismiss();
						// Restores the tab row, as the item-click path does.
						viewLayout.setVisibility(View.GONE);
						ll_layout.setVisibility(View.VISIBLE);
					}
				}
				// Returning true consumes ACTION_DOWN, which this listener needs in order to
				// receive the later ACTION_UP.
				return true;

			}
		});
	}
}
