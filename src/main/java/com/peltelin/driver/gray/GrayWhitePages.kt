/*
 * Holds a fixed one-entry list of page names, exposed as a static field for Java callers.
 */
package com.peltelin.driver.gray

/**
 * 灰度白名单
 */
class GrayWhitePages {

    companion object {

        private const val HOME_PAGE = "MainActivity"

        @JvmStatic
        val whitePages: List<String> = listOf(HOME_PAGE)
    }
}
