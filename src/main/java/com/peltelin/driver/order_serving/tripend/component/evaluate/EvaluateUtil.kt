package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.peltelin.driver.order_serving.OrderServing

class EvaluateUtil {

    companion object{

        /**
         * 仅当状态为 1 时传 true，状态为 3 或其他值时传 false
         */
        @JvmStatic
        fun handleDriverOmega(option_state : Int) : Unit{
            // Only state 1 enables the offline button; state 3 and every other value, including 0,
            // pass false.
            val canOperate : Boolean = if (option_state == 3){
                false
            }else{
                option_state == 1
            }
            OrderServing.showOfflineButton(canOperate)
        }
    }
}
