/*
 * Declares the NATIVE_PAGE_PROCEDURE node with key native, which reports under code 14.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

@ProcedureDeclaration(
        name = "NATIVE_PAGE_PROCEDURE",
        value = Procedure.class
)
public class NativePageProcedure extends BaseProcedure {

    @Override
    public String getKey() {
        return "native";
    }

    @Override
    public String getType() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    public String getName() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    protected String getCode() {
        return "14";
    }

    @Override
    protected String getFinishCode() {
        // Finish uses the shared -2 code, the same as the H5 and end-flow nodes.
        return "-2";
    }
}
