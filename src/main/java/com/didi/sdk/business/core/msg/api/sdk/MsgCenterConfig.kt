/*
 * Holds the message center SDK settings, any of which may be null. The Builder gathers values
 * through chained setters, and build turns them into a config. The companion build runs a setup
 * block on a fresh Builder before building, so each call starts from all-null values.
 */
package com.didi.sdk.business.core.msg.api.sdk

/**
 * MsgCenterSDK 的配置类
 *
 * @property isNewVersion       是否使用新版本，  默认 null
 * @property tracker            日志监控 Tracker, 可选
 */
class MsgCenterConfig(
    val isNewVersion: Boolean?,
    val businessFunction: IBusinessFunction?,
    val msgData: IMsgData?,
    val cardFactory: ICardFactory?,
    val tracker: MsgTracker.ITrackerDelegate?
) {

    class Builder {
        private var mMsgData: IMsgData? = null
        private var mIsNewVersion: Boolean? = null
        private var mBusinessFunction: IBusinessFunction? = null
        private var mCardFactory: ICardFactory? = null
        // No setter is offered; the built config always carries a null tracker
        private var mTracker: MsgTracker.ITrackerDelegate? = null

        /**
         * Each setter returns the same Builder through apply, so calls can be chained, and calling
         * one twice keeps the last value.
         */
        fun isNewVersion(isNewVersion: Boolean) = apply {
            this.mIsNewVersion = isNewVersion
        }

        fun businessFunction(businessFunction: IBusinessFunction) = apply {
            mBusinessFunction = businessFunction
        }

        fun msgData(msgData: IMsgData) = apply {
            mMsgData = msgData
        }

        fun cardFactory(cardFactory: ICardFactory) = apply {
            mCardFactory = cardFactory
        }

        /**
         * Fields that were never set pass through as null, so isNewVersion stays null rather than
         * false.
         */
        fun build(): MsgCenterConfig =
            MsgCenterConfig(
                mIsNewVersion,
                mBusinessFunction,
                mMsgData,
                mCardFactory,
                mTracker
            )
    }

    companion object {
        inline fun build(block: Builder.() -> Unit): MsgCenterConfig {
            return Builder().apply(block).build()
        }
    }
}
