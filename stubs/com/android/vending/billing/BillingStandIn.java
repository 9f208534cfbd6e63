// Plain stand-in for the store's in-app billing service, which is not rebuilt here. It always
// answers unpaid; only a test's own call to answerPaidForTest makes it answer paid.
package com.android.vending.billing;

import android.app.Activity;

public class BillingStandIn
{
	private static boolean paid;

	/** For tests only: the answer that later purchases get. */
	public static void answerPaidForTest(boolean answerPaid)
	{
		paid = answerPaid;
	}

	/** Buys the product for this activity's user; true only when it was paid. */
	public boolean purchase(Activity activity, String productId)
	{
		return paid;
	}
}
