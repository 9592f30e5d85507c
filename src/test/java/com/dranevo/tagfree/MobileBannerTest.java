/*
 * Tests MobileBanner, the banner WebView on the main screen and the browser panel it opens,
 * against a local HTTP server started fresh for each test and stopped afterwards. Banner links go
 * through its WebViewClient. An "@go@" link opens the panel at its embedded address under its
 * embedded title, a plain link opens in the panel as is, and a tel: link starts a call. After a
 * page finishes, its HTTP status is fetched off the main thread; a missing page closes the panel
 * with a toast.
 */
package com.dranevo.tagfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileBannerTest {
	TestServer server;
	DraneVo main;
	WebView banner, browser;
	View panel;

	@Before
	public void startMainScreen() throws Exception {
		// Serves /ok with status 200 and the body "hello page".
		server = new TestServer(Collections.singletonMap("/ok", new Object[] { 200, "hello page".getBytes() }));
		main = DraneVoTest.startMain();
		banner = (WebView) main.findViewById(R.id.banner);
		browser = (WebView) main.findViewById(R.id.browser);
		panel = main.findViewById(R.id.browser_layout);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.browser_title)).getText().toString();
	}

	@Test
	public void aGoLinkOpensThePanelWithItsTitleAndAddressAndBackClosesIt() {
		// The banner loads WEB_ADDRESS at create, and the panel starts INVISIBLE rather than GONE.
		assertEquals(GlobalActivity.WEB_ADDRESS, shadowOf(banner).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, panel.getVisibility());

		String address = server.url("/ok");
		assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner,
				"http://ad.example/banner@go@Shop@" + address.substring("http://".length())));
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(address, shadowOf(browser).getLastLoadedUrl());

		// The panel title comes from the link ("Shop"), not from the page, and the panel stays
		// open because /ok answers 200.
		shadowOf(browser).getWebViewClient().onPageFinished(browser, address);
		assertEquals("Shop", title());
		assertEquals(View.VISIBLE, panel.getVisibility());

		// Links in the panel open there: a "@go@" link its address, a plain link itself.
		WebViewClient inPanel = shadowOf(browser).getWebViewClient();
		assertTrue(inPanel.shouldOverrideUrlLoading(browser, "http://ad.example/p@go@Next@127.0.0.1/next"));
		assertEquals("http://127.0.0.1/next", shadowOf(browser).getLastLoadedUrl());
		inPanel.shouldOverrideUrlLoading(browser, address);
		assertEquals(address, shadowOf(browser).getLastLoadedUrl());

		// The back button hides the panel again.
		main.findViewById(R.id.back_button).performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void aPlainLinkShowsThePagesOwnTitleAndAMissingPageClosesThePanelWithAToast() throws Exception {
		// The page's status is held back until the test lets it go.
		final CountDownLatch answer = new CountDownLatch(1);
		// A handler that waits up to five seconds on the latch, then answers 404 with no body
		// (length -1). The wait keeps the status unknown while the test checks the panel.
		server.server.createContext("/held", exchange -> {
			try {
				answer.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		String missing = server.url("/held");
		// Opening a go link titled Shop and closing it first shows that a later plain link
		// replaces that title with the page's own.
		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://ad.example/x@go@Shop@shop");
		main.findViewById(R.id.back_button).performClick();

		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, missing);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(missing, shadowOf(browser).getLastLoadedUrl());

		shadowOf(browser).getWebViewClient().onPageFinished(browser, missing);
		// The expected title is the page's own title, with null counted as empty.
		assertEquals(browser.getTitle() == null ? "" : browser.getTitle(), title());
		// The status is asked off the main thread, so the panel stays open until it comes.
		assertEquals(View.VISIBLE, panel.getVisibility());
		answer.countDown();
		// Polls for up to 250 rounds of 20 ms (about five seconds), idling the main looper each
		// round so the result posted from the background thread runs.
		for (int i = 0; i < 250 && panel.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals("잠시후 다시 시도해주세요", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTelLinkGoesOutAsACall() {
		WebViewClient client = shadowOf(banner).getWebViewClient();
		// A tel: link is handled as ACTION_CALL with the same URI, and the panel stays closed.
		assertTrue(client.shouldOverrideUrlLoading(banner, "tel:0212345678"));
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0212345678", call.getDataString());
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void getStringReadsAPageAndGivesNullForOneThatCannotBeOpened() throws Exception {
		// Built directly to call getString, which returns a URL's body as a String.
		MobileBanner mb = new MobileBanner(main, (FrameLayout) main.findViewById(R.id.layout), GlobalActivity.WEB_ADDRESS);
		assertEquals("hello page", mb.getString(server.url("/ok")));

		// Binding a free port and closing it leaves nothing listening there, so the connection
		// fails and getString gives null instead of throwing.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertNull(mb.getString("http://127.0.0.1:" + closed.getLocalPort() + "/"));
	}
}
