/*
 * Chooses the pages for the base class: index 0 gives BabyRelatedFragment, index 1
 * ParentsRelatedFragment, and any other index null. Each fragment is created by class name with no
 * arguments.
 */
package com.evlaren.account.ui.main;

import android.support.v4.app.Fragment;

import com.evlaren.knowledge.fragment.BabyRelatedFragment;
import com.evlaren.knowledge.fragment.ParentsRelatedFragment;
import com.evlaren.knowledge.ui.ViewPagerKnowFragmentActivity;

public class KnowLedgeActivity extends ViewPagerKnowFragmentActivity {

	@Override
	protected Fragment getFragment(int index) {
		Fragment fragment = null;
		switch (index) {
		case 0:
			fragment = Fragment
					.instantiate(this, BabyRelatedFragment.class.getName(),
							null);
			break;
		case 1:
			fragment = Fragment.instantiate(this,
					ParentsRelatedFragment.class.getName(), null);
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

}
