/*
 * Lets the user configure three ways of opening ScreenLockActivity: a launcher shortcut, an
 * ongoing notification and a floating overlay button, plus device-admin activation. The label, the
 * icon's resource entry name, the toggles, and the floating alpha and size all live in the
 * preferences myApplication.mysettings. Each user change is committed there first and then
 * re-applied by setupNotificationShortcut or enableFloatingIcon, which take their state from those
 * preferences. onCreateView binds the views, restores the saved state and applies it once, and
 * onClick routes every tap to a toggle, a dialog or a system screen. The overlay-permission and
 * device-admin screens report back through onActivityResult.
 */
package com.draritro.screenoff;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.screenoff.adapter.GridViewImageAdapter;
import com.draritro.screenoff.adapter.GridViewItem;
import com.draritro.screenoff.admin.DeviceAdminUtility;
import com.draritro.screenoff.admin.myadmin;
import com.draritro.screenoff.floating.FloatingScreenLockService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import overscroll.OverScrollTouchListener;

/**
 * One click listener serves every row, switch, label and icon view wired up in onCreateView, and
 * onClick dispatches on the view id.
 */
public class CreateShortcutFragment extends Fragment implements  View.OnClickListener {

    /**
     * Request code used when opening the overlay-permission settings screen; onActivityResult
     * matches it to re-check the permission.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS=1234;
    TextView txtPreviewLabel;
    ImageView imgPreviewIcon;
    TextView txtShortcutLabel;
    LinearLayout viewCreateShortcut;
    LinearLayout viewDeviceAdmin;
    LinearLayout viewLabel,viewSelectIcon;
    SwitchCompat chkEnableFloatingButton,chkEnableNotification;
    RelativeLayout viewEnableFloatingButton,viewEnableNotification;
    DeviceAdminUtility deviceUtility;
    ImageView imgFloatingPreview;
    /**
     * Drawable id of the chosen icon, used by createShortCut for the launcher icon; onCreateView
     * and the icon grid keep it in step with the "shortcuticon" preference.
     */
    int currentIconResourceId;

    /**
     * Icon choices for the picker grid, filled by initIconList; a grid position indexes straight
     * into this list.
     */
    ArrayList<GridViewItem> mList;
    /**
     * Kept as a field so the grid's item listener, built before the dialog exists, can dismiss it.
     */
    AlertDialog iconDialog=null;
    SeekBar seekbarAlpha,seekbarSize;
    LinearLayout viewFloatingAlpha,viewFloatingSize;
    public static final String key_3="AzoxIevOWoGDk+VOxFwaDiqSsuXIxQRBCqIwT0gcXCfgBas9mSt+g+Z/vBsi+WM/PFaEKHD";
    /**
     * Fixed notification id: posting again with it replaces the shortcut notification instead of
     * adding a second one, and cancel with it removes it.
     */
    public static final int key_shortcutNotification = 6003;
    /**
     * Header image that is scaled up while the scroll view is pulled past its top.
     */
    private View header;
    private ScrollView scrollView;

