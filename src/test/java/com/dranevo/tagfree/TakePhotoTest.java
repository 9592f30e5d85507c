/*
 * Tests the photo editor TakePhoto under Robolectric, starting it with a temp JPEG whose left half
 * is red and the male guide as photo type. The helpers build test JPEGs (TakeCameraTest uses them
 * too), read the bitmap a MyImageView layer shows, compare it with a drawable resource, and tell
 * red from blue with room for JPEG error. click presses a view and then drains the main looper, so
 * work posted by the press has run before the checks. The tests cover the face layer and its
 * rotate button, the hair and style galleries, colour swatches, the move, mirror and zoom pad, the
 * main button, and the save that hands SavePhoto the layered picture.
 */
package com.dranevo.tagfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {

	/** A JPEG of width x height, blue with a red rectangle from its top left corner to (redWidth, redHeight). */
	static byte[] jpeg(int width, int height, int redWidth, int redHeight) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		canvas.drawColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		canvas.drawRect(0, 0, redWidth, redHeight, red);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is still lossy JPEG, which is why red() checks colours against thresholds
		// and not exact values.
		b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/** A 120 x 160 photo file, red on its left half and blue on its right. */
	static File photo() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(jpeg(120, 160, 60, 160));
		// The stream is closed before the file is returned, so the editor reads the whole picture.
		out.close();
		return file;
	}

	static TakePhoto start() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhoto.class)
				.putExtra(GlobalActivity.PHOTO_IMAGE, "file://" + photo().getPath())
				.putExtra(GlobalActivity.PHOTO_TYPE, R.drawable.guide_man);
		return Robolectric.buildActivity(TakePhoto.class, intent).setup().get();
	}

	static Bitmap image(TakePhoto editor, int layer) {
		return ((BitmapDrawable) ((MyImageView) editor.findViewById(layer)).getDrawable()).getBitmap();
	}

	static boolean shows(TakePhoto editor, int layer, int drawable) {
		// sameAs compares size, config and pixels, so a layer matches only if it shows exactly
		// that resource's bitmap.
		return image(editor, layer).sameAs(((BitmapDrawable) editor.getResources().getDrawable(drawable)).getBitmap());
	}

	static boolean red(int color) {
		// A colour counts as red when its red channel is above 180 and its blue channel below 90.
		// Pure red (255,0,0) passes, and pure blue (0,0,255) fails on both tests.
		return Color.red(color) > 180 && Color.blue(color) < 90;
	}

	static void click(TakePhoto editor, int id) {
		editor.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted before the test looks at the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theFaceShowsThePhotoThatRotateTurnsAndAPickedHairIsSet() throws Exception {
		TakePhoto editor = start();
		Bitmap face = image(editor, R.id.iv_face);
		assertEquals(120, face.getWidth());
		// (30,80) lies in the red left half of the 120 x 160 photo.
		assertTrue(red(face.getPixel(30, 80)));
		assertTrue(shows(editor, R.id.iv_bg, R.drawable.bg_m_01));

		assertTrue(editor.findViewById(R.id.iv_btn_rotate).isShown());
		click(editor, R.id.iv_btn_rotate);
		face = image(editor, R.id.iv_face);
		// Rotating swaps the face to 160 x 120, and the red left half now lies in the bottom half,
		// so (80,90) is red.
		assertEquals(160, face.getWidth());
		assertEquals(120, face.getHeight());
		assertTrue(red(face.getPixel(80, 90)));

		click(editor, R.id.btn_hair_edit);
		// While the hair menu is open, the rotate button is no longer shown.
		assertFalse(editor.findViewById(R.id.iv_btn_rotate).isShown());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.tl_edit_menu).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.tl_rgb).getVisibility());
		click(editor, R.id.iv_long_hair);
		assertEquals(View.GONE, editor.findViewById(R.id.tl_edit_menu).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.fl_gallery).getVisibility());
		Gallery gallery = (Gallery) editor.findViewById(R.id.g_style_list);
		assertEquals(13, gallery.getAdapter().getCount());
		// Gallery items are thumbnail resources (the _m drawable), while selecting one sets the
		// full drawable on the layer.
		assertEquals(R.drawable.hair_m_l_0302_m, gallery.getAdapter().getItem(3));

		// Selection reaches the listener through posted work, hence the idle before checking
		// iv_hair.
		gallery.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(editor, R.id.iv_hair, R.drawable.hair_m_l_0302));
	}

	@Test
	public void aSwatchTintsTheFocusedLayerWithItsColour() throws Exception {
		TakePhoto editor = start();
		click(editor, R.id.btn_hair_edit);
		ViewGroup line = (ViewGroup) editor.findViewById(R.id.line1);
		// Each of the 30 swatches is a group whose first child takes the click.
		assertEquals(30, line.getChildCount());
		// Swatch 4 maps to orange1 and swatch 29 to pupple6. Each click replaces the focused hair
		// layer's filter with that colour in SRC_ATOP mode.
		for (int swatch : new int[] { 4, 29 }) {
			((ViewGroup) line.getChildAt(swatch)).getChildAt(0).performClick();
			int colour = editor.getResources().getColor(swatch == 4 ? R.color.orange1 : R.color.pupple6);
			assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
					((MyImageView) editor.findViewById(R.id.iv_hair)).getColorFilter());
		}
		// Switched off again, its colour is taken off the layer.
		((ViewGroup) line.getChildAt(29)).getChildAt(0).performClick();
		assertEquals(null, ((MyImageView) editor.findViewById(R.id.iv_hair)).getColorFilter());
	}

	@Test
	public void eachStyleButtonOpensItsGalleryAndFocusesItsLayer() throws Exception {
		TakePhoto editor = start();
		click(editor, R.id.btn_style_edit);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.tl_style_menu).getVisibility());
		Gallery gallery = (Gallery) editor.findViewById(R.id.g_style_list);
		// The five arrays line up by index: button i opens a gallery with counts[i] items starting
		// at firstThumbs[i], shows the pad as pad[i], and enables only layers[i].
		int[] buttons = { R.id.btn_Costumes, R.id.btn_Accessories, R.id.btn_Background, R.id.btn_Frame };
		int[] layers = { R.id.iv_costumes, R.id.iv_accessories, R.id.iv_bg, R.id.iv_frame };
		int[] firstThumbs = { R.drawable.empty_m, R.drawable.empty_m, R.drawable.bg_01_m, R.drawable.empty_m };
		int[] counts = { 16, 16, 7, 9 };
		int[] pad = { View.VISIBLE, View.VISIBLE, View.GONE, View.GONE };
		for (int i = 0; i < buttons.length; i++) {
			click(editor, buttons[i]);
			assertEquals(counts[i], gallery.getAdapter().getCount());
			assertEquals(firstThumbs[i], gallery.getAdapter().getItem(0));
			// The position pad is shown only for costumes and accessories, and stays hidden for
			// background and frame.
			assertEquals(pad[i], editor.findViewById(R.id.rl_Position).getVisibility());
			// Only the layer of the pressed button stays enabled, so it alone takes touches.
			for (int layer : layers) assertEquals(layer == layers[i], editor.findViewById(layer).isEnabled());
		}
		// The last loop step pressed Frame, so selection 5 sets frame_05 on the frame layer.
		gallery.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(editor, R.id.iv_frame, R.drawable.frame_05));
	}

	@Test
	public void thePadMovesMirrorsAndZoomsTheFocusedLayer() throws Exception {
		TakePhoto editor = start();
		MyImageView face = (MyImageView) editor.findViewById(R.id.iv_face);
		click(editor, R.id.ib_move_left);
		// Left scrolls the view by +5, since a scroll offset moves the content the opposite way.
		// Two rights from 5 then give -5.
		assertEquals(5, face.getScrollX());
		click(editor, R.id.ib_move_right);
		click(editor, R.id.ib_move_right);
		assertEquals(-5, face.getScrollX());
		click(editor, R.id.ib_move_top);
		assertEquals(5, face.getScrollY());
		click(editor, R.id.ib_move_bottom);
		assertEquals(0, face.getScrollY());

		click(editor, R.id.ib_move_mirr);
		// After mirroring, the red half sits on the right: (90,80) is red and (30,80) is not.
		assertTrue(red(image(editor, R.id.iv_face).getPixel(90, 80)));
		assertFalse(red(image(editor, R.id.iv_face).getPixel(30, 80)));

		// A retry with a higher scale, after memory ran out, shrinks the whole picture.
		Bitmap mirrored = editor.ImageSymmetry(image(editor, R.id.iv_face), true, false, 2);
		assertEquals(60, mirrored.getWidth());
		assertTrue(red(mirrored.getPixel(10, 40)));
		assertFalse(red(mirrored.getPixel(50, 40)));
		// Turned by 90 at scale 2, the 120 x 160 face becomes 80 x 60. Its red right half becomes
		// the lower half, so (40,45) is red and (40,15) is not.
		Bitmap turned = editor.ImageRotate(image(editor, R.id.iv_face), 90, 2);
		assertEquals(80, turned.getWidth());
		assertTrue(red(turned.getPixel(40, 45)));
		assertFalse(red(turned.getPixel(40, 15)));

		int width = face.mBitmapScaleArea.width();
		// One expand widens the scale area, and two reductions take it below the start width.
		click(editor, R.id.ib_move_expand);
		assertTrue(face.mBitmapScaleArea.width() > width);
		click(editor, R.id.ib_move_reduction);
		click(editor, R.id.ib_move_reduction);
		assertTrue(face.mBitmapScaleArea.width() < width);

		// Dragged away from the corner, the layer still shrinks only while it has a size left.
		long now = SystemClock.uptimeMillis();
		// The drag to (200,200) moves the layer away from its corner before the repeated
		// shrinking.
		face.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		face.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 200, 0));
		// Two hundred reductions would take the size far below zero at any steady step, so the
		// check shows that shrinking stops while width and height are still positive.
		for (int i = 0; i < 200; i++) editor.findViewById(R.id.ib_move_reduction).performClick();
		assertTrue(face.mBitmapScaleArea.width() > 0 && face.mBitmapScaleArea.height() > 0);

		// A layer with no image yet is made and drawn too.
		MyImageView empty = new MyImageView(editor);
		// A layer with no drawable is laid out and drawn, and the test passes as long as draw does
		// not throw.
		empty.layout(0, 0, 10, 10);
		empty.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void mainGoesHomeWithoutTheIntro() throws Exception {
		TakePhoto editor = start();
		click(editor, R.id.btn_main_edit);
		Intent home = shadowOf(editor).getNextStartedActivity();
		// The main button starts a MAIN intent in the LAUNCHER category.
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_LAUNCHER));
		// GlobalActivity.APP_START_TYPE is a static field, set here to APP_BACK_HOME, and it keeps
		// that value for any later code that reads it.
		assertEquals(GlobalActivity.APP_BACK_HOME, GlobalActivity.APP_START_TYPE);
	}

	@Test
	public void saveTurnsTheEditorAndOpensSavePhotoWithTheLayeredPicture() throws Exception {
		TakePhoto editor = start();
		View container = editor.findViewById(R.id.rl_container);
		editor.findViewById(R.id.btn_save_edit).performClick();
		// Nothing is started during the click itself, because SavePhoto only starts after the
		// rotation ends.
		assertEquals(null, shadowOf(editor).getNextStartedActivity());
		// The turn of rl_photo runs while the window is drawn; SavePhoto starts when it ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		Intent save = shadowOf(editor).getNextStartedActivity();
		assertEquals(SavePhoto.class.getName(), save.getComponent().getClassName());
		byte[] jpeg = save.getByteArrayExtra(GlobalActivity.PHOTO_IMAGE);
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The saved picture has the size of rl_container, and the face's red left half shows at
		// (30,80).
		assertEquals(container.getWidth(), picture.getWidth());
		assertEquals(container.getHeight(), picture.getHeight());
		assertTrue(red(picture.getPixel(30, 80)));
	}
}
