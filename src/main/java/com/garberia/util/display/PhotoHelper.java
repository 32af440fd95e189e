/*
 * Starts the camera or the gallery picker for a result and turns the returned data into a file
 * path. Results come back to the given activity's onActivityResult with request code 0 for the
 * camera and 1 for the album. getResultUri and then getPathFromUri turn the returned intent into a
 * path. When EXTRA_OUTPUT is set, a camera app may return no data; getResultUri then gives null,
 * and the shot is in the file named to takePhoto.
 */
package com.garberia.util.display;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Photos for the family avatars: the folder they are kept in, the camera (request 0) and the
 * album (request 1).
 */
public final class PhotoHelper {
	/**
	 * Computed once, when the class loads, from the external storage root plus
	 * AppPathConfig.userPicPath.
	 */
	public static final String photoDirectory = Environment.getExternalStorageDirectory().getPath()
			+ "/" + AppPathConfig.userPicPath;

	/** The picked photo is cropped into photoDirectory. */
	public static void pickFromAlbum(Activity activity) {
		// mkdirs makes sure the folder exists; its result is ignored, and it also returns false
		// when the folder is already there.
		new File(photoDirectory).mkdirs();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1);
	}

	/** The camera writes the shot to photoDirectory/fileName. */
	public static void takePhoto(Activity activity, String fileName) {
		File dir = new File(photoDirectory);
		dir.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, fileName)));
		activity.startActivityForResult(intent, 0);
	}

	/** The picked image's uri, or null when nothing was picked. */
	public static Uri getResultUri(int resultCode, Intent data) {
		// A cancelled pick or a result without an intent gives null.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return null;
		}
		return data.getData();
	}

	public static String getPathFromUri(Uri uri, Activity activity) {
		// A file uri already carries the path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// For any other uri, the path comes from MediaStore's DATA column of the first
				// row.
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		// With no cursor or no row, this falls back to the uri's own path part.
		return path != null ? path : uri.getPath();
	}
}
