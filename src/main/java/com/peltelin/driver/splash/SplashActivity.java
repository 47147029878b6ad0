package com.peltelin.driver.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.splash.model.SplashResponse;

/**
 * Shows the cached splash picture that SplashManager picks, if any, then opens the home screen.
 */
public class SplashActivity extends Activity implements SplashManager.SplashListener {

    private static final long SHOW_TIME_MS = 2000;

    public static void actionStart(Context context, Intent intent) {
        Intent splash = new Intent(context, SplashActivity.class);
        if (intent != null) {
            splash.putExtras(intent);
        }
        if (!(context instanceof Activity)) {
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_splash);
        SplashManager.getInstance().setListener(this);
    }

    @Override
    public void onSplashReady(SplashResponse.Entity entity, Bitmap bitmap) {
        ((ImageView) findViewById(R.id.splash_image)).setImageBitmap(bitmap);
        getWindow().getDecorView().postDelayed(this::openHome, SHOW_TIME_MS);
    }

    @Override
    public void onNoSplash() {
        openHome();
    }

    private void openHome() {
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        SplashManager.getInstance().removeListener();
        super.onDestroy();
    }
}
