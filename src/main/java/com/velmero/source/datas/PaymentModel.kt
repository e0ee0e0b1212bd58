/*
 * Holds a payment's way, data and success URL, and every field defaults to null.
 */
package com.velmero.source.datas

import java.io.Serializable

data class PaymentModel(
        var payway: String? = null,
        var data: String? = null,
        var success_url: String? = null
) : Serializable
