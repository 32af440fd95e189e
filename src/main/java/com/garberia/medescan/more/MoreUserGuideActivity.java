/*
 * Shows a help page in a WebView. The URL and title come from intent extras when present;
 * otherwise a bundled asset page chosen by the app language is loaded.
 */
package com.garberia.medescan.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.garberia.medescan.R;
import com.garberia.util.product.DateFormatUtil;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;

/**
 * 更多中的设备引导Activity
 * 
 * 
 */
public class MoreUserGuideActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_user_guide);
		initData();
		initTitleBar();
		initViews();
	}

	private String url = null;
	private String title = null;

	@Override
	protected final void initData() {
		// Without extras, getExtras returns null and getString throws; the empty catch then leaves
		// url and title null, which selects the defaults below.
		try {
			Bundle b = getIntent().getExtras();
			this.url = b.getString("url");
			this.title = b.getString("title");
		} catch (Exception e) {
		}
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		// Any non-null title extra shows the fixed text FAQ rather than the extra's own value.
		if (this.title == null) {
			TitleBarHelper.setTitle(this, R.string.more_user_guide);
		} else {
			TitleBarHelper.setTitle(this, "FAQ");
		}
		ImageButton back = TitleBarHelper.createLeftImageButton(this, R.drawable.titlebar_btn_back_sl);

		back.setOnClickListener(new UserGuideBackListener(this));
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected final void initViews() {
		super.initViews();
		this.webView = ((WebView) findViewById(R.id.webview));
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (this.url == null) {
			// Language code 1 picks the _CN asset and every other code the neutral one. The choice
			// is written to url, so later calls reuse it.
			switch (DateFormatUtil.getLanguage(this.context)) {
			case 1:
				url = "file:///android_asset/web_info/UserGuide_CN.htm";
				break;
			default:
				url = "file:///android_asset/web_info/UserGuide_Neutral.htm";
				break;
			}
		}
		this.webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		// initViews runs here as well as in onCreate, so the page loads again on every resume,
		// including right after creation.
		super.onResume();
		initViews();
	}

	private WebView webView;

}
