/*
 * Drives the trip-end screen. It stores the order id in a detail holder, requests the order's
 * final detail, and on success stores that detail, re-resolves the trip type and pushes the title
 * bar and body to the activity. Two fields share the trip type: `scene` is the current type and
 * changes through several setters and every successful response, while `supportScene` changes only
 * through `setSupportScene` and decides back and close behaviour. The title is resolved lazily
 * once and then cached, so `fetchOrder` must run before the title bar or the link listener read
 * the detail.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.didi.sdk.business.api.ActionLauncher;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndHelper;
import com.peltelin.driver.order_serving.tripend.model.TripEndDetailHolder;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.request.OrderRequester;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;

public class TripEndPresenter implements TripEndContract.TripEndPresenter {

    private TripEndActivity activity;

    /**
     * Single holder for the presenter's lifetime; the activity gets this same instance through
     * `getDetailHolder` and `setBodyView`, so its contents are shared state.
     */
    private final TripEndDetailHolder model = new TripEndDetailHolder();

    /**
     * Cached title; once non-empty, `getTitle` keeps returning it even after a later response,
     * unless `setTitle` replaces it.
     */
    private String title;
    
    /**
     * Both start at 1; `scene` drives the body and title, while `supportScene` keeps the last
     * value accepted by `setSupportScene`.
     */
    private int scene = 1;
    private int supportScene = 1;

    public TripEndPresenter(TripEndActivity activity) {
        this.activity = activity;
        this.activity.setPresenter(this);
    }

    /**
     * The page type sets two request flags: 1 sends is_final false and for_cancel false, 2 sends
     * true and false, and 3 sends true for both.
     */
    public void fetchDetail(final int pageType) {
        LoadingManager.getInstance().show(activity, false);
        final TripEndDetailHolder holder = getDetailHolder();
        final OrderRequester fetcher = new OrderRequester();
        // The order id sent as "oid" is the holder's extra text, which `fetchOrder` stores just
        // before calling this.
        fetcher.fetchFinalDetail(holder.getExtraText(), pageType != 1, pageType == 3, new ResponseCallback<NTripDetailResponse>() {
            @Override
            public void onReceiveResponse(String tag, NTripDetailResponse response) {
                handleDetail(tag, response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                LoadingManager.getInstance().dismiss(activity);
                // A null error hides the loading dialog but leaves the screen open with no
                // message.
                if (error == null) {
                    return;
                }
                ToastUtil.show(error.errmsg);
                activity.finish();
            }

            private void handleDetail(String tag, NTripDetailResponse response) {
                LoadingManager.getInstance().dismiss(activity);
                // A null response also leaves the screen open; otherwise success needs both data
                // and errno 0, and anything else shows errmsg and closes the activity.
                if (response == null) {
                    return;
                }
                if (response.data != null && response.errno == 0) {
                    holder.setDetail(response.data);
                    // The current scene is passed in, so the response can change the trip type
                    // before the views refresh.
                    scene = new TripEndHelper().resolveType(scene, response.data);
                    refreshViews();
                } else {
                    ToastUtil.show(response.errmsg);
                    activity.finish();
                }
            }
        });

    }


    public boolean setSupportScene(int scene) {
        // Only 1, 2 and 3 are accepted; any other value is logged and leaves both fields
        // unchanged.
        if (1 != scene && 2 != scene && 3 != scene) {
            BusinessLogger.getInstance().error("TripEndPresenter [setSupportScene] unknown " + scene);
            BusinessLogger.getInstance().warn("TripEndPresenter [setSupportScene] unknown " + scene);
            return false;
        }
        this.scene = scene;
        supportScene = scene;
        return true;
    }

    @Override
    public int getTripType() {
        return scene;
    }

    @Override
    public void setTripType(int type) {
        scene = type;
    }

    @Override
    public boolean isTripType(int type) {
        return scene == type;
    }

    @Override
    public String getOrderId() {
        return model.getExtraText();
    }

    @Override
    public void setTitle(String title, int type) {
        this.title = title;
        // This overwrites `scene` but not `supportScene`, so back behaviour is unaffected.
        scene = type;
    }

    @Override
    public int getStatus() {
        // Gives -1 while no detail is held, for example before the response arrives or after
        // `clear`.
        return model.getDetail() != null ? model.getDetail().status : -1;
    }

    @Override
    public boolean isEvaluated() {
        TripEndDetail detail = model.getDetail();
        // Any missing level gives false; only a reply flag of exactly 1 counts as evaluated.
        return detail != null && detail.evaluateInfo != null && detail.evaluateInfo.feedbackSatisfaction != null
                && detail.evaluateInfo.feedbackSatisfaction.isReplied == 1;
    }

    public String getTitle() {
        if (StringUtils.isEmpty(title)) {
            title = new TripEndHelper().resolveTitle(activity, model.getPageTitle(), getTripType());
        }
        return title;
    }

    @Override
    public TripEndDetail.BanInfo getBanInfo() {
        if (model.getDetail() != null && model.getDetail().banInfo != null)
            return model.getDetail().banInfo;
        // An empty BanInfo is returned instead of null, so callers need no null check.
        return new TripEndDetail.BanInfo();
    }

    public int getSupportScene() {
        return supportScene;
    }

    public void fetchOrder(String pageIntent, int pageType) {
        model.setExtraText(pageIntent);
        fetchDetail(pageType);
    }



    @Override
    public void clear() {
        // Only the detail is dropped; the stored order id stays in the holder.
        model.setDetail(null);
    }

    public boolean canGoBack() {
        TripEndHelper helper = new TripEndHelper();
        // Uses `supportScene`, not the current `scene`, so response-driven type changes do not
        // affect this.
        return helper.isDetailType(this.supportScene);
    }

    @Override
    public TripEndDetailHolder getDetailHolder() {
        return model;
    }

    private void refreshViews() {
        renderTitleBar();
        bindInfo();
    }


    private void renderTitleBar() {
        // On the first refresh `getTitle` may resolve the title from the model's page title and
        // the trip type just set by the response.
        activity.setTitleBar(getTitle(), createBackListener(), createLinkListener());
    }

    private void bindInfo() {
        activity.setBodyView(getTripType(), model);

    }

    private View.OnClickListener createLinkListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order's customer link opens; without one the home screen opens instead. This
                // assumes the detail is already loaded.
                String link = model.getDetail().customerLink;
                Context context = v.getContext();
                if (!StringUtils.isEmpty(link)) {
                    ActionLauncher.getInstance().launch(context, link);
                } else {
                    context.startActivity(new Intent(context, MainActivity.class));
                }
            }
        };
    }

    private View.OnClickListener createBackListener() {
        // When `isDetailOnly` is false the title bar gets a null back listener instead of one that
        // finishes the activity.
        boolean canClose = new TripEndHelper().isDetailOnly(supportScene);
        return canClose ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        } : null;
    }

}
