/*
 * Order filter that decides whether an incoming order should be dropped based on the app's
 * listening state. Once the ERR_ENGINE_BUSY switch is off, it checks three things in order: a
 * current screen that does not allow listening, the order-filter settings page, and an ongoing
 * broadcast. A positive check logs the reason, records mode codes and a filter type in one reused
 * spec, and returns true. Otherwise it returns false. Callers read the spec through getFilterSpec
 * after matches, so that call order matters.
 */
package com.didi.sdk.business.core.locationreport.filter;

import android.app.Activity;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.api.OrderFilter;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpecBuilder;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.locationreport.ERR_ENGINE_BUSY;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * 判断采集状态过滤器
 *
 */
@ProcedureDeclaration(OrderFilter.class)
public class CollectStatusFilter implements OrderFilter {

    private static final String TAG = "CollectStatusFilter -> ";

    /**
     * One mutable spec shared by every call, so it holds only the result of the latest positive
     * match.
     */
    private final FilterSpec params = FilterSpecBuilder.create();

    @Override
    public boolean matches(Object object) {
        //判断 Apollo 是否开启，开启则不过滤。
        if (ERR_ENGINE_BUSY.isEnabled()) {
            BusinessLogger.getInstance().log(TAG, "坐标流听单状态判断 未应用!! (Apollo开关已打开)");
            return false;
        }

        //过滤当前页面不听单的情况
        final Activity currentActivity = ContextProviderService.getInstance().getCurrentActivity();
        // With no current activity, the screen check is skipped and evaluation moves on to the
        // filter-page check.
        if (currentActivity != null
                && !BroadOrderApi.getInstance().isAllowedIn(currentActivity)) {
            BusinessLogger.getInstance().log(TAG, "坐标流听单状态判断 -> 不应该听单! (当前页面不听单：" + currentActivity.getClass().getName() + ")");
            // reset comes first so that values from an earlier match do not carry over into this
            // one.
            params.reset()
                    .setMode(FilterSpec.TYPE_ONE)
                    .setModeB(FilterSpec.TYPE_1002)
                    .setFilterType(FilterSpecBuilder.FilterType.FILTER_TYPE_1);
            return true;
        }

        //过滤筛选页面
        if (ModeSettingsApi.getInstance().isFilterPage()) {
            BusinessLogger.getInstance().log(TAG, "坐标流听单状态判断 -> 不应该听单! (位于筛订单页面)");
            params.reset()
                    .setMode(FilterSpec.TYPE_ONE)
                    .setModeB(FilterSpec.TYPE_1002)
                    .setFilterType(FilterSpecBuilder.FilterType.FILTER_TYPE_2);
            return true;
        }

        //过滤正在播报状态
        if (BroadOrderApi.getInstance().isBroadcasting()) {
            BusinessLogger.getInstance().log(TAG, "坐标流听单状态判断 -> 不应该听单! (正在播单)");
            final BroadOrder broadOrder = BroadOrderApi.getInstance().getBroadOrder();
            // The mode depends on the order being broadcast: special orders get TYPE_1003 and
            // others TYPE_1004.
            if (broadOrder != null) {
                params.reset()
                        .setMode(FilterSpec.TYPE_ONE)
                        .setModeB(broadOrder.isSpecial() ? FilterSpec.TYPE_1003 : FilterSpec.TYPE_1004)
                        .setFilterType(FilterSpecBuilder.FilterType.FILTER_TYPE_4);
            }
            return true;
        }

        // None of the three conditions held, so the order is kept.
        return false;
    }

    @Override
    public FilterSpec getFilterSpec() {
        // Returns the shared instance itself, so a later matches call changes what an earlier
        // caller holds.
        return params;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return null;
    }
}
