/*
 * Callback contract that reports either the fetched data or a failure that carries no detail.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model;

public interface DataCallback<T> {

    /**
     * 数据请求成功
     */
    void onSuccess(T data);

    /**
     * 数据请求失败
     */
    void onFailure();
}
