/*
 * Declares the H5_PAGE_PROCEDURE node with key h5, which reports under code 13.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * H5节点
 */
@ProcedureDeclaration(
        name = "H5_PAGE_PROCEDURE",
        value = Procedure.class
)
public class H5PageProcedure extends BaseProcedure {

    @Override
    public String getKey() {
        return "h5";
    }

    @Override
    public String getType() {
        return "H5_PAGE_PROCEDURE";
    }

    @Override
    public String getName() {
        return "H5_PAGE_PROCEDURE";
    }

    @Override
    protected String getCode() {
        return "13";
    }

    @Override
    protected String getFinishCode() {
        // Finish uses the shared -2 code, so finish events are not told apart by code from the
        // other nodes that use -2.
        return "-2";
    }
}
