/*
 * Shows a web page and a title, both taken from the launching Intent's "title" and "jumpUrl"
 * extras. Back presses, from the top-bar button or the hardware key, step back through web history
 * before finishing the activity. Each link navigation is first offered to PrivacyProtocolManager's
 * web handler, and the WebView loads it itself only if the handler does not intercept it.
 */
package com.peltelin.driver.other.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.peltelin.driver.R;

public class PrivacyWebActivity extends Activity {
    private WebView webView;
    private TextView mLayoutTopMiddle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_privacy_web);
        // Same back behaviour as onKeyDown: go back in web history when possible, otherwise close
        // the screen.
        findViewById(R.id.layout_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView = findViewById(R.id.web_page);
        mLayoutTopMiddle = findViewById(R.id.layout_top_middle);
        // Enables JavaScript and zoom, and fits wide pages to the screen width in a single column.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        Intent intent = getIntent();
        String mTitle = intent.getStringExtra("title");
        String mPageUrl = intent.getStringExtra("jumpUrl");
        mLayoutTopMiddle.setText(mTitle);
        webView.loadUrl(mPageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean intercepted = PrivacyProtocolManager.INSTANCE.getWebHandler().handleUrlLoading(PrivacyWebActivity.this, url);
                if (!intercepted) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from loading on its own; non-intercepted URLs
                // are loaded explicitly just above.
                return true;
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when there is web history; otherwise default handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
