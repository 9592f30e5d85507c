package com.dranevo.tagfree;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview. A device opens one camera at a time, so the camera is opened when the view's
 * surface is created (the view is shown) and released when it is destroyed (the view is hidden).
 */
public class MyCamera extends SurfaceView implements SurfaceHolder.Callback {
	public int sdkVersion = Build.VERSION.SDK_INT;
	public int cameraCount = 1;
	public Camera mCamera = null;
	private int mCameraId;

	/** The rear camera. */
	public MyCamera(Context context) {
		this(context, 0);
	}

	public MyCamera(Context context, int cameraId) {
		super(context);
		mCameraId = cameraId;
		if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) cameraCount = Camera.getNumberOfCameras();
		getHolder().addCallback(this);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = sdkVersion >= Build.VERSION_CODES.GINGERBREAD ? Camera.open(mCameraId) : Camera.open();
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e(GlobalActivity.LOG_TAG, "MyCamera preview", e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mCamera.startPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}
}
