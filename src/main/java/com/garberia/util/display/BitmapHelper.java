/*
 * Decodes, samples, crops and saves bitmaps. calculateInSampleSize reads only an image's bounds to
 * pick a downsampling factor, which loadBitmap then passes to the decoder. cropImage starts the
 * system crop activity with request code 2, and the Intent returned for that request is what
 * saveCroppedBitmap expects: it takes the inline bitmap from the extras and writes it as a
 * size-limited JPEG.
 */
package com.garberia.util.display;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @功能简述 Bitmap助手
 */
public final class BitmapHelper {
	/***
	 * 按目标宽高计算图片的采样率
	 * 
	 * @param pathName
	 * @param heightPixels
	 * @param widthPixels
	 * @return 采样率（至少为1）
	 */
	public static int calculateInSampleSize(String pathName,
			float heightPixels, float widthPixels) {

		int heightRatio = 0;
		int widthRatio = 0;

		int inSampleSize = 1;

		// Each readBitmapBounds call decodes only the image header, so no pixels are loaded here.
		int height = readBitmapBounds(pathName).outHeight;
		int width = readBitmapBounds(pathName).outWidth;

		widthRatio = (int) (width / widthPixels);
		heightRatio = (int) (height / heightPixels);

		// The smaller ratio is kept so the sampled image stays at least as large as the target on
		// both sides; for example, a 4000x3000 image with a 1000x1000 target gives ratios 4 and 3,
		// so the result is 3.
		if (widthRatio > heightRatio) {
			inSampleSize = heightRatio;

		} else {
			inSampleSize = widthRatio;

		}

		// A ratio of 0, as for an image smaller than the target, becomes 1, meaning no
		// downsampling.
		if (inSampleSize < 0 || inSampleSize == 0) {
			inSampleSize = 1;
		}

		return inSampleSize;
	}

	public static Bitmap loadBitmap(String pathName, int sampleSize)
			throws FileNotFoundException {
		Bitmap bitmap = null;

		FileInputStream fileInputStream = null;

		BitmapFactory.Options options = null;
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// A missing path throws FileNotFoundException before anything is decoded; the stream is
		// closed after decoding and a failing close is ignored.
		fileInputStream = new FileInputStream(pathName);
		bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
		try {
			fileInputStream.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	private static BitmapFactory.Options readBitmapBounds(String pathName) {

		BitmapFactory.Options options = null;
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		return options;
	}

	/**Crop Image
	 * @param uri
	 * @param activity
	 */
	public static void cropImage(Uri uri, Activity activity) {

		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// The ratio is truncated to an integer, so a 1920x1080 screen yields 1 and the crop box is
		// square unless the screen is at least twice as tall as wide.
		int aspectY=(int) (DensityUtil.getScreenHeight(activity) / DensityUtil.getScreenWidth(activity));
		// 宽高比例按屏幕尺寸比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", aspectY);
		// 设置裁剪图片大小
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// Asks the crop activity to put the 200x200 result in the extras under "data", which is
		// where saveCroppedBitmap reads it.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 2);

	}

	/**
	 * 保存裁剪后的图片
	 * 
	 * @param data
	 * @param sampleSize
	 * @param sdcardTempFile
	 * @return
	 * @throws FileNotFoundException
	 */
	public static boolean saveCroppedBitmap(Intent data, int sampleSize,
			String sdcardTempFile) throws FileNotFoundException {
		Bitmap crop_bitmap = null;
		Bundle extras = null;
		FileOutputStream fileOutputStream = null;
		boolean result = false;

		if (data != null) {
			extras = data.getExtras();

			// A crop app may answer with extras but no bitmap: nothing is saved then.
			if (extras != null && extras.getParcelable("data") != null) {
				crop_bitmap = extras.getParcelable("data");
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				int options = 100;
				crop_bitmap.compress(Bitmap.CompressFormat.JPEG, options,
						byteArrayOutputStream);

				// Quality steps down by 10 while the JPEG exceeds 1 MB, to 10 at the least.
				while ((byteArrayOutputStream.toByteArray().length / 1024) > 1024 && options > 10) {
					byteArrayOutputStream.reset();
					options -= 10;
					crop_bitmap.compress(Bitmap.CompressFormat.JPEG, options,
							byteArrayOutputStream);
				}

				// A missing or unwritable path throws FileNotFoundException here. The file is
				// written by compressing again at the last quality the loop reached. True is
				// returned only when that compression and the close both succeed.
				fileOutputStream = new FileOutputStream(sdcardTempFile);
				BitmapFactory.Options crop_options = new BitmapFactory.Options();

				crop_options.inJustDecodeBounds = false;
				crop_options.inSampleSize = sampleSize;
				result = crop_bitmap.compress(Bitmap.CompressFormat.JPEG, options,
						fileOutputStream);
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					result = false;
				}
			}
		}

		return result;
	}
}
