/*
 * Forwards the emoji state the driver picked to ServingOmegaUtil for reporting; the class keeps no
 * state.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.peltelin.driver.order_serving.ServingOmegaUtil

class EvaluateUtil {

    companion object{

        /**
         * 司机点选的评价表情上报
         */
        @JvmStatic
        fun handleDriverOmega(option_state : Int) : Unit{
            ServingOmegaUtil.clickCommentEmoji(option_state)
        }
    }
}
