package com.didichuxing.security.hmverify.slider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.security.hmverify.ErrorCodes;
import com.didichuxing.security.hmverify.HMVerify;

/**
 * The slider check page: shows the captcha for the token in a WebView and hands the page's
 * outcome to HMVerify; leaving the page without an outcome reports otherError.
 */
public class HMSliderVerifyAct extends Activity {
    private static final String EXTRA_PARAM = "slider_param";
    private static final String EXTRA_REQUEST_ID = "slider_request_id";
    private static final String EXTRA_TOKEN = "slider_token";

    private HMSliderVerifyParam param;
    private String requestId;
    private boolean delivered;

    public static void launch(Context context, HMSliderVerifyParam param, String requestId, String token) {
        Intent intent = new Intent(context, HMSliderVerifyAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_PARAM, param)
                .putExtra(EXTRA_REQUEST_ID, requestId)
                .putExtra(EXTRA_TOKEN, token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (HMSliderVerifyParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        requestId = getIntent().getStringExtra(EXTRA_REQUEST_ID);
        String token = getIntent().getStringExtra(EXTRA_TOKEN);

        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = new SliderResourceInterceptor()
                        .intercept(getApplicationContext(), request.getUrl().toString());
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }
        });
        webView.addJavascriptInterface(new HMSliderVerifyModule(this), "DiSliderVerifyModule");
        setContentView(webView);
        webView.loadUrl("https://access-web.api.example/captcha?appid=" + token
                + "&userLanguage=" + (param == null ? null : param.lang));
    }

    void finishWith(HMSliderVerifyData data) {
        if (delivered) {
            return;
        }
        delivered = true;
        SliderVerifyTracker.trackResult(param, requestId, data.getCode(), data.getMessage());
        HMVerify.deliverResult(data);
        finish();
    }

    @Override
    protected void onDestroy() {
        finishWith(new HMSliderVerifyData.Builder().setCode(ErrorCodes.otherError).setMessage("").build());
        super.onDestroy();
    }
}
