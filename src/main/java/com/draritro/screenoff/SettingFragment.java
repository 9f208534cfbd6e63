/*
 * Builds and runs the settings screen of the lock app, where every row reads from and writes to
 * the shared preferences held in myApplication.mysettings. onCreateView inflates the layout, wires
 * each row to the single onClick, restores switch, spinner, sound and device-admin state from
 * preferences, and fills up to two promotion slots. Sound, vibrate, sound-path and higher-numbered
 * animation changes are gated by unlock flags; a locked user is sent to unlockActivity instead.
 * The ringtone picker and the device-admin request return through onActivityResult, which
 * refreshes the admin labels and stores a picked tone.
 */
package com.draritro.screenoff;

import android.app.Activity;
import android.app.Fragment;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.screenoff.admin.DeviceAdminUtility;
import com.draritro.screenoff.admin.myadmin;
import com.google.android.gms.plus.PlusOneButton;
import com.squareup.picasso.Picasso;

import java.util.List;

import overscroll.OverScrollTouchListener;

public class SettingFragment extends Fragment implements View.OnClickListener

{

	/**
	 * Preference keys shared with other classes, such as Utils.onLock. This class also writes
	 * several of the same keys as string literals with identical text, so renaming a key means
	 * changing both the constant and those literals.
	 */
	public static final String pref_PlaySound = "playsound";
	public static final String pref_Vibrate = "vibrate";
	public static final String pref_SkipHelp = "skiphelp";
	public static final String key_4 = "";
	public static final String pref_Lock_Animation = "lockanimation";
	public static final String pref_HideNotificationFromLockScreen = "hidenotificationfromlockscreen";
	public static final String pref_Floating_Size = "floatingsize";
	public static final String pref_Floating_Alpha = "floatingalpha";
	public static final String pref_Shortcut_Label = "shortcutlabel";
	public static final String pref_Shortcut_icon = "shortcuticon";
	/**
	 * Request code for the ringtone picker; onActivityResult matches on it before reading the
	 * picked URI.
	 */
	public static final int KEY_NOTIFICATION_RING_REQUEST_CODE = 9606;
	public static final String pref_EnableFloatingShortcut = "enableFloatingShortcut";
	public static final String pref_EnableNotificationShortcut = "enablenotificationshortcut";

	/**
	 * Passed to the +1 button in onResume on each resume.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 1070;

	PlusOneButton mPlusOneButton;

	ImageView imgPreview;

	private static String[] array_animations = null;

	SwitchCompat chkPlaySound;

	DeviceAdminUtility deviceUtility;

	TextView txtDeviceAdmin;
	TextView txtDeviceAdminDesc;
	Spinner spinnerAnimations;
	TextView txtSoundPath;
	/**
	 * URI string of the chosen notification tone; an empty string stands for no tone (the picker's
	 * silent choice).
	 */
	String currentNotificationSoundURI;
	public static final String pref_SoundPath = "soundpath";

	SwitchCompat chkSkipHelp;
	SwitchCompat chkVibrate;

	LinearLayout viewDeviceAdmin;
	LinearLayout viewSoundPath;
	RelativeLayout viewPlaySound;
	RelativeLayout viewVibrate;
	RelativeLayout viewSkipHelp;
	LinearLayout viewRate;
	LinearLayout viewShare;

	/**
	 * Apps returned by the marketing helper; only the first two entries are ever shown, one per
	 * promotion slot.
	 */
	List<AppMaster> promotedApps;

	LinearLayout viewAd1;
	LinearLayout viewAd2;

	TextView txtAd1Title;
	TextView txtAd1Description;

	TextView txtAd2Title;
	TextView txtAd2Description;

	LinearLayout viewSuggestions;
	LinearLayout viewMoreApps;

