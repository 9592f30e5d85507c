/*
 * Downloads an image from a URL and returns it scaled to the given width and height, or null when
 * the download or decoding fails. There are two routes. getThumbImage uses HttpURLConnection and
 * buffers the stream to the reported content length. getThumbnail uses the Apache HTTP client with
 * ten-second connect and read timeouts, and throws FileNotFoundException on a 404. getThumbImage
 * keeps its connection, stream and bitmaps in static fields that every call shares.
 */
package com.pelvitec.free.libs.imageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class ImageUtil {

	static int cSize;
	static Bitmap thumb;
	static Bitmap resizeThumb;
	static URL imageURLObject;
	static HttpURLConnection conn;
	static BufferedInputStream bis;

	private static final int TIME_OUT = 10000;

	/**
	 * 이미지 키워드 - BitmapFactory.decodeStream
	 */
	public static Bitmap getThumbImage(String url, int width, int height) {
		// Reset first, so a failure before scaling returns null rather than the result of an
		// earlier call.
		resizeThumb = null;
		try {
			// url 이미지 받아오기
			imageURLObject = new URL(url);
			conn = (HttpURLConnection) imageURLObject.openConnection();
			cSize = conn.getContentLength();
			// 크기를 알 수 없으면 기본 버퍼 크기 사용
			bis = new BufferedInputStream(conn.getInputStream(), cSize > 0 ? cSize : 8192);

			// decodeStream returns null for data it cannot decode; scaling is then skipped and
			// null is returned.
			thumb = BitmapFactory.decodeStream(bis);
			if (thumb != null)
				resizeThumb = Bitmap.createScaledBitmap(thumb, width, height, true);

			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}

		return resizeThumb;
	}

	/**
	 * 이미지 키워드 - Httpclient 로 이미지 불러오는 방식 
	 * @param strURL
	 * @param width, height : 조정할 이미지 크기
	 * @throws FileNotFoundException
	 */
	public static Bitmap getThumbnail(String strURL, int width, int height) throws FileNotFoundException {

		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpClient client = new DefaultHttpClient(httpParameters);
		client.getParams().setParameter("http.protocol.expect-continue", false);
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		// Backslashes become slashes and spaces become %20, so "a\b c.png" becomes "a/b%20c.png";
		// no other characters are escaped.
		String strConvertedURL = strURL.replace('\\', '/').replace(" ", "%20");

		HttpGet request = new HttpGet(strConvertedURL);

		Bitmap bitmap = null;
		Bitmap resizeBmp= null;
		try {
			HttpResponse response = null;

			try {
				// An unknown host or a protocol error ends the call with null. Other IO failures
				// reach the outer catches.
				response = client.execute(request);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				return resizeBmp;
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				return resizeBmp;
			}

			// Only 404 is singled out. Any other status, errors included, goes on to decode the
			// response body.
			switch (response.getStatusLine().getStatusCode()) {
			case 404:
				throw new FileNotFoundException(strURL);
			}

			InputStream inputStream = response.getEntity().getContent();

			bitmap = BitmapFactory.decodeStream(new HttpPostCommand.FlushedInputStream(inputStream));
			
			if (bitmap != null) {
				resizeBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			// Rethrown here because FileNotFoundException is an IOException, and the next catch
			// would otherwise swallow it.
			throw e;
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the connection and its response stream.
			client.getConnectionManager().shutdown();
		}

		return resizeBmp;
	}

}
