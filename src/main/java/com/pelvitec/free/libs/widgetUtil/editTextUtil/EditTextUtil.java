package com.pelvitec.free.libs.widgetUtil.editTextUtil;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class EditTextUtil {
			
	public static PasswordTransformationMethod passwdtm = null;
	
	@SuppressWarnings("deprecation")
	public static EditText transformNumberPassForm(EditText et, int inputType){
		// Each call replaces the shared static instance, so the field holds only the most recent
		// one.
		passwdtm = new PasswordTransformationMethod();
		// The input type goes first: setting it can put in a single-line transformation, which
		// the password one then replaces.
		et.setInputType(inputType);
		et.setTransformationMethod(passwdtm);
		return et;
	}

}
