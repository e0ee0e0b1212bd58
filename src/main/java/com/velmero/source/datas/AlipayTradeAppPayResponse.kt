/*
 * Carries the fields of an Alipay app-payment trade result; amounts and timestamps stay strings
 * rather than parsed numbers or dates.
 */
package com.velmero.source.datas

data class AlipayTradeAppPayResponse(
    val app_id: String,
    val auth_app_id: String,
    val charset: String,
    val code: String,
    val msg: String,
    val out_trade_no: String,
    val seller_id: String,
    val timestamp: String,
    val total_amount: String,
    val trade_no: String
)
