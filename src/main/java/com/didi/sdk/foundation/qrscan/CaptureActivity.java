package com.didi.sdk.foundation.qrscan;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The QR-code scan screen: shows the prompt of its intent ("scan_msg"). This machine has no
 * camera, so no code is ever read; closing the screen answers the caller with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView prompt = new TextView(this);
        prompt.setGravity(Gravity.CENTER);
        prompt.setText(getIntent().getStringExtra("scan_msg"));
        setContentView(prompt);
        setResult(RESULT_CANCELED);
    }
}
