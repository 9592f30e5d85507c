/*
 * Logging wrapper that writes every message under one fixed tag and drops all of them while the
 * static flag is false.
 */
package com.pelvitec.free.libs.logUtils;

import android.util.Log;

public class L {
	public final static String 	TAG="ADRY_EZMO";
	public static boolean 		flag=true;
	
	public static void d(String msg){
		if(flag) Log.d(TAG,msg);
		
	}
	
	public static void d(String msg,Class<?> clazz){
		if(flag) Log.d(TAG,"["+clazz.getSimpleName()+"]"+msg);
		
	}
	
	public static void e(String msg){
		if(flag) Log.e(TAG,msg);
		
	}
}