	/**
	 * Builds the fragment with an empty argument bundle; no arguments are read anywhere in this
	 * class.
	 */
	public static SettingFragment newInstance()
	{

		SettingFragment fragment = new SettingFragment();
		Bundle args = new Bundle();

		fragment.setArguments(args);

		return fragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	/**
	 * Opens a chooser for any app that handles an e-mail style send, with a fixed recipient,
	 * subject and body prefix taken from resources.
	 */
	private void sendSuggestion()
	{

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.txt_EmailSubject));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_EmailBody) + ":  ");

		try
		{
			startActivity(Intent.createChooser(intent, getString(R.string.txt_SendMail)));
		}
		catch (ActivityNotFoundException ex)
		{
			// With no app able to take the intent, a short toast is shown instead; it uses the
			// activity stored in myApplication rather than this fragment's own.
			Toast.makeText(myApplication.mActivity, getString(R.string.txt_EMailNA), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles both the device-admin request (code 1) and the ringtone picker, so the admin labels
	 * are refreshed first, on every result, whatever the request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (deviceUtility.isDeviceAdmin())
		{
			txtDeviceAdmin.setText("To UNINSTALL APP: " + getString(R.string.txt_deactivatemessage));
			txtDeviceAdminDesc.setText(getString(R.string.txt_deactivatemessagedesc));
		}
		else
		{
			txtDeviceAdmin.setText(getString(R.string.txt_activatemessage));
			txtDeviceAdminDesc.setText(getString(R.string.txt_activatemessagedesc));
		}

		// A cancelled picker leaves the stored sound path and label unchanged.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == KEY_NOTIFICATION_RING_REQUEST_CODE)
			{

				// The picker returns a null URI when the user chooses silent; that case is stored
				// as an empty string, which onCreateView and Utils.onLock later read back.
				Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null)
				{
					currentNotificationSoundURI = uri.toString();
					Ringtone mRingtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(currentNotificationSoundURI));
					String name = mRingtone.getTitle(getActivity());

					txtSoundPath.setText(name);
				}
				else
				{
					// For "Silent" Option
					currentNotificationSoundURI = "";
					txtSoundPath.setText("Silent");
				}

				myApplication.mysettings.edit().putString(pref_SoundPath, currentNotificationSoundURI).commit();

			}
		}

	}

	/**
	 * One handler for every clickable row and switch, dispatched on view id. Row clicks flip their
	 * switch by hand, while taps on a switch itself arrive already flipped, so those cases only
	 * store the new state.
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{

			case R.id.viewDeviceAdmin:

				// When already an admin, the labels switch to the activate text right after asking
				// for removal, before the system confirms it.
				if (deviceUtility.isDeviceAdmin())
				{

					deviceUtility.AskForRemoveAdmin(getActivity());
					txtDeviceAdmin.setText(getString(R.string.txt_activatemessage));
					txtDeviceAdminDesc.setText(getString(R.string.txt_activatemessagedesc));
				}
				else
				{
					ComponentName compName = new ComponentName(getActivity(), myadmin.class);
					intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
					intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, compName);
					// The result of this request comes back to onActivityResult with request code
					// 1, where the labels are refreshed.
					startActivityForResult(intent, 1);
				}
				break;

			case R.id.imgPreview:
				// Opens the lock screen with the PREVIEW action so it shows the chosen animation.
				intent = new Intent(getActivity(), ScreenLockActivity.class);
				intent.setAction("PREVIEW");
				getActivity().startActivity(intent);
				break;
			case R.id.viewPlaySound:
				// Sound and vibrate changes need the itsrealunlock flag, which
				// myApplication.onCreate sets; without it nothing is changed and unlockActivity
				// opens.
				if (!myApplication.mysettings.getBoolean("itsrealunlock", false))
				{
					intent = new Intent(getActivity(), unlockActivity.class);
					getActivity().startActivity(intent);
					return;
				}

				// Flipped before the commit, so the stored value is the new switch state.
				chkPlaySound.setChecked(!chkPlaySound.isChecked());
				myApplication.mysettings.edit().putBoolean("playsound", chkPlaySound.isChecked()).commit();

				// The sound-path row is only shown while sounds are on.
				if (chkPlaySound.isChecked())
				{
					viewSoundPath.setVisibility(View.VISIBLE);
				}
				else
				{
					viewSoundPath.setVisibility(View.GONE);
				}
				break;

			case R.id.chkPlaySound:
				if (!myApplication.mysettings.getBoolean("itsrealunlock", false))
				{
					// The tap has flipped the switch already; it goes back, as nothing is stored.
					chkPlaySound.setChecked(!chkPlaySound.isChecked());
					intent = new Intent(getActivity(), unlockActivity.class);
					getActivity().startActivity(intent);
					return;
				}

				myApplication.mysettings.edit().putBoolean("playsound", chkPlaySound.isChecked()).commit();

				if (chkPlaySound.isChecked())
				{
					viewSoundPath.setVisibility(View.VISIBLE);
				}
				else
				{
					viewSoundPath.setVisibility(View.GONE);
				}
				break;

			case R.id.viewSoundPath:

				// The tone picker is gated by isappunlocked, a different flag from the one that
				// guards the play-sound switch.
				if (!myApplication.mysettings.getBoolean("isappunlocked", false))
				{
					intent = new Intent(getActivity(), unlockActivity.class);
					getActivity().startActivity(intent);
					return;
				}

				final Intent intentRing = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				intentRing.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
				intentRing.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.txt_selecttone));
				// An empty stored path passes a null existing URI, so the picker opens with
				// nothing preselected.
				intentRing.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentNotificationSoundURI.length() == 0 ? null : Uri.parse(currentNotificationSoundURI));
				startActivityForResult(intentRing, KEY_NOTIFICATION_RING_REQUEST_CODE);
				break;

			case R.id.viewVibrate:
				if (!myApplication.mysettings.getBoolean("itsrealunlock", false))
				{
					intent = new Intent(getActivity(), unlockActivity.class);
					getActivity().startActivity(intent);
					return;
				}

				chkVibrate.setChecked(!chkVibrate.isChecked());
				myApplication.mysettings.edit().putBoolean("vibrate", chkVibrate.isChecked()).commit();

				break;
			case R.id.chkVibrate:
				if (!myApplication.mysettings.getBoolean("itsrealunlock", false))
				{
					// The tap has flipped the switch already; it goes back, as nothing is stored.
					chkVibrate.setChecked(!chkVibrate.isChecked());
					intent = new Intent(getActivity(), unlockActivity.class);
					getActivity().startActivity(intent);
					return;
				}

				myApplication.mysettings.edit().putBoolean("vibrate", chkVibrate.isChecked()).commit();

				break;

			// Skip-help has no unlock gate.
			case R.id.viewSkipHelp:

				chkSkipHelp.setChecked(!chkSkipHelp.isChecked());
				myApplication.mysettings.edit().putBoolean("skiphelp", chkSkipHelp.isChecked()).commit();
				break;
			case R.id.chkSkipHelp:
				myApplication.mysettings.edit().putBoolean("skiphelp", chkSkipHelp.isChecked()).commit();
				break;
			case R.id.viewSuggestions:

				sendSuggestion();
				break;

			case R.id.viewRate:
				MarketingHelper.launchMarket();
				// Records that the rate row was used; the flag is set after the market launch call
				// returns.
				myApplication.mysettings.edit().putBoolean("isRateclicked", true).commit();
				break;

			case R.id.viewShare:

				// Shares the app name and a store page address built from this package's name
				// through a chooser; unlike sendSuggestion, there is no fallback if nothing can
				// handle it.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + myApplication.mContext.getPackageName());
				startActivity(Intent.createChooser(i, getString(R.string.txt_Sharevia)));
				break;

			case R.id.viewMoreApps:
				MarketingHelper.showBhanuFamilyActivity();
				break;
			default:
				break;
		}

	}

	/**
	 * Order matters here: the spinner listener is attached before its initial setSelection, and
	 * deviceUtility is assigned here, so onClick and onActivityResult rely on this method having
	 * run.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_setting, container, false);

		header = view.findViewById(R.id.header_image_view);

		scrollView = view.findViewById(R.id.scroll_view);

		// The over-scroll listener translates the content view and reports the amount, which
		// drives the header zoom below.
		OverScrollTouchListener parallax = new OverScrollTouchListener(scrollView, R.id.content);
		parallax.setOnTranslateListener(new OverScrollTouchListener.OnTranslateListener()
		{

			@Override
			public void onTranslate(float amount)
			{
				// Enlarge the header image while the content is pulled down
				if (amount > 0)
				{
					// Scale grows with pull distance relative to header height: a 300-pixel header
					// pulled down 75 gives 2 * 75 / 300 + 1 = 1.5. Amounts of zero or below leave
					// the last scale untouched.
					float scale = 2 * amount / header.getMeasuredHeight() + 1;
					header.setScaleX(scale);
					header.setScaleY(scale);
				}
			}
		});
		scrollView.setOnTouchListener(parallax);

		// This banner container is always hidden.
		final LinearLayout viewAppBrainAds = view.findViewById(R.id.viewAppBrainAdBanner1);
		viewAppBrainAds.setVisibility(View.GONE);

		imgPreview = view.findViewById(R.id.imgPreview);
		imgPreview.setOnClickListener(this);

		spinnerAnimations = view.findViewById(R.id.spinnerAnimation);

		// Spinner positions are indexes into the arrayAnimations resource; the chosen index is
		// what gets stored under pref_Lock_Animation.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.arrayAnimations, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAnimations.setAdapter(adapter);
		spinnerAnimations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions 0 to 4 are open to everyone; higher ones need isappunlocked. A locked
				// pick of position 5 reverts the spinner to the stored index and opens
				// unlockActivity without saving.
				if (!myApplication.mysettings.getBoolean("isappunlocked", false) && position > 4)
				{
					// Calling setSelection re-enters this listener with the stored position, which
					// then goes through the same checks.
					spinnerAnimations.setSelection(myApplication.mysettings.getInt(pref_Lock_Animation, 0));
					Intent intent = new Intent(getActivity(), unlockActivity.class);
					getActivity().startActivity(intent);
				}
				else
				{
					myApplication.mysettings.edit().putInt(pref_Lock_Animation, position).commit();
				}
				// Position 0 has no preview, so the preview image hides for it; any other index
				// shows it.
				if (position > 0)
				{
					imgPreview.setVisibility(View.VISIBLE);
				}
				else
				{
					imgPreview.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		// Restores the saved animation; with the listener already attached, the spinner's
		// selection callback can also store this same index again.
		int animationPos = myApplication.mysettings.getInt(pref_Lock_Animation, 0);
		spinnerAnimations.setSelection(animationPos);
		if (animationPos > 0)
		{
			imgPreview.setVisibility(View.VISIBLE);
		}
		else
		{
			imgPreview.setVisibility(View.GONE);
		}

		viewMoreApps = view.findViewById(R.id.viewMoreApps);
		viewMoreApps.setOnClickListener(this);

		viewPlaySound = view.findViewById(R.id.viewPlaySound);
		viewPlaySound.setOnClickListener(this);

		chkPlaySound = view.findViewById(R.id.chkPlaySound);
		chkPlaySound.setOnClickListener(this);

		viewVibrate = view.findViewById(R.id.viewVibrate);
		viewVibrate.setOnClickListener(this);

		chkVibrate = view.findViewById(R.id.chkVibrate);
		chkVibrate.setOnClickListener(this);

		viewSkipHelp = view.findViewById(R.id.viewSkipHelp);
		viewSkipHelp.setOnClickListener(this);

		chkSkipHelp = view.findViewById(R.id.chkSkipHelp);
		chkSkipHelp.setOnClickListener(this);

		viewSoundPath = view.findViewById(R.id.viewSoundPath);
		viewSoundPath.setOnClickListener(this);

		viewDeviceAdmin = view.findViewById(R.id.viewDeviceAdmin);
		viewDeviceAdmin.setOnClickListener(this);

		txtDeviceAdmin = view.findViewById(R.id.txtDeviceAdmin);
		txtDeviceAdminDesc = view.findViewById(R.id.txtDeviceAdminDesc);
		txtSoundPath = view.findViewById(R.id.txtSoundPath);

		viewRate = view.findViewById(R.id.viewRate);
		viewRate.setOnClickListener(this);

		viewAd1 = view.findViewById(R.id.viewAd1);
		viewAd2 = view.findViewById(R.id.viewAd2);

		// Each slot is hidden when the app is unlocked, when the list has too few entries, or when
		// its entry is null; otherwise it shows name, description and icon, and its install button
		// opens the market for that app.
		promotedApps = myApplication.mHelper.getRandomApps();
		if (promotedApps.size() > 0)
		{
			if (myApplication.isUnlocked())
			{
				view.findViewById(R.id.viewAd1).setVisibility(View.GONE);
			}
			else
			{
				final AppMaster adApp = promotedApps.get(0);
				if (adApp != null)
				{
					((TextView) view.findViewById(R.id.txtAds1AppName)).setText(adApp.getKEY_NAME());
					((TextView) view.findViewById(R.id.txtAds1AppDescription)).setText(adApp.getKEY_DESCRIPTION());
					ImageView img = view.findViewById(R.id.imgAds1AppIcon);
					// The placeholder icon shows while loading and stays if the icon fails to
					// load.
					Picasso.with(getActivity()).load(adApp.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).fit().error(R.drawable.placeholder_icon).into(img);

					view.findViewById(R.id.btnAds1Install).setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							myApplication.mHelper.launchMarketForAD(adApp.getKEY_APP_DOMAIN());
						}
					});
				}
				else
				{
					view.findViewById(R.id.viewAd1).setVisibility(View.GONE);
				}
			}
		}
		else
		{
			view.findViewById(R.id.viewAd1).setVisibility(View.GONE);
		}

		if (promotedApps.size() > 1)
		{
			if (myApplication.isUnlocked())
			{
				view.findViewById(R.id.viewAd2).setVisibility(View.GONE);
			}
			else
			{
				final AppMaster adApp = promotedApps.get(1);
				if (adApp != null)
				{
					((TextView) view.findViewById(R.id.txtAds2AppName)).setText(adApp.getKEY_NAME());
					((TextView) view.findViewById(R.id.txtAds2AppDescription)).setText(adApp.getKEY_DESCRIPTION());
					ImageView img = view.findViewById(R.id.imgAds2AppIcon);
					Picasso.with(getActivity()).load(adApp.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).fit().error(R.drawable.placeholder_icon).into(img);

					view.findViewById(R.id.btnAds2Install).setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							myApplication.mHelper.launchMarketForAD(adApp.getKEY_APP_DOMAIN());
						}
					});
				}
				else
				{
					view.findViewById(R.id.viewAd2).setVisibility(View.GONE);
				}
			}
		}
		else
		{
			view.findViewById(R.id.viewAd2).setVisibility(View.GONE);
		}

		viewShare = view.findViewById(R.id.viewShare);
		viewShare.setOnClickListener(this);

		viewSuggestions = view.findViewById(R.id.viewSuggestions);
		viewSuggestions.setOnClickListener(this);

		// Switch states come from preferences, with off as the default for each key.
		chkSkipHelp.setChecked(myApplication.mysettings.getBoolean("skiphelp", false));
		chkVibrate.setChecked(myApplication.mysettings.getBoolean("vibrate", false));

		// A fresh utility each time; onClick and onActivityResult use this instance, so they
		// require onCreateView to have run first.
		deviceUtility = myApplication.getDeviceAdminUtility();
		if (deviceUtility.isDeviceAdmin())
		{
			txtDeviceAdmin.setText("To UNINSTALL APP: " + getString(R.string.txt_deactivatemessage));
			txtDeviceAdminDesc.setText(getString(R.string.txt_deactivatemessagedesc));
		}
		else
		{
			txtDeviceAdmin.setText(getString(R.string.txt_activatemessage));
			txtDeviceAdminDesc.setText(getString(R.string.txt_activatemessagedesc));
		}

		// The sound-path row is shown or hidden to match the stored play-sound flag.
		if (myApplication.mysettings.getBoolean("playsound", false))
		{
			chkPlaySound.setChecked(true);
			viewSoundPath.setVisibility(View.VISIBLE);
		}
		else
		{
			chkPlaySound.setChecked(false);
			viewSoundPath.setVisibility(View.GONE);
		}
		currentNotificationSoundURI = myApplication.mysettings.getString("soundpath", "");

		// Stored values of three characters or fewer, including the empty silent value, fall
		// through to the system default notification tone. In that case only the field and label
		// take the default; the stored preference stays as it was.
		if (currentNotificationSoundURI.length() > 3)
		{

			// A stored tone that the device no longer has gives no ringtone, and no name.
			Ringtone mRingtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(currentNotificationSoundURI));
			// With a null ringtone the label keeps the layout's own text.
			if (mRingtone != null)
			{
				String name = mRingtone.getTitle(getActivity());

				txtSoundPath.setText(name);
			}
		}
		else
		{
			// A device with no default notification tone leaves the field empty, the same as
			// silent.
			Uri def = RingtoneManager.getActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
			if (def != null)
			{
				currentNotificationSoundURI = def.toString();
				Ringtone mRingtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(currentNotificationSoundURI));
				if (mRingtone != null)
				{
					String name = mRingtone.getTitle(getActivity());

					txtSoundPath.setText(name);
				}
			}
			else
			{
				// For "Silent" Option
				currentNotificationSoundURI = "";
			}
		}

		mPlusOneButton = view.findViewById(R.id.plus_one_button);

		return view;
	}

	@Override
	public void onResume()
	{
		// mPlusOneButton is assigned in onCreateView, which the fragment lifecycle runs before
		// onResume.
		super.onResume();

		/* Refresh the state of the +1 button each time the activity receives focus. */
		mPlusOneButton.initialize(getString(R.string.txt_market_url), PLUS_ONE_REQUEST_CODE);

	}

	/**
	 * Set in onCreateView; the translate listener reads header on each over-scroll.
	 */
	private View header;
	private ScrollView scrollView;
}
