package com.didi.sdk.business.core.smartcall.api;

import com.didi.sdk.business.core.smartcall.api.callback.SmartCallCallback;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * 拨打电话服务
 */
@ServiceInterface
public interface SmartCallServiceProvider {
    /**
     * 拨打电话的回调接口.
     */
    void setCallback(SmartCallCallback callback);

    /**
     * 重置安全号码配置
     */
    void resetSecurityCall();

    /**
     * 业务层绑定安全号码
     *
     * @param securityCall 安全号码
     */
    void bindSecurityCall(SecurityCallEntity securityCall);

    /**
     * May return null; the SmartCallService wrapper returns null when no implementation is loaded.
     */
    Integer convertCallId(Integer result);

    /**
     * 是否启用安全号码保护
     *
     * @return true 已经启用 false 未启用
     */
    boolean isSecurityCallEnabled();

    /**
     * 设置安全号码保护是否启用
     *
     * @param isSecurityCallEnabled true 启用 false 未启用
     */
    void setSecurityCallEnabled(boolean isSecurityCallEnabled);
}
