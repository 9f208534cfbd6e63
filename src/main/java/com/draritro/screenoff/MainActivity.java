package com.draritro.screenoff;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start: shows the shortcut screen, and the settings screen from the action bar. The note
 * shows at start unless skip help is on.
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		myApplication.mActivity = this;

		if (savedInstanceState == null)
		{
			getFragmentManager().beginTransaction().replace(android.R.id.content, CreateShortcutFragment.newInstance()).commit();
			if (!myApplication.mysettings.getBoolean(SettingFragment.pref_SkipHelp, false))
			{
				Utils.showNotes(this, true);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(R.string.txt_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/** The only item opens the settings screen; back returns to the shortcut screen. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (getFragmentManager().getBackStackEntryCount() == 0)
		{
			getFragmentManager().beginTransaction().replace(android.R.id.content, SettingFragment.newInstance()).addToBackStack(null).commit();
		}
		return true;
	}
}
