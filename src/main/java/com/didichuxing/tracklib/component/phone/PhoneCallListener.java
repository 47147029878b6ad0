package com.didichuxing.tracklib.component.phone;

/**
 * 电话拨号状态事件监听器
 */
public interface PhoneCallListener {

    /**
     * 空闲
     */
    void onIdle(boolean fromRinging);
    /**
     * 响铃
     */
    void onRinging(String number);

    /**
     * 摘机
     */
    void offHook(String number);

}
