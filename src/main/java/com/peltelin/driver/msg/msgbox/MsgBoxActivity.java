/*
 * Opens the message box screen with a title bar and a slide-in animation, and reverses that
 * animation when the screen closes. The static start methods launch it from the top activity, from
 * a given context, or from the app context when none is given.
 */
package com.peltelin.driver.msg.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.titlebar.TitleBar;
import com.peltelin.driver.R;

public class MsgBoxActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The config is assigned before super.onCreate, so it is already in place when the base
        // class's onCreate runs.
        activityConfig = new BaseRawActivity.ActivityConfig.Builder()
                .setShowTitleBar(true)
                .build();
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.hh_main_slide_hold);
        setContentView(R.layout.hh_main_activity_msgbox);

        // Registers this activity instance with the app-wide info holder once its layout is set.
        AppInfoHolder.getInstance().register(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Android applies overridePendingTransition only when it is called right after finish or
        // startActivity, so this has to follow super.finish().
        overridePendingTransition(R.anim.hh_main_slide_hold, R.anim.anim_slide_out_to_right);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public static void start() {
        // If there is no top activity, the null context is handled by the overload below.
        start((Context) BaseRawActivity.getTopActivity());
    }

    public static void start(Context context) {
        if (context == null) {
            context = ContextProviderService.getInstance().getContext();
        }
        Intent intent = new Intent(context, MsgBoxActivity.class);
        // A context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK for it, for example when the app context fallback is used.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
