/*
 * Robolectric tests for the catalog. They cover AppMaster's writes and reads on the SQLite table,
 * promotion filtering against the shadow package manager, and the screens that show catalog apps
 * and send taps to store pages. The add helper stores each app with domain "com.a." plus its name
 * and description "About " plus its name. That lets assertions map a shown name back to the
 * expected store URL.
 */
package com.draritro.marketinglibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.screenoff.MainActivity;
import com.draritro.screenoff.R;
import com.draritro.screenoff.myApplication;

import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest
{
	Context ctx;

	@Before
	public void setUp()
	{
		ctx = RuntimeEnvironment.getApplication();
	}

	AppMaster add(String name)
	{
		AppMaster app = new AppMaster();
		app.setKEY_APP_DOMAIN("com.a." + name);
		app.setKEY_NAME(name);
		app.setKEY_DESCRIPTION("About " + name);
		return AppMaster.addApp(app, ctx);
	}

	/** Every column but _id and isinstalled gets its own value. */
	static AppMaster filled(String domain) throws Exception
	{
		AppMaster app = new AppMaster();
		// n starts at 1 and is pre-incremented, so numeric fields get 2, 3, 4 and so on in
		// declaration order. No two columns share a value, so a swapped column shows up in the
		// toMap comparison.
		int n = 1;
		for (Field f : AppMaster.class.getDeclaredFields())
		{
			// _id comes from the insert and isinstalled is set by the promotion code, so both keep
			// their defaults.
			if (f.isSynthetic() || f.getName().matches("KEY_(ID|IS_INSTALLED)"))
				continue;
			f.setAccessible(true);
			if (f.getType() == String.class)
				f.set(app, "file:/" + f.getName());
			else if (f.getType() == int.class)
				f.setInt(app, ++n);
			else
				f.setLong(app, ++n);
		}
		app.setKEY_APP_DOMAIN(domain);
		return app;
	}

	void assertStore(String domain)
	{
		// getNextStartedActivity consumes the intent, so each call checks the next launch in
		// order.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + domain, i.getDataString());
	}

	static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void writeUpsertsByDomainAndUpdatesRows()
	{
		// A second add with the same domain returns an app with id 0 and keeps a single row.
		// Adding an app with no domain returns null and stores nothing.
		int id = add("one").getKEY_ID();
		assertTrue(id > 0);
		AppMaster again = add("one");
		assertEquals(0, again.getKEY_ID());
		assertEquals(1, AppMaster.getAllBhanuAppsCount(ctx));

		assertNull(AppMaster.addApp(new AppMaster(), ctx));
		assertEquals(1, AppMaster.getAllBhanuAppsCount(ctx));

		// Status is stored as the strings ACTIVE and DEACTIVE.
		AppMaster.activateAppByDomain("com.a.one", ctx);
		assertEquals("ACTIVE", AppMaster.getAppById(id, ctx).getKEY_STATUS());
		AppMaster.deactivateAppByDomain("com.a.one", ctx);
		assertEquals("DEACTIVE", AppMaster.getAppById(id, ctx).getKEY_STATUS());

		// updateApp writes only the columns given, so the description survives the name change.
		ContentValues cv = new ContentValues();
		cv.put("appname", "ById");
		AppMaster.updateApp(cv, id, ctx);
		assertEquals("ById", AppMaster.getAppById(id, ctx).getKEY_NAME());
		assertEquals("About one", AppMaster.getAppById(id, ctx).getKEY_DESCRIPTION());
		cv.put("appname", "ByDomain");
		AppMaster.updateAppByDomain(cv, "com.a.one", ctx);
		assertEquals("ByDomain", AppMaster.getAppById(id, ctx).getKEY_NAME());
	}

	@Test
	public void readReturnsEveryColumnAndMatchesDomainParts() throws Exception
	{
		assertEquals(0, AppMaster.getAllBhanuAppsCount(ctx));
		assertTrue(AppMaster.getAllBhanuApps(ctx).isEmpty());

		AppMaster full = AppMaster.addApp(filled("com.a.full"), ctx);
		Map<String, Object> want = full.toMap();
		// toMap must have exactly one key per declared field, so a new field that toMap leaves out
		// fails here.
		assertEquals(Arrays.stream(AppMaster.class.getDeclaredFields()).filter(f -> !f.isSynthetic())
				.map(Field::getName).collect(Collectors.toSet()), want.keySet());
		// Every read path, including both promotion queries, must return all columns unchanged.
		// The promotion queries include com.a.full because it is not installed on the shadow
		// device.
		for (AppMaster got : Arrays.asList(AppMaster.getAppById(full.getKEY_ID(), ctx),
				AppMaster.getAppByDomain("com.a.full", ctx), AppMaster.getAllBhanuApps(ctx).get(0),
				AppMaster.getAllPromotedApps(ctx).get(0), AppMaster.getRandomPromotedApp(ctx, ""),
				AppMaster.getSinglePromotedApp(ctx)))
			assertEquals(want, got.toMap());

		int two = add("two").getKEY_ID();
		assertEquals(2, AppMaster.getAllBhanuAppsCount(ctx));
		assertEquals(2, AppMaster.getAllBhanuApps(ctx).size());
		// getAppByDomain accepts domains joined by ~ and finds a row matching any part. With no
		// match it returns null, whereas getAppById on a missing id returns an app with id 0.
		assertEquals(two, AppMaster.getAppByDomain("com.a.none~com.a.two", ctx).getKEY_ID());
		assertEquals(full.getKEY_ID(), AppMaster.getAppByDomain("com.a.full~com.a.none", ctx).getKEY_ID());
		assertNull(AppMaster.getAppByDomain("com.a.none~com.a.other", ctx));
		assertEquals(0, AppMaster.getAppById(two + 100, ctx).getKEY_ID());
	}

	@Test
	public void promotionLeavesOutAndMarksInstalledApps()
	{
		assertNull(AppMaster.getRandomPromotedApp(ctx, ""));
		assertEquals(0, AppMaster.getSinglePromotedApp(ctx).getKEY_ID());

		int inst = add("inst").getKEY_ID();
		int free = add("free").getKEY_ID();
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.a.inst";
		// Installs com.a.inst on the shadow device, so promotion must leave it out and store
		// isinstalled = 1 for it.
		shadowOf(ctx.getPackageManager()).installPackage(pi);

		List<AppMaster> promoted = AppMaster.getAllPromotedApps(ctx);
		assertEquals(1, promoted.size());
		assertEquals(free, promoted.get(0).getKEY_ID());
		assertEquals(1, AppMaster.getAppById(inst, ctx).getKEY_IS_INSTALLED());
		assertEquals(free, AppMaster.getSinglePromotedApp(ctx).getKEY_ID());
		assertEquals(0, AppMaster.getAppById(free, ctx).getKEY_IS_INSTALLED());

		// Stored as not installed though it is: getRandomPromotedApp takes the row as stored,
		// getSinglePromotedApp returns it and marks it installed.
		AppMaster.removeApp(free, ctx);
		ContentValues cv = new ContentValues();
		cv.put("isinstalled", 0);
		AppMaster.updateApp(cv, inst, ctx);
		assertEquals(inst, AppMaster.getRandomPromotedApp(ctx, "").getKEY_ID());
		assertEquals(inst, AppMaster.getSinglePromotedApp(ctx).getKEY_ID());
		assertEquals(1, AppMaster.getAppById(inst, ctx).getKEY_IS_INSTALLED());
		// getSinglePromotedApp has now stored the flag, so the last row no longer qualifies.
		assertNull(AppMaster.getRandomPromotedApp(ctx, ""));
	}

	@Test
	public void deleteRemovesOneRowOrAll()
	{
		int one = add("one").getKEY_ID();
		int two = add("two").getKEY_ID();
		AppMaster.removeApp(one, ctx);
		assertEquals(1, AppMaster.getAllBhanuAppsCount(ctx));
		assertEquals(two, AppMaster.getAllBhanuApps(ctx).get(0).getKEY_ID());
		add("three");
		AppMaster.removeAllApps(ctx);
		assertEquals(0, AppMaster.getAllBhanuAppsCount(ctx));
	}

	/**
	 * Opens the settings screen the way the action-bar item would. onOptionsItemSelected ignores
	 * its item, and idling the looper runs the fragment transaction.
	 */
	static MainActivity settings(MainActivity a)
	{
		a.onOptionsItemSelected(null);
		ShadowLooper.idleMainLooper();
		return a;
	}

	@Test
	public void bannerAndSettingsSlotsShowCatalogAppsAndOpenTheirStorePages()
	{
		add("one");
		add("two");
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// The banner picks one of the two apps at random, so the expected domain is built from the
		// shown name.
		assertEquals(View.VISIBLE, a.findViewById(R.id.viewAppBrainAdBanner1).getVisibility());
		String banner = text(a.getWindow().getDecorView(), R.id.txtAdsAppName);
		a.findViewById(R.id.btnAdsInstall).performClick();
		assertStore("com.a." + banner);

		settings(a);
		View root = a.getWindow().getDecorView();
		// The two settings slots must show two distinct apps. They are compared as a set because
		// their order is random.
		assertEquals(new HashSet<>(Arrays.asList("one", "two")),
				new HashSet<>(Arrays.asList(text(root, R.id.txtAds1AppName), text(root, R.id.txtAds2AppName))));
		assertEquals("About " + text(root, R.id.txtAds2AppName), text(root, R.id.txtAds2AppDescription));
		a.findViewById(R.id.btnAds1Install).performClick();
		assertStore("com.a." + text(root, R.id.txtAds1AppName));
		a.findViewById(R.id.btnAds2Install).performClick();
		assertStore("com.a." + text(root, R.id.txtAds2AppName));
	}

	@Test
	public void slotsHiddenWhenCatalogEmptyOrUnlockedAndSecondNeedsTwoApps()
	{
		// Rounds: empty catalog, one app, two apps but unlocked. Expected: banner, slot 1, slot 2.
		int[][] want = { { View.GONE, View.GONE, View.GONE }, { View.VISIBLE, View.VISIBLE, View.GONE },
				{ View.GONE, View.GONE, View.GONE } };
		// A fresh activity each round makes visibility reflect the catalog size and unlock flag at
		// that moment.
		for (int round = 0; round < 3; round++)
		{
			if (round > 0)
				add("n" + round);
			if (round == 2)
				myApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
			MainActivity a = Robolectric.setupActivity(MainActivity.class);
			int banner = a.findViewById(R.id.viewAppBrainAdBanner1).getVisibility();
			settings(a);
			assertArrayEquals("round " + round, want[round], new int[] { banner,
					a.findViewById(R.id.viewAd1).getVisibility(), a.findViewById(R.id.viewAd2).getVisibility() });
		}
	}

	static ListView list(Intent i)
	{
		// This also checks that the intent targets the list screen. Building the activity with
		// that same intent lets its extras choose one app or all.
		assertEquals(BhanuFamilyActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(BhanuFamilyActivity.class, i).setup().get().getListView();
	}

	static Set<String> rows(ListView lv)
	{
		Set<String> rows = new HashSet<>();
		for (int p = 0; p < lv.getAdapter().getCount(); p++)
		{
			View row = lv.getAdapter().getView(p, null, lv);
			rows.add(text(row, android.R.id.text1) + "/" + text(row, android.R.id.text2));
		}
		return rows;
	}

	@Test
	public void helperOpensOwnStorePageAppListAndRandomApp()
	{
		MarketingHelper.launchMarket();
		assertStore(ctx.getPackageName());

		// An empty catalog has no promoted app, so nothing is started.
		myApplication.mHelper.showRandomAds();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		add("one");
		myApplication.mHelper.showRandomAds();
		// The app-id extra limits the list to the one promoted app.
		assertEquals(Collections.singleton("one/About one"),
				rows(list(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())));

		add("two");
		MarketingHelper.showBhanuFamilyActivity();
		ListView lv = list(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(new HashSet<>(Arrays.asList("one/About one", "two/About two")), rows(lv));
		// Row order is not asserted, so the expected domain comes from row 1's own text.
		View row = lv.getAdapter().getView(1, null, lv);
		lv.performItemClick(row, 1, 1);
		assertStore("com.a." + text(row, android.R.id.text1));
	}
}
