/*
 * Robolectric tests of ManOrWoman, whose man and woman buttons act according to the int page extra
 * it starts with. On CAMERA_PAGE a choice starts TakeCamera with the chosen guide drawable id. On
 * PHOTO_PAGE a choice starts an image pick for result, hides the button and shows a progress bar.
 * An OK result is resolved through the content resolver to a file path before TakePhoto starts.
 * The stub MediaProvider, registered under the authority "media", answers that lookup.
 */
package com.dranevo.tagfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ManOrWomanTest {

	/** Stands in for Android's media provider: every image row's DATA column is /sdcard/DCIM/<last path segment>.jpg. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			// Returning true tells the framework the provider loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Projection, selection and sort are ignored. Every query gets one row with one DATA
			// column, so a screen reading that column finds it. Example: a URI ending in 42 gives
			// /sdcard/DCIM/42.jpg.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes play no part in these tests; insert reports no new row, and delete and update
			// report zero rows changed.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Builds and fully sets up ManOrWoman with the page sent as an int extra.
	 */
	static ManOrWoman start(int page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManOrWoman.class)
				.putExtra(GlobalActivity.PAGE_INFOMATION, page);
		return Robolectric.buildActivity(ManOrWoman.class, intent).setup().get();
	}

	@Test
	public void cameraPageStartsTheCameraWithTheChosenGuide() {
		ManOrWoman screen = start(GlobalActivity.CAMERA_PAGE);
		screen.findViewById(R.id.iv_btn_man).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(TakeCamera.class.getName(), camera.getComponent().getClassName());
		// The drawable resource id of the chosen guide travels under the page key.
		assertEquals(R.drawable.guide_man, camera.getIntExtra(GlobalActivity.PAGE_INFOMATION, 0));

		screen.findViewById(R.id.iv_btn_woman).performClick();
		assertEquals(R.drawable.guide_woman,
				shadowOf(screen).getNextStartedActivity().getIntExtra(GlobalActivity.PAGE_INFOMATION, 0));
	}

	@Test
	public void galleryPageResolvesThePickedImageToItsFileAndOpensTheEditor() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		ManOrWoman screen = start(GlobalActivity.PHOTO_PAGE);
		screen.findViewById(R.id.iv_btn_man).performClick();

		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// While the picker is out, the chosen button is gone and the progress bar pb_mnw is shown.
		assertEquals(View.GONE, screen.findViewById(R.id.iv_btn_man).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_mnw).getVisibility());

		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/42")));
		Intent editor = shadowOf(screen).getNextStartedActivity();
		assertEquals(TakePhoto.class.getName(), editor.getComponent().getClassName());
		assertEquals("file:///sdcard/DCIM/42.jpg", editor.getStringExtra(GlobalActivity.PHOTO_IMAGE));
		assertEquals(2, editor.getIntExtra(GlobalActivity.PAGE_INFOMATION, 0));
		// The guide chosen before the pick reaches the editor under PHOTO_TYPE.
		assertEquals(R.drawable.guide_man, editor.getIntExtra(GlobalActivity.PHOTO_TYPE, 0));
	}

	@Test
	public void aCancelledPickGivesTheButtonsBackAndCancelLeaves() {
		// No provider is registered, because a cancelled pick never queries one.
		ManOrWoman screen = start(GlobalActivity.PHOTO_PAGE);
		screen.findViewById(R.id.iv_btn_woman).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		// Clears the queue so the check below sees only what the cancel started.
		shadowOf(screen).clearNextStartedActivities();
		// A cancel with null data puts the button back, hides the progress bar and starts nothing.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_btn_woman).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.pb_mnw).getVisibility());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Cancel finishes the screen without starting anything.
		screen.findViewById(R.id.iv_btn_cancel).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
