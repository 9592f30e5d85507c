/*
 * Disables a view and enables it again after a delay in milliseconds. The Handler is bound to the
 * calling thread's Looper, so the caller must be on a thread that has one.
 */
package com.pelvitec.free.libs.widgetUtil.viewUtil;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ViewUtil {
	
	
	/**
	 * [ setDisableUntil() ]
	 *
	 * disable the view click for certain times 
	 *  
	 */
	public static void setDisableUntil(final View	view, int disableTime){
		view.setEnabled(false);
		Handler h = new Handler() {
	        @Override
	        public void dispatchMessage(Message msg) {
	            view.setEnabled(true);
	        }
	    };
	    h.sendEmptyMessageDelayed(0, disableTime);
		    
				
	}

}
