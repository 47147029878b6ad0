/*
 * Contract for a card view that redraws itself from GoodsInfo and passes each click to a listener
 * with the goods ID and the new selection.
 */
package com.kf.universal.pay.onecar.view.onecar

import com.kf.universal.pay.sdk.method.model.GoodsInfo

interface ICardView {
    interface CardListener {
        /**
         * @param goodsId 商品ID
         * @param selected 点击后的选中状态，1为选中
         */
        fun onClick(goodsId: String?, selected: Int)
    }

    /**
     * 更新卡片UI
     */
    fun update(info: GoodsInfo?)

    fun addListener(listener: CardListener)
}
