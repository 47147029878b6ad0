/*
 * Handles calls made through a dynamic proxy by faking latency. Each call returns null at once,
 * sleeps one second on an AsyncTask background thread, and then replays the same method with the
 * same arguments on the wrapped object.
 */
package com.sdk.address.fastframe;

import android.os.AsyncTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProxyMockModel implements InvocationHandler {

    private Object sub;

    public ProxyMockModel(Object sub) {
        this.sub = sub;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    //模拟网络延迟
                    Thread.sleep(MOCK_SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            // onPostExecute runs on the main thread, so the wrapped method is called there after
            // the delay; any exception it throws is only printed and its return value is
            // discarded.
            protected void onPostExecute(Void result) {

                try {
                    // 请求立即响应
                    method.invoke(sub, args);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            };
        }.execute();
        // The caller always gets null right away, before the real call has run.
        return null;
    }

    /**
     * mock 延迟时间（毫秒）
     */
    private static final int MOCK_SLEEP_TIME = 1 * 1000;
}
