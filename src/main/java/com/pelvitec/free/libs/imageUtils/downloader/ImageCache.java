/*
 * Loads images by URL through a single shared instance. Decoded drawables are kept in a memory
 * map, and downloaded bytes are kept in files named by the URL's MD5 hash in the app cache
 * directory. loadAsync records callbacks per URL hash, puts a placeholder tied to a download task
 * into the ImageView, and starts the task. The task calls getBitmapDrawable, which runs loadSync
 * off the main thread. The task then returns the result through addBitmapToCache and
 * onImageLoaded. A cache file older than thirty seconds is deleted and fetched again.
 */
package com.pelvitec.free.libs.imageUtils.downloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;

public class ImageCache extends ImageDownloader {
    /**
     * Thirty seconds in milliseconds. loadSync compares it against the cache file's last-modified
     * time.
     */
    private static final long CACHE_TIMEOUT = 30 * 1000; 
	private static ImageCache _instance = null;
	public String url;
	private List<ImageCallback> callbacks;
    private WeakReference<BitmapDrawable> ref;
	private FileOutputStream fo;
    /**
     * is, httpRequest, response, bufHttpEntity, f, bd, fo, size and buffer are working state for
     * loadSync. loadSync is synchronized on the instance, so only one load uses them at a time.
     */
    private InputStream is = null;
    private BufferedHttpEntity bufHttpEntity = null;
    private HttpGet httpRequest = null;
    private HttpResponse response = null;
	private File f;
	private BitmapDrawable bd;
	private int size;
    private byte[] buffer = new byte[256];
	private AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
	Context context;
	private DownloadedDrawable downloadedDrawable;
	private BitmapDrawableDownloaderTask task;
	
	private ImageCache() {}
	
	/**
	 * Only the context from the first call is stored; contexts passed on later calls are ignored.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (_instance == null) {
			_instance = new ImageCache();
			_instance.context = context;
		}
		return _instance;	
	}
	
	public interface ImageCallback {
		public void onImageLoaded(BitmapDrawable imageDrawable, String imageUrl);
	}
	
	private final Object _lock = new Object();
	
	/**
	 * Maps a raw URL to either a WeakReference or a BitmapDrawable; bmdFromCache accepts both.
	 */
	private HashMap<String, Object> _cache = new HashMap<String, Object>();
	/**
	 * Maps a URL hash to the list of callbacks waiting on that load; a list being present means a
	 * load for that URL is already running.
	 */
	private HashMap<String, Object> _callbacks = new HashMap<String, Object>();
	
