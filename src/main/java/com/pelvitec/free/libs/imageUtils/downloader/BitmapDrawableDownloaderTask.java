package com.pelvitec.free.libs.imageUtils.downloader;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly, so a pending download does not keep the view alive.
 */
class BitmapDrawableDownloaderTask extends AsyncTask<String, Void, BitmapDrawable> {
	private final WeakReference<ImageView> imageViewReference;
	private ImageDownloader downloader = null;
	private String url;
	private ImageCache iCache;

	public BitmapDrawableDownloaderTask(ImageView imageView,ImageCache iCache) {
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.iCache = iCache;
		this.downloader = iCache;
	}
	
	public BitmapDrawableDownloaderTask(ImageView imageView, ImageDownloader downloader) {
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.downloader = downloader;
	}

	@Override
	// Actual download method, run in the task thread
	protected BitmapDrawable doInBackground(String... params) {
		// Only the first parameter is used. It is stored so onPostExecute can key the cache by it.
		setUrl(params[0]);
		return downloader.getBitmapDrawable(getUrl());
	}

	@Override
	// Once the image is downloaded, associates it to the imageView
	protected void onPostExecute(BitmapDrawable bitmap) {
		// A cancelled task's result is dropped, so it is never shown.
		if (isCancelled()) {
			bitmap = null;
		}

		downloader.addBitmapToCache(getUrl(), bitmap);

		if (imageViewReference != null) {
			ImageView imageView = imageViewReference.get();
			// The view may since have been given to another URL. Only the task linked by its
			// current placeholder may set the image, unless the mode is not CORRECT.
			BitmapDrawableDownloaderTask bitmapDownloaderTask = ImageDownloader.getBitmapDrawableDownloaderTask(imageView);
			// Change bitmap only if this process is still associated with it
			// Or if we don't use any bitmap to task association
			if (imageView != null && ((this == bitmapDownloaderTask) || (downloader.mode != ImageDownloader.Mode.CORRECT))) {
				// A null result clears the view's image but still makes it visible.
				imageView.setImageBitmap(bitmap != null ? bitmap.getBitmap() : null);
				imageView.setVisibility(View.VISIBLE);
			}
		}
		if (iCache != null) iCache.onImageLoaded(getUrl(), bitmap);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
