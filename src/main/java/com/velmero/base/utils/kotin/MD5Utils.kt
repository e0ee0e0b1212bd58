/*
 * Hashes a string with MD5 into lowercase hexadecimal and compares a stored hash with the hash of
 * a value.
 */
package com.velmero.base.utils.kotin

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.JvmStatic

object MD5Utils {

    /**
     * md5加密
     * @param password 需要加密的字符串
     * @return  加密之后的字符串
     */
    @JvmStatic
    fun encode(password: String) = try {
        val instance = MessageDigest.getInstance("MD5")
        val result = instance.digest(password.toByteArray())
        val buffer = StringBuffer()
        for (b in result) {
            // Masking with 0xff turns the signed byte into 0..255, and single-digit results get a
            // leading zero, so each byte adds exactly two characters and the result has 32.
            val number = b.toInt() and 0xff
            var str = Integer.toHexString(number)
            if (str.length == 1) {
                buffer.append("0")
            }
            buffer.append(str)
        }
        buffer.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
    }

    /**
     * 比较MD5码是否相同
     */
    @JvmStatic
    fun equals(md5: String?, value: String?): Boolean {
        if (md5 == null || value == null) {
            return false
        }

        return try {
            // The comparison is case-sensitive, so an uppercase stored hash never matches.
            md5.equals(encode(value))
        } catch (e: Exception) {
            false
        }
    }
}
