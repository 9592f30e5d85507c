/*
 * An ImageView that pans and zooms its drawable by changing the bounds it is drawn with, instead
 * of the view's matrix. mBitmapArea keeps the drawable's full intrinsic rectangle and
 * mBitmapScaleArea the current one, and onDraw applies the current one just before ImageView
 * draws. Drags move it only when touch mode is on, and zoomIn and zoomOut resize it by a step that
 * SetRatio derives from the image size.
 */
package com.dranevo.tagfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	Drawable mBitmap = null;
	
	/**
	 * Intrinsic size of the drawable at the origin; zoomReset goes back to it.
	 */
	Rect mBitmapArea = new Rect();
	/**
	 * Current drawing bounds, moved by drags and resized by zooms.
	 */
	Rect mBitmapScaleArea = new Rect();
	
	/**
	 * Last touch point; each move is measured from it and then stored here.
	 */
	Point mDown = new Point(0,0);
	
	/**
	 * Zoom steps in pixels per axis; they stay 1 until a drawable exists.
	 */
	int mScaleWidth = 1;
	int mScaleHeight = 1;
	
	private boolean isTouchMode = false;
	
	boolean isSx = false;
	boolean isSy = false;
	
	public boolean isTouchMode() {
		return isTouchMode;
	}

	public void setTouchMode(boolean isTouchMode) {
		this.isTouchMode = isTouchMode;
	}

	public MyImageView(Context context) {
		super(context);
		
		// The drawable may already come from XML attributes handled by the super constructor;
		// without one the reset returns early.
		setImageReset(false);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setImageReset(false);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setImageReset(false);
	}
	
	/**
	 * Without a drawable the areas and the zoom step are left as they are. With isLock, the
	 * current pan and zoom area survives an image swap, but the zoom step is still recomputed.
	 */
	private void setImageReset(boolean isLock) {
		mBitmap = getDrawable();
		if (mBitmap == null) return;
		
		if (!isLock) {
			mBitmapArea.set(0, 0, mBitmap.getIntrinsicWidth(), mBitmap.getIntrinsicHeight());
			mBitmapScaleArea.set(mBitmapArea);
		}
		SetRatio();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		
		setImageReset(false);
	}
	
	public void setImageBitmap(Bitmap bm, boolean isLock) {
		super.setImageBitmap(bm);
		
		setImageReset(isLock);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		
		setImageReset(false);
	}
	
	public void setImageResource(int resId, boolean isLock) {
		super.setImageResource(resId);
		
		setImageReset(isLock);
	}


	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		
		setImageReset(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Bounds are reapplied on every draw, just before ImageView draws, so the pan and zoom
		// rectangle is what gets painted.
		if (mBitmap != null) mBitmap.setBounds(mBitmapScaleArea);
		super.onDraw(canvas);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while touch mode is off lets the event go on to other handlers.
		if (!isTouchMode) return isTouchMode;
		
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	mDown.set((int)event.getX(), (int)event.getY());
        	break;
        case MotionEvent.ACTION_MOVE:
        	final int length = event.getHistorySize();
        	int ex, ey;
        	// With more than one historical sample, the last historical point is used; otherwise
        	// the current position is used.
        	if (length > 1) {
	        	ex = (int)event.getHistoricalX(length-1);
        		ey = (int)event.getHistoricalY(length-1);
        	} else {
        		ex = (int)event.getX();
        		ey = (int)event.getY();
        	}
        		
        	// A touch down at (100,100) and a move to (130,90) give dx 30 and dy -10; storing the
        	// new point makes the next move relative to it.
        	final int dx = (ex) - mDown.x;
        	final int dy = (ey) - mDown.y;

        	mDown.set(ex, ey);
    		mBitmapScaleArea.offset(dx, dy);
        	invalidate();
            break;
        }
		return isTouchMode;
	}
	
	/**
	 * Right and bottom grow by a full step, left and top by half; with a step of 8 the width grows
	 * by 12 and the center moves 2 pixels to the right.
	 */
	public void zoomIn() {
		mBitmapScaleArea.right += mScaleWidth;
		mBitmapScaleArea.bottom += mScaleHeight;
		
		final int leftStep = mScaleWidth / 2;
		final int topStep = mScaleHeight / 2;
		
		mBitmapScaleArea.top -= topStep;
		mBitmapScaleArea.left -= leftStep;

		invalidate();		
	}
	public void zoomOut() {
		// Each step takes one and a half steps off the width and height, so shrinking stops once
		// either would fall to zero or below.
		if (mBitmapScaleArea.width() > mScaleWidth + mScaleWidth / 2
				&& mBitmapScaleArea.height() > mScaleHeight + mScaleHeight / 2) {
			mBitmapScaleArea.right -= mScaleWidth;
			mBitmapScaleArea.bottom -= mScaleHeight;
			final int leftStep = mScaleWidth / 2;
			final int topStep = mScaleHeight / 2;
			
			mBitmapScaleArea.top += topStep;
			mBitmapScaleArea.left += leftStep;
		}
		invalidate();		
	}
	
	public void zoomReset() {
		mBitmapScaleArea.setEmpty();
		mBitmapScaleArea.set(mBitmapArea);
		invalidate();		
	}
	
	// Zoom step per axis: about 1% of the size, or less for small images
	private void SetRatio() {
		// The step depends on the digit count: width 1920 has 4 digits, so the divisor is 100 and
		// the step is 19 after integer division. Width 50 gives 5, width 7 gives 7, and -1 has 2
		// characters and gives 0.
		int len = Integer.valueOf(mBitmap.getIntrinsicWidth()).toString().length();
		int divisor = 100;
		if (len < 3) {
			divisor = (int)Math.pow(10, len-1);
		}
		mScaleWidth = Math.round(mBitmap.getIntrinsicWidth() / divisor);

		len = Integer.valueOf(mBitmap.getIntrinsicHeight()).toString().length();
		divisor = 100;
		if (len < 3) {
			divisor = (int)Math.pow(10, len-1);
		}
		mScaleHeight = Math.round(mBitmap.getIntrinsicHeight() / divisor);
	}
}
