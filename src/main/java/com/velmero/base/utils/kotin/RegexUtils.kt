package com.velmero.base.utils.kotin

object RegexUtils {

    /**
     * Matches one character in the range U+4E00 to U+9FA5.
     */
    private val ZH = Regex("[\\u4e00-\\u9fa5]")

    /** Whether the whole text is a URL with a scheme, e.g. https://a.b/c. */
    fun isURL(input: CharSequence?): Boolean = com.blankj.utilcode.util.RegexUtils.isURL(input)

    /** Whether the text holds at least one Chinese character. */
    fun containZh(input: String?): Boolean = input != null && ZH.containsMatchIn(input)
}
