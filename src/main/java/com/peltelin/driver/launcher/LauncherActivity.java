package com.peltelin.driver.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.app.MasterDriverApplication;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

import static com.peltelin.driver.other.privacy.PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_BROWSE;
import static com.peltelin.driver.other.privacy.PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_HOME;
import static com.peltelin.driver.other.privacy.PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_LOGIN;

/**
 * The launcher: opens the page that the launcher setup page names. Before consent it shows the
 * privacy terms; agreeing starts the app's services, refusing opens the guest home page.
 */
public class LauncherActivity extends Activity {

    public static boolean actionStart(Context context, Intent intent) {
        Intent launcher = new Intent(context, LauncherActivity.class);
        if (intent != null && intent.getExtras() != null) {
            launcher.putExtras(intent.getExtras());
        }
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launcher);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_launcher);
        findViewById(R.id.privacy_agree).setOnClickListener(v -> agree());
        findViewById(R.id.privacy_refuse).setOnClickListener(v -> refuse());
        if (PrivacyPermissionStore.getInstance().isAgreed()) {
            PrivacyProtocolManager.INSTANCE.observeLoginState();
        }
        openSetupPage();
    }

    private void openSetupPage() {
        int page = PrivacyProtocolManager.INSTANCE.getLauncherSetupPage();
        if (!PrivacyPermissionStore.getInstance().isAgreed() && page != LAUNCHER_SETUP_PAGE_BROWSE) {
            page = PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG;
        }
        if (page == LAUNCHER_SETUP_PAGE_HOME) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else if (page == LAUNCHER_SETUP_PAGE_LOGIN) {
            PrivacyProtocolManager.INSTANCE.gotoLogin(this);
        } else if (page == LAUNCHER_SETUP_PAGE_BROWSE) {
            PrivacyProtocolRejectedHomeActivity.actionStart(this);
            finish();
        } else {
            findViewById(R.id.privacy_panel).setVisibility(View.VISIBLE);
        }
    }

    private void agree() {
        PrivacyPermissionStore.getInstance().setHandled(true);
        ((MasterDriverApplication) getApplication()).onPrivacyAgreed();
        PrivacyProtocolManager.INSTANCE.observeLoginState();
        openSetupPage();
    }

    private void refuse() {
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(LAUNCHER_SETUP_PAGE_BROWSE);
        openSetupPage();
    }
}
