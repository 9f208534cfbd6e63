/*
 * Drives the settings screen of MainActivity under Robolectric, row by row, and checks what each
 * row stores in myApplication.mysettings and which screen it starts. Each test first calls open,
 * which builds MainActivity, switches to settings with onOptionsItemSelected(null) and idles the
 * main looper so the fragment change finishes. The click and select helpers also idle the looper
 * after each action, so listeners and posted work have run before the asserts. Started activities
 * are popped one at a time with next, so asserts consume them in order, and a final null means
 * nothing more was started. Locked options are expected to open unlockActivity and leave stored
 * values unchanged.
 */
package com.draritro.screenoff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import com.draritro.marketinglibrary.BhanuFamilyActivity;
import com.google.android.gms.plus.PlusOneButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Every row of the settings screen, reached from the start screen as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/**
	 * Set by open, and every view lookup reads from it, so open must run before view, click or
	 * select.
	 */
	private MainActivity act;

	/**
	 * Tests seed values here before open, so the screen reads them as it starts.
	 */
	private static SharedPreferences prefs()
	{
		return myApplication.mysettings;
	}

	private void open()
	{
		act = Robolectric.setupActivity(MainActivity.class);
		// A null menu item switches to the settings screen, and the idle below lets that fragment
		// change finish before any view is looked up.
		act.onOptionsItemSelected(null);
		ShadowLooper.idleMainLooper();
	}

	private View view(int id)
	{
		return act.findViewById(id);
	}

	private void click(int id)
	{
		// performClick runs the row's listener, and idling afterwards lets posted work such as
		// saving or starting an activity finish before the asserts.
		view(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void select(int position)
	{
		((Spinner) view(R.id.spinnerAnimation)).setSelection(position);
		ShadowLooper.idleMainLooper();
	}

	private static Intent next()
	{
		// Each call consumes one started activity from the application's queue and returns null
		// once the queue is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void assertOpened(Class<?> screen)
	{
		// Compares class names because an intent carries a component name, not a class; this needs
		// something to have been started.
		assertEquals(screen.getName(), next().getComponent().getClassName());
	}

	@Test
	public void animationStoresFreePositionsAndPreviewStartsLockScreen()
	{
		open();
		// Position 4 is the highest free animation: it is stored at once, and the preview image
		// appears.
		select(4);
		assertEquals(4, prefs().getInt("lockanimation", -1));
		assertEquals(View.VISIBLE, view(R.id.imgPreview).getVisibility());

		click(R.id.imgPreview);
		Intent preview = next();
		assertEquals(ScreenLockActivity.class.getName(), preview.getComponent().getClassName());
		// The lock screen is started with the PREVIEW action for a preview.
		assertEquals("PREVIEW", preview.getAction());

		select(0);
		assertEquals(0, prefs().getInt("lockanimation", -1));
		// Animation 0 has no preview, so the image is hidden again.
		assertEquals(View.GONE, view(R.id.imgPreview).getVisibility());
	}

	@Test
	public void animationAboveFourWhileLockedGoesBackAndOpensUnlock()
	{
		// Seeds 2 as the earlier choice that the spinner falls back to when locked position 5 is
		// refused.
		prefs().edit().putInt("lockanimation", 2).commit();
		open();
		select(5);
		// The spinner goes back to the stored position, so the locked choice never stays selected.
		assertEquals(2, ((Spinner) view(R.id.spinnerAnimation)).getSelectedItemPosition());
		assertEquals(2, prefs().getInt("lockanimation", -1));
		assertOpened(unlockActivity.class);
	}

	@Test
	public void soundVibrateAndTonePickerWhileLockedOpenUnlockAndStoreNothing()
	{
		// With playsound on, the tone row is visible and can be clicked, so all five views can be
		// tried.
		prefs().edit().putBoolean("playsound", true).commit();
		open();
		assertEquals(View.VISIBLE, view(R.id.viewSoundPath).getVisibility());
		// Rows and their switches each have their own listener, so each is clicked, and every
		// click must open unlock.
		for (int id : new int[] { R.id.viewPlaySound, R.id.chkPlaySound, R.id.viewVibrate, R.id.chkVibrate,
				R.id.viewSoundPath })
		{
			click(id);
			assertOpened(unlockActivity.class);
		}
		assertTrue(prefs().getBoolean("playsound", false));
		assertFalse(prefs().contains("vibrate"));
		assertFalse(prefs().contains("soundpath"));
		// Each click opened exactly one unlock screen, and the loop consumed them all.
		assertNull(next());
	}

	@Test
	public void soundAndVibrateRowsAndSwitchesStoreAfterRealUnlock()
	{
		// Only itsrealunlock is set here, not isappunlocked, and it is enough for these rows to
		// store values.
		prefs().edit().putBoolean("itsrealunlock", true).commit();
		open();
		View soundPath = view(R.id.viewSoundPath);
		// The tone row stays hidden while playsound is off.
		assertEquals(View.GONE, soundPath.getVisibility());

		click(R.id.viewPlaySound);
		assertTrue(prefs().getBoolean("playsound", false));
		assertTrue(((Checkable) view(R.id.chkPlaySound)).isChecked());
		assertEquals(View.VISIBLE, soundPath.getVisibility());
		// Clicking the switch toggles the value just as clicking the row does.
		click(R.id.chkPlaySound);
		assertFalse(prefs().getBoolean("playsound", true));
		assertEquals(View.GONE, soundPath.getVisibility());

		click(R.id.viewVibrate);
		assertTrue(prefs().getBoolean("vibrate", false));
		assertTrue(((Checkable) view(R.id.chkVibrate)).isChecked());
		click(R.id.chkVibrate);
		assertFalse(prefs().getBoolean("vibrate", true));
		// Nothing was started along this path, so no unlock screen was opened.
		assertNull(next());
	}

	/**
	 * Clicks the tone row and checks that it asked the system ringtone picker with the fragment's
	 * request code. It then delivers resultCode, with picked as EXTRA_RINGTONE_PICKED_URI, back to
	 * the activity as the picker's answer.
	 */
	private IntentForResult pickTone(int resultCode, Uri picked)
	{
		click(R.id.viewSoundPath);
		IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.intent.getAction());
		assertEquals(SettingFragment.KEY_NOTIFICATION_RING_REQUEST_CODE, request.requestCode);
		shadowOf(act).receiveResult(request.intent, resultCode,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
		return request;
	}

	@Test
	public void tonePickerStoresPickedToneAndSilentAndGoneToneStillOpens()
	{
		// With isappunlocked stored, the tone row opens the picker instead of unlock.
		prefs().edit().putBoolean("isappunlocked", true).putBoolean("playsound", true).commit();
		open();
		Uri bell = Uri.parse("file:///system/media/audio/notifications/Bell.ogg");
		// The device has this tone: the media player can open it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(act, bell), new ShadowMediaPlayer.MediaInfo());
		pickTone(Activity.RESULT_CANCELED, bell);
		// A cancelled pick stores nothing.
		assertFalse(prefs().contains("soundpath"));

		pickTone(Activity.RESULT_OK, bell);
		assertEquals(bell.toString(), prefs().getString("soundpath", null));
		assertEquals("Bell.ogg", ((TextView) view(R.id.txtSoundPath)).getText().toString());

		pickTone(Activity.RESULT_OK, null);
		// A null pick (the picker's silent choice) is stored as an empty string rather than
		// removed.
		assertEquals("", prefs().getString("soundpath", null));

		// A stored tone the device no longer has: the screen still opens.
		prefs().edit().putString("soundpath", "file:///sdcard/gone.ogg").commit();
		// A fresh MainActivity reads soundpath again; the test passes only if the missing file
		// does not stop the settings screen from opening.
		open();
		assertEquals(View.VISIBLE, view(R.id.viewSoundPath).getVisibility());
	}

	@Test
	public void skipHelpStoredAndNextStartShowsNoNote()
	{
		open();
		// The help note is shown on start as long as skiphelp is not stored.
		Dialog note = ShadowDialog.getLatestDialog();
		assertTrue(note.isShowing());

		click(R.id.viewSkipHelp);
		assertTrue(prefs().getBoolean("skiphelp", false));
		click(R.id.chkSkipHelp);
		assertFalse(prefs().getBoolean("skiphelp", true));
		click(R.id.chkSkipHelp);
		assertTrue(prefs().getBoolean("skiphelp", false));

		Robolectric.setupActivity(MainActivity.class);
		// The second start showed no new dialog, so the latest one is still the first note.
		assertSame(note, ShadowDialog.getLatestDialog());
	}

	@Test
	public void suggestionOpensMailChooserOrToastsWithoutMailApp()
	{
		open();
		click(R.id.viewSuggestions);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		// No toast appears while a chooser could be started.
		assertNull(ShadowToast.getLatestToast());

		// checkActivities(true) makes the shadow throw for an intent that no activity handles, as
		// on a device with no mail app; the screen is expected to catch that and show the
		// txt_EMailNA toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.viewSuggestions);
		assertEquals(act.getString(R.string.txt_EMailNA), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOpensChooserWithStoreLink()
	{
		open();
		click(R.id.viewShare);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is exactly the store URL string resource.
		assertEquals(act.getString(R.string.txt_market_url), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensStorePageAndIsRemembered()
	{
		open();
		click(R.id.viewRate);
		Intent store = next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(act.getString(R.string.txt_market_url)), store.getData());
		// Besides opening the store page, the click is remembered in isRateclicked.
		assertTrue(prefs().getBoolean("isRateclicked", false));
	}

	@Test
	public void moreAppsOpensAppList()
	{
		open();
		click(R.id.viewMoreApps);
		assertOpened(BhanuFamilyActivity.class);
	}

	@Test
	public void plusOneButtonGetsStoreUrlOnResume()
	{
		open();
		// The settings screen hands the store URL to the +1 button, which keeps it in its public
		// url field.
		assertEquals(act.getString(R.string.txt_market_url), ((PlusOneButton) view(R.id.plus_one_button)).url);
	}
}
