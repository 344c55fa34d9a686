/*
 * Supplies pages to its base class, with index 0 giving MyExperFragment, index 1
 * ExpertDatabaseFragment and any other index null. It also opens ChooseLocationActivity when the
 * left header layout is tapped.
 */
package com.evlaren.account.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.evlaren.R;
import com.evlaren.exper.location.ChooseLocationActivity;
import com.evlaren.exper.ui.fragment.ExpertDatabaseFragment;
import com.evlaren.exper.ui.fragment.MyExperFragment;
import com.evlaren.expert.ui.ViewPagerFragmentActivity;

public class MyExpertActivity extends ViewPagerFragmentActivity {

	@Override
	protected Fragment getFragment(int index) {
		Fragment fragment = null;
		switch (index) {
		case 0:
			fragment = Fragment
					.instantiate(this, MyExperFragment.class.getName(), null);
			break;
		case 1:
			fragment = Fragment.instantiate(this,
					ExpertDatabaseFragment.class.getName(), null);
			break;
		default:
			break;
		}
		return fragment;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			Intent intent = new Intent(this, ChooseLocationActivity.class);
			// Started for a result with request code 1000, which identifies this launch when a
			// result is delivered back to the activity.
			startActivityForResult(intent, 1000);
			break;
		default:
			break;
		}
	}
}
