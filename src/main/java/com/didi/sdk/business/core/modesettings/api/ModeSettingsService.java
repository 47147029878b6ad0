/*
 * A contract for a listen-mode feature, annotated with @ServiceInterface so that ServiceLoaders
 * can locate an implementation. It covers state queries, entering and leaving the mode, requesting
 * a switch, and registering listeners. Switch results come back through SwitchCallback, and mode
 * changes are announced through ModeChangeListener with the mode key.
 */
package com.didi.sdk.business.core.modesettings.api;

import android.app.Activity;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

import java.util.ArrayList;

@ServiceInterface
public interface ModeSettingsService {

    interface ModeChangeListener {
        /**
         * 模式发生变化
         */
        void onModeChanged(String modeKey);
    }

    interface SwitchCallback {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         *
         * @param errno error code
         * @param msg   error message
         */
        void onFailure(int errno, String msg);
    }

    /**
     * 模式的状态抽象
     */
    interface ModeState {
        /**
         * Resets the state's values.
         */
        void clear();

        int getIndex();

        String getLabel();

        int getCode();

        int getPriority();

        /**
         * An interface field, so it is implicitly public static final and shared by all
         * implementations.
         */
        int STATE_ON = 1;
    }

    ModeState getState();

    /**
     * 判断模式是否开启了
     *
     * @return true代表开启了
     */
    boolean isEnabled();

    /**
     * Whether the page where the driver filters orders is showing
     */
    boolean isFilterPage();

    /**
     * 判断是否准备好了
     */
    boolean isReady();

    /**
     * 模式的key
     */
    String getKey();

    /**
     * 刷新模式
     */
    void refresh();

    /**
     * 进入模式
     */
    void enter(Activity activity);

    /**
     * 退出模式
     */
    void exit();

    /**
     * 进入模式
     */
    void enterWithCode(Activity activity, int code);

    /**
     * 进入目标模式
     */
    void setMode(int mode);

    MapServiceCallbacks.PageTagResolver getConfig();

    /**
     * The outcome is reported asynchronously through exactly one of the callback's two methods:
     * onSuccess or onFailure with an error code and message.
     */
    void requestSwitch(SwitchCallback callback, boolean enable);

    /**
     * Registered listeners receive onModeChanged with the mode key.
     */
    void addListener(ModeChangeListener listener);

    void removeListener(ModeChangeListener listener);

    void close();

    /**
     * Exposes the registered listeners as a concrete ArrayList.
     */
    ArrayList<ModeChangeListener> getListeners();
}
