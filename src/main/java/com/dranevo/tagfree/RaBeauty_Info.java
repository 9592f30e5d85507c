/*
 * Shows the credit layout or the help layout, chosen by the intent's page extra, which defaults to
 * credits.
 */
package com.dranevo.tagfree;

import android.content.Intent;
import android.os.Bundle;

public class RaBeauty_Info extends GlobalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		int page = intent.getIntExtra(PAGE_INFOMATION, CREDIT_PAGE);
		
		if(page == CREDIT_PAGE) {
			setContentView(R.layout.ra_beauty_core);
		}else if(page == HELP_PAGE) {
			setContentView(R.layout.help);
		}
    }
    
}
