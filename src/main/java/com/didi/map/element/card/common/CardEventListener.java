/*
 * Callbacks for a card's expand and collapse; reset is optional and does nothing by default.
 */
package com.didi.map.element.card.common;

public interface CardEventListener {

    //这个卡片能不能展开
    boolean isExpandable();

    //当卡片被展开的时候
    void onExpand();

    //当卡片被收起的时候
    void onCollapse();

    //重置card
    default void onReset() {}
}
