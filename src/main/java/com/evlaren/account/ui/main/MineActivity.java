/*
 * Shows the account page and turns taps into navigation. init gives the login and bind-phone text
 * views click listeners, and onClick dispatches on the view id. Personal information and settings
 * are opened by public methods that take a View, the signature Android requires for handlers named
 * in a layout's onClick attribute.
 */
package com.evlaren.account.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.account.ui.load.BoundPhoneACtivity;
import com.evlaren.account.ui.load.LoginActivity;
import com.evlaren.account.ui.load.PersonalInformationActivity;
import com.evlaren.account.ui.load.SetUpActivity;

public class MineActivity extends Activity implements View.OnClickListener {
	private TextView loadInText;
	private TextView boundPhoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.min_layout);
		init();
	}

	private void init() {
		loadInText = (TextView) findViewById(R.id.tv_load);
		boundPhoneText = (TextView) findViewById(R.id.tv_bound);
		// Only these two views are registered here, matching the two ids onClick handles.
		loadInText.setOnClickListener(this);
		boundPhoneText.setOnClickListener(this);
	}

	public void goPersonalIn(View view) {
		Intent intent = new Intent(MineActivity.this,
				PersonalInformationActivity.class);
		startActivity(intent);
	}

	public void goSetup(View view) {
		Intent intent = new Intent(MineActivity.this, SetUpActivity.class);
		startActivity(intent);
	}

	public void goLogin() {
		Intent intent = new Intent(MineActivity.this, LoginActivity.class);
		startActivity(intent);
	}

	public void goBoundPhone() {
		Intent intent = new Intent(MineActivity.this, BoundPhoneACtivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Any id other than the two registered text views falls through and does nothing.
		switch (v.getId()) {
		case R.id.tv_load:
			goLogin();
			break;
		case R.id.tv_bound:
			goBoundPhone();
			break;
		default:
			break;
		}
	}

}
