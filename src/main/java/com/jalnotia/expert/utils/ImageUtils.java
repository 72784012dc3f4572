package com.jalnotia.expert.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalnotia.expert.JalnoTiaExpertApp;

/**
 * Picture helpers.
 */
public class ImageUtils {

	/**
	 * The file path of a file:// uri, or the DATA column of a content:// uri; null when none is
	 * found.
	 */
	public static String uri2Filepath(Uri uri) {
		if (uri == null) {
			return null;
		}
		// For content uris the path comes from the media DATA column; other schemes fall back to
		// the path of the uri.
		if ("content".equals(uri.getScheme())) {
			String path = null;
			Cursor cursor = JalnoTiaExpertApp.getContext().getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Throws if the provider's result lacks the DATA column.
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
				// Closed whether or not a row was found.
				cursor.close();
			}
			return path;
		}
		return uri.getPath();
	}
}
