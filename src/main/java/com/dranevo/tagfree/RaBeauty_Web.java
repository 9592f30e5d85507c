/*
 * Loads the address from the starting intent's page extra into a full-screen WebView with
 * JavaScript and DOM storage on. A progress bar is shown while a page loads, and load errors show
 * a toast with the error description.
 */
package com.dranevo.tagfree;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class RaBeauty_Web extends GlobalActivity {

	ProgressBar mProgressBar = null;
	String sWebAddress;
	WebView wb = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ra_beauty_web);
		
		
		mProgressBar = (ProgressBar) findViewById(R.id.pb_ra_wb);
		
		Intent intent = getIntent();
		sWebAddress = intent.getStringExtra(PAGE_INFOMATION);

		wb = (WebView) findViewById(R.id.wv_Ra_Web);
		
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setDomStorageEnabled(true);
		wb.setWebChromeClient(new ContentWebChromeClient());
		wb.setWebViewClient(new ContentWebViewClient());
		wb.loadUrl(sWebAddress);
	}
	
	private class ContentWebChromeClient extends WebChromeClient {

		public void onProgressChanged(WebView view, int newProgress)  {
			mProgressBar.setProgress(newProgress);
			// The bar already hides once progress passes 10, and onPageFinished also hides it.
			if (newProgress > 10) {
				mProgressBar.setVisibility(View.GONE);
			}
		}
	}
	private class ContentWebViewClient extends WebViewClient {

		/**
		 * Every link is loaded in this same WebView, and returning true stops the system from
		 * opening it elsewhere.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url)  {
			Log.v(LOG_TAG, "shouldOverrideUrlLoading url:"+url );
			view.loadUrl(url);


			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
		String description, String failingUrl) {

			// 로딩 중 에러가 발생하면 처리
			Toast.makeText(getApplicationContext(),
			"로딩오류"+ description, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.v(LOG_TAG, "onPageStarted url:"+url );
			// Shows the bar again at each new page, after an earlier page hid it.
			mProgressBar.setVisibility(View.VISIBLE);
		}

		public void onPageFinished(WebView view, String url)  {
			Log.v(LOG_TAG, "onPageFinished url:"+url );
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity's own teardown runs.
		wb.destroy();
		super.onDestroy();
	}
}
