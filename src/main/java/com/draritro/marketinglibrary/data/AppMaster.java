/*
 * Keeps promoted-app records in a content provider at AppContentProviderScreenOff.CONTENT_URI, and
 * each instance holds one row's column values in memory. All reads and writes go through the
 * static methods. addApp upserts by domain. The get methods query with the
 * DatabaseHandler.CLS_APPS projection and copy every column into a new instance. The update,
 * activate, deactivate and remove methods change rows in place. The promoted-app readers select
 * only rows with isinstalled "0", and two of them ask MarketingHelper whether each package is on
 * the device, writing isinstalled 1 back for those that are; toMap exports the same values keyed
 * by field name.
 */
package com.draritro.marketinglibrary.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.marketinglibrary.MarketingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory form of one stored row, with one field per provider column. KEY_ID is filled from _id
 * and stays 0 on an instance that was neither read from the store nor inserted by addApp.
 */
public class AppMaster {

    // Columns
    private String KEY_APP_DOMAIN;
    /**
     * Order and priority are stored and read back as plain ints, but no method here sorts or
     * filters on them: the list queries order by RANDOM() or pass no sort order.
     */
    private int KEY_APP_ORDER;
    private int KEY_APP_PRIORITY;
    /**
     * Both datetimes pass as longs between callers and the createddatetime and
     * lastexecutiondatetime columns. No method here computes them, so the unit is whatever callers
     * choose.
     */
    private long KEY_CREATED_DATETIME;
    private long KEY_LAST_EXECUTION_DATETIME;
    /**
     * Row key from the _id column. addApp treats a value above 0 on a looked-up record as proof
     * that the domain is already stored. getAppById and getSinglePromotedApp can return an
     * instance whose KEY_ID is still 0 when no row matched.
     */
    private int KEY_ID;
    private String KEY_NAME;
    private String KEY_FLAG;
    private String KEY_DESCRIPTION;
    private String KEY_LONG_DESCRIPTION;
    /**
     * Holds the status column text. activateAppByDomain and deactivateAppByDomain write "ACTIVE"
     * and "DEACTIVE" to that column, but no query in this class filters on it.
     */
    private String KEY_STATUS;
    private String KEY_SMALL_ICON_URL;
    private String KEY_BIG_ICON_URL;
    /**
     * Kept as an int to match the isinstalled column. The promoted-app queries select only rows
     * where it equals "0", and getAllPromotedApps and getSinglePromotedApp write 1 once
     * MarketingHelper reports the package installed.
     */
    private int KEY_IS_INSTALLED;

    /**
     * Eight header URLs, each paired by number with a title below. They map to
     * headerurl1..headerurl8 and headerurl1_title..headerurl8_title, so a ninth pair needs
     * matching changes in addApp, in every reader and in toMap.
     */
    private String KEY_HEADER_URL_1;
    private String KEY_HEADER_URL_2;
    private String KEY_HEADER_URL_3;
    private String KEY_HEADER_URL_4;
    private String KEY_HEADER_URL_5;
    private String KEY_HEADER_URL_6;
    private String KEY_HEADER_URL_7;
    private String KEY_HEADER_URL_8;

    private String KEY_HEADER_URL_1_TITLE;
    private String KEY_HEADER_URL_2_TITLE;
    private String KEY_HEADER_URL_3_TITLE;
    private String KEY_HEADER_URL_4_TITLE;
    private String KEY_HEADER_URL_5_TITLE;
    private String KEY_HEADER_URL_6_TITLE;
    private String KEY_HEADER_URL_7_TITLE;
    private String KEY_HEADER_URL_8_TITLE;

