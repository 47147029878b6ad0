/*
 * Declares the FACE_SDK_PROCEDURE node with key face, using code 7 for report and code 8 for
 * finish.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * 人脸SDK 集中调用流程节点
 */
@ProcedureDeclaration(
        name = "FACE_SDK_PROCEDURE",
        value = Procedure.class
)
public class FaceSdkProcedure extends BaseProcedure {

    @Override
    public String getKey() {
        return "face";
    }

    @Override
    public String getType() {
        // The type is the short FACE, while the name keeps the full procedure string.
        return "FACE";
    }

    @Override
    public String getName() {
        return "FACE_SDK_PROCEDURE";
    }

    @Override
    protected String getCode() {
        return "7";
    }

    @Override
    protected String getFinishCode() {
        return "8";
    }
}
