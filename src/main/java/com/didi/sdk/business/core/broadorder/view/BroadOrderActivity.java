package com.didi.sdk.business.core.broadorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.core.broadorder.OrderStriver;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.view.show.GrabOrderFragment;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The broad-order page: the card of the order the broad-order flow holds, and over it the order
 * the intent carries (a speed-order card), shown through the broad-order service. Its button grabs
 * the held order (OrderStriver); the page closes once the flow holds no order any more.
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
        BroadOrderViewModel viewModel = new ViewModelProvider(this).get(BroadOrderViewModel.class);
        viewModel.setStriveQuery(new OrderStriver());
        BroadOrderButton grab = findViewById(R.id.btn_grab_order);
        grab.setText(getString(R.string.hh_broadorder_grab_order));
        grab.setState(BroadOrderButton.STATE_HIGHLIGHT);
        grab.setOnClickListener(v -> viewModel.sendGrabRequest(null));
        com.didi.sdk.business.core.broadorder.BroadOrderManager.getInstance().getOrderRepository()
                .getOrderLiveData().observe(this, order -> {
                    if (order == null) {
                        finish();
                    }
                });
        BroadOrderManager.getInstance().dispatchIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BroadOrderManager.getInstance().dispatchIntent(this, intent);
    }
}
