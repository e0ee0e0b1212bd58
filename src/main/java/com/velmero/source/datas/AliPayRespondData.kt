/*
 * Pairs an Alipay app-payment trade response with its signature and signature type strings.
 */
package com.velmero.source.datas

data class AliPayRespondData(
    val alipay_trade_app_pay_response: AlipayTradeAppPayResponse,
    val sign: String,
    val sign_type: String
)
