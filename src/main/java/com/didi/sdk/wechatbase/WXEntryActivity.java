package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.AppConfig;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens to hand the app a request or a result: the WeChat SDK reads it from
 * the intent and each {@link WeChatHandler} found through the service loader is told; then the
 * screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConfig.getInstance().getWxAppId()).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        for (WeChatHandler handler : ServiceLoaders.load(WeChatHandler.class)) {
            handler.onReq(baseReq, this);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        for (WeChatHandler handler : ServiceLoaders.load(WeChatHandler.class)) {
            handler.onResp(baseResp, this);
        }
    }
}
