/*
 * Checks AutoFindId on a small activity that shows the city row layout. AutoFindId assigns each
 * @FindId field the view from the layout, found by the field's name or by the id given in the
 * annotation. The test compares each field with findViewById for the same id.
 */
package com.evlaren.utils;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evlaren.AppTestCase;
import com.example.evlaren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AutoFindIdTest extends AppTestCase {

	/** A city row screen whose views are found by AutoFindId. */
	public static class CityRowActivity extends Activity {

		/**
		 * With no id given, the field name "alpha" is matched to R.id.alpha.
		 */
		@FindId
		TextView alpha;

		/**
		 * The given id R.id.name is used, because the field's own name is cityName.
		 */
		@FindId(R.id.name)
		TextView cityName;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.row_city);
			// Must run after setContentView, since the views are found in the layout just set.
			AutoFindId.findId(this);
		}
	}

	@Test
	public void findsFieldsByTheirNameOrTheirGivenId() {
		CityRowActivity activity = Robolectric.buildActivity(CityRowActivity.class).setup().get();
		assertSame(activity.findViewById(R.id.alpha), activity.alpha);
		assertSame(activity.findViewById(R.id.name), activity.cityName);
	}
}
