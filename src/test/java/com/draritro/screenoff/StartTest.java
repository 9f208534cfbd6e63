/*
 * Starts MainActivity and checks that it registers itself in myApplication.mActivity and shows
 * CreateShortcutFragment together with the help note. It then switches to SettingFragment through
 * a null menu item and goes back by popping the fragment back stack.
 */
package com.draritro.screenoff;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startShowsShortcutScreenAndNoteAndSettingsGoesBack()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertSame(activity, myApplication.mActivity);
		assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof CreateShortcutFragment);
		Dialog note = ShadowDialog.getLatestDialog();
		assertTrue(note.isShowing());
		assertNotNull(note.findViewById(R.id.txtNotes));

		activity.onOptionsItemSelected(null);
		ShadowLooper.idleMainLooper();
		// The pop below succeeds only because the settings fragment was added to the back stack.
		assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof SettingFragment);
		assertEquals(activity.getString(R.string.txt_activatemessage),
				((TextView) activity.findViewById(R.id.txtDeviceAdmin)).getText().toString());

		// Back: what Activity.onBackPressed does first (Robolectric only finishes the activity there).
		assertTrue(activity.getFragmentManager().popBackStackImmediate());
		assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof CreateShortcutFragment);
	}
}
