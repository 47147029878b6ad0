package com.didi.sdk.business.core.broadorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.view.show.GrabOrderFragment;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The broad-order page: the card of the order the broad-order flow holds, and over it the order
 * the intent carries (a speed-order card), shown through the broad-order service.
 */
public class BroadOrderActivity extends BaseRawActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BroadOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_broadorder_activity_broad_order);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.broad_order_container, new GrabOrderFragment())
                    .commit();
        }
        BroadOrderManager.getInstance().dispatchIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BroadOrderManager.getInstance().dispatchIntent(this, intent);
    }
}
