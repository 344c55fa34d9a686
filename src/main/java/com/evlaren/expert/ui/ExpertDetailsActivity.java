/*
 * Shows an expert's details as two lists on one layout: one for the expert's information and one
 * for messages. Each list gets an adapter built only from this activity.
 */
package com.evlaren.expert.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.exper.ui.adapter.ExpertInformationAdapter;
import com.evlaren.exper.ui.adapter.MessageAdapter;

/**
 * @用   途： 专家详情
 */
public class ExpertDetailsActivity extends BaseActivity{
	
	/*专家信息*/
	private ListView listview;
	private ExpertInformationAdapter adapter;
	/*留言*/
	private ListView messageListview;
	private MessageAdapter messageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_details_layout);

		listview = (ListView) findViewById(R.id.exper_listview);
		messageListview = (ListView) findViewById(R.id.exper_listview1);
		adapter = new ExpertInformationAdapter(this);
		messageAdapter = new MessageAdapter(this);
		listview.setAdapter(adapter);
		messageListview.setAdapter(messageAdapter);
		// Neither list takes focus, which leaves focus with the rest of the layout.
		listview.setFocusable(false);
		messageListview.setFocusable(false);
	}

}
