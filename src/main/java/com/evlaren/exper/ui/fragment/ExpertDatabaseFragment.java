/*
 * Shows a paged list of experts filtered by a category type, plus a popup grid for picking that
 * type; the host activity must be a MyExpertActivity, since every load casts to it. fetchListState
 * asks ExperService for page currentMaxPage of the current type behind the activity's wait dialog.
 * A non-empty page advances currentMaxPage and goes to the adapter; an empty page marks the end
 * and drops the footer. Later pages load only after the footer's "more" is tapped, then on each
 * scroll to the bottom. Picking a category in the popup resets paging and loads page 0 of that
 * type.
 */
package com.evlaren.exper.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.evlaren.account.ui.main.MyExpertActivity;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.AsyncCancelable;
import com.evlaren.exper.ui.adapter.CheckListExperAdapter;
import com.evlaren.exper.ui.adapter.ExperPopwindowAdapter;
import com.evlaren.incmeplus.bean.DateFication;
import com.evlaren.incomeplus.bean.Response.ExperFicationResponse;
import com.evlaren.incomeplus.bean.Response.ExperResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.utils.ErrorViewUtil;
import com.evlaren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExpertDatabaseFragment extends Fragment implements View.OnClickListener,
		PopupWindow.OnDismissListener, AbsListView.OnScrollListener {
	// 展示列表的布局对象
	private View view = null;
	private ListView listview;
	private CheckListExperAdapter adapter;
	private ExperService experService;
	private RelativeLayout noticeContainer;
	/**
	 * True until a load starts or succeeds. It is set back to true on error or when the Runnable
	 * given to the wait dialog runs, so the next resume or visibility change loads again.
	 */
	private boolean isNeedRefresh = true;
	/**
	 * Next page number to request. Starts at 0, goes up only when a page brings rows, and goes
	 * back to 0 when a new category is picked.
	 */
	private int currentMaxPage = 0;
	/**
	 * Set when a request returns no rows; it blocks scroll loading until a new category clears it.
	 */
	private boolean alreadyToLastPage = false;
	/**
	 * Stays false until the footer's "more" is tapped; until then, reaching the bottom of the list
	 * loads nothing.
	 */
	private boolean loadOnScroll = false;
	private RelativeLayout CheckWithMoreLayout;
	private View footView;
	private LinearLayout allLayout, ageLayout, licensingLayout, viewLayout,
			experLayout, ll_layout;
	private TextView tv_layout;
	/**
	 * Category filter sent with every list request; it stays empty until a category is picked in
	 * the popup.
	 */
	private String type = "";
	/**
	 * Categories from the last classification response; the popup's item click reads the chosen
	 * category from it by position.
	 */
	private List<DateFication> list;

	private ExperPopwindowAdapter popwindowadapter;
	private View expeView1, expeView2;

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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadOnScroll) {
			// getCount includes the footer while it is attached. For example, with 20 rows and the
			// footer removed the count is 20, so stopping with position 19 visible requests the
			// next page.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (!alreadyToLastPage) {
					fetchListState(currentMaxPage, type);
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Cleared right after starting the request so repeated visibility callbacks don't start
		// duplicate loads. A page marked visible before it resumed loads in onResume.
		if (isVisibleToUser && isNeedRefresh && isResumed()) {
			fetchListState(currentMaxPage, type);
			isNeedRefresh = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Covers a page that became visible before it resumed, when setUserVisibleHint skipped the
		// load.
		if (isNeedRefresh && getUserVisibleHint()) {
			fetchListState(currentMaxPage, type);
			isNeedRefresh = false;
		}
	}

	/**
	 * The inflated tree is kept in the view field, so later calls return it unchanged and the
	 * setup below runs once per fragment instance.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 如果view为空的话，就创建视图赋值；否则，直接返回view
		if (view == null) {
			// 使用Inflater对象读取指定layout中的内容，创建布局对象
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
			// The category header and its two divider views are made visible for this screen.
			expeView1.setVisibility(View.VISIBLE);
			expeView2.setVisibility(View.VISIBLE);
			experLayout.setVisibility(View.VISIBLE);
			listview = (ListView) view.findViewById(R.id.exper_listview);
			listview.setOnScrollListener(this);
			adapter = new CheckListExperAdapter(getActivity(),
					new ArrayList<>());
			popwindowadapter = new ExperPopwindowAdapter(getActivity());
			noticeContainer = (RelativeLayout) view
					.findViewById(R.id.notice_container);
			footView = LayoutInflater.from(getActivity()).inflate(
					R.layout.litsview_foot_layout, null);
			listview.addFooterView(footView);
			
			CheckWithMoreLayout = (RelativeLayout) footView
					.findViewById(R.id.check_with_more_layout);
			listview.setAdapter(adapter);
			// 点击查看更多
			CheckWithMoreLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Turns on scroll loading and detaches the footer, so it no longer counts in
					// getCount, then fetches the next page at once.
					loadOnScroll = true;
					listview.removeFooterView(footView);
					fetchListState(currentMaxPage, type);
				}
			});
		}

		return view;
	}

	/**
	 * The parameters shadow the fields: the request uses the values passed in, while onSuccess
	 * advances the field through ExpertDatabaseFragment.this. The task is handed to the activity's
	 * wait dialog.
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
							// A null or empty page is the end of the list. For example, if pages 0
							// and 1 bring rows and page 2 brings none, alreadyToLastPage is set,
							// the footer goes, and currentMaxPage stays at 2.
							if (r.getData() == null || r.getData().isEmpty()) {
								// 加载完所有页面
								alreadyToLastPage = true;
								Utils.showToast(
										getActivity(),
										R.string.task_last_page);
								listview.removeFooterView(footView);
							} else {
								// It is advanced only after rows arrive, so a failed or empty
								// request leaves the page number where it was.
								ExpertDatabaseFragment.this.currentMaxPage++;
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
							// Retry asks again for the page and type that failed.
							ErrorViewUtil.showNotificationInView(message,
									noticeContainer, new Runnable() {
										@Override
										public void run() {
											fetchListState(currentMaxPage, type);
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
						// Setting isNeedRefresh here lets the next onResume or visibility change
						// start the load again.
						isNeedRefresh = true;

					}
				});
	}

	/**
	 * Fetches the categories for type and, if any come back, shows them in a popup below anchor.
	 */
	private void ClassificationState(View anchor, String type) {
		experService.experClassification(
				getActivity(), type,
				new AsyncCallBacks.OneTwo<ExperFicationResponse, Integer, String>() {

					@Override
					public void onSuccess(
							final ExperFicationResponse response) {
						// The fragment may have been detached while the request ran; in that case
						// nothing is shown.
						if (getActivity() == null) {
							return;
						}
						((MyExpertActivity) getActivity()).dismissWaitDialog();
						list = response.getData();
						if (list.size() > 0) {
							popwindowadapter.addData(list);
							// viewLayout and ll_layout swap while the popup is open and swap back
							// when an item is picked or a touch closes it.
							viewLayout.setVisibility(View.VISIBLE);
							ll_layout.setVisibility(View.GONE);
							showPopupWindow(anchor);
						} else {
							Toast.makeText(getActivity(), "暂时没有分类",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Integer error, String message) {
						// 出错
						if (getActivity() != null) {
							((MyExpertActivity) getActivity()).dismissWaitDialog();
						}
					}
				});

		((MyExpertActivity) getActivity())
				.showWaitDialog(getString(R.string.downloading));
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onClick(View v) {
		// Each tab sets the header label and requests the expert_type categories, with the popup
		// anchored under experLayout.
		switch (v.getId()) {
		case R.id.ll_all:
			tv_layout.setText("分类");
			ClassificationState(experLayout, "expert_type");
			break;
		case R.id.age_layout:
			tv_layout.setText("年龄");
			ClassificationState(experLayout, "expert_type");
			break;
		case R.id.licensing_layout:
			tv_layout.setText("智能牌序");
			ClassificationState(experLayout, "expert_type");

			break;
		default:
			break;

		}
	}

	/**
	 * Builds a new full-size, focusable popup on every call from windows_popupwindow, shows the
	 * shared popwindowadapter in its grid, and drops it below anchor.
	 */
	@SuppressLint("ResourceAsColor")
	public void showPopupWindow(View anchor) {
		ViewGroup viewGroup;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// 引用windows_popupwindow布局
		viewGroup = (ViewGroup) inflater.inflate(
				R.layout.windows_popupwindow, null, true);
		LinearLayout layout = (LinearLayout) viewGroup
				.findViewById(R.id.layout);
		layout.setBackgroundColor(getResources().getColor(R.color.toum));
		GridView lv1 = (GridView) viewGroup.findViewById(R.id.lv1);
		lv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv1.setAdapter(popwindowadapter);
		// popupWindow对象
		final PopupWindow popupWindow = new PopupWindow(viewGroup,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOnDismissListener(this);
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 显示位置
		popupWindow.showAsDropDown(anchor, 0, 0);
		popupWindow.update();
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				popupWindow.dismiss();
				popwindowadapter.setItemPoint(position);
				viewLayout.setVisibility(View.GONE);
				ll_layout.setVisibility(View.VISIBLE);
				// The picked category becomes the filter. Paging state goes back to page 0, the
				// footer is put back once (removed first, in case it is still there), and a fresh
				// adapter replaces the old one so rows from the previous filter are dropped before
				// page 0 of the new type is requested.
				type = list.get(position).getCategory();
				currentMaxPage =0;
				alreadyToLastPage = false;
				loadOnScroll = false;
				listview.removeFooterView(footView);
				listview.addFooterView(footView);
				adapter = new CheckListExperAdapter(getActivity(),
						new ArrayList<>());
				listview.setAdapter(adapter);
				fetchListState(0, type);
			}
		});
		// Touches the grid does not take reach here. A release below the top edge of the inner
		// layout closes the popup and restores the header views; for example, with that top at
		// 300, a release at y 500 closes it and one at y 100 does not. Every event is consumed.
		viewGroup.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LinearLayout layout = (LinearLayout) viewGroup
						.findViewById(R.id.layout);
				int height = layout.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						popupWindow.dismiss();
						viewLayout.setVisibility(View.GONE);
						ll_layout.setVisibility(View.VISIBLE);
					}
				}
				return true;
			}
		});

	}

}
