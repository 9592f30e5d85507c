package com.pelvitec.free.libs.imageUtils.downloader;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * What BitmapDrawableDownloaderTask downloads through; ImageCache is the one that does it.
 */
public abstract class ImageDownloader {
	public enum Mode { CORRECT }

	/** With CORRECT, a finished task sets its image only on a view that still shows its placeholder. */
	Mode mode = Mode.CORRECT;

	public abstract BitmapDrawable getBitmapDrawable(String url);

	public abstract void addBitmapToCache(String url, BitmapDrawable bd);

	public static BitmapDrawableDownloaderTask getBitmapDrawableDownloaderTask(ImageView imageView) {
		return ImageCache.getBitmapDrawableDownloaderTask(imageView);
	}
}
