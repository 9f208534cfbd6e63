/*
 * Checks the shortcut screen that MainActivity shows first: the label and icon dialogs, the
 * launcher shortcut broadcast, the ongoing notification shortcut and the floating button with its
 * service. Tests seed myApplication.mysettings through pref before start, and click rows through
 * click, which also asserts that a listener ran. Dialogs are read through
 * ShadowDialog.getLatestDialog. Started activities and services are drained by started and
 * startedFloating, so each check sees only what happened since the previous one. The last test
 * builds FloatingScreenLockService directly and inspects the view it adds to the window manager.
 */
package com.draritro.screenoff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.*;

import com.draritro.marketinglibrary.BhanuFamilyActivity;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.screenoff.floating.FloatingScreenLockService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutScreenTest
{
	/**
	 * Its shadow records the activities, services and broadcasts started from anywhere in the app.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;

	@After
	public void resetOverlay()
	{
		// The overlay permission is a static shadow setting, so it is cleared after each test to
		// keep tests from affecting each other.
		ShadowSettings.setCanDrawOverlays(false);
	}

	private void start()
	{
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private void click(int id)
	{
		// performClick returns false when the view has no click listener, so this also catches a
		// row that is not wired up.
		assertTrue(activity.findViewById(id).performClick());
	}

	private AlertDialog dialog()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The view the app put into the dialog with setView. */
	private View content(AlertDialog d)
	{
		// Reads child 0 of the android.R.id.custom frame, which is where AlertDialog places a
		// setView view.
		return ((FrameLayout) d.findViewById(android.R.id.custom)).getChildAt(0);
	}

	private void press(AlertDialog d, int which)
	{
		// Idles after the press so the button's listener and any posted work have finished before
		// the asserts.
		assertTrue(d.getButton(which).performClick());
		ShadowLooper.idleMainLooper();
	}

	private void pref(String key, boolean on)
	{
		myApplication.mysettings.edit().putBoolean(key, on).commit();
	}

	/** Drains the started activities; true if one of them was cls. */
	private boolean started(Class<?> cls)
	{
		boolean found = false;
		Intent i;
		// Loops until the queue is empty, so intents from earlier steps never leak into a later
		// check; intents without a component count as no match.
		while ((i = shadowOf(app).getNextStartedActivity()) != null)
			found |= i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
		return found;
	}

	/** Drains the started services; true if one of them was the floating button. */
	private boolean startedFloating()
	{
		boolean found = false;
		Intent i;
		// Keeps draining after a match, so the next call starts with an empty queue.
		while ((i = shadowOf(app).getNextStartedService()) != null)
			found |= i.getComponent().getClassName().equals(FloatingScreenLockService.class.getName());
		return found;
	}

	private void touch(View v, int action, float x, float y)
	{
		// Builds a single-pointer event at (x, y), with both times and meta state set to 0, and
		// sends it through the view's touch dispatch.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private Notification shortcutNotification()
	{
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Looks up the notification posted under the fragment's key_shortcutNotification id; the
		// tests expect null when none is posted or it was cancelled.
		return shadowOf(nm).getNotification(CreateShortcutFragment.key_shortcutNotification);
	}

	private int resId(ImageView v)
	{
		// The Robolectric shadow remembers which resource a drawable was made from, so icons are
		// compared by resource id.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void labelDialogSavesLabelForNotificationNextStartAndShortcut()
	{
		// With the notification shortcut on, a label change must also reach the title of the
		// posted notification.
		pref("enablenotificationshortcut", true);
		start();
		click(R.id.viewLabel);
		AlertDialog d = dialog();
		((EditText) content(d)).setText("Night");
		press(d, DialogInterface.BUTTON_POSITIVE);

		assertEquals("Night", myApplication.mysettings.getString("shortcutlabel", null));
		assertEquals("Night", ((TextView) activity.findViewById(R.id.txtPreviewLabel)).getText().toString());
		assertEquals("Night", shortcutNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// A new activity still shows the label, so it is read back from preferences rather than
		// held only in memory.
		start();
		assertEquals("Night", ((TextView) activity.findViewById(R.id.txtPreviewLabel)).getText().toString());
		click(R.id.viewCreateShortcut);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast is the install request from this click, and its name carries the
		// stored label.
		assertEquals("Night", sent.get(sent.size() - 1).getCharSequenceExtra(Intent.EXTRA_SHORTCUT_NAME).toString());
	}

	@Test
	public void iconGridStoresFreeIconAndLockedIconOpensUnlock()
	{
		start();
		click(R.id.viewSelectIcon);
		AlertDialog d = dialog();
		GridView grid = (GridView) content(d);
		// Grid position 19 maps to icn_lock_21 and is the last free icon; position 20, used below,
		// is the first locked one.
		grid.performItemClick(null, 19, 19); // last free icon
		assertFalse(d.isShowing());
		assertEquals("icn_lock_21", myApplication.mysettings.getString("shortcuticon", null));
		assertEquals(R.drawable.icn_lock_21, resId((ImageView) activity.findViewById(R.id.imgPreviewIcon)));
		assertFalse(started(unlockActivity.class));

		click(R.id.viewSelectIcon);
		d = dialog();
		((GridView) content(d)).performItemClick(null, 20, 20); // first locked icon
		// A locked icon closes the dialog and opens unlock, while the stored icon and the preview
		// keep the earlier choice.
		assertTrue(started(unlockActivity.class));
		assertFalse(d.isShowing());
		assertEquals("icn_lock_21", myApplication.mysettings.getString("shortcuticon", null));
		assertEquals(R.drawable.icn_lock_21, resId((ImageView) activity.findViewById(R.id.imgPreviewIcon)));
	}

	@Test
	public void createShortcutBroadcastsAndToastsThenHouseAdFromNinthTimeWhileLocked()
	{
		start();
		// Adds one app marked as not installed before the shortcut clicks are counted.
		AppMaster ad = new AppMaster();
		ad.setKEY_APP_DOMAIN("com.example.notinstalled");
		ad.setKEY_NAME("Other");
		ad.setKEY_IS_INSTALLED(0);
		AppMaster.addApp(ad, app);

		click(R.id.viewCreateShortcut);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent install = sent.get(sent.size() - 1);
		// The launcher install broadcast: its extras give the name, the icon resource and the
		// intent the shortcut opens.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		// Screen Lock is the name used when no label is stored.
		assertEquals("Screen Lock", install.getCharSequenceExtra(Intent.EXTRA_SHORTCUT_NAME).toString());
		Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The icon is passed by resource name and is ic_launcher when no icon is stored.
		assertEquals(app.getResources().getResourceName(R.drawable.ic_launcher), icon.resourceName);
		Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ScreenLockActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(activity.getString(R.string.txt_shortcutcreated), ShadowToast.getTextOfLatestToast());

		// Clicks two to eight; with the first click that makes eight, and none opens the app list,
		// matching the eight refused calls in UnlockTest's ads test.
		for (int n = 2; n <= 8; n++)
			click(R.id.viewCreateShortcut);
		assertFalse(started(BhanuFamilyActivity.class));
		click(R.id.viewCreateShortcut);
		assertTrue(started(BhanuFamilyActivity.class));

		// With isappunlocked stored, the tenth click opens no app list either.
		pref("isappunlocked", true);
		click(R.id.viewCreateShortcut);
		assertFalse(started(BhanuFamilyActivity.class));
	}

	@Test
	public void notificationShortcutNeedsUnlockThenPostsHidesAndCancels()
	{
		start();
		Switch sw = activity.findViewById(R.id.chkEnableNotification);
		// Without isappunlocked, the row opens unlock and leaves the switch off, the preference
		// unset and no notification posted.
		click(R.id.viewEnableNotification);
		assertTrue(started(unlockActivity.class));
		assertFalse(sw.isChecked());
		assertFalse(myApplication.mysettings.getBoolean("enablenotificationshortcut", false));
		assertNull(shortcutNotification());

		pref("isappunlocked", true);
		// Seeds a label so the notification title can be checked.
		myApplication.mysettings.edit().putString("shortcutlabel", "Night").commit();
		click(R.id.viewEnableNotification);
		assertTrue(sw.isChecked());
		Notification n = shortcutNotification();
		assertEquals("Night", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The notification is ongoing, and tapping it starts ScreenLockActivity.
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(ScreenLockActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertNotEquals(Notification.VISIBILITY_SECRET, n.visibility);

		// Enabling the shortcut also asks whether to hide it from the lock screen; answering yes
		// stores hidenotificationfromlockscreen and reposts the notification as VISIBILITY_SECRET.
		AlertDialog d = dialog();
		assertEquals("Hide app shortcut on lockscreen ?", shadowOf(d).getMessage().toString());
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertTrue(myApplication.mysettings.getBoolean("hidenotificationfromlockscreen", false));
		assertEquals(Notification.VISIBILITY_SECRET, shortcutNotification().visibility);

		// A second click turns the switch off and cancels the notification.
		click(R.id.viewEnableNotification);
		assertFalse(sw.isChecked());
		assertNull(shortcutNotification());
	}

	@Test
	public void floatingButtonWithOverlayStartsRestartsAndStopsService()
	{
		// With the overlay permission granted, the switch starts the service without asking.
		ShadowSettings.setCanDrawOverlays(true);
		start();
		click(R.id.viewEnableFloatingButton);
		assertTrue(myApplication.mysettings.getBoolean("enableFloatingShortcut", false));
		assertTrue(startedFloating());

		((SeekBar) activity.findViewById(R.id.seekbarAlpha)).setProgress(4);
		// Progress 4 is stored as alpha 0.4 (a tenth per step), and the service is started again
		// with the new value.
		assertEquals(0.4f, myApplication.mysettings.getFloat("floatingalpha", 0), 0.001f);
		assertTrue(startedFloating());
		((SeekBar) activity.findViewById(R.id.seekbarSize)).setProgress(90);
		// The size progress is stored unchanged as 90, and the service is restarted.
		assertEquals(90, myApplication.mysettings.getInt("floatingsize", 0));
		assertTrue(startedFloating());

		while (shadowOf(app).getNextStoppedService() != null) ;
		// Stops recorded earlier were drained just above, so the stop checked below comes from
		// this click.
		click(R.id.viewEnableFloatingButton);
		assertFalse(startedFloating());
		assertEquals(FloatingScreenLockService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void floatingButtonWithoutOverlayAsksCancelTurnsOffOkGrantStarts()
	{
		// Without the overlay permission, the switch asks in a dialog instead of starting the
		// service.
		start();
		Switch sw = activity.findViewById(R.id.chkEnableFloatingButton);
		click(R.id.viewEnableFloatingButton);
		assertFalse(startedFloating());
		AlertDialog d = dialog();
		assertEquals("Cancel", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(d, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(sw.isChecked());
		assertFalse(myApplication.mysettings.getBoolean("enableFloatingShortcut", true));
		// Cancel turns the feature off completely, and the alpha row is hidden with it.
		assertEquals(View.GONE, activity.findViewById(R.id.viewFloatingAlpha).getVisibility());

		click(R.id.viewEnableFloatingButton);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent ask = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
		// The request opens the system overlay settings for this package through a package: URI.
		assertEquals("package:" + app.getPackageName(), ask.getDataString());
		ShadowSettings.setCanDrawOverlays(true);
		// The result code here is RESULT_CANCELED, yet the button turns on because the permission
		// is now granted.
		shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertTrue(sw.isChecked());
		assertTrue(startedFloating());
	}

	@Test
	public void floatingServiceShowsStoredButtonTapLocksDragMovesDestroyRemoves()
	{
		myApplication.mysettings.edit().putString("shortcuticon", "icn_lock_3")
				.putFloat("floatingalpha", 0.5f).putInt("floatingsize", 120).commit();
		// create runs onCreate, which is expected to add the button right away, using the stored
		// icon, alpha and size.
		ServiceController<FloatingScreenLockService> sc = Robolectric.buildService(FloatingScreenLockService.class).create();
		// The window manager shadow lists the views the service has added.
		ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) sc.get().getSystemService(Context.WINDOW_SERVICE));
		assertEquals(1, wm.getViews().size());
		ImageView button = (ImageView) wm.getViews().get(0);
		assertEquals(R.drawable.icn_lock_3, resId(button));
		assertEquals(0.5f, button.getAlpha(), 0.001f);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) button.getLayoutParams();
		// Width and height both take the stored floatingsize of 120.
		assertEquals(120, lp.width);
		assertEquals(120, lp.height);

		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_UP, 10, 10);
		// Down and up at the same point count as a tap, which starts the lock screen.
		assertTrue(started(ScreenLockActivity.class));

		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_MOVE, 110, 210);
		touch(button, MotionEvent.ACTION_UP, 110, 210);
		// A drag moves the window by the finger's offset: 110 - 10 = 100 and 210 - 10 = 200. A
		// drag does not lock.
		assertEquals(100, lp.x);
		assertEquals(200, lp.y);
		assertFalse(started(ScreenLockActivity.class));

		sc.destroy();
		// Destroying the service removes the button from the window manager.
		assertTrue(wm.getViews().isEmpty());
	}
}
