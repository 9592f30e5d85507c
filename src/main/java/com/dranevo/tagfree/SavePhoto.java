/*
 * Shows a photo received as bytes with a logo aligned to its bottom edge in portrait, and offers
 * buttons to send it by mail, save it to a file, or cancel. The file name saveFile is static and
 * built from the app name and the current time. Sending saves the drawn layout with the logo and
 * opens a mail chooser, and a cancelled result from that chooser triggers a media scan and a
 * return to the main screen.
 */
package com.dranevo.tagfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SavePhoto extends GlobalActivity{

	Bitmap saveBitmap;
    ImageView iv_save_photo;
    ImageView iv_logo;
    RelativeLayout rl_save_photo;
    String sendLogoFile=FOLDER_NAME + LOGO_FILE_NAME;
    /**
     * Static, so it is shared by every instance; it is set in onCreate and replaced by what
     * saveImage returns in the send branch.
     */
    static String saveFile;
    
    private static final int IMAGE_SEND = 111;
    
    TextView tv;
    
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		BitmapFree(saveBitmap);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.save);
		
		rl_save_photo = (RelativeLayout)findViewById(R.id.rl_save_photo);
		iv_save_photo = (ImageView)findViewById(R.id.iv_save_photo);
		iv_logo = (ImageView)findViewById(R.id.iv_logo);
		
		btn_init();
		
		byte[] photoBytes = getIntent().getByteArrayExtra(PHOTO_IMAGE);
		saveBitmap = byteArrayToBitmap(photoBytes);
		
		iv_save_photo.setImageBitmap(saveBitmap);

		// Copies the logo's current layout parameters and adds a rule so the logo's bottom lines
		// up with the photo's bottom edge.
		RelativeLayout.LayoutParams param = new  RelativeLayout.LayoutParams(iv_logo.getLayoutParams());
		param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_save_photo);
		iv_logo.setLayoutParams(param);
		
		// This TextView is never shown; it only reads the app name, which becomes the file-name
		// prefix and the mail subject.
		tv = new TextView(getApplicationContext());
		tv.setText(R.string.app_name);
		
		// The name is the app name followed by the current time in milliseconds and ".jpg", so
		// each opening of the screen gets a different name.
		saveFile = tv.getText().toString() + String.format("%d.jpg", System.currentTimeMillis());
		
		applyRotation(null, R.id.rl_save, 90, 270, true);
	}
	
	/**
	 * All four buttons share one touch listener and one click listener, and the click listener
	 * tells them apart by view id.
	 */
	private void btn_init() {
		ImageView iv = (ImageView)findViewById(R.id.iv_btn_send_photo);
		iv.setOnTouchListener(myOnTouch);
		iv.setOnClickListener(SavePhotoBtnOnclick);
		
		iv = (ImageView)findViewById(R.id.iv_btn_save_file);
		iv.setOnTouchListener(myOnTouch);
		iv.setOnClickListener(SavePhotoBtnOnclick);
		
		iv = (ImageView)findViewById(R.id.iv_btn_kakao_file);
		iv.setOnTouchListener(myOnTouch);
		iv.setOnClickListener(SavePhotoBtnOnclick);
		
		iv = (ImageView)findViewById(R.id.iv_btn_save_cancel);
		iv.setOnTouchListener(myOnTouch);
		iv.setOnClickListener(SavePhotoBtnOnclick);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a cancelled result is acted on, and the request code is not checked.
		if (resultCode == RESULT_CANCELED) {
	
			// Asks the media scanner to add the file that was sent.
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(URI_FILE
					+ saveFile)));

			goMainActivity(APP_WORKEND_START, R.id.rl_save);
		}
	}

	View.OnClickListener SavePhotoBtnOnclick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.iv_btn_send_photo)
			{
				// Send stores the whole layout as drawn, logo included, in saveBitmap, so a later
				// save press writes this rendering instead of the received photo.
				rl_save_photo.buildDrawingCache();
				saveBitmap = rl_save_photo.getDrawingCache();

				saveFile = saveImage(saveBitmap, saveFile);

				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(URI_FILE
						+ saveFile)));
				
				Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("email"));
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
				intent.putExtra(Intent.EXTRA_SUBJECT, tv.getText().toString());
				intent.putExtra(Intent.EXTRA_TEXT, "내용을 입력하세요");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(URI_FILE+saveFile));
				// The chooser result comes back to onActivityResult under request code IMAGE_SEND.
				startActivityForResult(Intent.createChooser(intent, "Send mail..."), IMAGE_SEND);
			} else

			if (v.getId() == R.id.iv_btn_save_file)
			{
				// The button is disabled before saving, so further taps do nothing before the
				// screen changes.
				v.setClickable(false);
				String savedFile = saveImage(saveBitmap, saveFile);

				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(URI_FILE
						+ savedFile)));

				goMainActivity(APP_WORKEND_START, 0);
			} else

			if (v.getId() == R.id.iv_btn_kakao_file)
			{

			} else

			if (v.getId() == R.id.iv_btn_save_cancel)
			{
				// Context.deleteFile removes a file with this name from the app's private files
				// directory before the activity closes.
				deleteFile(saveFile);
				finish();
			}
		}
	};
	
	/**
	 * Shows an OK-only dialog titled with the app name; OK just dismisses it.
	 */
	private void alert(String message) {
		  new AlertDialog.Builder(this)
			    .setIcon(android.R.drawable.ic_dialog_alert)
			    .setTitle(R.string.app_name)
			    .setMessage(message)
			    .setPositiveButton(android.R.string.ok, null)
			    .create()
			    .show();
	}
}
