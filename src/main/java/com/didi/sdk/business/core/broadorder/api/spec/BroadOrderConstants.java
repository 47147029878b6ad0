/*
 * Holds string keys for actions and parameters. ACTION_STRIVE_SUCCESS is prefixed with the app
 * package name, which is read from AppConfig when the class initializes, so AppConfig must be
 * usable before first access.
 */
package com.didi.sdk.business.core.broadorder.api.spec;

import com.didi.sdk.business.api.AppConfig;

public class BroadOrderConstants {
    public static final String ACTION_STRIVE_SUCCESS = AppConfig.getInstance().getPackageName() + ".action_strive_success";

    public static final String ACTION_SERIAL_VIEW_SHOW = "action_serial_view_show";
    public static final String ACTION_SERIAL_RECEIVED_VIEW_SHOW = "action_serial_received_view_show";

    public static final String PARAM_SERIAL_BROAD_ORDER = "param_serial_broad_order";
    public static final String PARAM_SERIAL_STRIVE_OID = "param_serial_strive_oid";
}