    /**
     * Upsert keyed by domain. It fills ContentValues from the caller's object, looks up an
     * existing row with getAppByDomain, and either updates that row by id or inserts a new row. A
     * null domain makes getAppByDomain throw on domain.length(), and the catch below turns that
     * into a null return. Any exception from the resolver ends the same way.
     */
    public static AppMaster addApp(AppMaster myApp, Context ctx) {
        try {
            // _id is not put into cv. An insert therefore lets the provider assign the key, and an
            // update leaves the existing key unchanged.
            ContentValues cv = new ContentValues();
            cv.put("bigiconurl", myApp.getKEY_BIG_ICON_URL());
            cv.put("createddatetime", myApp.getKEY_CREATED_DATETIME());
            cv.put("lastexecutiondatetime", myApp.getKEY_LAST_EXECUTION_DATETIME());
            cv.put("description", myApp.getKEY_DESCRIPTION());
            cv.put("appdomain", myApp.getKEY_APP_DOMAIN());
            cv.put("apporder", myApp.getKEY_APP_ORDER());
            cv.put("apppriority", myApp.getKEY_APP_PRIORITY());
            cv.put("flag", myApp.getKEY_FLAG());

            cv.put("headerurl1", myApp.getKEY_HEADER_URL_1());
            cv.put("headerurl2", myApp.getKEY_HEADER_URL_2());
            cv.put("headerurl3", myApp.getKEY_HEADER_URL_3());
            cv.put("headerurl4", myApp.getKEY_HEADER_URL_4());
            cv.put("headerurl5", myApp.getKEY_HEADER_URL_5());
            cv.put("headerurl6", myApp.getKEY_HEADER_URL_6());
            cv.put("headerurl7", myApp.getKEY_HEADER_URL_7());
            cv.put("headerurl8", myApp.getKEY_HEADER_URL_8());

            cv.put("headerurl1_title", myApp.getKEY_HEADER_URL_1_TITLE());
            cv.put("headerurl2_title", myApp.getKEY_HEADER_URL_2_TITLE());
            cv.put("headerurl3_title", myApp.getKEY_HEADER_URL_3_TITLE());
            cv.put("headerurl4_title", myApp.getKEY_HEADER_URL_4_TITLE());
            cv.put("headerurl5_title", myApp.getKEY_HEADER_URL_5_TITLE());
            cv.put("headerurl6_title", myApp.getKEY_HEADER_URL_6_TITLE());
            cv.put("headerurl7_title", myApp.getKEY_HEADER_URL_7_TITLE());
            cv.put("headerurl8_title", myApp.getKEY_HEADER_URL_8_TITLE());

            cv.put("isinstalled", myApp.getKEY_IS_INSTALLED());
            cv.put("longdescription", myApp.getKEY_LONG_DESCRIPTION());
            cv.put("appname", myApp.getKEY_NAME());
            cv.put("smalliconurl", myApp.getKEY_SMALL_ICON_URL());
            cv.put("status", myApp.getKEY_STATUS());

            // When several rows share the domain, the RANDOM() order in getAppByDomain decides
            // which one receives the update; the others keep their old values.
            AppMaster myExApp = AppMaster.getAppByDomain(myApp.getKEY_APP_DOMAIN(), ctx);
            if(myExApp != null && myExApp.getKEY_ID() > 0) {
                // The update goes through the row URI, so only that one row changes. myApp's own
                // KEY_ID stays whatever the caller set, even if it differs from the stored row's
                // id.
                AppMaster.updateApp(cv, myExApp.getKEY_ID(), ctx);
            } else {

                // Reached when no row has this domain, or the found row has an id of 0 or less.
                ContentResolver cr = ctx.getContentResolver();
                Uri uri = cr.insert(AppContentProviderScreenOff.CONTENT_URI, cv);
                // The new id is the trailing number of the returned URI, so CONTENT_URI/42 gives
                // 42. It is written into the caller's object so that later updateApp or getAppById
                // calls can address the row.
                int app_id = (int) ContentUris.parseId(uri);
                myApp.setKEY_ID(app_id);

            }
        }
        catch(Exception ex) {
            // The save failed: null tells the caller so.
            return null;
        }
        // myApp is returned whether the row was updated or inserted. Only the insert path changes
        // its KEY_ID.
        return myApp;
    }

    /**
     * Sets status to "ACTIVE" on every row whose appdomain equals domain exactly. Unlike
     * getAppByDomain, it does not split '~' lists, and when no row matches nothing changes.
     */
    public static void activateAppByDomain(String domain, Context ctx) {
        ContentValues cv = new ContentValues();
        cv.put("status", "ACTIVE");

        ContentResolver cr = ctx.getContentResolver();
        String where = "appdomain = ?";
        String[] whereArgs = new String[]{domain};
        cr.update(AppContentProviderScreenOff.CONTENT_URI, cv, where, whereArgs);
    }

    /**
     * Mirror of activateAppByDomain that writes "DEACTIVE". These two literals are the only status
     * values this class sets itself; addApp copies whatever the caller put in KEY_STATUS.
     */
    public static void deactivateAppByDomain(String domain, Context ctx) {
        ContentValues cv = new ContentValues();
        cv.put("status", "DEACTIVE");

        ContentResolver cr = ctx.getContentResolver();
        String where = "appdomain = ?";
        String[] whereArgs = new String[]{domain};
        cr.update(AppContentProviderScreenOff.CONTENT_URI, cv, where, whereArgs);
    }


