/*
 * Reads the device's line-one phone number from the telephony service; the result can be null or
 * empty.
 */
package com.pelvitec.free.libs.telUtils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelePhoneUtil {
	
	public static String getThisPhonePhoneNumber(Context context){
		
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getLine1Number();
	}
}
