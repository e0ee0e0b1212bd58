/*
 * Reads a string field, giving null when the field is absent or, unless checkNullString is false,
 * when it equals the text "null".
 */
package com.velmero.base.extension1

import org.json.JSONObject

fun JSONObject.safeOptString(field: String, checkNullString: Boolean = true): String? {
    return if (has(field)) {
        val originString = optString(field)
        if (checkNullString) {
            if (originString == "null") null
            else originString
        } else {
            originString
        }
    } else null
}
