package com.draritro.marketinglibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.draritro.marketinglibrary.data.AppMaster;

import java.util.List;

/**
 * Cross-promotion: picks apps from the catalog, opens their store pages and shows the library's
 * app list.
 */
public class MarketingHelper
{
	static Context mContext;

	public MarketingHelper(Context context, SharedPreferences settings)
	{
		mContext = context;
	}

	/** Promoted apps not installed on this device, in random order. */
	public List<AppMaster> getRandomApps()
	{
		return AppMaster.getAllPromotedApps(mContext);
	}

	/** One random promoted app, or null when there is none. */
	public AppMaster getPromotedRandomApp()
	{
		return AppMaster.getRandomPromotedApp(mContext, "");
	}

	public void launchMarketForAD(String domain)
	{
		openStorePage(domain);
	}

	/** Shows one random promoted app on the app list screen, when there is one. */
	public void showRandomAds()
	{
		AppMaster app = getPromotedRandomApp();
		if (app != null)
		{
			Intent intent = new Intent(mContext, BhanuFamilyActivity.class);
			intent.putExtra(BhanuFamilyActivity.EXTRA_APP_ID, app.getKEY_ID());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/** Opens this app's own store page. */
	public static void launchMarket()
	{
		openStorePage(mContext.getPackageName());
	}

	public static void showBhanuFamilyActivity()
	{
		Intent intent = new Intent(mContext, BhanuFamilyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	public static boolean isPackageInstalled(String domain, Context ctx)
	{
		try
		{
			ctx.getPackageManager().getPackageInfo(domain, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	static void openStorePage(String domain)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + domain));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
