/*
 * Stateless helpers that pick the title, display type and payment label for the trip-end screen
 * from a TripEndType value and a TripEndDetail.
 */
package com.peltelin.driver.order_serving.tripend;

import android.content.Context;

import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.util.StringUtils;

public class TripEndHelper {

    /**
     * A non-empty title wins. Otherwise the type picks a string resource, and a value outside the
     * three TripEndType constants yields null.
     */
    public String resolveTitle(Context context, String title, @TripEndType int type) {
        if (!StringUtils.isEmpty(title)) {
            return title;
        }

        switch (type) {
            case TripEndType.TRIP_DETAIL:
                return context.getString(R.string.hh_main_title_trip_detail);
            case TripEndType.TRIP_END:
                return context.getString(R.string.hh_main_title_trip_end);
            case TripEndType.TRIP_CANCELED:
                return context.getString(R.string.hh_main_title_trip_canceled);
        }

        return null;
    }

    /**
     * Status 7, 11 or 12 overrides the requested type; for example, TRIP_END with status 11
     * returns TRIP_CANCELED. Any other status returns the type unchanged. The detail must not be
     * null.
     */
    public int resolveType(@TripEndType int type, TripEndDetail detail) {
        int status = detail.status;

        // 这些订单状态按取消展示
        if (7 == status
                || 11 == status
                || 12 == status) {
            return TripEndType.TRIP_CANCELED;
        }

        return type;
    }

    /**
     * A non-empty payTypeTxt wins. Otherwise isPay 0 gives the wait_pay string and any other value
     * the order_pay string, both read through the app-wide context.
     */
    public String getPayText(TripEndDetail detail) {
        if (!StringUtils.isEmpty(detail.payTypeTxt)) {
            return detail.payTypeTxt;
        }

        Context context = AppContextProvider.getContext();
        if (detail.isPay == 0) {
            return context.getString(R.string.hh_main_trip_end_order_wait_pay);
        } else {
            return context.getString(R.string.hh_main_trip_end_order_pay);
        }
    }

    public boolean isDetailType(@TripEndType int type) {
        return type == TripEndType.TRIP_DETAIL;
    }

    public boolean isDetailOnly(@TripEndType int type) {
        return type == TripEndType.TRIP_DETAIL;
    }

}
