/*
 * Shows a landscape camera preview over a guide image, takes a picture when the shot button is
 * pressed and hands the saved JPEG to TakePhoto. The rear preview is always added. A hidden front
 * preview is added only when the platform is Gingerbread or later and more than one camera is
 * reported, and the selfie button swaps which preview is visible. self_mode records that choice,
 * and the jpeg callback uses it to pick how the image is turned before saving. The saved file's
 * URI goes to the media scanner and, with the guide resource, to TakePhoto.
 */
package com.dranevo.tagfree;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;

public class TakeCamera extends GlobalActivity {
	private MyCamera mMyCamera = null;
	private MyCamera mMyCamera_Front = null;
	private final int FRONT_CAMERA = 1;
	String TAG = "TakeCamera";
	String sFileName = "";
	RelativeLayout rv;
	Intent intent;
	 int self_mode = 0;		//0: rear camera, 1: front (self) camera
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(LOG_TAG, "TakeCamera.onCreate()");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.camera);
		rv = (RelativeLayout)findViewById(R.id.rv_camera_mon);
		 
		intent = this.getIntent();	
		// The guide drawable falls back to guide_man when the caller passes no extra. It is used
		// as the preview background and is also forwarded to TakePhoto.
		iPhotoType = intent.getIntExtra(PAGE_INFOMATION, R.drawable.guide_man);
		
		mMyCamera = new MyCamera(this);
		rv.addView(mMyCamera, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ,1));
		mMyCamera.setBackgroundResource(iPhotoType);
		
		btn_init(R.id.iv_btn_camera_shot);
		btn_init(R.id.iv_btn_selfcamera);
		// The toggle starts hidden, so single-camera and pre-Gingerbread devices never see it, and
		// mMyCamera_Front stays null for them.
		findViewById(R.id.iv_btn_selfcamera).setVisibility(View.GONE);
		if(mMyCamera.sdkVersion>=Build.VERSION_CODES.GINGERBREAD && mMyCamera.cameraCount>1){
			findViewById(R.id.iv_btn_selfcamera).setVisibility(View.VISIBLE);
			myCamera_Front_init();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A shot disables the shot button; coming back to this screen gives it back.
		findViewById(R.id.iv_btn_camera_shot).setClickable(true);
	}
	private void btn_init(int btnId){
		ImageView ivBtn = (ImageView)findViewById(btnId);
		ivBtn.setOnClickListener(myOnclick);
		ivBtn.setOnTouchListener(myOnTouch);
	}
	private void myCamera_Front_init(){
		if(mMyCamera_Front==null){
			// Both previews fill the same layout, so the front one starts GONE and visibility
			// alone decides which one shows.
			mMyCamera_Front = new MyCamera(this, FRONT_CAMERA);
			rv.addView(mMyCamera_Front, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ,1));
			mMyCamera_Front.setBackgroundResource(iPhotoType);
			mMyCamera_Front.setVisibility(View.GONE);
		}
	}
	 int iPhotoType;
	 ShutterCallback shutter = new ShutterCallback() {
	        @Override
	        public void onShutter() {      	
	           
	        }
	    };
	    	    
	 PictureCallback raw = new PictureCallback() {
	        @Override
	        public void onPictureTaken(byte[] data, Camera camera) {
	        	

	        }
	    };    
	    
	    PictureCallback jpeg = new PictureCallback() {	        
	        @Override
	        public void onPictureTaken(byte[] data, Camera camera) {
	        	//造資料夾	        	
	        	try{
	        		// A failure to create the folder is only printed, and saving still goes ahead
	        		// afterwards.
	        		File path = new File(FOLDER_NAME);        		
		            if(!path.isDirectory())
		            {
		                path.mkdirs();
		            }
	        		
	        	}catch(Exception e){
	    			e.printStackTrace();
	    		}
	        	
	        	Bitmap b = byteArrayToBitmap(data);
	        	// Front shots are rotated 270 degrees and then passed through ImageSymmetry, while
	        	// rear shots are only rotated 90 degrees.
	        	if(self_mode==1){
	        		b = ImageRotate(b, 270, 1);	
	        		b = ImageSymmetry(b, true, false, 1);
	        	}else{
	        		b = ImageRotate(b, 90, 1);
	        	}
	        	
	        	sFileName = saveImage(b);
	        	// Asks the media scanner to add the new file.
	        	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse(URI_FILE+ sFileName)));

	        	// The bitmap is freed once it is written, and TakePhoto gets only the file URI.
	        	BitmapFree(b);
				intent = new Intent(TakeCamera.this, TakePhoto.class);
				intent.putExtra(PHOTO_IMAGE, URI_FILE+ sFileName);
				 
				intent.putExtra(PHOTO_TYPE, iPhotoType);
				
				startActivity(intent);
	        }
	    };
	    
	    OnClickListener myOnclick = new OnClickListener(){
	    	@Override
	    	public void onClick(View v) {
	    		if( v.getId() == R.id.iv_btn_camera_shot ){
	    			// The button is disabled so repeated taps cannot start another takePicture,
	    			// and onResume enables it again.
	    			v.setClickable(false);
	    			cameraShot();
	    		}else if( v.getId() == R.id.iv_btn_selfcamera ){
	    			// This branch is only reachable while the button is visible, which is exactly
	    			// when mMyCamera_Front exists.
	    			if(self_mode == 0){
	    				self_mode = 1;    				
		    			mMyCamera.setVisibility(View.GONE);
		    			mMyCamera_Front.setVisibility(View.VISIBLE);
	    			}else{
	    				self_mode = 0;
		    			mMyCamera_Front.setVisibility(View.GONE);
		    			mMyCamera.setVisibility(View.VISIBLE);
	    			}
	    			
	    		}
	    	}};

	    private void cameraShot(){
	    	// The front preview's visibility, not self_mode, picks the camera, and the null check
	    	// covers devices without a front preview.
	    	if(mMyCamera_Front != null && mMyCamera_Front.getVisibility() == View.VISIBLE )
	    		mMyCamera_Front.mCamera.takePicture(shutter, raw, jpeg);
	    	else
	    		mMyCamera.mCamera.takePicture(shutter, raw, jpeg);
	    }
}
