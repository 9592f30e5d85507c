/*
 * Base activity that gathers helpers shared by screens: tab-style button highlighting, press
 * feedback for image buttons, bitmap rotation, mirroring, loading and JPEG saving, MediaStore path
 * conversion, and a two-stage 3D flip used when returning to the main screen. The bitmap helpers
 * that allocate pixels catch OutOfMemoryError and call themselves again with a coarser scale or
 * sample size, so one call can recurse until an allocation fits. The static fields APP_START_TYPE,
 * is3DAni and MYCOMPNAME are shared by all instances and keep their values across activity
 * switches. The flip starts in applyRotation, and its listener either launches the pending intent
 * or plays the closing half and then clears is3DAni.
 */
package com.dranevo.tagfree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GlobalActivity extends Activity {

	public final static String		WEB_ADDRESS 		= "http://push.example/brandhome";
	public final static String		BLOG_ADDRESS 		= "http://m.blog.naver.com/sampleblog";
	public final static String		TWITTER_ADDRESS 	= "http://mobile.twitter.com/sampleaccount";
	public final static String		YOUTUBE_ADDRESS 	= "http://m.youtube.com";
	public final static String		HC_ADDRESS 			= "http://push.example/dranevo/facebook/img_list.php";
	public final static String 		PHONE_NUMBER 		= "0200000000";
	
	
	public static final int 		CAMERA_PAGE = 1;
	public static final int 		PHOTO_PAGE = 2;
	public static final int			CREDIT_PAGE = 3;
	public static final int 		HELP_PAGE	= 4;
	public static final int 		SAVE_PAGE	= 5;
	
	public		static final int 		APP_FIRST_START	  = 0;
	public		static final int 		APP_WORKEND_START = 1;
	public		static final int 		APP_BACK_HOME     = 2;
	
	
	/**
	 * goMainActivity sets this just before it launches the main screen; it holds one of the three
	 * APP_ start constants.
	 */
	public static int 		APP_START_TYPE 		= APP_FIRST_START;

	
	/**
	 * saveImage appends the file name directly to this folder, so the trailing slash is needed to
	 * keep the file inside the folder.
	 */
	public static final String 		FOLDER_NAME = "/sdcard/DraneVo/";
		
	/**
	 * ARGB values: the top byte is alpha, so 0xA0 draws the color at 160 of 255 opacity and 0xFF
	 * draws it fully opaque.
	 */
	public static final int			COLOR_WHITE		= 0xA0FFFFFF;
	public static final int			COLOR_BLUE		= 0xFF00BFFF;
	public static final int			COLOR_GRAY		= 0xA07F7F7F;
	public static final int			COLOR_NONTRANSPAR = 0x0AFFFFFF;	
	public static final int			COLOR_TRANSPAR	= 0xA0000000; 
		
	public final static String 		FILE_NAME	= "file_name";
	public final static String 		PAGE_INFOMATION	= "PAGE_INFOMATION";
	
	public final static String 		PHOTO_IMAGE	= "PHOTO_IMAGE";
	public final static String 		PHOTO_TYPE	= "MANORWOMAN";

	

	public final static String 		LOGO_FILE_NAME	= "send_logo.jpg";
	public final static String 		URI_FILE	= "file://";
	


	/**
	 * Tag used by every Log call in this class.
	 */
	public final static String 		LOG_TAG	= "dranevo";
	
	
	/**
	 * Shared press feedback for image buttons: it darkens and fades the image on touch down and
	 * restores it on touch up.
	 */
	View.OnTouchListener myOnTouch = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Looks the view up again by id, so v must have an id and be an ImageView; the
				// lookup returns the first view with that id in this activity's layout.
				ImageView ivBtn = (ImageView) findViewById(v.getId());

		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	ivBtn.setColorFilter(0xFF888888,PorterDuff.Mode.MULTIPLY);
		            ivBtn.setAlpha(180);
		        } else if (event.getAction() == MotionEvent.ACTION_UP) {
		        	ivBtn.setAlpha(255);
		        	ivBtn.clearColorFilter();
		        }
				
				
				
				
				// Returning false leaves the event unconsumed, so the view's own click handling
				// still runs.
				return false;
			}
	};


	
	/**
	 * Set while a flip transition is pending or running across screens; a call to applyRotation
	 * without an intent animates only while this is true.
	 */
	public	static boolean	is3DAni	 = false;

	
	//////////////////////////////////////////////////////////////////////////////////
	// 메뉴 버튼별 리스트 업 함수
	//////////////////////////////////////////////////////////////////////////////////
	public void btn_List_focus(int[] btnlist, int[] imgOnlist, int[] imgOfflist, int btnId){
			
			Drawable dw;
			// btnlist, imgOnlist and imgOfflist are parallel arrays, so both image arrays need an
			// entry at every index of btnlist. Each button whose id equals btnId gets its on-image
			// tinted blue with white text, and every other button gets its off-image tinted gray;
			// if no id matches, all buttons are shown off.
			for(int i=0;i<btnlist.length;i++){
				
				boolean isClick = false;
				
				if(btnlist[i]==btnId) isClick = true;
				

				Button btn = (Button)findViewById(btnlist[i]);
				
				if(isClick){
					
					dw=getApplicationContext().getResources().getDrawable(imgOnlist[i]);
					// setCompoundDrawables draws a drawable within its bounds, so the bounds are
					// set to the intrinsic size first; otherwise the icon would be drawn with
					// empty bounds.
					dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
					// MULTIPLY keeps the icon's shape and shifts its colors toward the tint.
					dw.setColorFilter(COLOR_BLUE,PorterDuff.Mode.MULTIPLY);
					btn.setTextColor(COLOR_WHITE);
					btn.setBackgroundColor(COLOR_NONTRANSPAR);

				}
				else {
					dw=getApplicationContext().getResources().getDrawable(imgOfflist[i]);
					dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
					dw.setColorFilter(COLOR_GRAY,PorterDuff.Mode.MULTIPLY);
					btn.setTextColor(COLOR_GRAY);
					
					btn.setBackgroundColor(COLOR_TRANSPAR);
					
				}
				
				// Puts the icon above the button text and replaces any earlier compound drawables.
				btn.setCompoundDrawables(null, dw, null, null);
				
			}
			
		}
    
	
	//////////////////////////////////////////////////////////////////////////////////
	// 시스템 메시지 
	//////////////////////////////////////////////////////////////////////////////////
	public void msgToast(Context _context, String _msg){
		Toast.makeText(_context, _msg, Toast.LENGTH_SHORT).show();
	}

	//////////////////////////////////////////////////////////////////////////////////
	//  Bitmap 메모리 해제
	//////////////////////////////////////////////////////////////////////////////////
	public void BitmapFree(Bitmap bm){
		// Null is skipped. After recycle, the bitmap's pixels are released and it must not be
		// drawn again.
		if(bm!=null) bm.recycle();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// Bitmap 회전 함수
	//   - outofmemory 에러처리
	//////////////////////////////////////////////////////////////////////////////////
	public Bitmap ImageRotate(Bitmap _bm, int _Angle, int _scale){
		// Scale divides the result's size, so a scale below 1 is raised to 1 to avoid dividing by
		// zero.
		Bitmap resizedBitmap = _bm;
		int width  = _bm.getWidth();
		int height = _bm.getHeight();
		
		Matrix matrix = new Matrix();
		matrix.postRotate(_Angle);
		if(_scale<1) _scale = 1;
		// The whole image is shrunk: scale 2 on 1000x800 gives a 400x500 copy turned by 90.
		matrix.postScale(1.0f/_scale, 1.0f/_scale);
		
		try{
			// Builds a new bitmap from the whole source through the matrix.
			resizedBitmap = Bitmap.createBitmap(_bm, 0, 0, width, height, matrix, false);
			
			Log.v(LOG_TAG, "ImageRotate width:" + width + "  height:" + height + "  _scale:" + _scale);
		
		} catch(OutOfMemoryError e) {
			Log.v(LOG_TAG, "ImageRotate OutOfMemoryError width:" + width + "  height:" + height + "  _scale:" + _scale);
			// When memory runs out, retries with the next larger divisor: scale 1 becomes 2, which
			// halves each side, then 3, and so on until an allocation succeeds.
			resizedBitmap = ImageRotate(_bm, _Angle, _scale+1);
		} 
		
		return resizedBitmap;
	}
     
	//////////////////////////////////////////////////////////////////////////////////
	// Bitmap 대칭 함수
	//   - outofmemory 에러처리
	//////////////////////////////////////////////////////////////////////////////////
	public Bitmap ImageSymmetry(Bitmap _bm, boolean isSx, boolean isSy, int _scale){
		Bitmap resizedBitmap = _bm;
		if(_scale<1) _scale = 1;
		
		int width  = _bm.getWidth();
		int height = _bm.getHeight();
		
		Matrix matrix = new Matrix();
		// A factor of -1 mirrors along that axis: isSx flips left to right and isSy flips top to
		// bottom.
		matrix.setScale(isSx?-1.0f:1.0f, isSy?-1.0f:1.0f);
		// A scale above 1 shrinks the whole image by that factor.
		matrix.postScale(1.0f/_scale, 1.0f/_scale);
		
		try{
			resizedBitmap = Bitmap.createBitmap(_bm, 0, 0, width, height, matrix, false);
			
			Log.v(LOG_TAG, "ImageSymmetry width:" + width + "  height:" + height + "  _scale:" + _scale);
			
		} catch(OutOfMemoryError e) {
			Log.v(LOG_TAG, "ImageSymmetry OutOfMemoryError width:" + width + "  height:" + height + "  _scale:" + _scale);
			// Same retry as ImageRotate: each failed allocation raises the divisor by one.
			resizedBitmap = ImageSymmetry(_bm, isSx, isSy, _scale+1);
		} 
		
		return resizedBitmap;
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Bitmap data를 ByteArray로 변환
	//////////////////////////////////////////////////////////////////////////////////
	public byte[] bitmapToByteArray( Bitmap bitmap ) {
	    ByteArrayOutputStream stream = new ByteArrayOutputStream() ;
	    // Quality 100 is the least lossy JPEG setting; the whole encoded image is held in memory
	    // before it is returned.
	    bitmap.compress( Bitmap.CompressFormat.JPEG, 100, stream) ;
	    return stream.toByteArray() ;
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// ByteArray data를 Bitmap으로 변환
	//////////////////////////////////////////////////////////////////////////////////
	public Bitmap byteArrayToBitmap( byte[] byteArray ) {
	    // Returns null when the bytes cannot be decoded as an image.
	    return BitmapFactory.decodeByteArray( byteArray, 0, byteArray.length ) ;
	}

	//////////////////////////////////////////////////////////////////////////////////
	// 이미지 저장
	// 1. Bitmap (타임으로 파일 이름 저장)
	//////////////////////////////////////////////////////////////////////////////////
	public String saveImage(Bitmap bm){
		// The name is the current time in milliseconds plus .jpg. Two saves in the same
		// millisecond therefore get the same name, and the second one finds the file already
		// there.
		String FileName = String.format("%d.jpg", System.currentTimeMillis());
				
		return saveImage(bm, FileName);
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// 이미지 저장
	// 1. Bitmap (고정이름으로 이름저장)
	//////////////////////////////////////////////////////////////////////////////////
	public String saveImage(Bitmap bm, String sfile){

		String sFileName = "";
		

		
		File path= new File(FOLDER_NAME);

		// mkdirs also creates any missing parent folders.
		if(!path.exists()) path.mkdirs();


		File file = new File(FOLDER_NAME + sfile);

		// An existing file is left as it is: its path is returned without writing, and bm is not
		// recycled in this case.
		if(file.exists()) sFileName = FOLDER_NAME + sfile;
		else {
			try {
				
				byte[] rData = bitmapToByteArray(bm) ;
							
				// The path is set before the write, so it is returned even when opening or writing
				// the file throws; those exceptions are only printed.
				sFileName = FOLDER_NAME + sfile;
				
							
				FileOutputStream outStream = new FileOutputStream(sFileName);
				try {
					outStream.write(rData);
				} finally {
					// close runs in finally so the stream is released even when write throws.
					outStream.close();
				}
					
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			// Runs after any write attempt on a new file, so the caller must not use bm after such
			// a call.
			bm.recycle();
		}
		
		return sFileName;
		
	}

	//////////////////////////////////////////////////////////////////////////////////
	// 이미지 로딩
	//////////////////////////////////////////////////////////////////////////////////
	public Bitmap loadBitmap(Uri uripath, int _inSampleSize){
		Bitmap imgBitmap   = null;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The decoder keeps only every n-th pixel in each direction, so a value of 2 yields about
		// a quarter of the pixels.
		options.inSampleSize = _inSampleSize;
		
		try{
			// Only the path part of uripath is passed to the decoder, so it must be a file URI. A
			// failed decode returns null.
			imgBitmap = BitmapFactory.decodeFile(uripath.getPath(), options);
			
			Log.v(LOG_TAG, "loadBitmap inSampleSize :" + _inSampleSize);
		
		} catch(OutOfMemoryError e) {
			Log.v(LOG_TAG, "loadBitmap Error inSampleSize :" + _inSampleSize);
			// When memory runs out, retries with a sample size one larger.
			imgBitmap = loadBitmap(uripath, _inSampleSize+1);
		} 
					

		return imgBitmap;
	}

	
	
	/**
	 * Target of goMainActivity. While this is null, the intent is resolved only by its action and
	 * category.
	 */
	public static ComponentName MYCOMPNAME = null;
	
	//////////////////////////////////////////////////////////////////////////////////
	// 메인 화면으로 이동
	//
	//////////////////////////////////////////////////////////////////////////////////
	public void goMainActivity(int flag, int resId){
		
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setComponent(MYCOMPNAME);	
		// CLEAR_TOP removes the activities above an existing main-screen instance, and SINGLE_TOP
		// reuses that instance instead of creating a new one.
		mainIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Stored in the static field before the launch, so the value is already set when the
		// target starts.
		APP_START_TYPE = flag;
		
		// resId 0 means no flip, and the screen switches at once. Otherwise the view with id resId
		// turns from 0 to 90 degrees, and the intent starts when that turn ends.
		if(resId==0){
			is3DAni = false;
			startActivity(mainIntent);
		}
		else applyRotation(mainIntent, resId, 0, 90, true);
	}
	
		
	//////////////////////////////////////////////////////////////////////////////////
	// UriPath를 FilePath로 변환
	//
	//////////////////////////////////////////////////////////////////////////////////
	public String getUriPathToFilePath(String sUriPath){	
		String path;
		Uri uri;
		
		// Reads the DATA column, the file path on disk, from the first row that MediaStore returns
		// for this content URI; the cursor must contain at least one row.
		Cursor c = getContentResolver().query( Uri.parse(sUriPath), null, null, null, null);
		c.moveToNext();
		
		path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
		uri = Uri.fromFile(new File(path));
		
		c.close();

		return uri.toString();
	} 
	
	//////////////////////////////////////////////////////////////////////////////////
	// FilePath를 UriPath로 변환
	//
	//////////////////////////////////////////////////////////////////////////////////
	public String getFilePathTOUriPath(String sFilePath){	
		
		Uri uri = Uri.parse(sFilePath);
		String path = uri.getPath();

		// Searches the external image table for a row whose _data path equals the file path, which
		// reverses getUriPathToFilePath.
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[] { path }, null);

		int id;
		try {
			c.moveToNext();
			// Reads column 0 of the first matching row as the id that is appended below.
			id = c.getInt(0);
		} finally {
			c.close();
		}
		// Appends the id to the external images content URI, so id 42 gives a URI ending in
		// /images/media/42.
		uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

		Log.v(LOG_TAG, uri.toString());
		
		return uri.toString();
	} 

	

	//////////////////////////////////////////////////////////////////////////////////
	// 이미지 대비 화면 사이즈 비율
	//  - 이미지를 로드 하기 위한 scale(inSampleSize) 값
	//////////////////////////////////////////////////////////////////////////////////
	public int getinSampleSize(String filename){
		int bmWidth = 1;
		int bmHeight = 1;
		// Only the display's longer side is kept, so the ratio does not depend on orientation.
		int disWidth = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int disHeight = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		
		Log.v(LOG_TAG, "disWidth:" + disWidth + "  disHeight:" + disHeight + "   max:" + Math.max(disWidth, disHeight));
		disWidth = Math.max(disWidth, disHeight);
		
		try{
			
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Bounds-only decoding reads the image size without allocating any pixels.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filename, option);
			
			bmWidth = option.outWidth;
			bmHeight = option.outHeight;
			Log.v(LOG_TAG, "bmWidth:" + bmWidth + "  bmHeight:" + bmHeight + "   max:" + Math.max(bmWidth, bmHeight));
			bmWidth = Math.max(bmWidth, bmHeight);
		
		} catch(Exception e) {
		}
		
		int result = 1;

		try{
				// Both operands are ints, so the division truncates before rounding: a 4000x3000
				// image on a 1080x1920 display gives 4000/1920 = 2. A zero display size throws,
				// which is caught and leaves the result at 1.
				result = Math.round(bmWidth/disWidth);
		} catch(Exception e) {
		}
		
		// An image smaller than the display, or one whose size could not be read, gives a value
		// below 1, so the result is raised to 1 and the image loads at full size.
		if(result<1) result = 1;
				
		return result;
	}

	
	
	
	
	//////////////////////////////////////////////////////////////////////////////////
	// 3D animation 함수
	//
	//////////////////////////////////////////////////////////////////////////////////
	ViewGroup mContainer;
	
	/**
	 * Plays one half of the flip on the view with id resId. With an intent it marks a flip as
	 * pending and always animates; with null it animates only if is3DAni is already true, and
	 * otherwise does nothing.
	 */
	public void applyRotation(Intent intent, int resId, float start, float end, boolean isStart) {
		
		if(intent!=null) is3DAni = true;
		
		if (is3DAni) {
			// Turns off the window's default transition so only the flip is seen.
			GlobalActivity.this.overridePendingTransition(0, 0);
			
			mContainer = (ViewGroup)findViewById(resId);
			
            // Find the center of the container
            final float centerX = mContainer.getWidth() / 2.0f;
            // The turn pivots on the container's center; a container that has not been laid out
            // yet has size 0 and turns about its corner.
            final float centerY = mContainer.getHeight() / 2.0f;

            // Create a new 3D rotation with the supplied parameter
            // The animation listener is used to trigger the next animation
            final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, 
            												centerX, centerY, 310.0f, isStart);
            // Each half lasts 500 ms and speeds up toward its end; fill-after holds the final
            // angle until the next step starts.
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
            rotation.setAnimationListener(new DisplayNextView(intent, resId));

            mContainer.startAnimation(rotation);    
            Log.v(LOG_TAG, "3D Animaiton start");
        }
	}
	
	
	/**
	 * Chains the halves of the flip. After a half that carried an intent, it starts that activity
	 * with is3DAni still true. After a half without an intent, it plays a 270 to 360 turn and
	 * clears is3DAni; when that turn ends it calls applyRotation again, which now does nothing, so
	 * the chain stops after two animations.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		int		mResId ;
		Intent  mIntent;
		
        DisplayNextView(Intent intent, int resId) {
        	mResId = resId;
        	mIntent = intent;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Detaches the finished animation from the shared container.
            mContainer.setAnimation(null);
            if(mIntent!=null)
            {
            	is3DAni = true;
            	startActivity(mIntent);
            }
            else 
            {
            	applyRotation(null, mResId, 270, 360, false);
            	is3DAni = false;
            }
            Log.v(LOG_TAG, "3D Animaiton end");
        }

        public void onAnimationRepeat(Animation animation) {

        }
    }
	
		
	
}
