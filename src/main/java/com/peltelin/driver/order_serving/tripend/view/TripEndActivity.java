package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndType;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.model.TripEndDetailHolder;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPresenter;

/**
 * The trip-end page of the order the intent names ("params_oid"): the trip's detail with the
 * rating of the passenger, or the cancelled order's control page. "params_scene" is the
 * {@link TripEndType} it opens with.
 */
public class TripEndActivity extends RawActivity {

    private TripEndPresenter presenter;
    private TripEndDetailView detailView;
    private TripEndCancelControlView cancelView;
    private TripEndContract.TripEndActions actions;

    public static void start(Context context, int scene, String orderId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TripEndActivity.class);
        intent.putExtra("params_scene", scene);
        intent.putExtra("params_oid", orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_trip_end);
        new TripEndPresenter(this);
        Intent intent = getIntent();
        int scene = intent.getIntExtra("params_scene", TripEndType.TRIP_END);
        presenter.setSupportScene(scene);
        presenter.fetchOrder(intent.getStringExtra("params_oid"), scene);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (detailView != null) {
            detailView.handleIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (actions != null) {
            actions.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (actions != null) {
            actions.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (presenter == null || presenter.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (detailView != null) {
            detailView.onRelease();
        }
        if (cancelView != null) {
            cancelView.onRelease();
        }
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroy();
    }

    public void setPresenter(TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    public void setTitleBar(String title, View.OnClickListener backListener, View.OnClickListener linkListener) {
        ((TextView) findViewById(R.id.trip_end_title)).setText(title);
        findViewById(R.id.trip_end_back).setOnClickListener(backListener);
        findViewById(R.id.trip_end_link).setOnClickListener(linkListener);
    }

    /** Shows the page of the scene: the cancel-control page for a cancelled order, else the detail. */
    public void setBodyView(int scene, TripEndDetailHolder model) {
        ViewGroup body = findViewById(R.id.trip_end_body);
        body.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (scene == TripEndType.TRIP_CANCELED) {
            cancelView = new TripEndCancelControlView(this);
            cancelView.setOrderId(presenter.getOrderId());
            actions = new TripEndDetailPresenter(cancelView, presenter);
            // Inflating tells the presenter, which binds the detail and the buttons.
            cancelView.onInflate(inflater, body);
        } else {
            detailView = new TripEndDetailView(this, scene);
            detailView.setOrderId(presenter.getOrderId());
            detailView.setFallbackUrl(model.getDetail().customerLink);
            actions = new TripEndDetailPresenter(detailView, presenter);
            detailView.onInflate(inflater, body);
            detailView.showDetail(model.getDetail());
        }
        actions.onResume();
    }
}
