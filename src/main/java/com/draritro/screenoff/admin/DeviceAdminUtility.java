package com.draritro.screenoff.admin;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Device admin calls for myadmin: whether it is active, locking, and asking the system to add or
 * remove it.
 */
public class DeviceAdminUtility
{
	DevicePolicyManager policyManager;
	ComponentName adminComponent;

	public DeviceAdminUtility(Activity activity)
	{
		policyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(activity, myadmin.class);
	}

	public boolean isDeviceAdmin()
	{
		return policyManager.isAdminActive(adminComponent);
	}

	public void lockNow()
	{
		policyManager.lockNow();
	}

	/**
	 * Starts the system's add-admin request. Its result comes back with request code 1, as every
	 * onActivityResult here expects.
	 */
	public void AskForAdmin(Activity activity)
	{
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		activity.startActivityForResult(intent, 1);
	}

	public void AskForRemoveAdmin(Activity activity)
	{
		policyManager.removeActiveAdmin(adminComponent);
	}
}
