/*
 * Declares the OCR_SDK_PROCEDURE node with key ocr, using code 11 for report and code 12 for
 * finish.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * OCR SDK 集中调用流程节点
 */
@ProcedureDeclaration(
        name = "OCR_SDK_PROCEDURE",
        value = Procedure.class
)
public class OcrSdkProcedure extends BaseProcedure {

    @Override
    public String getKey() {
        return "ocr";
    }

    @Override
    public String getType() {
        // Type and name are the same string, while the key is the short ocr.
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    public String getName() {
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    protected String getCode() {
        return "11";
    }

    @Override
    protected String getFinishCode() {
        return "12";
    }
}
