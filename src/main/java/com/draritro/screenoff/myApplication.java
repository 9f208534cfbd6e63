/*
 * Application class that sets up process-wide static state on start: the application context, the
 * default shared preferences and a MarketingHelper. It also derives the itsrealunlock flag from
 * two other flags and offers helpers for unlock state and for counting opens before ads may show.
 */
package com.draritro.screenoff;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.screenoff.admin.DeviceAdminUtility;

public class myApplication extends Application
{
	/**
	 * mActivity is not assigned here; any code reading it depends on it being set elsewhere.
	 */
	public static Context mContext;
	public static Activity mActivity;

	private static myApplication singleton;
	public static SharedPreferences mysettings;
	public static MarketingHelper mHelper;

	/**
	 * Instance method returning the instance stored in onCreate.
	 */
	public myApplication getInstance()
	{
		return singleton;
	}

	/**
	 * A new utility on each call, built from whatever mActivity holds at that moment.
	 */
	public static DeviceAdminUtility getDeviceAdminUtility()
	{
		return new DeviceAdminUtility(mActivity);
	}

	public static boolean isAdmin;

	@Override
	public void onCreate()
	{
		super.onCreate();

		mContext = getApplicationContext();
		singleton = this;
		mysettings = PreferenceManager.getDefaultSharedPreferences(mContext);

		// Sets itsrealunlock only when isappunlocked is true and appgratisunlocked is false;
		// nothing here ever clears it.
		if (!mysettings.getBoolean("appgratisunlocked", false) && mysettings.getBoolean("isappunlocked", false))
		{
			mysettings.edit().putBoolean("itsrealunlock", true).commit();
		}

		mHelper = new MarketingHelper(mContext, mysettings);

	}

	public static boolean isUnlocked()
	{
		return mysettings.getBoolean("isappunlocked", false);
	}

	/**
	 * Counts calls in opencounterforads, starting from 1 when absent, and returns true once the
	 * stored count exceeds 8: calls one to eight read 1 to 8 and return false, the ninth reads 9
	 * and returns true. The count is bumped and committed on every call, whatever the result.
	 */
	public static boolean isOkToShowAds()
	{
		boolean isok = false;

		int counter = mysettings.getInt("opencounterforads", 1);
		if (counter > 8)
		{
			isok = true;
		}

		mysettings.edit().putInt("opencounterforads", ++counter).commit();

		return isok;
	}

}
