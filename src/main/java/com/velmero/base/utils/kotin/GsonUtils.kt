/*
 * Wraps one lazily built Gson that writes null fields and leaves HTML characters unescaped. parse
 * throws on bad input, tryParse returns null instead, fromJsonList reads a JSON array element by
 * element, and genericType captures a generic type for the Type overloads.
 */
package com.velmero.base.utils.kotin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonUtils {

    private val gson: Gson by lazy {
        GsonBuilder().serializeNulls()
                .disableHtmlEscaping()
                .create()
    }

    @Throws(JsonSyntaxException::class)
    fun <T :Any> parse(classOfT: Class<T>, json: String): T = gson.fromJson(json, classOfT)

    fun <T : Any> tryParse(classOfT: Class<T>, json: String): T? {
        try {
            return parse<T>(classOfT, json)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(JsonSyntaxException::class)
    fun <T : Any> parse(typeOfT: Type, json: String): T = gson.fromJson(json, typeOfT)

    /**
     * Only JsonSyntaxException is caught here, unlike the Class variant, which also catches
     * IllegalStateException.
     */
    fun <T : Any> tryParse(typeOfT: Type, json: String): T? {
        try {
            return parse<T>(typeOfT, json)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return null
    }


    fun <T> stringify(value: T): String = gson.toJson(value)

    fun <T : Any> fromJsonList(json: String, cls: Class<T>): ArrayList<T> {
        val mList: ArrayList<T> = arrayListOf()
        // asJsonArray throws IllegalStateException when the top level is not an array.
        val array = JsonParser().parse(json).asJsonArray
        for (elem in array) {
            mList.add(gson.fromJson<T>(elem, cls))
        }
        return mList
    }

    /**
     * The anonymous subclass keeps T in its superclass signature, so a type such as List<Foo>
     * survives erasure.
     */
    inline fun <reified T: Any> genericType() = object : TypeToken<T>() {}.type


    fun isValid(json: String): Boolean = try {
        JsonParser().parse(json)
        true
    } catch (e: Exception){
        false
    }



}
