/*
 * Null-tolerant string helpers: emptiness checks, first-letter case changes, joining, null-safe
 * case-insensitive comparison, and Base64 and URL decoding that swallow decode errors instead of
 * throwing. The helpers keep no state. isTrimEmpty guards the case-changing methods, so they never
 * index an empty string.
 */
package com.velmero.base.utils.kotin

import android.text.TextUtils
import android.util.Base64
import com.velmero.base.extension1.isEmpty
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.Charset

object StringUtils {

    const val EMPTY = ""

    /**
     * `null`或`""`都会返回`true`
     */
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean {
        return s == null || s.length == 0
    }

    /**
     * `null`、`""`、`"   "`、`"   \n\t "`等都会返回`true`
     */
    @JvmStatic
    fun isTrimEmpty(s: CharSequence?): Boolean {
        return s == null || s.trim().length == 0
    }

    /**
     * charSequences中含有`null`、`""`、`"   "`、`"   \n\t "`等、都会返回`false`
     */
    @JvmStatic
    fun isAllTrimNotEmpty(vararg charSequences: CharSequence?): Boolean {
        // An empty vararg skips the loop and returns true. The first null or blank argument
        // returns false at once.
        for (s in charSequences) {
            if (s == null || s.trim().length == 0) {
                return false
            }
        }
        return true
    }

    /**
     * 首字母转成大写
     *
     * @param s String
     * @return String
     */
    @JvmStatic
    fun upperFirstLetter(s: String?): String {
        // Whitespace-only input returns "" rather than the input. For "  a", s[0] is a space, so
        // the string comes back unchanged.
        return if (isTrimEmpty(s)) {
            ""
        } else if (s!![0].isLowerCase()) {
            // Shifts the code point down by the lowercase-to-uppercase offset of 32. For example,
            // 'b' (98) becomes 66, which is 'B'. The rest of the string is kept as is.
            s[0].toInt().minus('a'.toInt() - 'A'.toInt()).toChar() + s.substring(1)
        } else {
            s
        }
    }

    /**
     * 首字母转成小写
     *
     * @param s String
     * @return String
     */
    @JvmStatic
    fun lowerFirstLetter(s: String?): String {
        return if (isTrimEmpty(s)) {
            ""
        } else if (s!![0].isUpperCase()) {
            // Adds the same offset of 32, so 'B' (66) becomes 98, which is 'b'.
            s[0].toInt().plus('a'.toInt() - 'A'.toInt()).toChar() + s.substring(1)
        } else {
            s
        }
    }

    /**
     *
     * @param delimiter 分隔符
     * @param tokens 任何支持迭代的容器
     * @return String
     */
    @JvmStatic
    fun join(delimiter: CharSequence, tokens: Iterable<*>): String {
        val sb = StringBuilder()
        val it = tokens.iterator()
        // An empty iterable returns "". Null elements are appended as "null". For example,
        // join(",", listOf(1, 2, 3)) gives "1,2,3", with delimiters only between elements.
        if (it.hasNext()) {
            sb.append(it.next())
            while (it.hasNext()) {
                sb.append(delimiter)
                sb.append(it.next())
            }
        }
        return sb.toString()
    }

    /**
     * 判断两个字符串是否相同（忽略大小写）
     *
     * @param str1 String
     * @param str2 String
     * @return boolean
     */
    @JvmStatic
    fun equalsIgnoreCase(str1: String?, str2: String?): Boolean {
        // Two nulls count as equal, while null and a non-null string do not.
        return if (str1 != null) {
            str1.equals(str2, ignoreCase = true)
        } else str2 == null
    }

    /**
     * 将空值转为空字符串
     * @param s String
     * @return String
     */
    @JvmStatic
    fun null2Length0(s: String?): String {
        return s ?: EMPTY
    }

    /**
     * base64 解码
     *
     * @param encodeStr 待解码的字符串
     * @return 解码后的字符串
     */
    fun decodeBase64(encodeStr: String): String {
        if (encodeStr.isEmpty())
            return encodeStr
        // The result starts as the input, so malformed Base64 (Base64.decode throws
        // IllegalArgumentException) returns the original string unchanged.
        var result = encodeStr
        try {
            val bytes = Base64.decode(encodeStr, Base64.DEFAULT)
            result = String(bytes, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            // ignore
        } catch (e: IllegalArgumentException) {
            // ignore
        }

        return result
    }

    /**
     * 解码url参数值
     *
     * @param encodeStr 待解码的字符串
     * @return 解码后的字符串
     */
    fun decodeUrlValue(encodeStr: String?): String {
        if (TextUtils.isEmpty(encodeStr))
            return ""
        // On failure this returns "", not the input as decodeBase64 does. URLDecoder turns '+'
        // into a space, so "a%20b+c" becomes "a b c". A bad escape such as "%zz" throws
        // IllegalArgumentException, which leads to "".
        var result = ""
        try {
            result = URLDecoder.decode(encodeStr, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            // ignore
        } catch (e: IllegalArgumentException) {
            // ignore
        }

        return result
    }
}
