/*
 * Robolectric tests of the DraneVo main screen. They cover how the static
 * GlobalActivity.APP_START_TYPE picks the intro shown after create, which screen and extra each
 * menu button starts, the call confirmation dialog, and the back key ending the process.
 * APP_START_TYPE is static state shared with the app, so every test sets it before building the
 * activity. startMain is also used by MobileBannerTest. Started intents are read back one per
 * click from the shadow activity's queue.
 */
package com.dranevo.tagfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DraneVoTest {
	/**
	 * Every menu button id; the tests check that all of them are disabled while an intro or the
	 * call dialog is up and enabled afterwards.
	 */
	static final int[] BUTTONS = { R.id.iv_btn_photo, R.id.iv_btn_select, R.id.iv_btn_ra, R.id.iv_btn_hc,
			R.id.iv_btn_blog, R.id.iv_btn_call, R.id.iv_btn_help, R.id.iv_btn_twiier, R.id.iv_btn_international };

	@Test
	public void firstStartPlaysTheIntroWithTheButtonsDisabledUntilItEnds() {
		// The start type must be set before create, because the intro checked right after resume
		// depends on it.
		GlobalActivity.APP_START_TYPE = GlobalActivity.APP_FIRST_START;
		// Without visible() the window is not drawn, so the intro is still in place and the
		// buttons are still off.
		ActivityController<DraneVo> controller = Robolectric.buildActivity(DraneVo.class).create().start().resume();
		DraneVo main = controller.get();

		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_intro1).getVisibility());
		assertTrue(shows(main, R.id.iv_intro1, R.drawable.default_intro));
		for (int id : BUTTONS) assertFalse(main.findViewById(id).isEnabled());

		// Drawing the window runs the two animations to their ends.
		controller.visible();
		// Idling runs the work the animations posted to the main looper, including the end steps
		// that hide both intro views and enable the buttons.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.iv_intro1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.iv_intro2).getVisibility());
		for (int id : BUTTONS) assertTrue(main.findViewById(id).isEnabled());
	}

	/**
	 * True when the ImageView with this id shows the same pixels as the drawable resource. It
	 * compares with Bitmap.sameAs, so it holds whichever Drawable objects the two sides return.
	 * Both sides must be BitmapDrawables or the casts throw ClassCastException.
	 */
	private static boolean shows(DraneVo main, int view, int drawable) {
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(view)).getDrawable()).getBitmap();
		return shown.sameAs(((BitmapDrawable) main.getResources().getDrawable(drawable)).getBitmap());
	}

	@Test
	public void afterASaveTheEndLogoIntroPlaysAndAfterMainFromTheEditorNone() {
		// After a save, SavePhoto leaves this start type set, and the intro pair is then the end
		// logo images instead of the default intro.
		GlobalActivity.APP_START_TYPE = GlobalActivity.APP_WORKEND_START;
		DraneVo main = Robolectric.buildActivity(DraneVo.class).create().start().resume().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_intro1).getVisibility());
		assertTrue(shows(main, R.id.iv_intro1, R.drawable.endlogo1));
		assertTrue(shows(main, R.id.iv_intro2, R.drawable.endlogo2));
		assertFalse(main.findViewById(R.id.iv_btn_photo).isEnabled());

		// With this type the intro view is gone and every button is enabled straight after resume,
		// with no idling needed.
		GlobalActivity.APP_START_TYPE = GlobalActivity.APP_BACK_HOME;
		main = Robolectric.buildActivity(DraneVo.class).create().start().resume().get();
		assertEquals(View.GONE, main.findViewById(R.id.iv_intro1).getVisibility());
		for (int id : BUTTONS) assertTrue(main.findViewById(id).isEnabled());
	}

	/**
	 * setup() runs the whole sequence from create to visible, with the first-start type.
	 */
	static DraneVo startMain() {
		GlobalActivity.APP_START_TYPE = GlobalActivity.APP_FIRST_START;
		return Robolectric.buildActivity(DraneVo.class).setup().get();
	}

	/**
	 * performClick runs the listener at once. The result is the next queued started intent, or
	 * null when the click started nothing.
	 */
	private static Intent click(DraneVo main, int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void buttonsStartTheirScreens() {
		DraneVo main = startMain();
		Intent photo = click(main, R.id.iv_btn_photo);
		assertEquals(ManOrWoman.class.getName(), photo.getComponent().getClassName());
		// Here PAGE_INFOMATION carries an int; only the photo button's target class is checked,
		// and select is checked only for its value 2.
		assertEquals(1, photo.getIntExtra(GlobalActivity.PAGE_INFOMATION, 0));
		assertEquals(2, click(main, R.id.iv_btn_select).getIntExtra(GlobalActivity.PAGE_INFOMATION, 0));

		// The arrays are matched by index: each web button opens RaBeauty_Web, and the buttons
		// differ only in the String address sent under the same key.
		int[] webButtons = { R.id.iv_btn_ra, R.id.iv_btn_hc, R.id.iv_btn_blog, R.id.iv_btn_twiier };
		String[] addresses = { "http://push.sample.example/samplecore",
				"http://push.sample.example/dranevo/facebook/img_list.php", "http://m.blog.naver.com/sampleblog",
				"http://mobile.twitter.com/samplecore" };
		for (int i = 0; i < webButtons.length; i++) {
			Intent web = click(main, webButtons[i]);
			assertEquals(RaBeauty_Web.class.getName(), web.getComponent().getClassName());
			assertEquals(addresses[i], web.getStringExtra(GlobalActivity.PAGE_INFOMATION));
		}

		Intent help = click(main, R.id.iv_btn_help);
		assertEquals(RaBeauty_Info.class.getName(), help.getComponent().getClassName());
		assertEquals(4, help.getIntExtra(GlobalActivity.PAGE_INFOMATION, 0));
		// The international button starts no activity, so click returns null.
		assertNull(click(main, R.id.iv_btn_international));
	}

	@Test
	public void callAsksFirstThenCallsOrGivesTheButtonsBack() {
		DraneVo main = startMain();
		main.findViewById(R.id.iv_btn_call).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.msg_Phone), shadowOf(dialog).getTitle().toString());
		assertEquals(main.getString(R.string.msg_PhoneQuestion), shadowOf(dialog).getMessage().toString());
		// The buttons are disabled while the dialog is open.
		assertFalse(main.findViewById(R.id.iv_btn_photo).isEnabled());

		// Idling lets the dismissal run; the buttons come back and nothing is started.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : BUTTONS) assertTrue(main.findViewById(id).isEnabled());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Back or a touch outside the dialog cancels it, which gives the buttons back too.
		main.findViewById(R.id.iv_btn_call).performClick();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : BUTTONS) assertTrue(main.findViewById(id).isEnabled());

		main.findViewById(R.id.iv_btn_call).performClick();
		// Only the positive button starts the call, as ACTION_CALL with the tel: URI.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0200000000", call.getDataString());
	}

	@Test
	public void backFinishesAndEndsTheProcess() {
		DraneVo main = startMain();
		// Stays at -1 unless checkExit runs, so 0 shows that exit was asked with status 0.
		final int[] exitStatus = { -1 };
		SecurityManager before = System.getSecurityManager();
		// checkPermission is empty, so every other check passes while this manager is installed.
		// checkExit records the status and throws, so the exit request does not end the JVM
		// running the tests.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onBackPressed();
		} finally {
			// Restores the previous manager even when onBackPressed throws.
			System.setSecurityManager(before);
		}
		assertTrue(main.isFinishing());
		assertEquals(0, exitStatus[0]);
	}
}
