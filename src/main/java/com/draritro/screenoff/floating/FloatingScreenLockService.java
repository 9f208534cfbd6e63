/*
 * When the service is created, it reads the icon name, size and alpha from
 * myApplication.mysettings and adds an ImageView window through WindowManager, anchored at the
 * top-left origin. onDestroy removes that window. A touch listener tells drags from taps using the
 * system touch slop. Movement past the slop drags the window by updating its LayoutParams, and a
 * release without a drag starts ScreenLockActivity in a new task. onBind returns null.
 */
package com.draritro.screenoff.floating;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.draritro.screenoff.R;
import com.draritro.screenoff.ScreenLockActivity;
import com.draritro.screenoff.SettingFragment;
import com.draritro.screenoff.myApplication;

/**
 * While it runs, a button floats over other apps with the chosen icon, alpha and size. It can be
 * dragged, and a tap locks the screen. The settings are read when the service starts, so
 * CreateShortcutFragment restarts it to apply new ones.
 */
public class FloatingScreenLockService extends Service
{
	WindowManager windowManager;
	ImageView floatingButton;
	WindowManager.LayoutParams params;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// The stored value is a drawable entry name, not a resource id. getIdentifier resolves it
		// below, and the launcher icon's name is the default.
		String iconResourceName = myApplication.mysettings.getString(SettingFragment.pref_Shortcut_icon, getResources().getResourceEntryName(R.drawable.ic_launcher));
		int iconSize = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getLauncherLargeIconSize();
		// Without a saved size, the launcher's large icon size in pixels is used for both width
		// and height.
		int size = myApplication.mysettings.getInt(SettingFragment.pref_Floating_Size, iconSize);

		floatingButton = new ImageView(this);
		floatingButton.setImageResource(getResources().getIdentifier(iconResourceName, "drawable", getPackageName()));
		floatingButton.setAlpha(myApplication.mysettings.getFloat(SettingFragment.pref_Floating_Alpha, 1.0f));

		params = new WindowManager.LayoutParams(size, size, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;

		floatingButton.setOnTouchListener(new View.OnTouchListener()
		{
			// These hold the window position and raw screen point at ACTION_DOWN. Each move is
			// measured from the press, not from the previous move.
			int startX, startY;
			float touchX, touchY;
			boolean moved;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						startX = params.x;
						startY = params.y;
						touchX = event.getRawX();
						touchY = event.getRawY();
						moved = false;
						return true;
					case MotionEvent.ACTION_MOVE:
						int dx = (int) (event.getRawX() - touchX);
						int dy = (int) (event.getRawY() - touchY);
						int slop = ViewConfiguration.get(FloatingScreenLockService.this).getScaledTouchSlop();
						// Once the slop is crossed, moved stays true for the rest of the gesture.
						// A finger that travels 20 px and comes back, with a slop of 16, is still
						// a drag and does not lock.
						moved = moved || Math.abs(dx) > slop || Math.abs(dy) > slop;
						if (moved)
						{
							params.x = startX + dx;
							params.y = startY + dy;
							windowManager.updateViewLayout(floatingButton, params);
						}
						return true;
					case MotionEvent.ACTION_UP:
						if (!moved)
						{
							Intent intent = new Intent(FloatingScreenLockService.this, ScreenLockActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
						return true;
				}
				return false;
			}
		});

		windowManager.addView(floatingButton, params);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		windowManager.removeView(floatingButton);
	}
}
