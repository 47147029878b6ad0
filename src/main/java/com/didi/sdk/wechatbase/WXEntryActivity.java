package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens to hand back a share or sign-in result. WeChat is not on this device, so
 * there is no result to read: the screen closes at once.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
