package com.draritro.screenoff;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;

/**
 * Offers the unlock purchase. Only a paid purchase stores "isappunlocked" and closes the screen;
 * otherwise the screen says that it did not go through.
 */
public class unlockActivity extends Activity implements View.OnClickListener
{
	public static final String PRODUCT_UNLOCK = "unlock_all";

	TextView txtUnlockStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unlock_layout);
		txtUnlockStatus = findViewById(R.id.txtUnlockStatus);
		findViewById(R.id.btnUnlock).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (new BillingStandIn().purchase(this, PRODUCT_UNLOCK))
		{
			myApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
			finish();
		}
		else
		{
			txtUnlockStatus.setText(R.string.txt_unlock_failed);
		}
	}
}
