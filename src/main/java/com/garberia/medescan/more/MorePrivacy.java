/*
 * Shows the privacy page in a zoomable WebView. The address comes from the system property
 * medescan.privacy.url, with a built-in fallback, and PrivacyWebViewClient is set as its client.
 * The back key steps back through page history and leaves the screen only when none remains.
 */
package com.garberia.medescan.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.garberia.medescan.R;
import com.garberia.util.activity.MyActivity;

public class MorePrivacy extends MyActivity {  
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_privacy);
		WebView webView=(WebView) findViewById(R.id.privacy_web);
		webView.loadUrl(System.getProperty("medescan.privacy.url", "http://203.0.113.10:8891/privacy.html"));
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new PrivacyWebViewClient(this));
	}
	
    /**
     * WebView可后退时拦截返回键，在网页内后退
     */ 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The WebView is looked up again by id because onCreate keeps it only in a local variable.
		WebView webView=(WebView) findViewById(R.id.privacy_web);
		if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
			 webView.goBack();
			 return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
