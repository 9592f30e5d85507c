/*
 * Runs the app's home screen, where nine image buttons lead to other screens, web pages, a help
 * page or a phone call, and a banner is attached to the layout. On resume, a two-stage intro
 * animation plays when APP_START_TYPE marks a first start or a work-end start, and the buttons
 * stay disabled until the second stage ends. The shared start flag is then set to APP_BACK_HOME,
 * so later resumes skip the intro and simply re-enable the buttons. The call dialog also disables
 * the buttons while it is open.
 */
package com.dranevo.tagfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class DraneVo extends GlobalActivity {
	/**
	 * Both views are looked up in onResume before any animation starts, and the animation
	 * listeners use them only after that.
	 */
	ImageView IntroView1 = null, IntroView2 = null;
	Animation intro1, intro2;
    private static final int im_intro_start = R.drawable.default_intro;
    /**
     * Pool for the second intro image on a first start; one entry is picked at random on each such
     * start.
     */
    private static final int[] im_intro = {	R.drawable.hc00_01,
												R.drawable.hc00_02,
												R.drawable.hc00_03,
												R.drawable.hc00_04,
												R.drawable.hc00_05};
    
    /**
     * These start as the first-start pair; onResume sets both again for the first-start and
     * work-end cases before they are shown.
     */
    private int im_logo1 = im_intro_start, im_logo2 = im_intro[0];
	Context context;
	AlertDialog.Builder phoneAlert = null;
	/**
	 * Reused by the call dialog's confirm button; each confirmation builds a new call intent.
	 */
	Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(LOG_TAG, "onCreate() APP_START_TYPE:"+APP_START_TYPE);
		
		MYCOMPNAME = getComponentName();
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main);
		context = this;
		btn_init(R.id.iv_btn_photo);
		btn_init(R.id.iv_btn_select);
		btn_init(R.id.iv_btn_ra);
		btn_init(R.id.iv_btn_hc);
		btn_init(R.id.iv_btn_blog);
		btn_init(R.id.iv_btn_call);
		btn_init(R.id.iv_btn_help);
		btn_init(R.id.iv_btn_twiier);
		btn_init(R.id.iv_btn_international);
		new MobileBanner(this, (FrameLayout) findViewById(R.id.layout), WEB_ADDRESS).execute();
	}
	
	@Override
	public void onBackPressed() {
		// finish() closes this screen, and System.exit(0) then ends the whole app process rather
		// than just this activity.
		super.onBackPressed();
		finish();
		try	{
			System.exit(0);
			}
		catch(Exception e)
			{
			}
	}
	
	/**
	 * Every button shares one click listener, which picks its action by view id, and one touch
	 * listener, myOnTouch.
	 */
	private void btn_init(int btnId) {
		ImageView ivBtn = (ImageView) findViewById(btnId);
		ivBtn.setOnClickListener(myOnclick);
		ivBtn.setOnTouchListener(myOnTouch);
	}
	
	/**
	 * Called with false while the intro or the call dialog is showing, and with true when either
	 * ends, so taps cannot open other screens in the meantime.
	 */
	private void btn_SetClickable(boolean clickable) {
		findViewById(R.id.iv_btn_photo).setEnabled(clickable);
		findViewById(R.id.iv_btn_select).setEnabled(clickable);
		findViewById(R.id.iv_btn_ra).setEnabled(clickable);
		findViewById(R.id.iv_btn_hc).setEnabled(clickable);
		findViewById(R.id.iv_btn_blog).setEnabled(clickable);
		findViewById(R.id.iv_btn_call).setEnabled(clickable);
		findViewById(R.id.iv_btn_help).setEnabled(clickable);
		findViewById(R.id.iv_btn_international).setEnabled(clickable);
		findViewById(R.id.iv_btn_twiier).setEnabled(clickable);
		findViewById(R.id.iv_btn_photo).setClickable(clickable);
		findViewById(R.id.iv_btn_select).setClickable(clickable);
		findViewById(R.id.iv_btn_ra).setClickable(clickable);
		findViewById(R.id.iv_btn_hc).setClickable(clickable);
		findViewById(R.id.iv_btn_blog).setClickable(clickable);
		findViewById(R.id.iv_btn_call).setClickable(clickable);
		findViewById(R.id.iv_btn_help).setClickable(clickable);
		findViewById(R.id.iv_btn_twiier).setClickable(clickable);
	}
	
	View.OnClickListener myOnclick = new View.OnClickListener(){
		public void onClick(View v) {
			// The camera and photo-pick buttons both open ManOrWoman and differ only in the page
			// constant passed under PAGE_INFOMATION.
			if(v.getId() == R.id.iv_btn_photo)
			{
				Intent intent = new Intent(DraneVo.this, ManOrWoman.class);
				intent.putExtra(PAGE_INFOMATION, CAMERA_PAGE);
				startActivity(intent);
			} else if(v.getId() == R.id.iv_btn_select)
			{
				Intent intent = new Intent(DraneVo.this, ManOrWoman.class);
				intent.putExtra(PAGE_INFOMATION, PHOTO_PAGE);
				startActivity(intent);
			} else if(v.getId() == R.id.iv_btn_ra)
			{
				// Each web button opens RaBeauty_Web and hands it the URL to show under the same
				// PAGE_INFOMATION key.
				Intent intent = new Intent(DraneVo.this, RaBeauty_Web.class);
				intent.putExtra(PAGE_INFOMATION, "http://push.sample.example/samplecore");
				startActivity(intent);
			} else if(v.getId() == R.id.iv_btn_hc)
			{
				Intent intent = new Intent(DraneVo.this,RaBeauty_Web.class);
				intent.putExtra(PAGE_INFOMATION,  "http://push.sample.example/dranevo/facebook/img_list.php");
				startActivity(intent);
			} else if(v.getId() == R.id.iv_btn_call)
			{
				phoneAlertFunction();
				// The dialog is already showing, so the builder is dropped; the next tap makes a
				// new one.
				phoneAlert = null;
			} else if(v.getId() == R.id.iv_btn_blog)
			{
				Intent intent = new Intent(DraneVo.this,RaBeauty_Web.class);
				intent.putExtra(PAGE_INFOMATION, BLOG_ADDRESS);
				startActivity(intent);
			} else if(v.getId() == R.id.iv_btn_twiier)
			{
				Intent intent = new Intent(DraneVo.this,RaBeauty_Web.class);
				intent.putExtra(PAGE_INFOMATION, "http://mobile.twitter.com/samplecore");
				startActivity(intent);
			} else if(v.getId() == R.id.iv_btn_help)
			{
				Intent intent = new Intent(DraneVo.this, RaBeauty_Info.class);
				intent.putExtra(PAGE_INFOMATION, HELP_PAGE);
				// With NO_HISTORY, the help screen is removed once the user leaves it, so back
				// navigation does not return to it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		}
	};
	
	private Animation.AnimationListener aniListener1 = new Animation.AnimationListener() {
		@Override 
		public void onAnimationStart(Animation animation) {
			// The second image becomes visible when the first stage starts, so it is already
			// showing when the first view is hidden at the end of that stage.
			IntroView2.setVisibility(View.VISIBLE);
		}
		@Override 
		public void onAnimationRepeat(Animation animation) {}
		@Override 
		public void onAnimationEnd(Animation animation) {
			// The second stage starts only here, which makes the two animations run one after the
			// other.
			IntroView1.setVisibility(View.GONE);
			IntroView2.startAnimation(intro2);
		}
	};
		
	private Animation.AnimationListener aniListener2 = new Animation.AnimationListener() {
		@Override 
		public void onAnimationStart(Animation animation) {
		}
		@Override 
		public void onAnimationRepeat(Animation animation) {}
		@Override 
		public void onAnimationEnd(Animation animation) {
			IntroView2.setVisibility(View.GONE);
			// The intro has finished, so the buttons become usable only at this point.
			btn_SetClickable(true);
		}
	};
	
	@Override
	protected void onResume() {
		Log.v(LOG_TAG, "onResume() APP_START_TYPE:"+APP_START_TYPE);
		if (APP_START_TYPE != APP_BACK_HOME) {
			btn_SetClickable(false);
			if (APP_START_TYPE == APP_WORKEND_START) {
				// A work-end start plays the same animation in both stages and shows the fixed end
				// logos.
				intro1 = AnimationUtils.loadAnimation(this, R.anim.intro3);
				intro2 = AnimationUtils.loadAnimation(this, R.anim.intro3);
				im_logo1 = R.drawable.endlogo1;
				im_logo2 = R.drawable.endlogo2;
			}
			else if (APP_START_TYPE == APP_FIRST_START) {
				intro1 = AnimationUtils.loadAnimation(this, R.anim.intro1);
				intro2 = AnimationUtils.loadAnimation(this, R.anim.intro2);
				
				Random r = new Random();
				// Example: with five entries, nextInt returns 0 to 4, and a 3 picks hc00_04 as the
				// second image.
				int imageIndex = r.nextInt(im_intro.length);	//隨機顯示圖
				im_logo1 = im_intro_start;	 //固定預設等待顯示圖
				im_logo2 = im_intro[imageIndex];
			}
			// The flag is cleared before the animation starts, so a later onResume, even one
			// during the intro, does not replay it.
			APP_START_TYPE = APP_BACK_HOME;	//設定系統使用2
			intro1.setAnimationListener(aniListener1);
			intro2.setAnimationListener(aniListener2);
			
			IntroView1 = (ImageView)findViewById(R.id.iv_intro1);			
			IntroView1.setImageResource(im_logo1);
			IntroView2 = (ImageView)findViewById(R.id.iv_intro2);
			IntroView2.setImageResource(im_logo2);

			IntroView1.setVisibility(View.VISIBLE);
			IntroView1.startAnimation(intro1);
		}
		else {
			btn_SetClickable(true);
		}
		// Android requires super.onResume() to be called; here it runs after the intro has been
		// set up.
		super.onResume();
	}
	
	public void phoneAlertFunction() {	//打電話功能
		// Buttons stay disabled while the dialog is open. Cancel, back or a touch outside re-enables
		// them. After a call they stay off until onResume runs again with APP_START_TYPE 2.
		btn_SetClickable(false);
		phoneAlert = new AlertDialog.Builder(DraneVo.this);
		phoneAlert.setTitle(R.string.msg_Phone);
		phoneAlert.setMessage(R.string.msg_PhoneQuestion);
		phoneAlert.setPositiveButton(R.string.msg_OK,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// ACTION_CALL places the call directly instead of opening the dialer, and it needs
				// the CALL_PHONE permission.
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PHONE_NUMBER));
				startActivity(intent);
			}
		});
		
		phoneAlert.setNegativeButton(R.string.msg_Cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				btn_SetClickable(true);
			}
		});
		// The negative button needs its own listener because a button press dismisses the dialog
		// without sending a cancel event.
		phoneAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				btn_SetClickable(true);
			}
		});
		phoneAlert.create().show();
	}
}
