/*
 * Interface only; each implementation decides how binding and clearing act on the view.
 */
package com.didi.map.element.card.common;

import android.view.View;

//1. 绑定一个已经inflate的视图
//2. 清除这个view
public interface ViewBinder {
    void bindView(View view);

    void clear();
}