    /**
     * Factory that attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static CreateShortcutFragment newInstance() {
        CreateShortcutFragment fragment = new CreateShortcutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    public CreateShortcutFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows a random ad only when the app is not unlocked and the helper reports that showing one
     * is allowed right now.
     */
    private void callForAdvertisement(){
        if(!myApplication.isUnlocked()) {
            if (myApplication.isOkToShowAds())
                myApplication.mHelper.showRandomAds();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.fragment_create_shortcut, container, false);

        header = rootView.findViewById(R.id.header_image_view);

        scrollView = rootView.findViewById(R.id.scroll_view);
        // The over-scroll listener translates the content view and reports each translation so the
        // header can follow it.
        OverScrollTouchListener parallax = new OverScrollTouchListener(scrollView, R.id.content);

        parallax.setOnTranslateListener(new OverScrollTouchListener.OnTranslateListener() {
            @Override
            public void onTranslate(float translation) {
                // Only a downward pull (positive translation) scales the header. Example: with a
                // 300 px header pulled down 75 px, ratio = 1 + 2*75/300 = 1.5.
                if (translation > 0) {
                    float ratio = 1 + 2 * translation / header.getMeasuredHeight();
                    header.setScaleX(ratio);
                    header.setScaleY(ratio);
                }
            }
        });
        scrollView.setOnTouchListener(parallax);


        // The promoted-app banner is hidden when the app is unlocked, and also when the helper has
        // no promoted app to show.
        if(myApplication.isUnlocked()) {
            LinearLayout viewAppBrainAdBanner1= rootView.findViewById(R.id.viewAppBrainAdBanner1);
            viewAppBrainAdBanner1.setVisibility(View.GONE);
        }else {
            final AppMaster adApp=myApplication.mHelper.getPromotedRandomApp();
            if(adApp!=null){
                TextView txtAdsAppName= rootView.findViewById(R.id.txtAdsAppName);
                txtAdsAppName.setText(adApp.getKEY_NAME());
                TextView txtAdsAppDescription= rootView.findViewById(R.id.txtAdsAppDescription);
                txtAdsAppDescription.setText(adApp.getKEY_DESCRIPTION());
                ImageView imgAdsAppIcon= rootView.findViewById(R.id.imgAdsAppIcon);
                // Picasso loads the app's icon from its URL, showing the placeholder while loading
                // and on failure.
                Picasso.with(getActivity()).load(adApp.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).fit().error(R.drawable.placeholder_icon).into(imgAdsAppIcon);
                Button btnAdsInstall= rootView.findViewById(R.id.btnAdsInstall);
                btnAdsInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the market listing of the promoted app by its domain.
                        myApplication.mHelper.launchMarketForAD(
                                adApp.getKEY_APP_DOMAIN());

                    }
                });
            }else{
                LinearLayout viewAppBrainAdBanner1= rootView.findViewById(R.id.viewAppBrainAdBanner1);
                viewAppBrainAdBanner1.setVisibility(View.GONE);
            }
        }

        viewFloatingAlpha=rootView.findViewById(R.id.viewFloatingAlpha);
        viewFloatingSize=rootView.findViewById(R.id.viewFloatingSize);

        seekbarAlpha=rootView.findViewById(R.id.seekbarAlpha);
        seekbarSize=rootView.findViewById(R.id.seekbarSize);

        imgFloatingPreview= rootView.findViewById(R.id.imgFloatingPreview);

        viewEnableFloatingButton= rootView.findViewById(R.id.viewEnableFloatingButton);
        viewEnableNotification=rootView.findViewById(R.id.viewEnableNotification);
        // Both each row and the switch inside it get listeners; onClick flips the switch by hand
        // for row taps, while a direct switch tap has already flipped it.
        viewEnableNotification.setOnClickListener(this);
        viewEnableFloatingButton.setOnClickListener(this);
        chkEnableFloatingButton=rootView.findViewById(R.id.chkEnableFloatingButton);
        chkEnableNotification=rootView.findViewById(R.id.chkEnableNotification);
        chkEnableNotification.setOnClickListener(this);
        chkEnableFloatingButton.setOnClickListener(this);
        // The switches show the saved preferences before anything is applied.
        chkEnableFloatingButton.setChecked(myApplication.mysettings.getBoolean("enableFloatingShortcut", false));

        chkEnableNotification.setChecked(myApplication.mysettings.getBoolean("enablenotificationshortcut", false));
        // Re-applies the saved notification and floating state each time the view is built.
        // enableFloatingIcon uses the floating views, seek bars, preview and switch found above,
        // so it must come after those findViewById calls.
        setupNotificationShortcut(getActivity().getApplicationContext());
        enableFloatingIcon(getActivity().getApplicationContext());
        txtPreviewLabel=rootView.findViewById(R.id.txtPreviewLabel);
        txtPreviewLabel.setOnClickListener(this);
        imgPreviewIcon=rootView.findViewById(R.id.imgPreviewIcon);
        imgPreviewIcon.setOnClickListener(this);
        txtShortcutLabel=rootView.findViewById(R.id.txtShortcutLabel);
        viewCreateShortcut=rootView.findViewById(R.id.viewCreateShortcut);
        viewDeviceAdmin=rootView.findViewById(R.id.viewDeviceAdmin);

        viewLabel=rootView.findViewById(R.id.viewLabel);
        viewSelectIcon=rootView.findViewById(R.id.viewSelectIcon);
        viewCreateShortcut.setOnClickListener(this);
        viewDeviceAdmin.setOnClickListener(this);

        viewLabel.setOnClickListener(this);
        viewSelectIcon.setOnClickListener(this);

        deviceUtility=myApplication.getDeviceAdminUtility();

        // The admin row is only shown while admin rights are missing; onActivityResult repeats
        // this check.
        if(deviceUtility.isDeviceAdmin()){
            viewDeviceAdmin.setVisibility(View.GONE);
        }
        // The icon list must be filled here, before showIconList can run from a tap.
        mList=new ArrayList<>();
        initIconList();
        txtPreviewLabel.setText(myApplication.mysettings.getString("shortcutlabel", "Screen Lock"));
        // The icon is saved by resource entry name and resolved back with getIdentifier; the
        // default is the ic_launcher entry name. If the saved name no longer matches a drawable,
        // getIdentifier returns 0.
        String iconResourceName=myApplication.mysettings.getString("shortcuticon", getResources().getResourceEntryName(R.drawable.ic_launcher));
        int currentShortcutIconResourceId=getResources().getIdentifier(iconResourceName,"drawable",getActivity().getPackageName());
        imgPreviewIcon.setImageResource(currentShortcutIconResourceId);
        imgFloatingPreview.setImageResource(currentShortcutIconResourceId);
        currentIconResourceId=currentShortcutIconResourceId;
        return rootView;
    }
    /**
     * Sets a seek bar's range and position from the preferences, applies that value to the preview
     * and attaches the change listener. enableFloatingIcon calls it for both bars each time it
     * runs, so the listener is replaced on every call.
     */
    private void initBar(SeekBar seekBar){
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Launcher large icon size in pixels, used as the default floating size and as the base of
        // the size bar's range.
        int iconSize = am.getLauncherLargeIconSize();
        int currentSize;
        switch(seekBar.getId()){
            case R.id.seekbarAlpha:
                float currentAlpha=myApplication.mysettings.getFloat("floatingalpha",1.0f);
                // Alpha is saved as a float from 0 to 1 but the bar has 11 steps from 0 to 10; a
                // saved 0.7 gives progress 7, and getFloatValue maps 7 back to 0.7.
                seekBar.setMax(10);
                seekBar.setProgress(Math.round(currentAlpha*10));
                imgFloatingPreview.setAlpha(currentAlpha);
                break;
            case R.id.seekbarSize:
                currentSize=myApplication.mysettings.getInt("floatingsize",iconSize);
                // The preview is resized to the saved size in pixels, as a square.
                imgFloatingPreview.getLayoutParams().height=currentSize;
                imgFloatingPreview.getLayoutParams().width=currentSize;
                imgFloatingPreview.requestLayout();
                //Further create large size also
                seekBar.setMax(iconSize+200);
                // Reads the same key again with currentSize as the fallback, so the progress
                // equals currentSize.
                seekBar.setProgress(myApplication.mysettings.getInt("floatingsize",currentSize));

                break;
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each change updates the preview, commits the new value at once, and then calls
                // enableFloatingIcon, which re-runs initBar and startFloatingService with the new
                // settings.
                switch(seekBar.getId()){
                    case R.id.seekbarAlpha:
                        // Bar progress p becomes alpha p/10, e.g. 4 gives 0.4.
                        imgFloatingPreview.setAlpha(getFloatValue(progress));
                        myApplication.mysettings.edit().putFloat("floatingalpha", getFloatValue(progress)).commit();
                        break;
                    case R.id.seekbarSize:
                        // Progress is used directly as the preview's width and height in pixels.
                        imgFloatingPreview.getLayoutParams().height=progress;
                        imgFloatingPreview.getLayoutParams().width=progress;
                        imgFloatingPreview.requestLayout();
                        myApplication.mysettings.edit().putInt("floatingsize", progress).commit();
                        break;
                }

                enableFloatingIcon(getActivity().getApplicationContext());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });




    }
    /**
     * Builds the picker items; each item uses the same drawable for both constructor arguments.
     * The list holds 32 icons with no icn_lock_6, so position 20 is icn_lock_22; showIconList
     * requires unlocking for positions from 20 on.
     */
    private void initIconList(){
        mList.clear();
        mList.add(new GridViewItem(R.drawable.icn_lock_1,R.drawable.icn_lock_1));
        mList.add(new GridViewItem(R.drawable.icn_lock_2,R.drawable.icn_lock_2));
        mList.add(new GridViewItem(R.drawable.icn_lock_3,R.drawable.icn_lock_3));
        mList.add(new GridViewItem(R.drawable.icn_lock_4,R.drawable.icn_lock_4));
        mList.add(new GridViewItem(R.drawable.icn_lock_5,R.drawable.icn_lock_5));
        mList.add(new GridViewItem(R.drawable.icn_lock_7,R.drawable.icn_lock_7));
        mList.add(new GridViewItem(R.drawable.icn_lock_8,R.drawable.icn_lock_8));
        mList.add(new GridViewItem(R.drawable.icn_lock_9,R.drawable.icn_lock_9));
        mList.add(new GridViewItem(R.drawable.icn_lock_10,R.drawable.icn_lock_10));
        mList.add(new GridViewItem(R.drawable.icn_lock_11,R.drawable.icn_lock_11));
        mList.add(new GridViewItem(R.drawable.icn_lock_12,R.drawable.icn_lock_12));
        mList.add(new GridViewItem(R.drawable.icn_lock_13,R.drawable.icn_lock_13));
        mList.add(new GridViewItem(R.drawable.icn_lock_14,R.drawable.icn_lock_14));
        mList.add(new GridViewItem(R.drawable.icn_lock_15,R.drawable.icn_lock_15));
        mList.add(new GridViewItem(R.drawable.icn_lock_16,R.drawable.icn_lock_16));
        mList.add(new GridViewItem(R.drawable.icn_lock_17,R.drawable.icn_lock_17));
        mList.add(new GridViewItem(R.drawable.icn_lock_18,R.drawable.icn_lock_18));
        mList.add(new GridViewItem(R.drawable.icn_lock_19,R.drawable.icn_lock_19));
        mList.add(new GridViewItem(R.drawable.icn_lock_20,R.drawable.icn_lock_20));
        mList.add(new GridViewItem(R.drawable.icn_lock_21,R.drawable.icn_lock_21));
        mList.add(new GridViewItem(R.drawable.icn_lock_22,R.drawable.icn_lock_22));
        mList.add(new GridViewItem(R.drawable.icn_lock_23,R.drawable.icn_lock_23));
        mList.add(new GridViewItem(R.drawable.icn_lock_24,R.drawable.icn_lock_24));
        mList.add(new GridViewItem(R.drawable.icn_lock_25,R.drawable.icn_lock_25));
        mList.add(new GridViewItem(R.drawable.icn_lock_26,R.drawable.icn_lock_26));
        mList.add(new GridViewItem(R.drawable.icn_lock_27,R.drawable.icn_lock_27));
        mList.add(new GridViewItem(R.drawable.icn_lock_28,R.drawable.icn_lock_28));
        mList.add(new GridViewItem(R.drawable.icn_lock_29,R.drawable.icn_lock_29));
        mList.add(new GridViewItem(R.drawable.icn_lock_30,R.drawable.icn_lock_30));
        mList.add(new GridViewItem(R.drawable.icn_lock_31,R.drawable.icn_lock_31));
        mList.add(new GridViewItem(R.drawable.icn_lock_32,R.drawable.icn_lock_32));
        mList.add(new GridViewItem(R.drawable.icn_lock_33,R.drawable.icn_lock_33));
    }


    ///////////////Notification and shortcut////////////
    public static void setupNotificationShortcut(Context context){

        // Posts or cancels the shortcut notification from the preferences alone. It is static and
        // needs only a Context, so no fragment instance is required.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the toggle is off, any shortcut notification is cancelled instead.
        if(myApplication.mysettings.getBoolean("enablenotificationshortcut", false)) {
            // Same name-to-id lookup as onCreateView, but the default label here comes from a
            // string resource rather than a literal.
            String shortcutIconResourceName = myApplication.mysettings.getString("shortcuticon", context.getResources().getResourceEntryName(R.drawable.ic_launcher));
            int shortcutIconResourceId = context.getResources().getIdentifier(shortcutIconResourceName, "drawable", context.getPackageName());
            String label=myApplication.mysettings.getString("shortcutlabel",context.getResources().getString(R.string.txt_shortcutDefaultLabel));
            // The shortcut icon drawable is decoded to a bitmap for the large icon.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), shortcutIconResourceId);
            Notification.Builder mBuilder =
                    new Notification.Builder(context)
                            .setContentTitle(label)
                            .setLargeIcon(icon)
                            .setContentText("")
                            ;

            // Ongoing and not auto-cancelled, so the notification stays until cancelled through
            // key_shortcutNotification.
            mBuilder.setAutoCancel(false);
            mBuilder.setOngoing(true);

                // Minimum priority keeps the entry low in the shade; the small icon is a fixed
                // status-bar icon, not the chosen one.
                mBuilder.setPriority(Notification.PRIORITY_MIN);
                mBuilder.setSmallIcon(R.drawable.icn_not_small);

            // Tapping opens ScreenLockActivity; SINGLE_TOP with CLEAR_TOP reuses an existing
            // instance at the top instead of stacking new ones.
            Intent resultIntent = new Intent(context, ScreenLockActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
            mBuilder.setContentIntent(resultPendingIntent);

            Notification notification = mBuilder.build();
            // VISIBILITY_SECRET keeps the notification off the secure lock screen when the user
            // chose to hide it.
            if (myApplication.mysettings.getBoolean("hidenotificationfromlockscreen", false))
                notification.visibility = Notification.VISIBILITY_SECRET;
            nm.notify(
                    key_shortcutNotification, notification);
        }else
            nm.cancel(key_shortcutNotification);

    }
    /**
     * Answers the "hide on lockscreen" question: Yes saves true, No saves false, and the
     * notification is then posted again so the new visibility applies. If the dialog is dismissed
     * without a button, the preference keeps its old value.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    myApplication.mysettings.edit().putBoolean("hidenotificationfromlockscreen", true).commit();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    myApplication.mysettings.edit().putBoolean("hidenotificationfromlockscreen", false).commit();
                    break;
            }
            setupNotificationShortcut(getActivity().getApplicationContext());
        }
    };


    /**
     * Shows a two-button dialog with fixed "OK" and "Cancel" labels and the given listeners.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okClickListener,DialogInterface.OnClickListener cancelClickListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okClickListener)
                .setNegativeButton("Cancel", cancelClickListener)
                .create()
                .show();
    }

    @SuppressLint("NewApi")
    public static void startFloatingService(Context context){
        // On API 23 and up without overlay permission, only a toast is shown and the running
        // service is neither stopped nor started.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&!Settings.canDrawOverlays(context)) {
            Toast.makeText(context,"You need to allow access to System window to draw floating icon over screen.",Toast.LENGTH_SHORT).show();

        }

        else{
            Intent serviceIntent=new Intent(context, FloatingScreenLockService.class);
            // The service is always stopped first and started again only while the toggle is on,
            // so a settings change replaces any running instance.
            context.stopService(serviceIntent);
            if(myApplication.mysettings.getBoolean("enableFloatingShortcut", false))
                context.startService(serviceIntent);
        }
    }
    @SuppressLint("NewApi")
    public void askForOverlayPermission(){
        // Prompts only while the floating switch is on and overlay permission is missing on API 23
        // or later.
        if(chkEnableFloatingButton.isChecked()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
                showMessageOKCancel("You need to allow access to System window to draw floating icon over screen.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK opens the system overlay-permission screen for this package; the
                        // result comes back to onActivityResult under
                        // REQUEST_CODE_ASK_PERMISSIONS.
                        Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(i, REQUEST_CODE_ASK_PERMISSIONS);
                    }
                },new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            // Cancel turns the feature off: switch unchecked, preference saved as
                            // false, and the floating controls and preview hidden.
                            chkEnableFloatingButton.setChecked(false);
                            myApplication.mysettings.edit().putBoolean("enableFloatingShortcut", chkEnableFloatingButton.isChecked()).commit();
                            viewFloatingAlpha.setVisibility(View.GONE);
                            viewFloatingSize.setVisibility(View.GONE);
                            imgFloatingPreview.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
    /**
     * Dialog for editing the shortcut label, pre-filled with the current label. OK saves the text,
     * even when it is empty, and posts the notification again so its title follows.
     */
    public void askShortcutName(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.txt_shortcutLabel));
        final EditText input = new EditText(getActivity());
        input.setText(txtPreviewLabel.getText());
        builder.setView(input);

        builder.setPositiveButton(getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtPreviewLabel.setText(input.getText().toString());
                myApplication.mysettings.edit().putString("shortcutlabel",txtPreviewLabel.getText().toString()).commit();
                setupNotificationShortcut(getActivity().getApplicationContext());
            }
        });
        builder.setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves both the label and the preference unchanged.
                dialog.cancel();
            }
        });

        final AlertDialog dlg = builder.create();

        // The dialog is created before this listener so the listener can force the soft keyboard
        // open on that dialog's window.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // The whole text is selected so typing replaces the old label.
        input.selectAll();
        input.requestFocus();
        dlg.show();
    }
