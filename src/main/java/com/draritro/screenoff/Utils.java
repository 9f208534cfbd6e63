/*
 * Static helpers shared across the app: display size, the feedback played when the screen locks
 * (vibration and a notification tone, each driven by preferences that SettingFragment writes), a
 * guarded elevation setter, and a one-time notes dialog whose dismissal flag is kept in
 * preferences.
 */
package com.draritro.screenoff;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class Utils
{

	/**
	 * Reads the default display's size into a Point and returns its y, in pixels.
	 */
	public static int getScreenHeight(Activity activity)
	{
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		return size.y;

	}

	public static int getScreenWidth(Activity activity)
	{
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		return size.x;

	}

	/**
	 * Vibrates for 100 ms when pref_Vibrate is set, then plays a tone when pref_PlaySound is set;
	 * the two checks are independent, so either, both or neither may run.
	 */
	public static void onLock(Context context)
	{
		if (myApplication.mysettings.getBoolean(SettingFragment.pref_Vibrate, false))
		{
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(100);
		}

		if (myApplication.mysettings.getBoolean(SettingFragment.pref_PlaySound, false))
		{
			try
			{
				Uri notificationSound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
				// The stored sound path wins; the system default tone URI only serves as the
				// fallback when no path has been stored at all.
				notificationSound = Uri.parse(myApplication.mysettings.getString(SettingFragment.pref_SoundPath, String.valueOf(notificationSound)));
				RingtoneManager.getRingtone(context, notificationSound).play();
			}
			catch (Exception e)
			{
				// Any failure to resolve or play the tone is caught and printed, so locking goes
				// on without sound.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Below Lollipop the call does nothing, so callers need no version check of their own.
	 */
	@SuppressLint("NewApi")
	public static void setElevation(View v, float d)
	{

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			v.setElevation(d);
		}
	}

	/**
	 * Shows the notes dialog while isShowNote is true, which is its default. Only the OK button
	 * with the box ticked sets it to false; when showDontShowAgain is false the box is hidden, so
	 * that dialog can never stop later ones.
	 */
	public static void showNotes(final Activity activity, boolean showDontShowAgain)
	{
		if (myApplication.mysettings.getBoolean("isShowNote", true))
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			final View dialogview = LayoutInflater.from(activity).inflate(R.layout.note_dialog_layout, null);

			final CheckBox dontShowAgain = dialogview.findViewById(R.id.skip);

			TextView txtNotes = dialogview.findViewById(R.id.txtNotes);
			txtNotes.setText(Html.fromHtml(activity.getString(R.string.message_note)));

			if (!showDontShowAgain)
			{
				dontShowAgain.setVisibility(View.GONE);
			}
			alertDialogBuilder.setView(dialogview);
			alertDialogBuilder.setTitle(activity.getString(R.string.txt_attentionNote));
			alertDialogBuilder.setPositiveButton(activity.getString(R.string.txt_Ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					if (dontShowAgain.isChecked())
					{
						myApplication.mysettings.edit().putBoolean("isShowNote", false).commit();
					}
				}

			});
			alertDialogBuilder.show();
		}
	}

}
