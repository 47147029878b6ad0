/*
 * Constants shared by the evaluation component: a display-mode flag, string keys, satisfaction
 * levels from 0 to 3, and tag check flags.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate;

public class EvaluateKeys {

    /**
     * TagAdapter compares its mode with this value. In this mode every tag is drawn checked and no
     * click handler is attached.
     */
    public static final int MODE_DISPLAY = 0x01;

    /**
     * 是否已经评价过了
     */
    public static final String IS_EVALUATED = "is_evaluated";

    /**
     * 订单Id
     */
    public static final String ORDER_ID = "order_id";

    public static final String DATA_EVALUATE = "data_evaluate";

    public static final int SATISFACTION_NONE = 0x00;

    public static final int SATISFACTION_GOOD = 0x01;

    public static final int SATISFACTION_MEDIUM = 0x02;

    public static final int SATISFACTION_BAD = 0x03;

    public static final String DATA_FEEDBACK_SATISFACTION = "data_feedbackSatisfaction";

    /**
     * 标签选中标识
     */
    public static final int TAG_CHECKED = 0x1;

    /**
     * 未选中标识
     */
    public static final int TAG_UNCHECKED = 0x0;

}
