/*
 * Second stage of the animated lock. It shows its own layout and waits 1210 ms so the incoming
 * transition can play. It then locks the screen with DeviceAdminUtility and finishes, or only
 * finishes when the action is PREVIEW. Without admin rights it asks for them instead and stays
 * open so onActivityResult can report the outcome.
 */
package com.draritro.screenoff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.draritro.screenoff.admin.DeviceAdminUtility;

public class ScreenLockSecondActivity extends Activity {

	DeviceAdminUtility deviceUtility;

	
	String strAction = "";
	/**
	 * Request code 1 gets a success or failure toast for the admin request; other codes are passed
	 * to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: {
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(this, getString(R.string.txt_adminenable),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getString(R.string.txt_adminfailed),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenlock_second_layout);

		
		// PREVIEW arrives from the first activity, which copies its own action onto this intent.
		if (getIntent() != null && getIntent().getAction() != null
				&& getIntent().getAction().equalsIgnoreCase("PREVIEW")) {
			strAction = "PREVIEW";
		}

		// Lock after a short delay so the incoming transition can finish
		new Handler().postDelayed(new Runnable() {
			public void run() {

				deviceUtility = new DeviceAdminUtility(ScreenLockSecondActivity.this);

				if (deviceUtility.isDeviceAdmin()) {
					// A preview ends here without locking.
					if (!strAction.equalsIgnoreCase("PREVIEW")) {
						deviceUtility.lockNow();
					}
					finish();
					
				} else {
					// The activity is not finished on this branch, so it can receive the admin
					// request result.
					deviceUtility.AskForAdmin(ScreenLockSecondActivity.this);
				}
				
			}
		}, 1210);

	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

}
