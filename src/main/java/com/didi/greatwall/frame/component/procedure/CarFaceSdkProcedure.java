/*
 * Declares the CARFACE_SDK_PROCEDURE node with key carFace, whose report events go out under code
 * 5 and whose finish events go out under code 6 through BaseProcedure.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * CARFACE SDK 集中调用流程节点
 */
@ProcedureDeclaration(
        name = "CARFACE_SDK_PROCEDURE",
        value = Procedure.class
)
public class CarFaceSdkProcedure extends BaseProcedure {

    @Override
    public String getKey() {
        return "carFace";
    }

    @Override
    public String getType() {
        // Type and name are the same string, while the key is the short carFace.
        return "CARFACE_SDK_PROCEDURE";
    }

    @Override
    public String getName() {
        return "CARFACE_SDK_PROCEDURE";
    }

    @Override
    protected String getCode() {
        return "5";
    }

    @Override
    protected String getFinishCode() {
        return "6";
    }
}
