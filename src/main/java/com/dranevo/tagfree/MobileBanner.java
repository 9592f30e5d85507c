/*
 * Shows a web banner in a WebView of the given frame layout, and opens a slide-in browser panel
 * with a title and a progress bar when a banner link is tapped. Links starting with tel: place a
 * call through a pending intent instead of loading. Both link handlers write mTitle from "@go@"
 * links, and the browser reads it when a page finishes. After each finished page a worker thread
 * checks the page's HTTP status, and a non-200 answer or a load error closes the panel. getString
 * and getInputStream fetch a URL with timeouts and retries after a timeout.
 */
package com.dranevo.tagfree;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public class MobileBanner {


	/**
	 * Number of retries getInputStream gets after a timeout, and also the base of its growing
	 * retry delay.
	 */
	private int RETRY_COUNT = 5;
	
	private FrameLayout mLayout;
	private WebView banner;

	private String mUrl;
	private String mTitle;
	
	
	private Context mContext;
	
	/**
	 * Only stores its arguments; no view is touched until execute runs.
	 */
	public MobileBanner(Context context, FrameLayout layout, String url) {
		mContext = context;
		mLayout = layout;
		mUrl = url;
	}
	
	/**
	 * Finds every view by id inside mLayout, so the layout must contain all six ids, and then
	 * wires the banner, browser, progress bar and back button together.
	 */
	public void execute() {
		final LinearLayout bl = (LinearLayout)mLayout.findViewById(R.id.browser_layout);
		final TextView tv = (TextView)mLayout.findViewById(R.id.browser_title);
		final WebView browser = (WebView)mLayout.findViewById(R.id.browser);
		banner = (WebView)mLayout.findViewById(R.id.banner);
		final ProgressBar pb = (ProgressBar)mLayout.findViewById(R.id.progress);
		ImageButton back = (ImageButton)mLayout.findViewById(R.id.back_button);
		banner.getSettings().setJavaScriptEnabled(true);
		
		banner.loadUrl(mUrl);
		
		banner.setWebViewClient(new WebViewClient() {
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	
				// A tel: link starts the call activity through a pending intent, and the banner
				// itself stays on its page.
				if (url.startsWith("tel:")) {
					
					Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(url));
					PendingIntent pi = PendingIntent.getActivity(mContext, 0, i, 0);
					try {
						pi.send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				
				} else  {
					
					// Links of the form "...@go@title@address" carry the browser title and target address
					if (url.indexOf("@go@") > -1) {
						String ex_url[] = URLDecoder.decode(url).split("@");
						mTitle = ex_url[2];
						url = ex_url[3];
						if (url.indexOf("://") < 0) {
							url = "http://" + url;
						}
					} else {
						mTitle = null;
					}
					// The panel opens and loads only while it is hidden; a link tapped while it is
					// showing does nothing but still updates mTitle.
					if (!bl.isShown()) {
						Animation ani = AnimationUtils.loadAnimation(
							mContext, R.anim.activity_open_enter);
						bl.startAnimation(ani);
						bl.setVisibility(LinearLayout.VISIBLE);

						browser.loadUrl(url);
					}
					
				}
				// True for every link, so the banner never navigates away from its own page.
				return true;
		    }
		});
		
		browser.setWebViewClient(new WebViewClient() {
		
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("userLog", "onPageStarted: "+url);
				pb.setVisibility(ProgressBar.VISIBLE);
			}
			
			@Override
			public void onPageFinished(WebView view, final String url) {
				if (mTitle == null) {
					tv.setText(view.getTitle());
				} else {
					tv.setText(mTitle);
				}
				
				// The status is read on a worker thread, since the main thread may not use the
				// network. Only a response code other than 200 closes the panel, back on the main
				// thread. Malformed URLs and IO errors make getStatus return true.
				new Thread() {
					public void run() {
						if (!getStatus(url)) {
							mLayout.post(new Runnable() {
								public void run() {
									closeErr();
								}
							});
						}
					}
				}.start();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (url.startsWith("tel:")) {
					
					Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(url));
					PendingIntent pi = PendingIntent.getActivity(mContext, 0, i, 0);
					try {
						pi.send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				
				} else  
				
				if (url.indexOf("@go@") > -1) {
					String ex_url[] = URLDecoder.decode(url).split("@");
					mTitle = ex_url[2];
					url = ex_url[3];
					if (url.indexOf("://") < 0) {
						url = "http://" + url;
					}
					view.loadUrl(url);
				} else {
					mTitle = null;
					view.loadUrl(url);
				}
				
				// Returning true for every link leaves the loading to this client: a "@go@" link
				// opens its parsed address, any other link the link itself.
				return true;
			}
			
			// Any load error closes the panel with a toast and a fade-out.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				
				closeErr();
			}
		});

		
		browser.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				Log.d("userLog", ""+progress);
				pb.setProgress(progress);
				// The bar hides only at 100; onPageStarted shows it again for the next page.
				if (progress == 100) {
					pb.setVisibility(ProgressBar.GONE);
				}
			}
		});

		// The back button slides the panel out the same way close does; the page stays loaded in
		// the browser.
		back.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation ani = AnimationUtils.loadAnimation(
					mContext, R.anim.activity_close_exit);
				bl.startAnimation(ani);

				bl.setVisibility(LinearLayout.INVISIBLE);
			}
		});
	}
	
	public void close() {
		LinearLayout bl = (LinearLayout)mLayout.findViewById(R.id.browser_layout);
		Animation ani = AnimationUtils.loadAnimation(
			mContext, R.anim.activity_close_exit);
		bl.startAnimation(ani);

		bl.setVisibility(LinearLayout.INVISIBLE);
	}
	
	/**
	 * Differs from close by the toast and by the fade-out animation.
	 */
	public void closeErr() {
		Toast.makeText(mContext, "잠시후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
		LinearLayout bl = (LinearLayout)mLayout.findViewById(R.id.browser_layout);
		Animation ani = AnimationUtils.loadAnimation(
			mContext, R.anim.activity_close_fadeout);
		bl.startAnimation(ani);

		bl.setVisibility(LinearLayout.INVISIBLE);
	}
	
	/**
	 * View.isShown is true only when the panel and all its ancestors are visible.
	 */
	public boolean isShown() {
		LinearLayout bl = (LinearLayout)mLayout.findViewById(R.id.browser_layout);
		return bl.isShown();
	}
	
	/**
	 * Reads the whole response into memory; returns null when no stream could be opened, and on a
	 * read error returns whatever was read so far. toString decodes with the platform default
	 * charset.
	 */
	public String getString(String url) {
		
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];

		InputStream is = getInputStream(url, RETRY_COUNT);
		
		if (is == null) {
			return null;
		}
		
		try {
			while (true) {
				int len = is.read(buffer);
				// read returns -1 at the end of the stream; a zero-length read also ends the loop.
				if ( len <= 0)
					break;
				content.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return content.toString();
	}
	
	/**
	 * Connect and read timeouts are 3 seconds each; a timeout calls this method again with retry -
	 * 1, and any other failure returns null.
	 */
	public InputStream getInputStream(String url, int retry) {
		InputStream is = null;
		int timeout = 3000;
	
		try {
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.connect();
			
			is = conn.getInputStream();
		} catch (SocketTimeoutException e) {
			Log.d("userLog", "Timeout Exception");
			
			// Retry with a growing delay until the retry count runs out
			if(retry >= 1) {
				try {
					Log.d("userLog", "Retry"+retry+": "+url);
					// With RETRY_COUNT 5 and a first call with 5, the waits are 10, 20, 30, 40 and
					// 50 ms, so there are at most six connection attempts.
					Thread.sleep((RETRY_COUNT-retry+1)*10);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				is = getInputStream(url, retry-1);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}
	
	/**
	 * Opens a separate connection just for the status code, and the finally block disconnects it
	 * on every path after the connection is opened.
	 */
	public boolean getStatus(String url) {

		final URL furl;
		
		try {
			furl = new URL(url);
			HttpURLConnection con = (HttpURLConnection)furl.openConnection();
			try {
				// Any code but 200, for example 404 or 500, returns false.
				if (con.getResponseCode() != 200) {
					return false;
				}
			} finally {
				con.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
	}
}
