package com.pelvitec.free.libs.widgetUtil.editTextUtil;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class EditTextUtil {
			
	public static PasswordTransformationMethod passwdtm = null;
	
	@SuppressWarnings("deprecation")
	public static EditText transformNumberPassForm(EditText et, int InputType){
		// Each call replaces the shared static instance, so the field holds only the most recent
		// one.
		passwdtm = new PasswordTransformationMethod();
		et.setTransformationMethod(passwdtm);
		et.setInputType(InputType);
		return et;
	}

}
