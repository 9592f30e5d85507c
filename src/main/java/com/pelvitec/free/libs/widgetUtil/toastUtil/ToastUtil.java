package com.pelvitec.free.libs.widgetUtil.toastUtil;

import android.content.Context;
import android.widget.Toast;

/* * * * * * * * * * * * * * * * * * * * * * * * * * *
 * manage the toasting action inside of application
 */

public class ToastUtil {
	
	/* Basic Toast Object */
	public static Toast basicToast_long;
	public static Toast basicToast_short;
	
	/**
	 * [ getBasicToast_Long(Context context) ]
	 *
	 * Get basic Toast Object
	 *  
	 */
	public static Toast getBasicToast_Long(Context context){
		
		// Built once and cached. Later calls ignore their context and return the same toast, which
		// starts with empty text.
		if(basicToast_long==null) basicToast_long = Toast.makeText(context,"",Toast.LENGTH_LONG);
		
		return basicToast_long;
	}
	

	/**
	 * [ getBasicToast_Short(Context context) ]
	 *
	 * Get basic Toast Object
	 *  
	 */
	public static Toast getBasicToast_Short(Context context){
		
		if(basicToast_short==null) basicToast_short = Toast.makeText(context,"",Toast.LENGTH_SHORT);
		
		return basicToast_short;
	}
}
