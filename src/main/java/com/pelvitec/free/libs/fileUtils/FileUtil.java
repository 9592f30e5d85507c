package com.pelvitec.free.libs.fileUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class FileUtil {

		@SuppressLint({ "NewApi", "NewApi" })
		public String getRealPathFromURI(Context context, Uri contentUri) {
		    String[] proj = { "_data" };
		    Cursor cursor;
		    // On API below 11, managedQuery needs an Activity, so context must be one there or the
		    // cast fails.
		    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {// Below API 11
		        cursor = ((Activity) context).managedQuery(contentUri, proj, null, null, null);
		    }
		    else {  // Above API 11
		        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
		        cursor = loader.loadInBackground();
		    }
		    // Throws if the result has no _data column. Only the first row is read; no row gives null.
		    try {
		        int column_index = cursor.getColumnIndexOrThrow( "_data" );
		        return cursor.moveToFirst() ? cursor.getString(column_index) : null;
		    } finally {
		        // A managed cursor is the activity's to close.
		        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) cursor.close();
		    }
		}
		
		public static File getExternalCacheDir(Context con) {
			// Above API 7 the platform call is used. Older versions build the same path by hand,
			// e.g. Android/data/<package>/cache on external storage.
			return Build.VERSION.SDK_INT > 7
					? con.getExternalCacheDir()
					: new File( Environment.getExternalStorageDirectory(), "Android/data/"
							+ con.getPackageName() + "/cache" );
		}

}
