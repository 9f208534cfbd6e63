/*
 * Locks the screen, optionally after a chosen transition animation. On creation it notes whether
 * the launching intent asks for a PREVIEW, calls Utils.onLock and reads the "lockanimation"
 * setting. With a setting of 0 it locks at once through DeviceAdminUtility, or asks for admin
 * rights if it has none. Any other value shows a layout, then 10 ms later starts
 * ScreenLockSecondActivity with the same action. It applies the enter/exit animation pair for that
 * value and finishes, leaving the second activity to do the actual lock.
 */
package com.draritro.screenoff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.draritro.screenoff.admin.DeviceAdminUtility;

public class ScreenLockActivity extends Activity {

	DeviceAdminUtility deviceUtility;
	View viewMain;

	/**
	 * Stays empty unless the launching action is PREVIEW in any letter case; it is forwarded so a
	 * preview plays the animation without locking.
	 */
	String strAction = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is handled as the admin-request result and only shows a success or
		// failure toast; every other code goes to the superclass.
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

	/**
	 * Selects the transition: 0 locks directly with no animation, 1 to 25 pick an animation pair
	 * below, and any other value still hands over but with the default transition.
	 */
	int CurrentAnimation = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The null checks come first because an activity can be started with an intent that has no
		// action.
		if (getIntent() != null && getIntent().getAction() != null
				&& getIntent().getAction().equalsIgnoreCase("PREVIEW")) {
			strAction = "PREVIEW";
		}

		Utils.onLock(getApplicationContext());
		CurrentAnimation = myApplication.mysettings.getInt(
				"lockanimation", 0);

		if (CurrentAnimation == 0) {
			deviceUtility = new DeviceAdminUtility(this);

			if (deviceUtility.isDeviceAdmin()) {
				// With admin rights but in preview, the activity just closes, so nothing is
				// locked.
				if (!strAction.equalsIgnoreCase("PREVIEW")) {
					deviceUtility.lockNow();
				}
				finish();
			} else {
				// finish is not called here, so the activity stays alive to receive
				// onActivityResult for the admin request.
				deviceUtility.AskForAdmin(ScreenLockActivity.this);
			}
		} else {

			// A layout is only set on the animated path, giving the exit animation a visible
			// screen to move away.
			setContentView(R.layout.screenlock_layout);

			// Hand over to the second activity so the chosen transition plays before locking
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent intentMiddle = new Intent(ScreenLockActivity.this,
							ScreenLockSecondActivity.class);

					// The action may be empty; passing it unchanged lets the second activity
					// detect PREVIEW the same way.
					intentMiddle.setAction(strAction);
					startActivity(intentMiddle);
					// overridePendingTransition must follow startActivity directly to affect this
					// launch. The first resource animates the incoming second activity and the
					// second animates this one leaving. For example, 6 fades the new screen in
					// while this one fades out.
					switch (CurrentAnimation) {
					case 1:
						overridePendingTransition(R.anim.lock_right_in,
								R.anim.lock_left_out);
						break;
					case 2:
						overridePendingTransition(R.anim.lock_push_right_in,
								R.anim.lock_push_right_out);
						break;
					case 3:
						overridePendingTransition(R.anim.lock_bottom_in,
								R.anim.lock_top_out);
						break;
					case 4:
						overridePendingTransition(R.anim.lock_push_down_in,
								R.anim.lock_push_down_out);
						break;
					case 5:
						overridePendingTransition(R.anim.lock_3d_enter,
								R.anim.lock_3d_exit);
						break;
					case 6:
						overridePendingTransition(R.anim.lock_fadein,
								R.anim.lock_fadeout);
						break;
					case 7:
						overridePendingTransition(R.anim.lock_rotation_in,
								R.anim.lock_rotation_out);
						break;

					case 8:
						overridePendingTransition(R.anim.lock_fadeout,
								R.anim.lock_spin);

						break;

					case 9:
						overridePendingTransition(R.anim.lock_fadein_back,
								R.anim.lock_fadeout);
						break;

					case 10:
						overridePendingTransition(
								R.anim.lock_scale_from_cornor_topleft,
								R.anim.lock_scale_to_corner_topleft);
						break;

					case 11:
						overridePendingTransition(
								R.anim.lock_scale_to_corner_bottomright,
								R.anim.lock_scale_from_cornor_bottomright);
						break;

					case 12:
						overridePendingTransition(R.anim.lock_fadeout,
								R.anim.lock_shrink_rotate);
						break;

					case 13:
						overridePendingTransition(R.anim.lock_grow_from_middle,
								R.anim.lock_shrink_to_middle);
						break;

					case 14:
						overridePendingTransition(R.anim.lock_blink_end,
								R.anim.lock_blink);
						break;

					case 15:
						overridePendingTransition(R.anim.lock_bounce,
								R.anim.lock_bounce);
						break;

					case 16:
						overridePendingTransition(R.anim.lock_fadein,
								R.anim.anim_scale_down_funny);
						break;

					case 17:
						overridePendingTransition(R.anim.lock_fadein,
								R.anim.anim_crt_tv_vertical);
						break;

					case 18:
						overridePendingTransition(R.anim.lock_fadein,
								R.anim.anim_crt_tv);
						break;

					case 19:
						overridePendingTransition(R.anim.anim_fade_in,
								R.anim.anim_fade_out);
						break;

					case 20:
						overridePendingTransition(R.anim.anim_flip_horizontal_in,
								R.anim.anim_flip_horizontal_out);
						break;

					case 21:
						overridePendingTransition(R.anim.anim_flip_vertical_in,
								R.anim.anim_flip_vertical_out);
						break;

					case 22:
						overridePendingTransition(R.anim.anim_unzoom_in,
								R.anim.anim_unzoom_out);
						break;

					case 23:
						overridePendingTransition(R.anim.anim_pull_in_right,
								R.anim.anim_push_out_left);
						break;

					case 24:
						overridePendingTransition(R.anim.anim_flip_horizontal_in,
								R.anim.anim_flip_vertical_out);
						break;

					case 25:
						overridePendingTransition(R.anim.anim_appear_top_left_in,
								R.anim.anim_disappear_bottom_right_out);
						break;
					


					default:
						break;
					}
					// Finishing here leaves only the second activity, which locks after its own
					// delay.
					finish();
				}
			}, 10);

		}

	}
	
	

}