//For shortcut
    public void createShortCut(Context context){

                // The intent the launcher fires: ACTION_MAIN into ScreenLockActivity with NEW_TASK
                // and CLEAR_TOP, so it can start from outside any task of this app.
                Intent shortcutIntent =new Intent(getActivity().getApplicationContext(), ScreenLockActivity.class);
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);




        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortcutIntent);
        // The shortcut name is the label currently shown in the preview.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, txtPreviewLabel.getText());


        // Extra asking the launcher to allow a shortcut that duplicates an existing one.
        intent.putExtra("duplicate", true);


        // The icon is sent as a package resource reference to currentIconResourceId, which the
        // launcher resolves itself.
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getActivity(), currentIconResourceId);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);



        // Legacy install-shortcut broadcast; the toast after it is shown whether or not a launcher
        // handles it.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");


        getActivity().sendBroadcast(intent);

        Toast.makeText(getActivity(),getString(R.string.txt_shortcutcreated),Toast.LENGTH_LONG).show();
        // After a shortcut is made, an ad may be shown under callForAdvertisement's conditions.
        callForAdvertisement();

    }

    /**
     * Applies the floating-button preference: when it is on, the controls and preview are shown,
     * both bars are set up and the service is restarted; when it is off, the controls are hidden
     * and the service is stopped.
     */
    public void enableFloatingIcon(Context context){
        if(myApplication.mysettings.getBoolean("enableFloatingShortcut", false)){
            // The permission prompt does not block, so the steps below still run; without the
            // permission, startFloatingService only shows a toast. After a grant, onActivityResult
            // calls this method again.
            askForOverlayPermission();
            viewFloatingAlpha.setVisibility(View.VISIBLE);
            viewFloatingSize.setVisibility(View.VISIBLE);
            imgFloatingPreview.setVisibility(View.VISIBLE);
            initBar(seekbarAlpha);
            initBar(seekbarSize);
            startFloatingService(context);
        }else{
            viewFloatingAlpha.setVisibility(View.GONE);
            viewFloatingSize.setVisibility(View.GONE);
            imgFloatingPreview.setVisibility(View.GONE);
            Intent serviceIntent=new Intent(context, FloatingScreenLockService.class);
            context.stopService(serviceIntent);
        }
    }

    /**
     * Maps alpha bar progress 0..10 to 0.0..1.0, e.g. 10 gives 1.0.
     */
    public float getFloatValue(int progress){
        return progress/10f;

    }
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-checked on every result, since this may follow the admin request.
        if(deviceUtility.isDeviceAdmin())
            viewDeviceAdmin.setVisibility(View.GONE);

        switch (requestCode) {
            // Request code 1 comes from the device-admin tap in onClick.
            case 1:
                if(resultCode== Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), getString(R.string.txt_adminenable), Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    Toast.makeText(getActivity(), getString(R.string.txt_adminfailed), Toast.LENGTH_SHORT).show();
                }
                return;
            case REQUEST_CODE_ASK_PERMISSIONS:
                // The grant is judged by checking the permission again, not by resultCode.
                if (Settings.canDrawOverlays(getActivity())){
                    Toast.makeText(getActivity(),"Permisson Granted",Toast.LENGTH_SHORT).show();
                    // On grant the switch is forced on, saved and applied, which starts the
                    // service.
                    chkEnableFloatingButton.setChecked(true);
                    myApplication.mysettings.edit().putBoolean("enableFloatingShortcut",
                            chkEnableFloatingButton.isChecked()).commit();
                    enableFloatingIcon(getActivity().getApplicationContext());
                    Log.d("permission","granted");
                }
                else{
                    // On denial the feature is turned off and its controls hidden, the same as
                    // pressing Cancel in askForOverlayPermission.
                    chkEnableFloatingButton.setChecked(false);
                    myApplication.mysettings.edit().putBoolean("enableFloatingShortcut",
                            chkEnableFloatingButton.isChecked()).commit();
                    viewFloatingAlpha.setVisibility(View.GONE);
                    viewFloatingSize.setVisibility(View.GONE);
                    imgFloatingPreview.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),"Permisson Denied, You must enable this permisson to Floating option work.",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtPreviewLabel:
                askShortcutName();
                break;
            case R.id.viewLabel:
                askShortcutName();
                break;
            case R.id.imgPreviewIcon:
                showIconList();
                break;
            case R.id.viewSelectIcon:
                showIconList();
                break;
            case R.id.viewCreateShortcut:
                // The shortcut is created right away even while admin rights are only being
                // requested.
                if(!deviceUtility.isDeviceAdmin())
                    deviceUtility.AskForAdmin(getActivity());
                createShortCut(getActivity().getApplicationContext());
                break;
            case R.id.viewDeviceAdmin:
                if (!deviceUtility.isDeviceAdmin()) {
                    ComponentName deviceAdmin = new ComponentName(getActivity(), myadmin.class);
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
                    // Opens the system admin screen for the myadmin receiver; the answer returns
                    // as request code 1.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.viewEnableNotification:
                // The notification shortcut needs the "isappunlocked" preference; without it the
                // unlock screen opens and the toggle is forced off.
                if(!myApplication.mysettings.getBoolean("isappunlocked",false)){
                    Intent intent = new Intent(getActivity(), unlockActivity.class);
                    getActivity().startActivity(intent);
                    if(chkEnableNotification.isChecked()) {
                        chkEnableNotification.setChecked(false);
                        myApplication.mysettings.edit().putBoolean("enablenotificationshortcut", false).commit();
                    }
                    return;
                }
                // A row tap flips the switch by hand before saving its state.
                chkEnableNotification.setChecked(!chkEnableNotification.isChecked());
                myApplication.mysettings.edit().putBoolean("enablenotificationshortcut", chkEnableNotification.isChecked()).commit();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Hide app shortcut on lockscreen ?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener);
                // The lockscreen question is asked only when turning the notification on; the
                // notification is posted at once below, and the dialog's answer posts it again.
                if(chkEnableNotification.isChecked()){
                    builder.show();
                }
                setupNotificationShortcut(getActivity().getApplicationContext());
                break;
            case R.id.chkEnableNotification:
                if(!myApplication.mysettings.getBoolean("isappunlocked",false)){
                    Intent intent = new Intent(getActivity(), unlockActivity.class);
                    getActivity().startActivity(intent);
                    if(chkEnableNotification.isChecked()) {
                        chkEnableNotification.setChecked(false);
                        myApplication.mysettings.edit().putBoolean("enablenotificationshortcut", false).commit();
                    }
                    return;
                }
                // A direct switch tap has already flipped the switch, so its state is only saved
                // here, then the same question and posting as the row tap follow.
                myApplication.mysettings.edit().putBoolean("enablenotificationshortcut", chkEnableNotification.isChecked()).commit();
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setMessage("Hide app shortcut on lockscreen ?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener);
                if(chkEnableNotification.isChecked()){
                    builder1.show();
                }
                setupNotificationShortcut(getActivity().getApplicationContext());
                break;
            case R.id.viewEnableFloatingButton:
                // A row tap flips the switch, then the state is saved and applied.
                chkEnableFloatingButton.setChecked(!chkEnableFloatingButton.isChecked());
                myApplication.mysettings.edit().putBoolean("enableFloatingShortcut",
                        chkEnableFloatingButton.isChecked()).commit();
                enableFloatingIcon(getActivity().getApplicationContext());
                break;
            case R.id.chkEnableFloatingButton:
                // A direct switch tap has already flipped the switch, so it is only saved and
                // applied.
                myApplication.mysettings.edit().putBoolean("enableFloatingShortcut",
                        chkEnableFloatingButton.isChecked()).commit();
                enableFloatingIcon(getActivity().getApplicationContext());
                break;

        }
    }

    /**
     * Shows the icons in a four-column grid inside a new dialog on each call; a tap on an icon
     * applies it to the previews, saves it and closes the dialog.
     */
    public void showIconList(){


        final AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        GridView gridView = new GridView(getActivity());
        gridView.setAdapter(new GridViewImageAdapter(getActivity(),mList));
        gridView.setNumColumns(4);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 19 (icn_lock_22 onward) need the app unlocked; a locked tap
                // opens the unlock screen and closes the dialog without changing the icon.
                if(position>19)
                if(!myApplication.mysettings.getBoolean("isappunlocked",false)){
                    Intent intent = new Intent(getActivity(), unlockActivity.class);
                    getActivity().startActivity(intent);
                    iconDialog.dismiss();
                    return;
                }
                imgPreviewIcon.setImageResource(mList.get(position).getIcon());
                imgFloatingPreview.setImageResource(mList.get(position).getIcon());
                currentIconResourceId=mList.get(position).getIcon();
                // Saved by entry name, as onCreateView and setupNotificationShortcut expect, then
                // the notification and floating button are re-applied with the new icon.
                String shortcutIconResourceName=getResources().getResourceEntryName(currentIconResourceId);
                myApplication.mysettings.edit().putString("shortcuticon",shortcutIconResourceName).commit();
                setupNotificationShortcut(getActivity().getApplicationContext());
                enableFloatingIcon(getActivity().getApplicationContext());
                iconDialog.dismiss();

            }
        });
        builder.setView(gridView);

        iconDialog = builder.create();

        iconDialog.show();
    }
}
