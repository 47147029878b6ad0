package com.didi.sdk.walknavigationline;

import com.didi.common.map.model.MapPoint;
import com.didi.common.navigation.data.NavigationStep;

/**
 * 步行导航回调接口
 */
public interface WalkNavigationListener {
    
    /**
     * State codes passed to onStateChanged; any other value is not defined by this interface.
     */
    int STATE_STARTED = 1;//导航开始
    
    int STATE_STOPPED = 2;//导航结束


    /**
     * 导航状态变更
     *
     * @see WalkNavigationListener#STATE_STARTED
     * @see WalkNavigationListener#STATE_STOPPED
     * @param state 当前导航状态
     */
    void onStateChanged(int state);

    /**
     * 导航当前点变更
     * 该方法默认不执行,如果需要需要实现该方法
     * @param curPoint 当前点
     */
    default void onPointChanged(MapPoint curPoint){};

    /**
     * 导航进度变化
     * 该方法默认不执行
     *
     * @param step   当前step
     * @param remain step剩余
     */
    @Deprecated
    default void onStepChanged(NavigationStep step, int remain){};

    /**
     * Default is a no-op, so implementers only override the callbacks they need; this replaces the
     * deprecated onStepChanged.
     */
    default void onStepProgress(NavigationStep step, int remain, int index){};
}
