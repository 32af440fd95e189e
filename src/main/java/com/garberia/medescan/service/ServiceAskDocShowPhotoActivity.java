/*
 * Shows a set of images in a swipeable pager, opening on a chosen image. onCreate reads the intent
 * extras first: an "image_url" array, a start index "num" and a "page" mode. It then builds the
 * adapter from paths derived from those URLs and finally selects the start page. Tapping the
 * enclosing layout closes the screen.
 */
package com.garberia.medescan.service;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.garberia.medescan.R;
import com.garberia.medescan.service.adapter.AskPagerAdapter;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.display.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

public class ServiceAskDocShowPhotoActivity extends MyActivity implements android.view.View.OnClickListener
{
	private LinearLayout showPhotoLayout;
	private AskPagerAdapter pagerAdapter;
	private String imageUrls[];
	private int imageNum;
	private ViewPager viewPager;
	private int pageIndex;

	public ServiceAskDocShowPhotoActivity()
	{
	}

	// page 1 uses the urls as given, otherwise the file names are resolved against the local image directory
	private List buildImageList(int page)
	{
		ArrayList arraylist = new ArrayList();
		int j = 0;
		if (page == 1)
			for (; j < imageUrls.length; j++)
				arraylist.add(imageUrls[j]);

		else
			for (; j < imageUrls.length; j++)
			{
				// Only the last path segment is kept. For example, "x/y/scan.jpg" becomes
				// photoDirectory + "/scan.jpg", and a name with no slash is used whole.
				String parts[] = imageUrls[j].split("/");
				String fileName = parts[parts.length - 1];
				arraylist.add(PhotoHelper.photoDirectory + "/" + fileName);
			}

		return arraylist;
	}

	@Override
	protected final void initViews()
	{
		showPhotoLayout = (LinearLayout) findViewById(R.id.Service_askdoc_showphoto_layout);
		showPhotoLayout.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new AskPagerAdapter(this);
		List list = buildImageList(pageIndex);
		pagerAdapter.setImagePaths(list);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected final void initData()
	{
		super.initData();
		Bundle bundle = getIntent().getExtras();
		// Required: buildImageList reads imageUrls.length, so this extra must be present.
		imageUrls = bundle.getStringArray("image_url");
		imageNum = bundle.getInt("num");
		// The page mode defaults to 0 when absent, which selects the local-directory paths.
		pageIndex = bundle.getInt("page", 0);
	}

	@Override
	protected final void setViewData()
	{
		// Must run after initViews has set the adapter. ViewPager clamps an index beyond the last
		// image to the last page.
		viewPager.setCurrentItem(imageNum);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.Service_askdoc_showphoto_layout)
			finish();
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.imageshower);
		initData();
		initViews();
		setViewData();
	}
}
