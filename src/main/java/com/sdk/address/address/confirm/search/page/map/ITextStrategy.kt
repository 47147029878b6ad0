package com.sdk.address.address.confirm.search.page.map

/**
 * 文本转换策略
 */
interface ITextStrategy {
    /**
     * 文本转换
     *
     * @param text 需要转换的文本
     * @return 返回转换后的文本
     */
    fun transform(text: String): String
}
