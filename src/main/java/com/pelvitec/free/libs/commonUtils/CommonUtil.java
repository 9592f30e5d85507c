package com.pelvitec.free.libs.commonUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

	/**
	 * The package names of the applications installed on the device.
	 */
	public static List<String> getInstalledApplicationPackageNames(Context context) {
		List<String> names = new ArrayList<String>();
		for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
			names.add(info.packageName);
		}
		return names;
	}

	/**
	 * Asks the system to end this application's process.
	 */
	public static void requestKillProcess(Context context) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
