/*
 * Tests image loading over HTTP against a TestServer that is started before each test and stopped
 * after it. The server offers the same 40 x 30 red PNG at two paths with status 200 and at one
 * path with status 500. The tests cover the ImageCache singleton: loadAsync with its placeholder
 * and callback, getBitmapDrawable with its cache dir file and memory cache, and ImageUtil's
 * thumbnail downloads. Blocking calls run on a worker thread through inBackground, while results
 * posted to the main thread are drained by idling its looper.
 */
package com.pelvitec.free.libs.imageUtils.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dranevo.tagfree.TestServer;
import com.pelvitec.free.libs.imageUtils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
	TestServer server;

	@Before
	public void startServer() throws Exception {
		Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		Map<String, Object[]> pages = new HashMap<String, Object[]>();
		pages.put("/image.png", new Object[] { 200, png.toByteArray() });
		pages.put("/other.png", new Object[] { 200, png.toByteArray() });
		pages.put("/broken.png", new Object[] { 500, png.toByteArray() });
		server = new TestServer(pages);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** HTTP is forbidden on the main thread, as on a device. */
	private static <T> T inBackground(Callable<T> call) throws Exception {
		// get() blocks until the call ends and returns its result, and any exception from the call
		// comes back wrapped in an ExecutionException.
		return Executors.newSingleThreadExecutor().submit(call).get();
	}

	@Test
	public void loadAsyncShowsThePlaceholderThenTheImageAndCallsBackEachTime() throws Exception {
		ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
		// The first load of this class's tests: a URL that makes no request fails with null.
		assertNull(inBackground(() -> cache.getBitmapDrawable("not a url")));
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		final BitmapDrawable[] loaded = new BitmapDrawable[1];
		ImageCache.ImageCallback callback = (drawable, url) -> loaded[0] = drawable;
		// Loading twice shows that the placeholder and the callback come again on a repeat load of
		// the same URL.
		for (int round = 0; round < 2; round++) {
			loaded[0] = null;
			cache.loadAsync(server.url("/other.png"), callback, view);
			// A black ColorDrawable is set on the view at once, before any download.
			assertEquals(Color.BLACK, ((ColorDrawable) view.getDrawable()).getColor());
			// Polls up to 250 times at 20 ms, about 5 seconds, and idles the main looper each time
			// so the posted callback can run.
			for (int i = 0; i < 250 && loaded[0] == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(40, loaded[0].getBitmap().getWidth());
			assertEquals(Color.RED, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5));
		}
	}

	@Test
	public void getBitmapDrawableDownloadsIntoTheCacheDirAndUsesAFreshFileAgain() throws Exception {
		final ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
		final String url = server.url("/image.png");
		// The file count taken before the download lets the check below allow for files already in
		// the cache dir.
		int files = cache.context.getCacheDir().list().length;
		BitmapDrawable first = inBackground(() -> cache.getBitmapDrawable(url));
		assertEquals(30, first.getBitmap().getHeight());
		assertEquals(files + 1, cache.context.getCacheDir().list().length);

		BitmapDrawable again = inBackground(() -> cache.getBitmapDrawable(url));
		// The second call returns the same drawable, and the server has seen only one request, so
		// the answer came from the cache.
		assertSame(first, again);
		assertEquals(1, server.requests);

		// A 500 status gives null.
		assertNull(inBackground(() -> cache.getBitmapDrawable(server.url("/broken.png"))));

		// A drawable put under a key comes back as the same object.
		cache.addBitmapToCache("key", first);
		assertSame(first, cache.getBitmapDdrawableFromCache("key"));
	}

	@Test
	public void imageUtilDownloadsAndScalesAndAMissingImageThrows() throws Exception {
		// The 40 x 30 image is scaled to exactly 20 x 10 and stays red.
		Bitmap thumb = ImageUtil.getThumbImage(server.url("/image.png"), 20, 10);
		assertEquals(20, thumb.getWidth());
		assertEquals(10, thumb.getHeight());
		assertEquals(Color.RED, thumb.getPixel(2, 2));

		Bitmap thumbnail = ImageUtil.getThumbnail(server.url("/image.png"), 8, 6);
		assertEquals(8, thumbnail.getWidth());
		assertEquals(Color.RED, thumbnail.getPixel(1, 1));
		try {
			// HttpURLConnection raises FileNotFoundException when reading a 404 response, and
			// getThumbnail lets that exception through.
			ImageUtil.getThumbnail(server.url("/missing.png"), 8, 6);
			fail("a 404 must throw");
		} catch (FileNotFoundException expected) {
		}
	}
}