    /**
     * Returns every stored row, installed or not, each as a new AppMaster. Because RANDOM() is the
     * sort order, each call gives a fresh random order, and an empty table gives an empty list.
     * Unlike getAllPromotedApps, it never consults MarketingHelper or writes to the store.
     */
    public static List<AppMaster> getAllBhanuApps(Context ctx) {
        List<AppMaster> appList = new ArrayList<AppMaster>();
        AppMaster myApp = null;

        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr.query(AppContentProviderScreenOff.CONTENT_URI, DatabaseHandler.CLS_APPS, null, null, " RANDOM() ");

        // moveToFirst returns false on an empty result. The do-while body is then skipped instead
        // of reading from a cursor that has no row.
        if (cursor.moveToFirst()) {
            do {
                // A new instance per row is required. Reusing one object would make every list
                // element the same object, holding the last row's values.
                myApp = new AppMaster();
                myApp.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
                myApp.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
                myApp.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
                myApp.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
                myApp.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
                myApp.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
                myApp.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
                myApp.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
                // Columns are looked up by name on every row, so the order of names in
                // DatabaseHandler.CLS_APPS does not matter to this copy.
                myApp.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));

                myApp.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
                myApp.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
                myApp.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
                myApp.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
                myApp.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
                myApp.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
                myApp.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
                myApp.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));

                myApp.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
                myApp.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
                myApp.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
                myApp.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
                myApp.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
                myApp.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
                myApp.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
                myApp.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));

                myApp.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
                myApp.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
                myApp.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
                myApp.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
                myApp.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));

                // The list keeps the random order in which rows were fetched; nothing re-sorts it
                // afterwards.
                appList.add(myApp);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only after the loop, because every getString and getInt above reads
        // from the open cursor.
        if (cursor != null) {
            cursor.close();
        }
        return appList;
    }


    /**
     * Counts rows by running the full-projection query with no selection and reading getCount. A
     * null cursor and an empty table both give 0.
     */
    public static int getAllBhanuAppsCount(Context ctx) {
        int appCount = 0;

        ContentResolver cr = ctx.getContentResolver();
        // All columns are fetched only to be counted. This keeps the query in step with the
        // readers, but it costs more than a count on large tables.
        Cursor cursor = cr.query(AppContentProviderScreenOff.CONTENT_URI, DatabaseHandler.CLS_APPS, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            appCount = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }
        return appCount;
    }


    /**
     * Lists rows with isinstalled "0" in random order, but drops any app whose domain
     * MarketingHelper now reports installed and sets that row's isinstalled to 1, so the next call
     * no longer fetches it. The result can be empty even when the query found rows.
     */
    public static List<AppMaster> getAllPromotedApps(Context ctx) {

        List<AppMaster> appList = new ArrayList<AppMaster>();
        AppMaster myApp = null;
        // Selection arguments are strings, so the flag is bound as "0" to the ? in
        // selectionClause.
        ArrayList<String> args = new ArrayList<String>();
        args.add("0");

        String selectionClause = "isinstalled = ? ";
        String[] selectionArgs = args.toArray(new String[args.size()]);

        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr.query(AppContentProviderScreenOff.CONTENT_URI, DatabaseHandler.CLS_APPS, selectionClause, selectionArgs, " RANDOM() ");

        if (cursor != null && cursor.getCount() > 0) {
            // The getCount test above guarantees that moveToFirst lands on a row. The do-while
            // needs that, because its body runs once before the first moveToNext.
            cursor.moveToFirst();
            do {
                myApp = new AppMaster();
                myApp.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
                myApp.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
                myApp.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
                myApp.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
                myApp.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
                myApp.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
                myApp.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
                myApp.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
                myApp.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));

                myApp.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
                myApp.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
                myApp.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
                myApp.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
                myApp.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
                myApp.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
                myApp.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
                myApp.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));

                myApp.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
                myApp.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
                myApp.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
                myApp.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
                myApp.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
                myApp.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
                myApp.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
                myApp.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));

                myApp.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
                myApp.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
                myApp.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
                myApp.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
                myApp.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));

                // Each installed match costs one provider update by row id, and only isinstalled
                // changes; the rest of the row stays as stored.
                if (MarketingHelper.isPackageInstalled(myApp.getKEY_APP_DOMAIN(), ctx)) {
                    // Mark App Installed in DB, so we won't promote it again
                    ContentValues cv = new ContentValues();
                    cv.put("isinstalled", 1);
                    AppMaster.updateApp(cv, myApp.getKEY_ID(), ctx);
                } else {
                    // Only apps missing from the device reach the list. Example: three rows with
                    // isinstalled 0, one of whose packages is installed, give a list of two and
                    // one row updated to 1.
                    appList.add(myApp);
                }

            } while (cursor.moveToNext());
        }
        // Closing happens after all the writes above, so the cursor stays open while updateApp
        // runs for installed packages.
        if (cursor != null) {
            cursor.close();
        }
        return appList;
    }


    /**
     * Returns one randomly chosen row whose appdomain equals domain, or any of several
     * '~'-separated domains, or null when nothing matches. A domain of length 0 or 1 skips the
     * split and is bound as given.
     */
    public static AppMaster getAppByDomain(String domain, Context ctx) {
        AppMaster app = null;

        String[] projection = DatabaseHandler.CLS_APPS;
        String selectionClause="";
        String[] selectionArgs=null;


        // Example: "a.b~c.d" splits into two names. The loop builds "appdomain = ? OR appdomain =
        // ? OR ", and dropping the last three characters removes the trailing "OR ", leaving
        // "appdomain = ? OR appdomain = ? " with args {"a.b", "c.d"}. A domain without '~' yields
        // one clause the same way.
        if(domain.length() > 1) {
            // Several domains may be passed, separated by '~'
            String pkgs[] = domain.split("~");
            ArrayList<String> args = new ArrayList<String>();

            for (int i=0;i < pkgs.length;i++) {
                selectionClause+= "appdomain = ? OR ";
                args.add(pkgs[i]);
            }
            // The trim needs at least one clause. When split yields no elements, as for a domain
            // made only of '~' characters, the clause stays empty and no trim is done.
            if(selectionClause.contains("OR")) {
                selectionClause = selectionClause.substring(0,selectionClause.length() -3);
            }
            // Placeholders and args are added in the same loop, so their counts always match for
            // the resolver's binding.
            selectionArgs = args.toArray(new String[args.size()]);

        } else {
            selectionClause="appdomain = ? ";
            selectionArgs = new String[]{domain};
        }

        ContentResolver cr = ctx.getContentResolver();
        // The random order makes the first row, the only one read below, vary between calls
        // whenever several rows match.
        Cursor cursor = cr.query(AppContentProviderScreenOff.CONTENT_URI, projection, selectionClause, selectionArgs, " RANDOM() LIMIT 1");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The instance is created only when a row exists. That is how addApp and other callers
            // tell found from not found.
            app = new AppMaster();
            app.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
            app.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
            app.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
            app.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
            app.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
            app.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
            app.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
            app.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
            app.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));

            app.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
            app.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
            app.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
            app.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
            app.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
            app.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
            app.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
            app.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));

            app.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
            app.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
            app.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
            app.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
            app.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
            app.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
            app.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
            app.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));

            app.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
            app.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
            app.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
            app.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
            app.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return app;
    }


    /**
     * Reads one row through the item URI, so appID 7 queries CONTENT_URI + "/7". Unlike
     * getAppByDomain, it never returns null: when no row matches, it returns the blank instance
     * created below, whose KEY_ID is 0 and whose string fields are null.
     */
    public static AppMaster getAppById(int appID, Context ctx) {
        AppMaster app = new AppMaster();
        String[] projection = DatabaseHandler.CLS_APPS;


        Uri uri = Uri.parse(AppContentProviderScreenOff.CONTENT_URI + "/" + appID);

        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr.query(uri, projection, null, null, null);

        // With no selection and no sort order, the row is picked purely by the id in the URI path.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            app.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
            app.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
            app.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
            app.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
            app.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
            app.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
            app.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
            app.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
            app.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));

            app.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
            app.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
            app.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
            app.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
            app.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
            app.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
            app.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
            app.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));

            app.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
            app.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
            app.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
            app.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
            app.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
            app.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
            app.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
            app.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));

            app.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
            app.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
            app.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
            app.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
            app.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return app;
    }


    /**
     * Returns one random row with isinstalled "0", or null when there is none. Unlike
     * getSinglePromotedApp, it does not check MarketingHelper, so a row for a package installed
     * since the flag was last written can still come back.
     */
    public static AppMaster getRandomPromotedApp(Context ctx, String filter) {
         String selectionClause = "";

        if(filter.length() > 0) {
        }
        ArrayList<String> args = new ArrayList<String>();
        args.add("0");

        selectionClause = "isinstalled = ? ";
        String[] selectionArgs = args.toArray(new String[args.size()]);


        AppMaster app = null;
        String[] projection = DatabaseHandler.CLS_APPS;

        ContentResolver cr = ctx.getContentResolver();
        // The flag comparison is the whole selection, so any uninstalled row in the table is a
        // candidate, whatever its status.
        Cursor cursor = cr.query(AppContentProviderScreenOff.CONTENT_URI, projection, selectionClause, selectionArgs, " RANDOM() LIMIT 1");

        // Only the first row is copied; the random order decides which one it is.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            app = new AppMaster();
            app.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
            app.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
            app.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
            app.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
            app.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
            app.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
            app.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
            app.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
            app.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));

            app.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
            app.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
            app.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
            app.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
            app.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
            app.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
            app.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
            app.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));

            app.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
            app.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
            app.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
            app.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
            app.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
            app.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
            app.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
            app.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));

            app.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
            app.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
            app.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
            app.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
            app.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));
        } else {
            app = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return app;
    }


    /**
     * Like getRandomPromotedApp, but it never returns null: with no uninstalled row it returns a
     * blank instance with KEY_ID 0. If the chosen package is now installed, its row is set to
     * isinstalled 1 in the store, while the returned object keeps the values as read, including
     * isinstalled 0. Only later queries skip that app.
     */
    public static AppMaster getSinglePromotedApp(Context ctx) {

        // Created before the query so that the no-row case still has an object to return. Callers
        // must check KEY_ID rather than null.
        AppMaster myApp = new AppMaster();

        ArrayList<String> args = new ArrayList<String>();
        args.add("0");

        String selectionClause = "isinstalled = ? ";
        String[] selectionArgs = args.toArray(new String[args.size()]);

        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr.query(AppContentProviderScreenOff.CONTENT_URI, DatabaseHandler.CLS_APPS, selectionClause, selectionArgs, " RANDOM() LIMIT 1");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The do-while copies each row into the same object, so with several rows the last
            // would win. When the provider honours the LIMIT 1 carried in the sort string, the
            // body runs once.
            do {
                myApp.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
                myApp.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
                myApp.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
                myApp.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
                myApp.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
                myApp.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
                myApp.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
                myApp.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
                myApp.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));

                myApp.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
                myApp.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
                myApp.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
                myApp.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
                myApp.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
                myApp.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
                myApp.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
                myApp.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));

                myApp.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
                myApp.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
                myApp.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
                myApp.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
                myApp.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
                myApp.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
                myApp.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
                myApp.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));

                myApp.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
                myApp.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
                myApp.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
                myApp.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
                myApp.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));

                // The installation check runs after the copy, so myApp's domain is already filled
                // in for MarketingHelper and its id for the update.
                if (MarketingHelper.isPackageInstalled(myApp.getKEY_APP_DOMAIN(), ctx)) {
                    // Mark App Installed in DB, so we won't promote it again
                    ContentValues cv = new ContentValues();
                    cv.put("isinstalled", 1);
                    AppMaster.updateApp(cv, myApp.getKEY_ID(), ctx);
                }


            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The returned object is the same one allocated at the start, filled only when a row was
        // found.
        return myApp;
    }


    /**
     * Deletes every row through a null selection on the content URI. Afterwards
     * getAllBhanuAppsCount reports 0 and the promoted readers find nothing until addApp runs
     * again.
     */
    public static void removeAllApps(Context ctx) {
        ctx.getContentResolver().delete(AppContentProviderScreenOff.CONTENT_URI, null, null);
    }


    /**
     * The int id is concatenated into the selection, so 12 becomes "_id=12" with no selection
     * arguments. A non-existent id deletes nothing.
     */
    public static void removeApp(int ID, Context ctx) {
        ctx.getContentResolver().delete(AppContentProviderScreenOff.CONTENT_URI, "_id=" + ID, null);
    }


    /**
     * Targets one row through the item URI CONTENT_URI/docID with no extra selection. Only the
     * columns present in cv change: addApp sends a full row this way, and the promoted readers
     * send just isinstalled.
     */
    public static void updateApp(ContentValues cv, int docID, Context ctx) {
        Uri uri = Uri.parse(AppContentProviderScreenOff.CONTENT_URI + "/" + docID);
        ctx.getContentResolver().update(uri, cv, null, null);
    }


    /**
     * Same kind of update, but keyed by exact appdomain instead of id. Every row with that domain
     * receives cv, and '~' lists are not split.
     */
    public static void updateAppByDomain(ContentValues cv, String domain, Context ctx) {

        ContentResolver cr = ctx.getContentResolver();
        String where = "appdomain = ?";
        String[] whereArgs = new String[]{domain};
        cr.update(AppContentProviderScreenOff.CONTENT_URI, cv, where, whereArgs);
    }

    // Getters & Setters


    public String getKEY_APP_DOMAIN() {
        // The accessors hold no logic. Column names live only in addApp, the readers and toMap, so
        // the accessors need no change when a column is renamed.
        return KEY_APP_DOMAIN;
    }

    public int getKEY_APP_ORDER() {
        return KEY_APP_ORDER;
    }

    public int getKEY_APP_PRIORITY() {
        return KEY_APP_PRIORITY;
    }

    public String getKEY_BIG_ICON_URL() {
        return KEY_BIG_ICON_URL;
    }

    public long getKEY_CREATED_DATETIME() {
        return KEY_CREATED_DATETIME;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    public String getKEY_FLAG() {
        return KEY_FLAG;
    }

    public String getKEY_HEADER_URL_1() {
        return KEY_HEADER_URL_1;
    }

    public String getKEY_HEADER_URL_1_TITLE() {
        return KEY_HEADER_URL_1_TITLE;
    }

    public String getKEY_HEADER_URL_2() {
        return KEY_HEADER_URL_2;
    }

    public String getKEY_HEADER_URL_2_TITLE() {
        return KEY_HEADER_URL_2_TITLE;
    }

    public String getKEY_HEADER_URL_3() {
        return KEY_HEADER_URL_3;
    }

    public String getKEY_HEADER_URL_3_TITLE() {
        return KEY_HEADER_URL_3_TITLE;
    }

    public String getKEY_HEADER_URL_4() {
        return KEY_HEADER_URL_4;
    }

    public String getKEY_HEADER_URL_4_TITLE() {
        return KEY_HEADER_URL_4_TITLE;
    }

    public String getKEY_HEADER_URL_5() {
        return KEY_HEADER_URL_5;
    }

    public String getKEY_HEADER_URL_5_TITLE() {
        return KEY_HEADER_URL_5_TITLE;
    }

    public String getKEY_HEADER_URL_6() {
        return KEY_HEADER_URL_6;
    }

    public String getKEY_HEADER_URL_6_TITLE() {
        return KEY_HEADER_URL_6_TITLE;
    }

    public String getKEY_HEADER_URL_7() {
        return KEY_HEADER_URL_7;
    }

    public String getKEY_HEADER_URL_7_TITLE() {
        return KEY_HEADER_URL_7_TITLE;
    }

    public String getKEY_HEADER_URL_8() {
        return KEY_HEADER_URL_8;
    }

    public String getKEY_HEADER_URL_8_TITLE() {
        return KEY_HEADER_URL_8_TITLE;
    }

    /**
     * A value of 0 means no stored row has been read into or inserted from this instance. addApp's
     * lookup relies on this with its > 0 test.
     */
    public int getKEY_ID() {
        return KEY_ID;
    }

    /**
     * Holds 0 or 1 as the readers copy it from isinstalled. It is not refreshed when
     * MarketingHelper later finds the package.
     */
    public int getKEY_IS_INSTALLED() {
        return KEY_IS_INSTALLED;
    }

    public long getKEY_LAST_EXECUTION_DATETIME() {
        return KEY_LAST_EXECUTION_DATETIME;
    }

    public String getKEY_LONG_DESCRIPTION() {
        return KEY_LONG_DESCRIPTION;
    }

    public String getKEY_NAME() {
        return KEY_NAME;
    }

    public String getKEY_SMALL_ICON_URL() {
        return KEY_SMALL_ICON_URL;
    }

    public String getKEY_STATUS() {
        return KEY_STATUS;
    }


    /**
     * The setters store values without checks. A NULL column comes through cursor.getString as
     * null and is kept as null.
     */
    public void setKEY_APP_DOMAIN(String KEY_APP_DOMAIN) {
        this.KEY_APP_DOMAIN = KEY_APP_DOMAIN;
    }

    public void setKEY_APP_ORDER(int KEY_APP_ORDER) {
        this.KEY_APP_ORDER = KEY_APP_ORDER;
    }

    public void setKEY_APP_PRIORITY(int KEY_APP_PRIORITY) {
        this.KEY_APP_PRIORITY = KEY_APP_PRIORITY;
    }

    public void setKEY_BIG_ICON_URL(String KEY_BIG_ICON_URL) {
        this.KEY_BIG_ICON_URL = KEY_BIG_ICON_URL;
    }

    public void setKEY_CREATED_DATETIME(long KEY_CREATED_DATETIME) {
        this.KEY_CREATED_DATETIME = KEY_CREATED_DATETIME;
    }

    public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
    }

    public void setKEY_FLAG(String KEY_FLAG) {
        this.KEY_FLAG = KEY_FLAG;
    }

    public void setKEY_HEADER_URL_1(String KEY_HEADER_URL_1) {
        this.KEY_HEADER_URL_1 = KEY_HEADER_URL_1;
    }

    public void setKEY_HEADER_URL_1_TITLE(String KEY_HEADER_URL_1_TITLE) {
        this.KEY_HEADER_URL_1_TITLE = KEY_HEADER_URL_1_TITLE;
    }

    public void setKEY_HEADER_URL_2(String KEY_HEADER_URL_2) {
        this.KEY_HEADER_URL_2 = KEY_HEADER_URL_2;
    }

    public void setKEY_HEADER_URL_2_TITLE(String KEY_HEADER_URL_2_TITLE) {
        this.KEY_HEADER_URL_2_TITLE = KEY_HEADER_URL_2_TITLE;
    }

    public void setKEY_HEADER_URL_3(String KEY_HEADER_URL_3) {
        this.KEY_HEADER_URL_3 = KEY_HEADER_URL_3;
    }

    public void setKEY_HEADER_URL_3_TITLE(String KEY_HEADER_URL_3_TITLE) {
        this.KEY_HEADER_URL_3_TITLE = KEY_HEADER_URL_3_TITLE;
    }

    public void setKEY_HEADER_URL_4(String KEY_HEADER_URL_4) {
        this.KEY_HEADER_URL_4 = KEY_HEADER_URL_4;
    }

    public void setKEY_HEADER_URL_4_TITLE(String KEY_HEADER_URL_4_TITLE) {
        this.KEY_HEADER_URL_4_TITLE = KEY_HEADER_URL_4_TITLE;
    }

    public void setKEY_HEADER_URL_5(String KEY_HEADER_URL_5) {
        this.KEY_HEADER_URL_5 = KEY_HEADER_URL_5;
    }

    public void setKEY_HEADER_URL_5_TITLE(String KEY_HEADER_URL_5_TITLE) {
        this.KEY_HEADER_URL_5_TITLE = KEY_HEADER_URL_5_TITLE;
    }

    public void setKEY_HEADER_URL_6(String KEY_HEADER_URL_6) {
        this.KEY_HEADER_URL_6 = KEY_HEADER_URL_6;
    }

    public void setKEY_HEADER_URL_6_TITLE(String KEY_HEADER_URL_6_TITLE) {
        this.KEY_HEADER_URL_6_TITLE = KEY_HEADER_URL_6_TITLE;
    }

    public void setKEY_HEADER_URL_7(String KEY_HEADER_URL_7) {
        this.KEY_HEADER_URL_7 = KEY_HEADER_URL_7;
    }

    public void setKEY_HEADER_URL_7_TITLE(String KEY_HEADER_URL_7_TITLE) {
        this.KEY_HEADER_URL_7_TITLE = KEY_HEADER_URL_7_TITLE;
    }

    public void setKEY_HEADER_URL_8(String KEY_HEADER_URL_8) {
        this.KEY_HEADER_URL_8 = KEY_HEADER_URL_8;
    }

    public void setKEY_HEADER_URL_8_TITLE(String KEY_HEADER_URL_8_TITLE) {
        this.KEY_HEADER_URL_8_TITLE = KEY_HEADER_URL_8_TITLE;
    }

    /**
     * Every reader calls this from _id, and addApp calls it after an insert. The value is what
     * callers pass to updateApp and getAppById.
     */
    public void setKEY_ID(int KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    /**
     * Kept as an int, not a boolean, so it can be written straight back into isinstalled and
     * compared with "0" in queries.
     */
    public void setKEY_IS_INSTALLED(int KEY_IS_INSTALLED) {
        this.KEY_IS_INSTALLED = KEY_IS_INSTALLED;
    }

    public void setKEY_LAST_EXECUTION_DATETIME(long KEY_LAST_EXECUTION_DATETIME) {
        this.KEY_LAST_EXECUTION_DATETIME = KEY_LAST_EXECUTION_DATETIME;
    }

    public void setKEY_LONG_DESCRIPTION(String KEY_LONG_DESCRIPTION) {
        this.KEY_LONG_DESCRIPTION = KEY_LONG_DESCRIPTION;
    }

    public void setKEY_NAME(String KEY_NAME) {
        this.KEY_NAME = KEY_NAME;
    }

    public void setKEY_SMALL_ICON_URL(String KEY_SMALL_ICON_URL) {
        this.KEY_SMALL_ICON_URL = KEY_SMALL_ICON_URL;
    }

    /**
     * Any string is accepted. The activate and deactivate methods bypass this setter and write the
     * column directly, so an object read earlier keeps its old status.
     */
    public void setKEY_STATUS(String KEY_STATUS) {
        this.KEY_STATUS = KEY_STATUS;
    }


    /**
     * Exclude is the Firebase Realtime Database annotation that leaves this method out of the
     * object's automatic serialization. The map is produced only when toMap is called directly.
     */
    @com.google.firebase.database.Exclude
    public Map<String, Object> toMap() {
        // Keys are the field names such as "KEY_APP_DOMAIN", not the provider columns such as
        // "appdomain". Ints and longs go in boxed.
        HashMap<String, Object> result = new HashMap<>();
        result.put("KEY_APP_DOMAIN", KEY_APP_DOMAIN);
        result.put("KEY_APP_ORDER", KEY_APP_ORDER);
        result.put("KEY_APP_PRIORITY", KEY_APP_PRIORITY);
        result.put("KEY_CREATED_DATETIME", KEY_CREATED_DATETIME);
        result.put("KEY_LAST_EXECUTION_DATETIME", KEY_LAST_EXECUTION_DATETIME);
        result.put("KEY_ID", KEY_ID);
        result.put("KEY_NAME", KEY_NAME);
        result.put("KEY_DESCRIPTION", KEY_DESCRIPTION);
        result.put("KEY_LONG_DESCRIPTION", KEY_LONG_DESCRIPTION);
        result.put("KEY_FLAG", KEY_FLAG);
        result.put("KEY_STATUS", KEY_STATUS);
        result.put("KEY_SMALL_ICON_URL", KEY_SMALL_ICON_URL);
        result.put("KEY_BIG_ICON_URL", KEY_BIG_ICON_URL);
        result.put("KEY_IS_INSTALLED", KEY_IS_INSTALLED);

        result.put("KEY_HEADER_URL_1", KEY_HEADER_URL_1);
        result.put("KEY_HEADER_URL_2", KEY_HEADER_URL_2);
        result.put("KEY_HEADER_URL_3", KEY_HEADER_URL_3);
        result.put("KEY_HEADER_URL_4", KEY_HEADER_URL_4);
        result.put("KEY_HEADER_URL_5", KEY_HEADER_URL_5);
        result.put("KEY_HEADER_URL_6", KEY_HEADER_URL_6);
        result.put("KEY_HEADER_URL_7", KEY_HEADER_URL_7);
        result.put("KEY_HEADER_URL_8", KEY_HEADER_URL_8);

        result.put("KEY_HEADER_URL_1_TITLE", KEY_HEADER_URL_1_TITLE);
        result.put("KEY_HEADER_URL_2_TITLE", KEY_HEADER_URL_2_TITLE);
        result.put("KEY_HEADER_URL_3_TITLE", KEY_HEADER_URL_3_TITLE);
        result.put("KEY_HEADER_URL_4_TITLE", KEY_HEADER_URL_4_TITLE);
        result.put("KEY_HEADER_URL_5_TITLE", KEY_HEADER_URL_5_TITLE);
        result.put("KEY_HEADER_URL_6_TITLE", KEY_HEADER_URL_6_TITLE);
        result.put("KEY_HEADER_URL_7_TITLE", KEY_HEADER_URL_7_TITLE);
        result.put("KEY_HEADER_URL_8_TITLE", KEY_HEADER_URL_8_TITLE);

        // Each field appears once, 30 entries in all. A field added to the class must also be
        // added here, or it will be missing from the exported map.
        return result;
    }

}
