package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.contactbtn.ContactButtonHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.ViewType;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.SubPassengerInfoPresenter;

/**
 * Shows the serial (next) order under the passenger card: tapping it opens that order's trip
 * sheet; the IM button follows the server's control info.
 */
public class SubPassengerInfoView extends FrameLayout implements ISubPassengerInfoView {

    private final TextView titleView;
    private final View imLayout;
    private final ImUnReadMsgCountView imUnreadView;
    private SubPassengerInfoPresenter presenter;

    public SubPassengerInfoView(Context context) {
        this(context, null);
    }

    public SubPassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hh_main_layout_sub_passenger_info, this);
        titleView = findViewById(R.id.sub_passenger_title);
        imLayout = findViewById(R.id.sub_passenger_im_layout);
        imUnreadView = findViewById(R.id.sub_passenger_im_unread);
        setOnClickListener(v -> {
            if (presenter != null) {
                presenter.forwardToSubTravelDetailPage(getContext());
            }
        });
    }

    @Override
    public void setPresenter(SubPassengerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setViewVisible(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void setSubPsgTitleInfo(String title) {
        titleView.setText(title);
    }

    @Override
    public void changeViewType(ViewType viewType) {
        // While navigating the strip shrinks to its title, so the map keeps more room.
        imLayout.setVisibility(viewType == ViewType.NAV_VIEW ? GONE : VISIBLE);
    }

    @Override
    public void showFail() {
        imLayout.setVisibility(GONE);
    }

    @Override
    public void setIMSessionId(long sessionId) {
        imUnreadView.setSessionId(sessionId);
    }

    @Override
    public void updateIMButton(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        ContactButtonHelper.bindContactButton(imLayout, imUnreadView, null, controlInfo, null);
    }
}
