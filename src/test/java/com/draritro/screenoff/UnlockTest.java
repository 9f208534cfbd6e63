/*
 * Checks the unlock flow with BillingStandIn answering paid or unpaid. Choosing locked animation 5
 * in settings opens unlockActivity, whose unlock button asks for the purchase. The paid answer is
 * a static flag, so unpaid resets it after each test. The tests also check when myApplication sets
 * itsrealunlock, and the ninth-call rule of isOkToShowAds.
 */
package com.draritro.screenoff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The unlock screen, reached from a locked option in settings, with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest
{
	/**
	 * Built on the first pickAnimation5 call and reused, so a second pick works on the same
	 * settings screen.
	 */
	private MainActivity act;

	@After
	public void unpaid()
	{
		BillingStandIn.answerPaidForTest(false);
	}

	/** Picks animation 5; returns the unlock screen it opened, or null. */
	private unlockActivity pickAnimation5()
	{
		if (act == null)
		{
			act = Robolectric.setupActivity(MainActivity.class);
			act.onOptionsItemSelected(null);
			ShadowLooper.idleMainLooper();
		}
		((Spinner) act.findViewById(R.id.spinnerAnimation)).setSelection(5);
		ShadowLooper.idleMainLooper();
		// Null when selection 5 was accepted without opening unlock, as happens after a paid
		// unlock.
		Intent started = shadowOf(act).getNextStartedActivity();
		if (started == null)
			return null;
		assertEquals(unlockActivity.class.getName(), started.getComponent().getClassName());
		// Built from the very intent that settings sent, so any extras it carries reach the unlock
		// screen.
		unlockActivity unlock = Robolectric.buildActivity(unlockActivity.class, started).setup().get();
		unlock.findViewById(R.id.btnUnlock).performClick();
		return unlock;
	}

	@Test
	public void unpaidUnlockFailsAndOptionStaysLocked()
	{
		unlockActivity unlock = pickAnimation5();
		assertEquals(unlock.getString(R.string.txt_unlock_failed),
				((TextView) unlock.findViewById(R.id.txtUnlockStatus)).getText().toString());
		assertFalse(unlock.isFinishing());
		assertFalse(myApplication.mysettings.contains("isappunlocked"));

		assertNotNull(pickAnimation5());
		// The refused choice is not stored; the value left is 0, the spinner's starting position.
		assertEquals(0, myApplication.mysettings.getInt("lockanimation", -1));
	}

	@Test
	public void paidUnlockOpensOptionsAndNextStartIsRealUnlock()
	{
		BillingStandIn.answerPaidForTest(true);
		unlockActivity unlock = pickAnimation5();
		assertTrue(myApplication.mysettings.getBoolean("isappunlocked", false));
		assertTrue(unlock.isFinishing());

		// After paying, selecting 5 is stored directly and no unlock screen opens.
		assertNull(pickAnimation5());
		assertEquals(5, myApplication.mysettings.getInt("lockanimation", -1));

		assertFalse(myApplication.mysettings.getBoolean("itsrealunlock", false));
		((myApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertTrue(myApplication.mysettings.getBoolean("itsrealunlock", false));
	}

	@Test
	public void adsAreOkFromTheNinthCall()
	{
		// The count carries over between calls: calls 1 to 8 return false, and every call from the
		// ninth on returns true.
		for (int call = 1; call <= 8; call++)
			assertFalse("call " + call, myApplication.isOkToShowAds());
		assertTrue(myApplication.isOkToShowAds());
		assertTrue(myApplication.isOkToShowAds());
	}
}
