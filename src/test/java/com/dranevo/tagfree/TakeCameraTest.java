/*
 * Tests the camera screen under Robolectric, with a Camera shadow whose takePicture fires the
 * shutter and raw callbacks and then hands the jpeg callback a 40 x 20 picture that is red in its
 * top left quarter. The helpers register camera infos, launch TakeCamera with a guide drawable
 * extra, fetch a preview view and fire its surface callbacks. The shoot helper then presses the
 * shutter and follows the picture into the TakePhoto intent and the saved file. The camera infos
 * must be added before start(), and a preview only holds an open camera after its surface is
 * created. The two static fields carry the shot camera and the activity controller from the
 * helpers to the tests.
 */
package com.dranevo.tagfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TakeCameraTest.DeviceCamera.class)
public class TakeCameraTest {

	/** The device's part of a shot: the camera hands the jpeg callback a real picture. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		/**
		 * Set on every takePicture so that shoot can check the shot came from the camera held by
		 * the visible preview.
		 */
		static Camera shotWith;
		@RealObject
		Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpeg) {
			shotWith = camera;
			shutter.onShutter();
			// The raw callback gets null data, as a device may give when it has no raw buffer.
			raw.onPictureTaken(null, camera);
			// 40 x 20, red in the top left quarter
			jpeg.onPictureTaken(TakePhotoTest.jpeg(40, 20, 20, 10), camera);
		}
	}

	private static void addCameras(int count) {
		for (int id = 0; id < count; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// Id 0 is always the rear camera and any further id is a front one, so addCameras(2)
			// gives one of each.
			info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
			ShadowCamera.addCameraInfo(id, info);
		}
	}

	private static ActivityController<TakeCamera> controller;

	private static TakeCamera start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeCamera.class)
				.putExtra(GlobalActivity.PAGE_INFOMATION, R.drawable.guide_woman);
		// setup() runs create, start, resume and the first layout, so the previews exist when the
		// test looks them up.
		controller = Robolectric.buildActivity(TakeCamera.class, intent).setup();
		return controller.get();
	}

	private static MyCamera preview(TakeCamera screen, int index) {
		// The previews are children of rv_camera_mon: index 0 is the rear camera and index 1 the
		// front one, as the tests use them.
		return (MyCamera) ((ViewGroup) screen.findViewById(R.id.rv_camera_mon)).getChildAt(index);
	}

	/** What the device does when a preview is shown or hidden. */
	private static void surface(MyCamera preview, boolean created) {
		// Each callback registered on the preview's fake holder is called, so whatever the preview
		// does on a real surface change happens here.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
				// A 640 x 480 surface follows creation, as the platform reports a size right after
				// creating a surface.
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	/** Shoots, checks the editor is opened with the saved file, and returns that file's picture. */
	private static Bitmap shoot(TakeCamera screen, MyCamera preview) {
		View shot = screen.findViewById(R.id.iv_btn_camera_shot);
		shot.performClick();
		// The shutter is disabled after one press, so a second shot cannot start until the screen
		// is resumed again.
		assertFalse(shot.isClickable());
		assertSame(preview.mCamera, DeviceCamera.shotWith);

		Intent editor = shadowOf(screen).getNextStartedActivity();
		assertEquals(TakePhoto.class.getName(), editor.getComponent().getClassName());
		assertEquals(R.drawable.guide_woman, editor.getIntExtra(GlobalActivity.PHOTO_TYPE, 0));
		String photo = editor.getStringExtra(GlobalActivity.PHOTO_IMAGE);
		assertTrue(photo, photo.matches("file:///sdcard/DraneVo/\\d+\\.jpg"));
		File file = new File(Uri.parse(photo).getPath());
		SavePhotoTest.assertScanned(file.getPath());
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		// The file is deleted once decoded; the checks below only use the bitmap in memory.
		file.delete();
		// The 40 x 20 shot is saved as 20 x 40, so a quarter turn has swapped its width and
		// height.
		assertEquals(20, saved.getWidth());
		assertEquals(40, saved.getHeight());
		return saved;
	}

	@Test
	public void theRearShotIsSavedTurned90AndOpensTheEditor() {
		addCameras(1);
		TakeCamera screen = start();
		// With only one camera, the front/rear toggle is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.iv_btn_selfcamera).getVisibility());
		MyCamera rear = preview(screen, 0);
		// The guide drawable passed in the intent is the preview's background, checked through one
		// pixel of its colour.
		int guide = ((BitmapDrawable) rear.getBackground()).getBitmap().getPixel(24, 16);
		assertEquals(0xFFF48FB1, guide);

		surface(rear, true);
		assertNotNull(rear.mCamera);
		Bitmap saved = shoot(screen, rear);
		// The red top left quarter of the 40 x 20 shot lands in the top right of the 20 x 40
		// picture: (15,10) is red, while the left half (5,10) and the lower half (15,30) are not.
		// That matches a quarter turn clockwise.
		assertTrue(TakePhotoTest.red(saved.getPixel(15, 10)));
		assertFalse(TakePhotoTest.red(saved.getPixel(5, 10)));
		assertFalse(TakePhotoTest.red(saved.getPixel(15, 30)));

		// Back from the editor, another picture can be taken.
		controller.pause().stop().restart().start().resume();
		// The shutter is clickable again once the screen comes back through restart and resume.
		assertTrue(screen.findViewById(R.id.iv_btn_camera_shot).isClickable());
	}

	@Test
	public void withTwoCamerasTheToggleSwitchesToTheFrontCameraWhoseShotIsTurned270AndMirrored() {
		addCameras(2);
		TakeCamera screen = start();
		View toggle = screen.findViewById(R.id.iv_btn_selfcamera);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		MyCamera rear = preview(screen, 0), front = preview(screen, 1);
		assertEquals(View.GONE, front.getVisibility());
		surface(rear, true);

		toggle.performClick();
		assertEquals(View.GONE, rear.getVisibility());
		assertEquals(View.VISIBLE, front.getVisibility());
		// Hiding the rear preview destroys its surface, and that releases its camera.
		surface(rear, false);
		assertNull(rear.mCamera);
		surface(front, true);
		// The front preview's surface opens camera id 1, the front one registered by addCameras.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		Bitmap saved = shoot(screen, front);
		// A 270 degree turn puts the red quarter at the bottom left, and mirroring then moves it
		// to the bottom right, so (15,30) is red while (5,30) and (15,10) are not.
		assertTrue(TakePhotoTest.red(saved.getPixel(15, 30)));
		assertFalse(TakePhotoTest.red(saved.getPixel(5, 30)));
		assertFalse(TakePhotoTest.red(saved.getPixel(15, 10)));

		// A second press of the toggle shows the rear preview again.
		toggle.performClick();
		assertEquals(View.VISIBLE, rear.getVisibility());
		assertEquals(View.GONE, front.getVisibility());
	}
}
