package com.peltelin.driver.order_serving.voiceassistant.view

import com.peltelin.driver.order_serving.voiceassistant.presenter.VoiceAssistantPresenter

/**
 * The assistant bubble on the passenger card.
 */
interface IVoiceAssistantView {

    /** Whether the card that hosts the bubble is showing. */
    fun isShowPassengerCard(): Boolean

    fun setPresenter(presenter: VoiceAssistantPresenter)

    /** Shows the bubble afresh; it hides itself after showTime seconds when above zero. */
    fun initView(showType: Int, content: String?, isRollAnimal: Boolean, hasAudioPlay: Boolean, showTime: Int)

    /** Updates the icon and text of the bubble as it stands. */
    fun refreshView(showType: Int, content: String?, isRollAnimal: Boolean, isDotAnimal: Boolean)

    fun hideView()

    fun registerStateChangeListener(listener: OnStateChangeListener)

    fun unregisterStateChangeListener(listener: OnStateChangeListener)

    fun getView(): VoiceAssistantView

    fun interface OnStateChangeListener {
        fun onVisibilityChanged(isShowed: Boolean)
    }
}
