package com.peltelin.driver.order_serving.serving.component.drunkreport.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The drunk-passenger report's question for an order, as the server gives it while the driver waits
 * for the passenger.
 */
class DrunkReportInfo(
        @SerializedName("data")
        val `data`: Data?
) : BaseNetResponse() {
    class Data(
            @SerializedName("question_id")
            val questionId: String?
    ) : Serializable
}
