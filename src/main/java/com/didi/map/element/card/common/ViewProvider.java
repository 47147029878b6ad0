/*
 * Single-method interface; SimpleViewProvider implements it by returning the view last set.
 */
package com.didi.map.element.card.common;

import android.view.View;

public interface ViewProvider {

    //提供卡片的视图
    View getView();

}
