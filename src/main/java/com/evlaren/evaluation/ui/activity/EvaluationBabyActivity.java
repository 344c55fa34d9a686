/*
 * Shows evaluation categories in one list and the test items of the selected category in another,
 * loading both through ExperService. On start, the category request's success picks the first
 * category and requests page 0 of its items; tapping a category requests page 0 of that one
 * instead. CategoryType holds the selected category and is shared by the category click handler,
 * the request callbacks and the more button. listItem holds the last non-empty item page, and
 * item-row taps read from it. Each request shows a wait dialog that its callbacks dismiss.
 */
package com.evlaren.evaluation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.evlaren.R;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.exper.ui.adapter.EvaluationClassificationAdapter;
import com.evlaren.exper.ui.adapter.ExperBabyItemTestAdapter;
import com.evlaren.incmeplus.bean.DateFenleiInfo;
import com.evlaren.incmeplus.bean.DateItemListInfo;
import com.evlaren.incomeplus.bean.Response.ExperFenleiResponse;
import com.evlaren.incomeplus.bean.Response.ExperItemListResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EvaluationBabyActivity extends BaseActivity  implements
		View.OnClickListener{
	ListView ClassificationListView;
	ListView babyListView;
	private List<DateItemListInfo> listItem;
	private EvaluationClassificationAdapter adapter;
	private List<DateFenleiInfo> list;
	private RelativeLayout CheckWithMoreLayout;
	private ExperService experService;
	private ExperBabyItemTestAdapter adapterItemList;
	/**
	 * Category of the selected classification; null until the category request succeeds or a
	 * category row is tapped, and sent as the type extra by the more button.
	 */
	private String CategoryType;
	private EditText etSearch;//搜索框
	private ImageView ivDeleteSearch;//搜索框删除按钮
	List<Integer> nums = new ArrayList<Integer>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_baby_layout);
		initView();
	}
	/**
	 * Overrides the BaseActivity hook with true; initView sets that bar text and its click handler
	 * through hasRightBarTextListen.
	 */
	@Override
	public boolean hasRightBarText() {

		return true;
	}
	  @SuppressLint("ResourceAsColor")
	  private void initView(){
		  list = new ArrayList<DateFenleiInfo>();
		  experService = new ExperService(this);
		  adapterItemList = new ExperBabyItemTestAdapter(this);
		  etSearch = (EditText)findViewById(R.id.et_search);
		  ivDeleteSearch = (ImageView)findViewById(R.id.iv_delete_search);
		  ivDeleteSearch.setOnClickListener(this);
		  adapter = new EvaluationClassificationAdapter(this, list );
		  ClassificationListView = (ListView) findViewById(R.id.list_classification);
		  ClassificationListView.setAdapter(adapter);
		  
		  
		  babyListView = (ListView)findViewById(R.id.exper_listview);
		  babyListView.setAdapter(adapterItemList);
		  // Its success fills the category adapter and chains into the item request for the first
		  // category.
		  fetchEvaluFenleiState("testing_type");
		  CheckWithMoreLayout = (RelativeLayout) findViewById(R.id.check_with_more_layout);
		  CheckWithMoreLayout.setOnClickListener(new  View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Passes CategoryType as it is at tap time, so a tap before any category has
				// loaded sends null.
				Intent it = new Intent(EvaluationBabyActivity.this , EvaluaMallListActivity.class)
				.putExtra("type", CategoryType);
				EvaluationBabyActivity.this.startActivity(it);
				
			}
			  
		  });
		  //评测历史按钮
		  hasRightBarTextListen("评测历史", new View.OnClickListener() {
			  
			  @Override
			  public void onClick(View arg0) {
				  Intent it = new Intent(EvaluationBabyActivity.this,
						  BabtTestHistoryActivity.class);
				  startActivity(it);
			  }
		  });
		  
		  babyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(EvaluationBabyActivity.this , BabyTestStartActivity.class);
				// position indexes listItem, the list last handed to adapterItemList.
				DateItemListInfo dateItem = listItem.get(position);
				it.putExtra("date", dateItem);
				EvaluationBabyActivity.this.startActivity(it);
				
			}
		});
		  ClassificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view,
					  int position, long id) {
				  // Marks the tapped row in the category adapter, then reloads items from page 0
				  // for that row's category.
				  adapter.setItemPoint(position);
				  CategoryType = list.get(position).getCategory(); 
				  fetchListState(0 , CategoryType);//请求宝宝测试数据
				  
			  }
		  });
		  
		  etSearch.addTextChangedListener(new TextWatcher() {
			  @Override
			  public void onTextChanged(CharSequence s, int start, int before, int count) {
				  // The delete icon shows only while the box holds text; INVISIBLE rather than
				  // GONE keeps its space in the layout.
				  if (s.length() > 0){
					  ivDeleteSearch.setVisibility(View.VISIBLE);
				  }else {
					  ivDeleteSearch.setVisibility(View.INVISIBLE);
				  }
			  }
			  
			  @Override
			  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			  }
			  
			  @Override
			  public void afterTextChanged(Editable s) {
			  }
		  });
	  }
	//请求测评分类数据
	private void fetchEvaluFenleiState(String Category) {
		// Category names the group to fetch, and initView passes testing_type. On success the
		// first returned category becomes CategoryType, so the item list opens on it.
		experService.experFenlei(this , Category, new AsyncCallBacks.OneTwo<ExperFenleiResponse, Integer, String>() {
			@Override
			public void onSuccess(ExperFenleiResponse result) {
				dismissWaitDialog();
				
				adapter.setData(result.getData());
				CategoryType = result.getData().get(0).getCategory();
				fetchListState(0, CategoryType);
			}
			
			@Override
			public void onError(Integer status, String msg) {
				dismissWaitDialog();
				Utils.showToast(EvaluationBabyActivity.this, msg);
			}

		});
		// The dialog is shown after the request is issued; both callbacks dismiss it.
		showWaitDialog(getString(R.string.downloading));
	}
	//宝宝检测数据解析
	private void fetchListState(int page,String categoryType) {
		// Every call in this class passes page 0.
		experService.experItemList(this , page ,categoryType,  new AsyncCallBacks.OneTwo<ExperItemListResponse, Integer, String>() {
			@Override
			public void onSuccess(ExperItemListResponse result) {
				dismissWaitDialog();
				// An empty result leaves the adapter unchanged, and listItem with it, so a tapped row
				// is read from the list it shows.
				if(result.getData().size()>0){
					listItem = result.getData();
					adapterItemList.addData(listItem,false , true);
				}
			}
			
			@Override
			public void onError(Integer status, String msg) {
				// Unlike the category request, a failure here shows no toast; the dialog closes
				// and the current items stay.
				dismissWaitDialog();
				
			}

		});
		showWaitDialog(getString(R.string.downloading));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_delete_search:
				// Clears the search box and hides its delete icon; this is the only view id the
				// switch handles.
				etSearch.setText("");
				ivDeleteSearch.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
