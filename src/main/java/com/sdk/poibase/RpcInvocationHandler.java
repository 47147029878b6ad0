package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * RpcInvocationHandler将代理上的方法调用转发给被包装的service对象。
 * 每个{@link RpcService}实现对应一个RpcInvocationHandler。
 */
public class RpcInvocationHandler implements InvocationHandler {
    private Object target;

    public RpcInvocationHandler(Object target) {
        this.target = target;
    }

    /**
     * The call is forwarded to the wrapped service through reflection. Exceptions from the target
     * are unwrapped from InvocationTargetException and rethrown as is.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }

    /** 遍历参数，检查是否为{@link RpcService.RpcMarker}类型。*/
    private void inspectArgs(Method method, Object[] args) {
        // Tolerates a null method and null args, which the proxy passes for no-argument calls.
        String methodName = method == null? null : method.getName();
        int argsLen = args == null? 0 : args.length;

        if(argsLen > 0) {
            //prepare gson
            final Gson gson = new Gson();

            for(int i = 0; i < argsLen; i++) {
                Object arg = args[i];
                if(arg == null) {
                    continue; //忽略
                }

                if(arg instanceof RpcService.RpcMarker) {
                }
            }
        }
    }
}
