package com.didi.greatwall.frame.component.procedure;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

/**
 * 门神业务流程节点
 */
public interface Procedure {
    /**
     * Type string; some subclasses use a different value here than getName, so the two are not
     * interchangeable.
     */
    String getType();

    /**
     * 唯一标识
     */
    String getKey();

    /**
     * 节点名称
     */
    String getName();

    /**
     * 上报流程结果
     */
    void report(ProcedureResult result);

    /**
     * 节点结束时上报结果
     *
     * @param code result code
     * @param data result data
     */
    void finish(int code, JSONObject data);

}
