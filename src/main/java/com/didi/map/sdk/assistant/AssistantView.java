package com.didi.map.sdk.assistant;

/**
 * Contract for a view that can be shown with optional text or numeric content and dismissed; isNow
 * selects immediate versus animated or deferred change.
 */
public interface AssistantView {

    /**
     * 传入展示内容后 view设为显示状态
     *
     * @param param 展示需要的参数
     */
    void show(String param);

    /**
     * 传入展示内容后 view设为显示状态
     *
     * @param param  展示需要的参数
     * @param param2 展示需要的第二个参数
     */
    void show(String param, String param2);

    /**
     * 传入展示内容后 view设为显示状态
     *
     * @param param 展示需要的参数
     */
    void show(int param);

    /**
     * 传入展示内容后 view设为显示状态
     *
     * @param param 展示需要的参数
     */
    void show(float param);

    /**
     * 显示
     */
    void show();

    /**
     * 显示
     *
     * @param isNow 是否立刻展示
     */
    void show(boolean isNow);

    /**
     * 显示 并加入展示监听
     *
     * @param isNow    是否立刻展示
     * @param listener 展示监听
     */
    void show(boolean isNow, OnShownListener listener);

    /**
     * 消失view
     */
    void dismiss();

    /**
     * 消失view
     *
     * @param isNow 是否立即消失
     */
    void dismiss(boolean isNow);

    /**
     * 是否还有展示
     *
     * @return 是否正在展示
     */
    boolean isShowing();

    /**
     * 通话中
     *
     * @param inCall 是否在通话中
     */
    void setInCall(boolean inCall);

    /**
     * 是否有页面在监听
     *
     * @return 是否有活动的监听
     */
    boolean hasActiveListener();

}
