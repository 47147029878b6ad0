/*
 * Service interface that providers implement to open a page chosen by its category and page name.
 */
package com.didi.map.setting.sdk.spi;

import android.app.Activity;

@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface SpeechPageRouterSpi {

    /**
     * 自动跳转到相对应的页面
     *
     */
    void openPage(Activity activity, String category, String pageName);

}
