/*
 * Holds the database name and version, the table and column names, and the two create statements
 * built from them, which MySQLite runs when the database is first created.
 */
package com.renvibex.ken_util.save_and_load.sqlite;

public class SQLConfig {
	public static final String DATABASE_NAME = "user_manager.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade instead of onCreate on an existing
	 * database.
	 */
	public static final int DATABASE_VERSRION = 1;
	
	public static final String USER_ID = "id";
	public static final String USER_NAME = "name";
	public static final String USER_PASSWORD = "password";
	public static final String TABLE_USER = "user";
	
	/**
	 * Both tables use id as their key column, so a join selecting both needs aliases to keep them
	 * apart.
	 */
	public static final String ADDRESS_ID = "id";
	public static final String ADDRESS_USER_ID = "uid";
	public static final String ADDRESS_IMAGE = "image";
	public static final String ADDRESS_NAME = "name";
	public static final String ADDRESS_PHONG = "phone";
	public static final String TABLE_ADDRESS = "address";
	
	public static final String SQL_CREATE_USER_TABLE = 
			"create table " + 
		    TABLE_USER + " ( " +
		    USER_ID + " integer primary key autoincrement , " +
		    USER_NAME + " varchar(64) not null, " +
		    USER_PASSWORD + " varchar(64) not null)";
	
	/**
	 * Each address row's uid must match an existing user id; with foreign keys on, deleting or
	 * changing a user deletes or updates that user's addresses.
	 */
	public static final String SQL_CREATE_ADDRESS_TABLE = 
			"create table " + 
		    TABLE_ADDRESS + " ( " +
		    ADDRESS_ID + " integer primary key autoincrement , " +
		    ADDRESS_USER_ID + " integer not null, " +
		    ADDRESS_IMAGE + " integer not null, " +
		    ADDRESS_NAME + " varchar(64) not null, " +
		    ADDRESS_PHONG + " varchar(64) not null, " +
		    "foreign key (" + ADDRESS_USER_ID + ") references " + TABLE_USER + "(" + USER_ID + ") on delete cascade on update cascade)";
}
