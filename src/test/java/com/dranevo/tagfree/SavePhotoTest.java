/*
 * Tests SavePhoto, the last screen, fed a JPEG byte array under PHOTO_IMAGE. Save writes the photo
 * to FOLDER_NAME plus the static SavePhoto.saveFile, asks the media scanner to add it, and goes
 * home with APP_START_TYPE set so the main screen plays the end logo. Send writes the photo view
 * with its logo and offers it through a chooser, going home once the chooser returns. Helpers
 * check each saved file's name and scan request, then decode and delete it.
 */
package com.dranevo.tagfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SavePhotoTest {

	/** SavePhoto with a 100 x 80 green picture, as TakePhoto hands it on. */
	static SavePhoto start() {
		// Solid green at quality 100 keeps green dominant after JPEG loss, which the colour check
		// relies on.
		Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GREEN);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavePhoto.class)
				.putExtra(GlobalActivity.PAGE_INFOMATION, GlobalActivity.SAVE_PAGE)
				.putExtra(GlobalActivity.PHOTO_IMAGE, jpeg.toByteArray());
		return Robolectric.buildActivity(SavePhoto.class, intent).setup().get();
	}

	private static Bitmap saved(String path) {
		// The name must be DraneVo, digits, .jpg inside the DraneVo folder; the path is the
		// failure message. The file is deleted after decoding so no file is left behind.
		assertTrue(path, path.matches("/sdcard/DraneVo/DraneVo\\d+\\.jpg"));
		Bitmap picture = BitmapFactory.decodeFile(path);
		new File(path).delete();
		return picture;
	}

	/** The media scanner was asked to add this file. */
	static void assertScanned(String file) {
		// Reads the first broadcast the application sent, so the scan request must be the first
		// broadcast in the test.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + file, scan.getDataString());
	}

	private static void assertWentHome(Activity screen) {
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		// The static start type is left set, which DraneVoTest shows makes the next main screen
		// play the end logo.
		assertEquals(GlobalActivity.APP_WORKEND_START, GlobalActivity.APP_START_TYPE);
	}

	@Test
	public void saveWritesThePhotoAsAJpegAndGoesHomeToTheEndLogo() {
		SavePhoto screen = start();
		screen.findViewById(R.id.iv_btn_save_file).performClick();
		assertScanned(GlobalActivity.FOLDER_NAME + SavePhoto.saveFile);
		Bitmap picture = saved(GlobalActivity.FOLDER_NAME + SavePhoto.saveFile);
		assertEquals(100, picture.getWidth());
		assertEquals(80, picture.getHeight());
		int colour = picture.getPixel(50, 40);
		// Loose bounds that allow for JPEG colour drift.
		assertTrue(Color.green(colour) > 200 && Color.red(colour) < 60 && Color.blue(colour) < 60);
		// The save button stops being clickable once the save has run.
		assertFalse(screen.findViewById(R.id.iv_btn_save_file).isClickable());
		assertWentHome(screen);
	}

	@Test
	public void sendSavesPhotoAndLogoOffersThemByMailAndGoesHomeAfterwards() {
		SavePhoto screen = start();
		View photo = screen.findViewById(R.id.rl_save_photo);
		screen.findViewById(R.id.iv_btn_send_photo).performClick();

		// The chooser is started for result and wraps an ACTION_SEND intent whose stream is a file
		// URI to the saved picture.
		ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", stream.getScheme());
		assertScanned(stream.getPath());
		Bitmap picture = saved(stream.getPath());
		// The sent picture takes the size of the rl_save_photo view, not the 100 x 80 source,
		// because that view is what gets drawn.
		assertEquals(photo.getWidth(), picture.getWidth());
		assertEquals(photo.getHeight(), picture.getHeight());
		View logo = screen.findViewById(R.id.iv_logo);
		// getLeft and getTop are relative to the logo's parent, so this point lands on the logo in
		// the picture when that parent is the photo view. The logo is expected to be red there.
		int logoColour = picture.getPixel(logo.getLeft() + logo.getWidth() / 2, logo.getTop() + logo.getHeight() / 2);
		assertTrue(Color.red(logoColour) > 200 && Color.blue(logoColour) < 100);

		shadowOf(screen).clearNextStartedActivities();
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		// Idling one second of looper time runs the delayed return home after the chooser closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertWentHome(screen);
	}

	@Test
	public void cancelFinishesAndKakaoDoesNothing() {
		SavePhoto screen = start();
		// This button neither finishes the screen nor starts anything.
		screen.findViewById(R.id.iv_btn_kakao_file).performClick();
		assertFalse(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.iv_btn_save_cancel).performClick();
		assertTrue(screen.isFinishing());
	}
}
