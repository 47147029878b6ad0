/*
 * Declares the DOORGOD_SDK_PROCEDURE node with key doorGod, using code 9 for report and code 10
 * for finish.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * 门神 SDK 集中调用流程节点
 */
@ProcedureDeclaration(
        name = "DOORGOD_SDK_PROCEDURE",
        value = Procedure.class
)
public class DoorGodSdkProcedure extends BaseProcedure {

    @Override
    public String getKey() {
        return "doorGod";
    }

    @Override
    public String getType() {
        // The type is DOORGOD, the same string as DoorGodComponent's COMPONENT_NAME, not the node
        // name.
        return "DOORGOD";
    }

    @Override
    public String getName() {
        return "DOORGOD_SDK_PROCEDURE";
    }

    @Override
    protected String getCode() {
        return "9";
    }

    @Override
    protected String getFinishCode() {
        return "10";
    }
}
