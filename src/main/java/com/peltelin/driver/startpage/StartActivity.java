package com.peltelin.driver.startpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.launcher.LauncherActivity;

/**
 * The start page that the app's start intent opens: it hands the intent on to the launcher.
 */
public class StartActivity extends Activity {

    public static boolean handleIntent(Context context, Intent intent) {
        return LauncherActivity.actionStart(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(this, getIntent());
        finish();
    }
}
