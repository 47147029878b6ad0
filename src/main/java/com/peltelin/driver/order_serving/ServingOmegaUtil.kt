/*
 * Collects the tracking calls for the order-serving and trip-end screens. Each method builds a new
 * parameter map and passes it, with a fixed event name, to AppInfoHolder's trackEvent, or calls
 * trackSimpleEvent when there are no parameters. No state is kept between calls. The only values
 * not taken from the arguments are the business id and car level from UserSession, plus the
 * current order in reportPolice. Methods handle a missing value in three different ways: some
 * leave the key out, some store null, and some write an empty string, so consumers of these events
 * cannot assume one rule for every key.
 */
package com.peltelin.driver.order_serving

import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.api.serving.OrderServingService
import com.peltelin.driver.util.StringUtils
import kotlin.jvm.JvmStatic

class ServingOmegaUtil {
    companion object {
        /**
         * Page names sent as the page parameter; ORDER_SERVING_MORE_PAGE and TRIP_END_PAGE are
         * written by methods in this class, and the rest are passed in by callers where used.
         */
        const val ORDER_SERVING_PAGE = "order_serving"
        const val ORDER_SERVING_MORE_PAGE = "order_serving_more"
        const val TRIP_PAGE = "trip"
        const val TRIP_END_PAGE = "trip_end"
        const val TRIP_CANCEL_PAGE = "trip_cancel"
        const val ORDER_SERVING_BILL_PAGE = "order_serving_bill"

        @JvmStatic
        fun reportPolice() {
            val params = HashMap<String, Any?>()
            params["page"] = ORDER_SERVING_MORE_PAGE
            params["business_id"] = UserSession.getInstance().businessId
            // If the order cache has no current order, the safe call yields null and order_id is
            // stored with a null value rather than left out.
            params["order_id"] = OrderServingService.getInstance().orderCache.currentOrder?.orderId
            params["carlevel"] = UserSession.getInstance().carLevel
            AppInfoHolder.getInstance().trackEvent("hh_110_ck", params)
        }

        fun clickSecDrunkConfirmNo(orderId: String?) {
            val map = HashMap<String, Any?>()
            // When orderId is null the map stays empty, so the event is sent with no order_id key
            // at all; the other drunk and inquiry methods follow the same let pattern.
            orderId?.let {
                map["order_id"] = it
            }
            AppInfoHolder.getInstance().trackEvent("hh_secur_pas_drunk_confirm_no_ck", map)
        }

        fun clickSecDrunkConfirmYes(orderId: String?) {
            val map = HashMap<String, Any?>()
            orderId?.let {
                map["order_id"] = it
            }
            AppInfoHolder.getInstance().trackEvent("hh_secur_pas_drunk_confirm_yes_ck", map)
        }

        fun showSecDrunkConfirmCard(orderId: String?) {
            val map = HashMap<String, Any?>()
            orderId?.let {
                map["order_id"] = it
            }
            AppInfoHolder.getInstance().trackEvent("hh_secur_pas_drunk_confirm_card_sw", map)
        }

        fun clickSecDrunk(orderId: String?) {
            val map = HashMap<String, Any?>()
            orderId?.let {
                map["order_id"] = it
            }
            AppInfoHolder.getInstance().trackEvent("hh_secur_pas_drunk_ck", map)
        }

        /**
         * Only orderId and secText are optional. userInput is non-null and always written, so
         * every inquiry submission carries answer_txt even when ask_txt is missing.
         */
        fun submitSecurDriInquiry(orderId: String?, secText: String?, userInput: String) {
            val map = HashMap<String, Any?>()
            orderId?.let {
                map["order_id"] = it
            }
            secText?.let {
                map["ask_txt"] = it
            }
            map["answer_txt"] = userInput
            AppInfoHolder.getInstance().trackEvent("hh_secur_dri_inquiry_ck", map)
        }

        /**
         * Unlike the submit variant, secText is non-null here, so ask_txt is present on every show
         * event.
         */
        fun showSecurDriInquiry(orderId: String?, secText: String) {
            val map = HashMap<String, Any?>()
            orderId?.let {
                map["order_id"] = it
            }
            map["ask_txt"] = secText
            AppInfoHolder.getInstance().trackEvent("hh_secur_dri_inquiry_sw", map)
        }

        @JvmStatic
        fun clickDrunkCard(orderId: String?) {
            val map = HashMap<String, Any?>()
            orderId?.let {
                map["order_id"] = it
            }
            AppInfoHolder.getInstance().trackEvent("hh_trip_drunkcard_ck", map)
        }

        @JvmStatic
        fun showDrunkCard(orderId: String?) {
            val map = HashMap<String, Any?>()
            orderId?.let {
                map["order_id"] = it
            }
            AppInfoHolder.getInstance().trackEvent("hh_trip_drunkcard_sw", map)
        }

        /**
         * The four black-card methods send the same four keys. page and orderId are stored exactly
         * as given, so a null argument appears as a null value rather than a missing key. Business
         * id and car level are read from UserSession at the moment of each call.
         */
        @JvmStatic
        fun clickBlackCard(page: String?, orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = UserSession.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = UserSession.getInstance().carLevel
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_black_ck", map)
        }

        @JvmStatic
        fun showBlackCard(page: String?, orderId: String?) {
            val params = HashMap<String, Any?>()
            params["page"] = page
            params["business_id"] = UserSession.getInstance().businessId
            params["order_id"] = orderId
            params["carlevel"] = UserSession.getInstance().carLevel
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_blackcard_sw", params)
        }

        @JvmStatic
        fun cancelBlackCard(page: String?, orderId: String?) {
            val params = HashMap<String, Any?>()
            params["page"] = page
            params["business_id"] = UserSession.getInstance().businessId
            params["order_id"] = orderId
            params["carlevel"] = UserSession.getInstance().carLevel
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_blackcardcancel_ck", params)
        }

        @JvmStatic
        fun confirmBlackCard(page: String?, orderId: String?) {
            val params = HashMap<String, Any?>()
            params["page"] = page
            params["business_id"] = UserSession.getInstance().businessId
            params["order_id"] = orderId
            params["carlevel"] = UserSession.getInstance().carLevel
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_blackcardok_ck", params)
        }

        /**
         * emojiId is stored as an Int without any range check, so whatever the caller passes is
         * reported.
         */
        fun clickCommentEmoji(emojiId: Int) {
            val params = HashMap<String, Any?>()
            params["emoji_id"] = emojiId
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_comtemoji_card_ck", params)
        }

        @JvmStatic
        fun clickCommentClose() {
            // Uses trackSimpleEvent because this event carries no parameters, unlike the map-based
            // calls around it.
            AppInfoHolder.getInstance().trackSimpleEvent("hh_tripfinish_comt_close_ck")
        }

        @JvmStatic
        fun submitComment(content: String?) {
            val params = HashMap<String, Any?>()
            // content!! is reached only when StringUtils.isEmpty(content) is false, so the
            // assertion relies on isEmpty treating null as empty. For example, "" gives "" and
            // "abc" gives "abc"; the two methods below repeat this.
            params["bt_txt"] = if (StringUtils.isEmpty(content)) "" else content!!
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_comt_submit_ck", params)
        }

        @JvmStatic
        fun clickCommentMore(content: String?) {
            val params = HashMap<String, Any?>()
            params["bt_txt"] = if (StringUtils.isEmpty(content)) "" else content!!
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_comt_more_ck", params)
        }

        @JvmStatic
        fun clickCommentDetail(content: String?) {
            val params = HashMap<String, Any?>()
            params["bt_txt"] = if (StringUtils.isEmpty(content)) "" else content!!
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_comt_detail_ck", params)
        }

        @JvmStatic
        fun showMask(orderId: String?) {
            val params = HashMap<String, Any?>()
            params["page"] = TRIP_END_PAGE
            params["business_id"] = UserSession.getInstance().businessId
            params["carlevel"] = UserSession.getInstance().carLevel
            // No non-null assertion is used here. The stored value is either an empty string or
            // the original text, and submitMaskAnswer applies the same replacement to order_id,
            // answer_txt and question_id.
            params["order_id"] = if (StringUtils.isEmpty(orderId)) "" else orderId
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_mask_sw", params)
        }

        @JvmStatic
        fun submitMaskAnswer(orderId: String?, maskStatus: Int, answer: String?, questionId: String?, answerId: Int) {
            val params = HashMap<String, Any?>()
            params["page"] = TRIP_END_PAGE
            params["business_id"] = UserSession.getInstance().businessId
            params["carlevel"] = UserSession.getInstance().carLevel
            params["order_id"] = if (StringUtils.isEmpty(orderId)) "" else orderId
            params["answer_txt"] = if (StringUtils.isEmpty(answer)) "" else answer
            params["question_id"] = if (StringUtils.isEmpty(questionId)) "" else questionId
            // The answerId argument is reported under the answer_stage key, so anyone reading
            // these events must look for it there.
            params["answer_stage"] = answerId
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_mask_answer_ck", params)
        }

        @JvmStatic
        fun showOfflineButton(orderId: String?) {
            val params = HashMap<String, Any?>()
            // orderId is stored as given, so a null id is sent as a null value instead of an empty
            // string as in showPasVerifyCode.
            params["order_id"] = orderId
            AppInfoHolder.getInstance().trackEvent("hh_more_offline_bt_sw", params)
        }

        @JvmStatic
        fun clickOffYet(page: String) {
            val params = HashMap<String, Any?>()
            params["page"] = page
            // page is non-null, so this event always carries a page value supplied by the caller.
            AppInfoHolder.getInstance().trackEvent("hh_tripFinish_offYet_ck", params)
        }

        @JvmStatic
        fun clickPrice(orderId: String?) {
            val params = HashMap<String, Any?>()
            // The page is fixed to TRIP_END_PAGE whatever screen calls this, and a null orderId is
            // stored as null.
            params["page"] = TRIP_END_PAGE
            params["order_id"] = orderId
            AppInfoHolder.getInstance().trackEvent("hh_tripfinish_price_ck", params)
        }

        @JvmStatic
        fun clickNavCardStart() {
            AppInfoHolder.getInstance().trackSimpleEvent("hh_trip_navcardstart_ck")
        }

        @JvmStatic
        fun clickNavCardClose() {
            AppInfoHolder.getInstance().trackSimpleEvent("hh_trip_navcardclose_ck")
        }

        @JvmStatic
        fun clickOfflineButton() {
            AppInfoHolder.getInstance().trackSimpleEvent("hh_more_offline_bt_ck")
        }

        @JvmStatic
        fun showPasVerifyCode(orderId: String?) {
            val params = HashMap<String, Any?>()
            // A null or empty orderId is replaced by an empty string, so the order_id key is
            // present on every call.
            params["order_id"] = if (StringUtils.isEmpty(orderId)) "" else orderId
            AppInfoHolder.getInstance().trackEvent("hh_pas_verify_code_pg_sw", params)
        }

        // The "type" value distinguishes the cancel reason within the shared tech_order_cancel event.
        @JvmStatic
        fun trackDriverCancelSerialOrder(oid: String?) {
            // Sends an immutable map from mapOf instead of a HashMap. The five tech_order_cancel
            // methods use type codes 1 through 5, each distinct, so a new cancel reason needs a
            // number not already taken.
            AppInfoHolder.getInstance().trackEvent("tech_order_cancel",
                mapOf("oid" to oid, "type" to 1))
        }

        @JvmStatic
        fun trackDriverCancelServingOrder(oid: String?) {
            // Same event and key layout as the method above; only the type code differs, and oid
            // may be null and is passed through unchanged.
            AppInfoHolder.getInstance().trackEvent("tech_order_cancel",
                mapOf("oid" to oid, "type" to 2))
        }

        @JvmStatic
        fun trackOrderStateError(oid: String?) {
            // Type 3 is sent under the same cancel event even though this method reports an order
            // state error, so consumers filtering by event name will see it with the cancel
            // reasons.
            AppInfoHolder.getInstance().trackEvent("tech_order_cancel",
                mapOf("oid" to oid, "type" to 3))
        }

        @JvmStatic
        fun trackPsgCancelSerialOrder(oid: String?) {
            AppInfoHolder.getInstance().trackEvent("tech_order_cancel",
                mapOf("oid" to oid, "type" to 4))
        }

        @JvmStatic
        fun trackPsgCancelServingOrder(oid: String?) {
            // Type 5 is the highest code used in this class; a null oid is sent as a null value,
            // as in the other four cancel-tracking methods.
            AppInfoHolder.getInstance().trackEvent("tech_order_cancel",
                mapOf("oid" to oid, "type" to 5))
        }
    }
}
