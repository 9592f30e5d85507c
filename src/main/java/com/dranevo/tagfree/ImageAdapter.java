package com.dranevo.tagfree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * TakePhoto's gallery adapter: one ImageView per thumbnail resource.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private int[] mResIds;

	public ImageAdapter(Context context, int[] resIds) {
		mContext = context;
		mResIds = resIds;
	}

	/** Swaps the thumbnail list; the gallery shows it once the adapter is set again. */
	public void setAdapter(int[] resIds) {
		mResIds = resIds;
	}

	public int getCount() {
		return mResIds.length;
	}

	public Object getItem(int position) {
		return mResIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		iv.setImageResource(mResIds[position]);
		return iv;
	}
}
