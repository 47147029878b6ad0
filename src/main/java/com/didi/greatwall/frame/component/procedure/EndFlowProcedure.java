/*
 * Declares the END_FLOW_PROCEDURE node with key endFlow, which reports under code 15.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * 结束流程
 */
@ProcedureDeclaration(
        name = "END_FLOW_PROCEDURE",
        value = Procedure.class
)
public class EndFlowProcedure extends BaseProcedure {

    @Override
    public String getKey() {
        return "endFlow";
    }

    @Override
    public String getType() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    public String getName() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    protected String getCode() {
        return "15";
    }

    @Override
    protected String getFinishCode() {
        // Finish uses -2, the same finish code as CustomProcedure, H5PageProcedure and
        // NativePageProcedure.
        return "-2";
    }
}
