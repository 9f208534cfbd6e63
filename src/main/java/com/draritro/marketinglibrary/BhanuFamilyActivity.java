/*
 * Builds a two-line list from the catalog, one row per AppMaster, and a tap opens the store page
 * for the tapped row's app domain. Rows come from toMap, and only its name and description keys
 * are shown. The same apps list feeds both the adapter and the click lookup, so list positions and
 * catalog entries line up.
 */
package com.draritro.marketinglibrary;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.draritro.marketinglibrary.data.AppMaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the catalog's apps with name and description, or only the app given by EXTRA_APP_ID. A
 * tap opens the app's store page.
 */
public class BhanuFamilyActivity extends ListActivity
{
	public static final String EXTRA_APP_ID = "appid";

	List<AppMaster> apps;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Zero, the default when the extra is absent, and any negative id both select the whole
		// catalog.
		int appId = getIntent().getIntExtra(EXTRA_APP_ID, 0);
		apps = appId > 0 ? Collections.singletonList(AppMaster.getAppById(appId, this)) : AppMaster.getAllBhanuApps(this);

		List<Map<String, Object>> rows = new ArrayList<>();
		for (AppMaster app : apps)
			rows.add(app.toMap());
		setListAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "KEY_NAME",
				"KEY_DESCRIPTION" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		MarketingHelper.openStorePage(apps.get(position).getKEY_APP_DOMAIN());
	}
}
