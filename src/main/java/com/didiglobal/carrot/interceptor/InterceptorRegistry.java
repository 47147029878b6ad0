/*
 * Collects OkHttp interceptors once, during class initialization, through the ServiceLoaders SPI.
 * It exposes them to Rabbit as two lists: normal interceptors and at most one sign interceptor.
 * The lists are static, so every instance returns the same contents.
 */
package com.didiglobal.carrot.interceptor;

import com.didiglobal.carrot.util.CarrotLog;
import com.didiglobal.rabbit.bridge.InterceptorProvider;
import com.didiglobal.rabbit.bridge.NetInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class InterceptorRegistry implements InterceptorProvider {

    private static final String SIGN_INTERCEPTOR_NAME = "SignInterceptorRabbit";
    private static final List<Interceptor> normalInterceptors = new ArrayList<>();
    private static final List<Interceptor> signInterceptors = new ArrayList<>();

    static {
        Interceptor signInterceptor = null;
        try {
            Iterable<Interceptor> interceptors = com.didichuxing.foundation.spi.ServiceLoaders.load(Interceptor.class);
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    String className = interceptor.getClass().getName();
                    // NetInterceptor implementations are only logged and end up in neither list.
                    if (interceptor instanceof NetInterceptor) {
                        CarrotLog.log("LocalInterceptor", "net->" + className);
                    } else if (interceptor.toString().equals(SIGN_INTERCEPTOR_NAME)) {
                        signInterceptor = interceptor;
                    } else {
                        CarrotLog.log("LocalInterceptor", "normal->" + className);
                        normalInterceptors.add(interceptor);
                    }
                }
            }
            if (signInterceptor != null) {
                signInterceptors.add(signInterceptor);
            }
        } catch (Throwable e) {
            CarrotLog.log("LocalInterceptor", "请添加spi相关依赖，否则全局拦截器无法加载成功");
        }
    }

    @Override
    public List<Interceptor> getNormalInterceptors() {
        // Returns the shared static list itself rather than a copy.
        return normalInterceptors;
    }

    @Override
    public List<Interceptor> getSignInterceptors() {
        return signInterceptors;
    }


}
