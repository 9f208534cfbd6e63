/*
 * Creates and versions the SQLite database that holds the marketing catalog in one table. CLS_APPS
 * lists the same columns in the same order as the CREATE statement, so the two must change
 * together.
 */
package com.draritro.marketinglibrary.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The catalog database: one table of apps, whose columns AppMaster reads and writes.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
	static final String DATABASE_NAME = "marketing.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, and onUpgrade drops the table
	 * with all its rows.
	 */
	static final int DATABASE_VERSION = 1;
	public static final String TABLE_APPS = "apps";

	public static final String[] CLS_APPS = { "_id", "appdomain", "apporder", "apppriority", "createddatetime",
			"lastexecutiondatetime", "appname", "flag", "description", "longdescription", "status", "smalliconurl",
			"bigiconurl", "isinstalled", "headerurl1", "headerurl2", "headerurl3", "headerurl4", "headerurl5",
			"headerurl6", "headerurl7", "headerurl8", "headerurl1_title", "headerurl2_title", "headerurl3_title",
			"headerurl4_title", "headerurl5_title", "headerurl6_title", "headerurl7_title", "headerurl8_title" };

	public DatabaseHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// With AUTOINCREMENT on _id, ids of deleted rows are not handed out again. An insert that
		// leaves out isinstalled stores 0.
		db.execSQL("CREATE TABLE " + TABLE_APPS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, appdomain TEXT,"
				+ " apporder INTEGER, apppriority INTEGER, createddatetime INTEGER, lastexecutiondatetime INTEGER,"
				+ " appname TEXT, flag TEXT, description TEXT, longdescription TEXT, status TEXT, smalliconurl TEXT,"
				+ " bigiconurl TEXT, isinstalled INTEGER DEFAULT 0, headerurl1 TEXT, headerurl2 TEXT, headerurl3 TEXT,"
				+ " headerurl4 TEXT, headerurl5 TEXT, headerurl6 TEXT, headerurl7 TEXT, headerurl8 TEXT,"
				+ " headerurl1_title TEXT, headerurl2_title TEXT, headerurl3_title TEXT, headerurl4_title TEXT,"
				+ " headerurl5_title TEXT, headerurl6_title TEXT, headerurl7_title TEXT, headerurl8_title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Catalog rows are discarded, not migrated, and onCreate then rebuilds the table empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPS);
		onCreate(db);
	}
}
