/*
 * Describes the login route the user chose, where loginType uses the codes named in the companion
 * object. The nullable fields in the body hold the extra data each route needs, such as the token
 * or the WeChat ids.
 */
package com.velmero.source.datas

data class OneKeyLoginBean(
    val loginType: Int //1：一键登录，2：手机号码登录，3：微信登录，4:暂不登录或者关闭页面
){
    var token: String? = null     //token用于换取手机号的票据
    var unionid: String? = null   //微信平台，同一开发者下的多应用
    var openid: String? = null    //微信openid
    var imgUrl: String? = null    //登录页背景
    companion object {
        const val LOGIN_TYPE_ONEKEY = 1  //一键登录
        const val LOGIN_TYPE_MESSAGE = 2  //手机号码登录
        const val LOGIN_TYPE_WX = 3  //微信登录
        const val LOGIN_OTHER_OR_CLOSE = 4  //暂不登录或者关闭页面
    }
}
