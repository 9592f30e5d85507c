/*
 * Tests the helper library under Robolectric: the sample main activity and its options menu, the
 * back-key exit activity, and a set of small utilities. The back-key test checks a button that is
 * enabled after 3 seconds, exit after two backs in a row with a touch starting the count over, and
 * a process kill on destroy. The utility test covers the phone number read from the telephony
 * service, a content URI resolved to a file path through a registered provider, the external cache
 * dir, the number-password transform on an EditText, and L's on/off logging flag.
 */
package com.pelvitec.free.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranevo.tagfree.ManOrWomanTest;
import com.dranevo.tagfree.R;
import com.pelvitec.free.libs.commonUtils.CommonUtil;
import com.pelvitec.free.libs.fileUtils.FileUtil;
import com.pelvitec.free.libs.logUtils.L;
import com.pelvitec.free.libs.telUtils.TelePhoneUtil;
import com.pelvitec.free.libs.widgetUtil.editTextUtil.EditTextUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibsTest {

	@Test
	public void mainActivityReadsTheInstalledPackagesAndItsMenuOpens() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The list of installed package names includes the app's own package.
		assertTrue(CommonUtil.getInstalledApplicationPackageNames(activity).contains(activity.getPackageName()));
		activity.openOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.getItem(0).getTitle().toString());
	}

	private static void back(SampleBackKeyExitActivity activity) {
		// Both key down and key up are sent so that the activity sees a full press of back.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyExitNeedsTwoBacksATouchRearmsItAndItsButtonWaits3Seconds() {
		ActivityController<SampleBackKeyExitActivity> controller =
				Robolectric.buildActivity(SampleBackKeyExitActivity.class).setup();
		SampleBackKeyExitActivity activity = controller.get();
		// The button's view id is R.string.msg_Phone, as the activity assigns it. It starts
		// disabled and is enabled once 3000 ms of looper time have passed.
		View button = activity.findViewById(R.string.msg_Phone);
		assertFalse(button.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(button.isEnabled());
		button.performClick();
		assertEquals("aaaa", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		back(activity);
		// The first back only shows exitMessage and does not finish the activity.
		assertEquals(activity.exitMessage, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		long now = SystemClock.uptimeMillis();
		// A touch between backs starts the count over, so the next back is again only a first one.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		back(activity);
		assertFalse(activity.isFinishing());
		back(activity);
		// Two backs in a row finish the activity.
		assertTrue(activity.isFinishing());

		controller.destroy();
		// Destroying the activity kills its own process, as recorded by ShadowProcess.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void smallUtilitiesReadTheDeviceAndTheirArguments() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// READ_PHONE_STATE is granted first, since reading the line number needs it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		assertEquals("01012345678", TelePhoneUtil.getThisPhonePhoneNumber(context));

		// ManOrWomanTest's provider is registered under the authority media and answers the media
		// URI for id 7 with /sdcard/DCIM/7.jpg.
		Robolectric.setupContentProvider(ManOrWomanTest.MediaProvider.class, "media");
		assertEquals("/sdcard/DCIM/7.jpg",
				new FileUtil().getRealPathFromURI(context, Uri.parse("content://media/external/images/media/7")));
		assertNotNull(FileUtil.getExternalCacheDir(context));

		EditText field = new EditText(context);
		int numberPassword = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
		assertTrue(EditTextUtil.transformNumberPassForm(field, numberPassword).getTransformationMethod()
				instanceof PasswordTransformationMethod);
		// The field keeps the number-password input type it was given.
		assertEquals(numberPassword, field.getInputType());
		// A plain number type on a field that was not single-line keeps the digits hidden too.
		assertTrue(EditTextUtil.transformNumberPassForm(new EditText(context), InputType.TYPE_CLASS_NUMBER)
				.getTransformationMethod() instanceof PasswordTransformationMethod);

		L.d("shown");
		// With L.flag false, L.e logs nothing, so only "shown" reaches the tag. The flag is set
		// back to true because it is a static shared with every later use of L.
		L.flag = false;
		L.e("hidden");
		L.flag = true;
		assertEquals(1, ShadowLog.getLogsForTag(L.TAG).size());
		assertEquals("shown", ShadowLog.getLogsForTag(L.TAG).get(0).msg);
	}
}
