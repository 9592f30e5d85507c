/*
 * Tests the two info screens. RaBeauty_Web loads the address given as a String page extra in a
 * JavaScript-enabled WebView whose client keeps links inside it, with a progress bar and error
 * toasts. RaBeauty_Info picks its layout by the int page extra.
 */
package com.dranevo.tagfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RaBeautyTest {

	@Test
	public void webLoadsItsAddressKeepsLinksInsideAndShowsProgressAndErrors() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaBeauty_Web.class)
				.putExtra(GlobalActivity.PAGE_INFOMATION, "http://push.sample.example/samplecore");
		RaBeauty_Web web = Robolectric.buildActivity(RaBeauty_Web.class, intent).setup().get();
		WebView wv = (WebView) web.findViewById(R.id.wv_Ra_Web);
		View bar = web.findViewById(R.id.pb_ra_wb);
		assertTrue(wv.getSettings().getJavaScriptEnabled());
		assertTrue(wv.getSettings().getDomStorageEnabled());
		assertEquals("http://push.sample.example/samplecore", shadowOf(wv).getLastLoadedUrl());

		WebViewClient client = shadowOf(wv).getWebViewClient();
		// The client returns true and loads the link in the same WebView, so navigation never
		// leaves the screen.
		assertTrue(client.shouldOverrideUrlLoading(wv, "http://push.sample.example/next"));
		assertEquals("http://push.sample.example/next", shadowOf(wv).getLastLoadedUrl());

		// The bar shows when a page starts.
		client.onPageStarted(wv, "http://push.sample.example/next", null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 10);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The bar stays at progress 10 and hides at 11, so the cut-off lies between those two
		// values.
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 11);
		assertEquals(View.GONE, bar.getVisibility());
		client.onPageStarted(wv, "http://push.sample.example/next", null);
		// Finishing a page also hides the bar that the restart showed.
		client.onPageFinished(wv, "http://push.sample.example/next");
		assertEquals(View.GONE, bar.getVisibility());

		client.onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "http://push.sample.example/next");
		// The toast text is a fixed prefix followed directly by the error description, with no
		// separator.
		assertEquals("로딩오류host not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoShowsHelpOnPage4AndTheCreditOtherwise() {
		Intent help = new Intent(RuntimeEnvironment.getApplication(), RaBeauty_Info.class)
				.putExtra(GlobalActivity.PAGE_INFOMATION, 4);
		// Page 4 sets the help layout, which has iv_help. With no extra the credit layout with
		// iv_rabeauty is set, so a non-null lookup tells which layout was used.
		assertNotNull(Robolectric.buildActivity(RaBeauty_Info.class, help).setup().get().findViewById(R.id.iv_help));
		assertNotNull(Robolectric.buildActivity(RaBeauty_Info.class).setup().get().findViewById(R.id.iv_rabeauty));
	}
}
