package com.didi.sdk.map.common.base.label.collision;

/**
 * Boxes compare only among themselves; priority, level and flags are set and read through this
 * interface.
 */
public interface LabelBox extends Comparable<LabelBox> {

    /** set flag */
    public static final int FLAG_SET   = 1;

    /** clear flag */
    public static final int FLAG_CLEAR = 0;


    /**
     * 取界限框中心点的 x 位置上标签
     */
    public double getCenterX();

    /**
     * 取界限框中心点的 ｙ 位置上标签
     */
    public double getCenterY();

    /**
     * 设置优先权
     */
    public void setPriority(int p);

    /**
     * 设置层级
     */
    public void setLevel(int zoom);

    /**
     * 重置
     */
    public void reset();

    /**
     *  Gets all flags
     * @return The flags using by the object
     */
    public int getFlags();

    /**
     * 对象的高度
     */
    public float getHeight();

    /**
     * 对象的宽度
     */
    public float getWidth();
}
