package com.draritro.screenoff.admin;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin receiver whose force-lock policy (res/xml/device_admin.xml) lets the app lock
 * the screen.
 */
public class myadmin extends DeviceAdminReceiver
{
}
