package com.pelvitec.free.libs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.pelvitec.free.libs.commonUtils.CommonUtil;
import com.dranevo.tagfree.R;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_views);
		CommonUtil.getInstalledApplicationPackageNames(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Returning true is what lets the menu be shown; returning false would keep it hidden.
		return true;
	}

}
