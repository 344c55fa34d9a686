/*
 * Shows the title of one test item passed in the "date" intent extra and starts the question
 * screen for it. initView dereferences that extra, so the activity needs it present. The start
 * button forwards the item's id as the "id" extra that BabyTestQuestionsActivity reads, and the
 * right bar "结束" button just finishes this screen.
 */
package com.evlaren.evaluation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.incmeplus.bean.DateItemListInfo;

/**
 * 儿童测试开始
 * 
 */
public class BabyTestStartActivity extends BaseActivity implements
		View.OnClickListener {

	private Button startTestButton;
	
	private DateItemListInfo dateItem;
	
	private TextView nameTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.baby_tast_layout);
		initView();
	}

	
	private void initView(){
		// The cast assumes the extra was put as a DateItemListInfo.
		dateItem = (DateItemListInfo) getIntent().getSerializableExtra("date");
		ImageView image = (ImageView) findViewById(R.id.image_into);
		startTestButton = (Button) findViewById(R.id.but_start_test);
		nameTextView = (TextView) findViewById(R.id.tv_name);
		nameTextView.setText(dateItem.getTitle());
		image.setVisibility(View.GONE);
		startTestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BabyTestStartActivity.this,BabyTestQuestionsActivity.class);
				intent.putExtra("id", dateItem.getId());
				// This screen is not finished here, so it stays on the back stack beneath the
				// question screen.
				BabyTestStartActivity.this.startActivity(intent);
			}
		});
		hasRightBarTextListen("结束", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public boolean hasRightBarText() {
		return true;
	}

}
