/*
 * Opens the user manager database with the name and version from SQLConfig. Foreign keys are
 * turned on for every connection, and both tables are created when the database file is first
 * made.
 */
package com.renvibex.ken_util.save_and_load.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLite extends SQLiteOpenHelper {
	
	public MySQLite(Context context) {
		super(context, SQLConfig.DATABASE_NAME, null, SQLConfig.DATABASE_VERSRION);
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		// SQLite leaves foreign keys off, so the address table's on delete cascade needs this.
		db.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("------------>", "");
		// If either create statement throws, setTransactionSuccessful is skipped, so
		// endTransaction rolls back and neither table is kept.
		db.beginTransaction();
		try{
		db.execSQL(SQLConfig.SQL_CREATE_USER_TABLE);
		db.execSQL(SQLConfig.SQL_CREATE_ADDRESS_TABLE);
		db.setTransactionSuccessful();
		}catch (Exception e) {
			System.out.println("创建表异常");
		}finally{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