	private String getHash(String url) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(url.getBytes());
			// Built from the signed digest in base 16. A digest with its top bit set gives a
			// leading minus sign, and leading zero digits are dropped, so file names vary in
			// length.
			url = new BigInteger(digest.digest()).toString(16);	
		} catch (NoSuchAlgorithmException e) {
			//MD5 Algorithm not found. well, the url will remain unhashed
		}
		return url;
	}
	
	@SuppressWarnings("unchecked")
	private BitmapDrawable bmdFromCache(String url) {
		Log.w("check", "cache size : " + _cache.size());
		BitmapDrawable bmd = null;
		synchronized(_lock) {
			// Entries are kept by URL: loadSync puts a weak reference, addBitmapToCache the
			// drawable itself.
			if(_cache.containsKey(url)) {
				Object entry = _cache.get(url);
				ref = entry instanceof BitmapDrawable
						? new WeakReference<BitmapDrawable>((BitmapDrawable) entry)
						: (WeakReference<BitmapDrawable>) entry;
				if(ref != null) {
					bmd = ref.get();
					if(bmd==null)
						_cache.remove(url);
					
				}
			}
		}
		return bmd;
	}
	
	/**
	 * Returns the in-memory drawable when its file is still fresh. Otherwise it fetches over HTTP
	 * if no file exists, writes the body to the file, decodes the file and stores a weak
	 * reference. A non-200 status returns null; any other failure aborts the request, logs, and
	 * returns whatever bd holds.
	 */
	private synchronized BitmapDrawable loadSync(String url) {
		try {
			boolean timeout = false;
			// Cleared first, so a failure before this load's request is made aborts none.
			httpRequest = null;
			
			try {
	        	String hash = getHash(url);
	        	bd =  bmdFromCache(url);
	    		f = new File(context.getCacheDir(), hash);
	    		// A missing file has a lastModified of 0, so it always counts as timed out. A file
	    		// written 40 s ago also times out, since lastModified + 30000 is less than now.
	    		if (f.lastModified() + CACHE_TIMEOUT < new Date().getTime())
	    			timeout = true;
	    		
	        	if(bd == null || timeout) { 
	        		if (timeout)
	        			f.delete();
	        		if (!f.exists()) {
			        	
			            httpRequest = new HttpGet(url);
			            response = client.execute(httpRequest);
	
			            final int statusCode = response.getStatusLine().getStatusCode();
			            if (statusCode != HttpStatus.SC_OK) { 
			                Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url); 
			                return null;
			            }
			            HttpEntity e = response.getEntity();
	
			            bufHttpEntity = new BufferedHttpEntity(e);
			            is = bufHttpEntity.getContent();
	
			            // createNewFile returns false if the file already exists; the body is then
			            // not written and the existing file is decoded instead.
			            if (f.createNewFile()) {
				            fo = new FileOutputStream(f);
			                // read returns -1 at end of stream; the loop also stops on a 0-byte
			                // read. A failed copy deletes the partial file.
			                try {
			                    while((size = is.read(buffer))>0) {
			                        fo.write(buffer, 0, size);
			                    }
			                    fo.flush();
			                } catch (IOException ioe) {
			                    f.delete();
			                    throw ioe;
			                } finally {
			                    fo.close();
			                }
			            }
	        		}
		        	// Reached after a fresh download and when a file already exists, so the
		        	// drawable always comes from the file on disk.
		        	bd = new BitmapDrawable(BitmapFactory.decodeFile(f.getAbsolutePath()));
		        	synchronized(_lock) {
						_cache.put(url, new WeakReference<BitmapDrawable>(bd));
					}
	        	}
	        	
	        } catch (Exception ex){
	        	if (httpRequest != null) httpRequest.abort();
	            Log.e(getClass().getName(), ex.getMessage(), ex);
	        }
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return bd;
	}

	/**
	 * Null drawables are skipped, so a failed or cancelled load leaves any earlier entry for the
	 * URL in place.
	 */
	public void addBitmapToCache(String url, BitmapDrawable bd) {
		if (bd != null) {
			synchronized(_cache){
				_cache.put(url, bd);
			}
		}
	}

	public BitmapDrawable getBitmapDdrawableFromCache(String url) {
		Log.w("check", "url : " + url);
		return (BitmapDrawable) _cache.get(url);
	}
	
	@SuppressWarnings("unchecked")
	public void loadAsync(String url, ImageCallback callback, ImageView imageView) {
		// Callbacks are keyed by the hash, while the drawable map is keyed by the raw URL.
		String hash = getHash(url);
		synchronized(_lock) {
			callbacks = (List<ImageCallback>) _callbacks.get(hash);
			// A second request for a URL that is still loading only adds its callback and returns;
			// its ImageView gets no placeholder and no task.
			if(callbacks != null) {
				if(callback != null)
					callbacks.add(callback);
				return; 
			}
			callbacks = new ArrayList<ImageCallback>();
			if(callback != null) {
				callbacks.add(callback);
			}
			_callbacks.put(hash, callbacks);
			
		} 
		
		task = new BitmapDrawableDownloaderTask(imageView, this);
		downloadedDrawable = new DownloadedDrawable(task); 
		
        // The placeholder lets the task check, when it finishes, that this view still belongs to
        // it.
        imageView.setImageDrawable(downloadedDrawable);
        imageView.setMinimumHeight(156);
    	task.execute(url);
    }
	
	/**
	 * Hands a finished load to the callbacks that loadAsync registered for its URL and clears
	 * them, so a later loadAsync of that URL loads again.
	 */
	@SuppressWarnings("unchecked")
	void onImageLoaded(String url, BitmapDrawable bd) {
		List<ImageCallback> done;
		synchronized(_lock) {
			done = (List<ImageCallback>) _callbacks.remove(getHash(url));
		}
		if (done != null)
			for (ImageCallback callback : done) callback.onImageLoaded(bd, url);
	}

	  public BitmapDrawable getBitmapDrawable(String url) {
	        return loadSync(url);
	    } 
	  
	 /**
	  * Returns null for a null view, for a view showing any other drawable, or when the weak task
	  * reference has been cleared.
	  */
	 public static BitmapDrawableDownloaderTask getBitmapDrawableDownloaderTask(ImageView imageView) {
	       if (imageView != null) {
	           Drawable drawable = imageView.getDrawable();
	           if (drawable instanceof DownloadedDrawable) {
	               DownloadedDrawable downloadedDrawable = (DownloadedDrawable)drawable;
	               return downloadedDrawable.getBitmapDownloaderTask();
	           }
	        }
	        return null;
	    }  

	    /**
	     * A black color placeholder that holds only a weak reference to its task, so the view does
	     * not keep the task reachable.
	     */
	    static class DownloadedDrawable extends ColorDrawable {
	        private final WeakReference<BitmapDrawableDownloaderTask> bitmapDownloaderTaskReference;

	        public DownloadedDrawable(BitmapDrawableDownloaderTask bitmapDownloaderTask) {
	            super(Color.BLACK);
	            bitmapDownloaderTaskReference =
	                new WeakReference<BitmapDrawableDownloaderTask>(bitmapDownloaderTask);
	        }

	        public BitmapDrawableDownloaderTask getBitmapDownloaderTask() {
	            return bitmapDownloaderTaskReference.get();
	        }
	    }  

}
