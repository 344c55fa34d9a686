/*
 * Reads the bundled city database through CitySql and checks how many rows it returns, the first
 * and last rows, and that close() closes the database it holds.
 */
package com.evlaren.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import com.evlaren.AppTestCase;
import com.evlaren.exper.location.CityVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class CitySqlTest extends AppTestCase {

	@Test
	public void readsTheBundledCitiesAndCloses() {
		CitySql citySql = new CitySql(RuntimeEnvironment.getApplication());
		List<CityVo> cities = citySql.getCityList();
		// Rows come back in the database's order, not by pinyin: 北京 first and 常州 last of the 50.
		assertEquals(50, cities.size());
		assertEquals("北京", cities.get(0).getName());
		assertEquals("beijing", cities.get(0).getPinyi());
		assertEquals("常州", cities.get(49).getName());
		citySql.close();
		// The private "db" field is read by reflection to check that close() closed the SQLite
		// database.
		assertFalse(((SQLiteDatabase) ReflectionHelpers.getField(citySql, "db")).isOpen());
	}
}
