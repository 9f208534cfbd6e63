/*
 * Robolectric tests for locking, with lock state read through KeyguardManager. With animation 0,
 * ScreenLockActivity locks at once. Other animations hand over to ScreenLockSecondActivity 10 ms
 * after create with a pending transition, and the second activity locks 1210 ms after its own
 * create. Without active admin, each path requests it with code 1 and toasts the result. Other
 * tests cover vibrate and sound feedback and the admin rows on the shortcut and settings screens.
 */
package com.draritro.screenoff;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.admin.DevicePolicyManager;
import android.content.*;
import android.media.*;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.draritro.screenoff.admin.myadmin;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	Application app = RuntimeEnvironment.getApplication();
	ComponentName admin = new ComponentName(app, myadmin.class);
	DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);

	boolean locked() { return app.getSystemService(KeyguardManager.class).isKeyguardLocked(); }

	<T extends Activity> T start(Class<T> c, int anim, String action) {
		// The animation number is stored before the activity is built so that create sees it. A
		// null action means a real lock, and PREVIEW means a preview.
		myApplication.mysettings.edit().putInt("lockanimation", anim).commit();
		return Robolectric.buildActivity(c, new Intent(action)).create().get();
	}

	// The system add-admin request for myadmin, with request code 1.
	ShadowActivity.IntentForResult adminRequest(Activity a) {
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, r.requestCode);
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, r.intent.getAction());
		assertEquals(admin, r.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		return r;
	}

	// Stays open for the request; its result toasts enabled or failed.
	void assertAsksAdminAndToasts(Activity a) {
		ShadowActivity.IntentForResult r = adminRequest(a);
		assertFalse(a.isFinishing());
		// The same request is answered twice, with no recreation in between, to reach both result
		// branches.
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertEquals(a.getString(R.string.txt_adminenable), ShadowToast.getTextOfLatestToast());
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
		assertEquals(a.getString(R.string.txt_adminfailed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noAnimationLocksAndFinishesWhenAdmin_previewOnlyFinishes() {
		shadowOf(dpm).setActiveAdmin(admin);
		Activity preview = start(ScreenLockActivity.class, 0, "PREVIEW");
		assertTrue(preview.isFinishing());
		assertFalse(locked());
		Activity lock = start(ScreenLockActivity.class, 0, null);
		assertTrue(lock.isFinishing());
		assertTrue(locked());
	}

	@Test
	public void noAnimationWithoutAdminAsksForAdmin() {
		Activity a = start(ScreenLockActivity.class, 0, null);
		assertAsksAdminAndToasts(a);
		assertFalse(locked());
	}

	Intent handOver(int anim, String action) {
		Activity a = start(ScreenLockActivity.class, anim, action);
		// Idling 9 ms and then 1 ms pins the hand-over to exactly 10 ms after create: nothing has
		// started at 9 ms, and the second activity starts at 10 ms.
		ShadowLooper.idleMainLooper(9, MILLISECONDS);
		assertNull(shadowOf(a).peekNextStartedActivityForResult());
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ScreenLockSecondActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		int enter = shadowOf(a).getPendingTransitionEnterAnimationResourceId();
		int exit = shadowOf(a).getPendingTransitionExitAnimationResourceId();
		// Every animation must set anim resources for both enter and exit. Only number 1 is
		// checked against specific ones.
		assertEquals("anim", a.getResources().getResourceTypeName(enter));
		assertEquals("anim", a.getResources().getResourceTypeName(exit));
		if (anim == 1) {
			assertEquals(R.anim.lock_right_in, enter);
			assertEquals(R.anim.lock_left_out, exit);
		}
		return next;
	}

	@Test
	public void everyAnimationHandsOverWithTransitionAndSecondLocksAfterDelay() {
		// All 25 numbers run without admin, since the hand-over does not depend on it.
		for (int anim = 1; anim <= 25; anim++) handOver(anim, null);
		shadowOf(dpm).setActiveAdmin(admin);
		Intent next = handOver(1, null);
		// A real lock passes an empty action, not null, to the second activity.
		assertEquals("", next.getAction());
		Activity second = Robolectric.buildActivity(ScreenLockSecondActivity.class, next).create().get();
		// Idling 1209 ms and then 1 ms more pins the lock to exactly 1210 ms after the second
		// activity's create.
		ShadowLooper.idleMainLooper(1209, MILLISECONDS);
		assertFalse(locked());
		assertFalse(second.isFinishing());
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		assertTrue(locked());
		assertTrue(second.isFinishing());
	}

	@Test
	public void secondActivityWithoutAdminAsksForAdminAfterDelay() {
		// Without admin, the second activity's delayed step asks for admin at the same 1210 ms
		// instead of locking.
		Activity second = Robolectric.buildActivity(ScreenLockSecondActivity.class, handOver(5, null)).create().get();
		ShadowLooper.idleMainLooper(1209, MILLISECONDS);
		assertNull(shadowOf(second).peekNextStartedActivityForResult());
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		assertAsksAdminAndToasts(second);
	}

	@Test
	public void previewWithAnimationHandsOverPreviewAndDoesNotLock() {
		shadowOf(dpm).setActiveAdmin(admin);
		Intent next = handOver(3, "PREVIEW");
		assertEquals("PREVIEW", next.getAction());
		Activity second = Robolectric.buildActivity(ScreenLockSecondActivity.class, next).create().get();
		// A preview reaches the same delay and finishes without locking.
		ShadowLooper.idleMainLooper(1210, MILLISECONDS);
		assertTrue(second.isFinishing());
		assertFalse(locked());
	}

	/**
	 * Collects the media players created during the current lock. The create listener fills it,
	 * and each lock clears it first.
	 */
	List<MediaPlayer> players = new ArrayList<>();

	// A Ringtone plays through a MediaPlayer; Robolectric reports each one created and its state.
	void observeTones() {
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
		// Every data source reports a 1000 ms duration with no preparation delay, so a tone can
		// start at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
	}

	MediaPlayer lockWithFeedback(boolean vibrate, boolean sound) {
		players.clear();
		ShadowVibrator.reset();
		myApplication.mysettings.edit().putBoolean("vibrate", vibrate).putBoolean("playsound", sound).commit();
		start(ScreenLockActivity.class, 0, null);
		// Vibration must last 100 ms when it is on and 0 when it is off. The reset above clears
		// the previous lock's duration.
		assertEquals(vibrate ? 100 : 0, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
		// Returns the first player that reached STARTED, or null when no tone played.
		for (MediaPlayer p : players) if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) return p;
		return null;
	}

	@Test
	public void lockFeedbackFollowsVibrateAndSoundSettings() {
		observeTones();
		Uri def = Uri.parse("content://media/internal/audio/media/1");
		// With no stored soundpath, the default notification tone plays. Once a path is stored, it
		// is used instead.
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, def);
		assertNull(lockWithFeedback(false, false));
		assertNull(lockWithFeedback(true, false));
		assertEquals(def, shadowOf(lockWithFeedback(false, true)).getSourceUri());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		myApplication.mysettings.edit().putString("soundpath", tone.toString()).commit();
		assertEquals(tone, shadowOf(lockWithFeedback(true, true)).getSourceUri());
	}

	// With no default notification tone (user picked "None"), the stored tone still plays.
	@Test
	public void storedTonePlaysEvenWithoutDefaultNotificationTone() {
		observeTones();
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		myApplication.mysettings.edit().putString("soundpath", tone.toString()).commit();
		assertNotNull(lockWithFeedback(false, true));
	}

	// The fragment asks itself, so the result (code 1) comes back to it; the row hides only if admin.
	@Test
	public void shortcutAdminRowAsksFromFragmentAndHidesOnceAdmin() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		View row = a.findViewById(R.id.viewDeviceAdmin);
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		ShadowActivity.IntentForResult r = adminRequest(a);
		// A cancel while not admin leaves the row visible. RESULT_OK after admin is active hides
		// it.
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, row.getVisibility());
		shadowOf(dpm).setActiveAdmin(admin);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertEquals(View.GONE, row.getVisibility());
	}

	// Result refreshes the label; tapping while admin removes admin at once, with no new request.
	@Test
	public void settingsAdminRowAsksWhenNotAdminAndDeactivatesWhenAdmin() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		a.onOptionsItemSelected(null);
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.viewDeviceAdmin).performClick();
		ShadowActivity.IntentForResult r = adminRequest(a);
		shadowOf(dpm).setActiveAdmin(admin);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
		TextView label = a.findViewById(R.id.txtDeviceAdmin);
		// The active label is checked with contains, while the inactive label at the end must
		// equal its message exactly.
		assertTrue(label.getText().toString().contains(a.getString(R.string.txt_deactivatemessage)));
		a.findViewById(R.id.viewDeviceAdmin).performClick();
		assertFalse(dpm.isAdminActive(admin));
		assertEquals(a.getString(R.string.txt_activatemessage), label.getText().toString());
		assertNull(shadowOf(a).getNextStartedActivityForResult());
	}
}
