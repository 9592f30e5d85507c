package com.dranevo.tagfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DraneVoTest {
	static final int[] BUTTONS = { R.id.iv_btn_photo, R.id.iv_btn_select, R.id.iv_btn_ra, R.id.iv_btn_hc,
			R.id.iv_btn_blog, R.id.iv_btn_call, R.id.iv_btn_help, R.id.iv_btn_twiier, R.id.iv_btn_international };

	@Test
	public void firstStartPlaysTheIntroWithTheButtonsDisabledUntilItEnds() {
		GlobalActivity.APP_START_TYPE = GlobalActivity.APP_FIRST_START;
		ActivityController<DraneVo> controller = Robolectric.buildActivity(DraneVo.class).create().start().resume();
		DraneVo main = controller.get();

		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_intro1).getVisibility());
		for (int id : BUTTONS) assertFalse(main.findViewById(id).isEnabled());

		// Drawing the window runs the two animations to their ends.
		controller.visible();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.iv_intro1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.iv_intro2).getVisibility());
		for (int id : BUTTONS) assertTrue(main.findViewById(id).isEnabled());
	}
}
