package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The Class Support all DB create,open, update operations
 */
public class ContentDbHelper extends SQLiteOpenHelper {

	/**
	 * Instantiates a new content db helper.
	 * 
	 * @param context
	 *            the context
	 */
	public ContentDbHelper(Context context) {
		// Opens the file "data_cache.db" at schema version 1. Raising the version makes onUpgrade
		// run on devices that already have the file.
		super(context, "data_cache.db", null, 1);

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drop must run before onCreate. createTable uses IF NOT EXISTS, so without the drop
		// the old schema would be kept. Any version change therefore discards every cached row,
		// favorites included.
		dropTable(db);
		onCreate(db);
		Log.i("DBHelper", "onUpgrade");
	}

	/**
	 * Drop table.
	 * 
	 * @param db
	 *            the db
	 */
	private void dropTable(SQLiteDatabase db) {

		String sql = "DROP TABLE IF EXISTS [cynetia_content];";

		db.execSQL(sql);

	}

	/**
	 * Creates the table.
	 * 
	 * @param db
	 *            the db
	 */
	private void createTable(SQLiteDatabase db) {
		// 建立資料表
		String sql = "CREATE TABLE IF NOT EXISTS [cynetia_content] ( "
				+ "[cid] INTEGER NOT NULL, " // Content ID
				+ "[category] INTEGER NOT NULL, " // Data Category
				+ "[ctitle] VARCHAR(100) NOT NULL DEFAULT (''), " // Data Title
				+ "[clicks] INTEGER DEFAULT ('0'), " // Data click amount
				+ "[favorites] INTEGER DEFAULT ('0'), " // Data liked amount
				+ "[comments] INTEGER DEFAULT ('0'), " // Data commented amount
				+ "[icon] VARCHAR(100) DEFAULT (''), " // Data Icon
				+ "[desc] VARCHAR(200) Default (''), " // Data brief description
				+ "[onlineTime] DATETIME, " // Date data online
				+ "[type] INTEGER DEFAULT ('0'), " // Data Type
				+ "[CreateDate] DATETIME NOT NULL DEFAULT (DATETIME('NOW')) ) "; // Date data insert into the DB
		// CreateDate is filled with the insert time by SQLite, and getList sorts the favorite list
		// (category 4) by it.
		db.execSQL(sql);
	}

}
