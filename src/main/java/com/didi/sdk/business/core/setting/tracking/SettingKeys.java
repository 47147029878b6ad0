/*
 * Keys under which the setting module passes configuration values out to other modules.
 */
package com.didi.sdk.business.core.setting.tracking;

/**
 * description: Setting模块需要透传出来的配置信息的key-value
 */
public interface SettingKeys {
    /**
     * 个人信息收集清单入口配置
     */
    String GB_PERSONAL_LIST = "hhdriver_setting_gb_personal_list";

    String ENTRANCE_ACTIVITY = "hhdriver_entrance_activity";

    /**
     * H5入口地址
     */
    String H5_ENTRANCE_URL = "h5_entrance_url";
}
