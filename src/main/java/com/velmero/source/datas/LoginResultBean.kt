/*
 * Carries the result of a login; it is Serializable so it can be passed whole, for example in an
 * Intent extra.
 */
package com.velmero.source.datas

import java.io.Serializable

data class LoginResultBean(
        /**
         * token
         */
        val ckToken: String,
        /**
         * id
         */
        val userId: Int,
        /**
         * true就是新用户注册，false就是新用户登录
         */
        val newRegister: Boolean,
        /**
         * 是否新用户
         */
        val new: Boolean,
        /**
         * 头像
         */
        val avatar: String?,
        /**
         * 昵称
         */
        val nickname: String?,
        /**
         * 跳转地址如果有调转地址，看跳转地址是哪个模块 1 选择咨询师；2 咨询师信息；3 订单详情页
         */
        val jumpUrl: String?,
) : Serializable
