/*
 * Shows the knowledge detail screen by inflating konwledge_detail_layout when it is created;
 * BabyRelatedFragment opens it on any row tap without passing extras.
 */
package com.evlaren.knowledge.activity;

import android.os.Bundle;

import com.example.evlaren.R;
import com.evlaren.common.ui.BaseActivity;

public class KnowledgeDetailsActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.konwledge_detail_layout);
	}
}
