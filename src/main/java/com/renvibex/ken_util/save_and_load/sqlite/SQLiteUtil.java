/*
 * Wraps MySQLite in one shared instance that runs raw SQL. Writes report true or false, and reads
 * turn each cursor row into a map from column name to text. Every call opens the database and
 * closes it again, so no connection is held between calls.
 */
package com.renvibex.ken_util.save_and_load.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLiteUtil {
	
	private static SQLiteUtil sqLiteUtil;
	private MySQLite mySQLite;
	
	/**
	 * The first call's context builds the helper; later calls return the same instance and ignore
	 * their argument.
	 */
	public static SQLiteUtil getInstance(Context context){
		if (sqLiteUtil == null) {
			sqLiteUtil = new SQLiteUtil(context);
		}
		return sqLiteUtil;
	}
	private SQLiteUtil(Context context) {
		mySQLite = new MySQLite(context);
	}
	
	/**
	 * 不带返回结果的sql
	 * @param sql
	 * @param bindArgs
	 * @return
	 */
	public boolean execSQL(String sql,Object[] bindArgs){
		SQLiteDatabase sqLiteDatabase = null ;
		try {
			sqLiteDatabase = mySQLite.getWritableDatabase();
			sqLiteDatabase.execSQL(sql,bindArgs);
			// True only when no SQLException was thrown; other runtime exceptions pass through
			// after finally closes the database.
			return true ;
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			closeDataBase(sqLiteDatabase);
		}
		return false;
	}
	
	/**
	 * 查询单条
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public Map<String, Object> queryOneRow(String sql,String[] selectionArgs){
		// Only the first row is read; with no rows the map comes back empty, not null.
		Map<String, Object> map = new HashMap<String, Object>();
		SQLiteDatabase sqLiteDatabase = mySQLite.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
		int count = cursor.getColumnCount();
		if (cursor.moveToNext()) {
			for (int i = 0; i < count; i++) {
				// Values are read with getString, so numbers come back as text, and result columns
				// sharing a name overwrite one another.
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
		}
		cursor.close();
		closeDataBase(sqLiteDatabase);
		return map ;
	}
	
	public List<Map<String, Object>> queryMany(String sql,String[] selectionArgs){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SQLiteDatabase sqLiteDatabase = mySQLite.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
		int count = cursor.getColumnCount();
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < count ; i++) {
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(map);
		}
		cursor.close();
		closeDataBase(sqLiteDatabase);
		return list ;
	}

	private void closeDataBase(SQLiteDatabase sqLiteDatabase) {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.close();
		}
	}
	
	
}
