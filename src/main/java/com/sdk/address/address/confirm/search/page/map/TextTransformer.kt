package com.sdk.address.address.confirm.search.page.map

/**
 * The label of a search marker: a long name goes on two lines of at most LINE_LENGTH characters,
 * with an ellipsis when even that is too short.
 */
class TextTransformer : ITextStrategy {

    override fun transform(text: String): String {
        if (text.length <= LINE_LENGTH) {
            return text
        }
        val first = text.substring(0, LINE_LENGTH)
        val rest = text.substring(LINE_LENGTH)
        val second = if (rest.length <= LINE_LENGTH) rest else rest.substring(0, LINE_LENGTH - 1) + "…"
        return first + "\n" + second
    }

    companion object {
        const val LINE_LENGTH = 7
    }
}
