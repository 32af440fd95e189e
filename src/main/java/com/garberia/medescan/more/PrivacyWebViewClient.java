/*
 * Keeps links opened in the privacy WebView inside that same view.
 */
package com.garberia.medescan.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrivacyWebViewClient extends WebViewClient {
    final MorePrivacy privacy;

    PrivacyWebViewClient(MorePrivacy privacy) {
        this.privacy = privacy;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true tells WebView the app has handled it, so the
        // link is not handed to another app.
        view.loadUrl(url);
        return true;
    }
}
