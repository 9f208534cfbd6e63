/*
 * Gives content-provider access to the single catalog table, with DatabaseHandler supplying the
 * SQLite connections. Query, delete and update work on the whole table unless the URI ends in a
 * numeric id. In that case the selection and its arguments are rewritten so that _id is tested
 * first and any caller filter is ANDed after it.
 */
package com.draritro.marketinglibrary.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Serves the catalog table at CONTENT_URI, and one row at CONTENT_URI/<id>. The sort-order
 * argument goes to SQLite as it is, so it may carry a LIMIT too.
 */
public class AppContentProviderScreenOff extends ContentProvider
{
	public static final String AUTHORITY = "com.draritro.screenoff.marketinglibrary";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + DatabaseHandler.TABLE_APPS);

	/**
	 * Only row URIs are registered. The table URI gets NO_MATCH, which the two helpers below treat
	 * as whole-table access.
	 */
	private static final int APP_ID = 2;
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static
	{
		uriMatcher.addURI(AUTHORITY, DatabaseHandler.TABLE_APPS + "/#", APP_ID);
	}

	DatabaseHandler dbHandler;

	@Override
	public boolean onCreate()
	{
		dbHandler = new DatabaseHandler(getContext());
		return true;
	}

	/** For a row URI, the selection narrowed to its _id. */
	private String selection(Uri uri, String selection)
	{
		if (uriMatcher.match(uri) != APP_ID)
			return selection;
		// The parentheses stop a caller's OR from escaping the _id test: "a = ? OR b = ?" becomes
		// "_id = ? AND (a = ? OR b = ?)".
		return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
	}

	/** For a row URI, the selection arguments with its _id first. */
	private String[] selectionArgs(Uri uri, String[] selectionArgs)
	{
		if (uriMatcher.match(uri) != APP_ID)
			return selectionArgs;
		// The id goes first to fill the leading _id placeholder. For .../apps/7 with args {"x"}
		// the result is {"7", "x"}, and with null args it is just {"7"}.
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		args[0] = uri.getLastPathSegment();
		for (int i = 0; i < count; i++)
			args[i + 1] = selectionArgs[i];
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return dbHandler.getReadableDatabase().query(DatabaseHandler.TABLE_APPS, projection, selection(uri, selection),
				selectionArgs(uri, selectionArgs), null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// The URI is not checked, so inserting through a row URI still adds a new row. The
		// returned URI ends in the id SQLite assigned.
		long id = dbHandler.getWritableDatabase().insert(DatabaseHandler.TABLE_APPS, null, values);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return dbHandler.getWritableDatabase().delete(DatabaseHandler.TABLE_APPS, selection(uri, selection),
				selectionArgs(uri, selectionArgs));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return dbHandler.getWritableDatabase().update(DatabaseHandler.TABLE_APPS, values, selection(uri, selection),
				selectionArgs(uri, selectionArgs));
	}
}
