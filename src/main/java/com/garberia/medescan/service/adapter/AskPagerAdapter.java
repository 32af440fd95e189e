/*
 * Supplies a ViewPager with one ImageView per image file path. setImagePaths must be given a list
 * before the pager asks for getCount. instantiateItem decodes the file at each position into a new
 * ImageView and adds it to the container, and destroyItem removes it again. The page view itself
 * is the key object, which is why isViewFromObject compares by identity.
 */
package com.garberia.medescan.service.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class AskPagerAdapter extends PagerAdapter {
	private Context	context;

	private List	imagePaths;

	public AskPagerAdapter(Context context) {
		// Keeps the application context, so the ImageViews built in instantiateItem hold that
		// context rather than the one passed in.
		this.context = context.getApplicationContext();
	}

	public final void setImagePaths(List pathList) {
		this.imagePaths = pathList;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
			// An OutOfMemoryError from decoding a large file is caught, so the page is still added
			// and simply shows no image.
			try {
				imageView.setImageBitmap(BitmapFactory.decodeFile((String) imagePaths.get(position)));
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		container.addView(imageView, 0);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		
		return imagePaths.size();
	}

}
