/*
 * A procedure node whose name, type and key are all the string given to the constructor, reporting
 * under the fixed codes -1 for report and -2 for finish.
 */
package com.didi.greatwall.frame.component.procedure;

/**
 * 由外部传入名称的节点，上报时使用-1、-2这类特殊的code
 */

public class CustomProcedure extends BaseProcedure {

    /**
     * Returned unchanged by all three identity getters.
     */
    private final String procedureName;

    public CustomProcedure(String procedureName) {
        this.procedureName = procedureName;
    }

    @Override
    public String getName() {
        return procedureName;
    }

    @Override
    public String getType() {
        return procedureName;
    }

    @Override
    public String getKey() {
        return procedureName;
    }

    @Override
    protected String getCode() {
        return "-1";
    }

    @Override
    protected String getFinishCode() {
        return "-2";
    }
}
