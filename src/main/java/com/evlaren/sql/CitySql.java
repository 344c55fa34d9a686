/*
 * Reads city rows from the SQLite database that DBManager opens in the constructor, so the
 * database is open as soon as a CitySql exists. getCityList maps each row of table city to a
 * CityVo, and close releases both the manager and the database handle.
 */
package com.evlaren.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evlaren.exper.location.CityVo;

import java.util.ArrayList;
import java.util.List;

public class CitySql {
	
	private DBManager dbm;
	private SQLiteDatabase db;
	private Context mContext;
	
	public CitySql(Context context){
		this.mContext=context;
		 dbm = new DBManager(mContext);
	     dbm.openDatabase();
	     db = dbm.getDatabase();
	}
	
	public List<CityVo> getCityList(){
		List<CityVo> list=new ArrayList<CityVo>();
		Cursor cursor = null;
		try{
			 String sql = "select * from city";
			 cursor = db.rawQuery(sql, null);
			 while(cursor.moveToNext()){
				 // Columns are read by index: column 0 is skipped, and columns 1 and 2 go to the
				 // CityVo constructor.
				 CityVo city=new CityVo(cursor.getString(1),cursor.getString(2));
				 list.add(city);
			 }
		}catch(Exception ex){
			// on a query error, return the cities read so far
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	
	
	public void close(){
		if(dbm!=null){
			dbm.closeDatabase();
		}
		if(db!=null){
			db.close();
		}
	}

}
