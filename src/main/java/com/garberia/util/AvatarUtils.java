/*
 * Turns cached photo files into avatar drawables and clears that cache. loadAvatars keeps the
 * result in step with the family list, so slot i always belongs to family i and a missing photo
 * leaves a null. After clearAvatar, loadAvatars returns only nulls until files are cached again.
 */
package com.garberia.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.garberia.util.display.PhotoHelper;
import com.garberia.util.entity.Family;

import java.io.File;
import java.util.List;

/**
 * The family avatars, read from the photo folder (file name = the last part of Family.avatar),
 * where MainActivity caches the downloaded ones.
 */
public final class AvatarUtils {

	/** One drawable per family, in list order; null where the family has no stored photo. */
	public static BitmapDrawable[] loadAvatars(Context context, List families) {
		BitmapDrawable[] avatars = new BitmapDrawable[families.size()];
		for (int i = 0; i < families.size(); i++) {
			String avatar = ((Family) families.get(i)).getAvatar();
			if (avatar == null || avatar.length() == 0) {
				continue;
			}
			// Only the part after the last '/' is kept, e.g. "x/y/a1.jpg" gives "a1.jpg". With no
			// '/', lastIndexOf gives -1, so substring(0) keeps the whole text.
			File file = new File(PhotoHelper.photoDirectory, avatar.substring(avatar.lastIndexOf('/') + 1));
			if (file.exists()) {
				avatars[i] = new BitmapDrawable(context.getResources(),
						BitmapFactory.decodeFile(file.getPath()));
			}
		}
		return avatars;
	}

	/** Logout: removes the cached avatar files, so the next member's are fetched anew. */
	public static void clearAvatar() {
		File[] files = new File(PhotoHelper.photoDirectory).listFiles();
		// listFiles returns null when the folder is missing or unreadable; the check then does
		// nothing.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
