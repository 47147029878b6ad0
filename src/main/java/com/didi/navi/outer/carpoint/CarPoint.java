/*
 * Declares controls to start, stop, pause, resume and clear an object, show or hide it, switch its
 * integer mode and a boolean flag, and read its display level and an Info snapshot of position,
 * visibility, activity and angle.
 */
package com.didi.navi.outer.carpoint;

import com.didi.map.core.point.DoublePoint;

public interface CarPoint {

    /**
     * 清空
     */
    void clear();

    /**
     * 启动
     */
    void start();

    /**
     * 停止
     */
    void stop();

    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复
     */
    void resume();

    /**
     * 刷新
     */
    void refresh();

    /**
     * 显示
     */
    void show();

    /**
     * 隐藏
     */
    void hide();

    /**
     * 显示层级
     */
    int getLevel();


    /**
     * 获取模式
     */
    int getMode();

    /**
     * 设置模式
     */
    void setMode(int mode);

    /**
     * The flag has no getter here, so callers that need its value back must track it themselves.
     */
    void setFlag(boolean flag);

    /**
     * 获取自车点信息
     */
    Info getInfo();

    /**
     * A class nested in an interface is implicitly static, so Info can be built without any
     * CarPoint instance.
     */
    public class Info {
        /**
         * 位置
         */
        public DoublePoint position;
        /**
         * 是否显示
         */
        public boolean visible;
        /**
         * 是否激活
         */
        public boolean active;
        /**
         * 旋转角度
         */
        public float angle;
    }
}
