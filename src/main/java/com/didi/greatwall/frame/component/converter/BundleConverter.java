package com.didi.greatwall.frame.component.converter;

import android.os.Bundle;

import java.util.Map;

/**
 * 参数转换接口，如果需要将业务中传入的Bundle转换为该component需要的Bundle，既可实现该接口
 */
public interface BundleConverter {
    /**
     * 将当前上下文中的参数转换为该component支持的bundle类型
     */
    Bundle buildArgs(Bundle context);

    /**
     * 将当前上下文中的参数转换为该component支持的map类型
     */
    Map<String, Object> buildMap(Bundle context);
}
