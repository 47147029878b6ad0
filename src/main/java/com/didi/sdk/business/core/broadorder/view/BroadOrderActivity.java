package com.didi.sdk.business.core.broadorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.core.broadorder.OrderStriver;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.view.show.GrabOrderFragment;
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultDispatcher;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The broad-order page: the card of the order the broad-order flow holds, and over it the order
 * the intent carries (a speed-order card), shown through the broad-order service. Its button grabs
 * the held order (OrderStriver); a lost grab shows its result and leaves the button off; the page
 * closes once the flow holds no order any more.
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
        // A lost grab shows its result as the serving screen's serial view does; the gone order is
        // not grabbed again.
        Observer<BroadOrderStriveResult> lost = result -> {
            if (result != null) {
                grab.setState(BroadOrderButton.STATE_DISABLED);
                BroadOrderResultDispatcher.getInstance().showPkResultDialog(this, result);
            }
        };
        viewModel.getStriveSucceedLiveData().observe(this, lost);
        viewModel.getStriveFailedLiveData().observe(this, lost);
        viewModel.getStrivedFailedLiveData().observe(this, lost);
        viewModel.getCanceledLiveData().observe(this, cancelled -> {
            if (cancelled != null) {
                lost.onChanged(BroadOrderResultCancelled.convertStriveResult(cancelled));
            }
        });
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
