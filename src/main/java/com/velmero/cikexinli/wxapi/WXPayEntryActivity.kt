/*
 * Receives WeChat payment results. Each intent is handed to an IWXAPI, which calls back onResp,
 * where a pay response's error code is mapped to a PayEvent and posted on the default EventBus. On
 * success, the response's extData is parsed as JSON into a PaymentModel, and its success URL goes
 * to PayUtil before the event is posted.
 */
package com.velmero.cikexinli.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.cikexinli.PayUtil
import com.velmero.source.PayEvent
import com.velmero.source.datas.PaymentModel
import org.greenrobot.eventbus.EventBus

/**
 * @ClassName: WXPayEntryActivity
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Created in onCreate and dereferenced with !! in onNewIntent, so onNewIntent relies on
     * onCreate having run first.
     */
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        api!!.handleIntent(intent, this)
        finish()
    }

    protected override fun onNewIntent(intent: Intent?) {
        PushAutoTrackHelper.onNewIntent(this, intent)
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntent() on the next line returns the new intent
        // rather than the one the activity started with.
        setIntent(intent)
        api!!.handleIntent(getIntent(), this)
    }

    override fun onReq(req: BaseReq?) {}
    override fun onResp(resp: BaseResp?) {
        if (resp!!.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes -5 and -4, and any code not listed, map to 102; -2 maps to 103 and 0 maps to
            // 101.
            val stringId: PayEvent = when (resp.errCode) {
                -5 -> {
                    PayEvent(102)
                }
                -4 -> PayEvent(102)
                -2 -> PayEvent(103)
                0 -> {
                    if (resp is PayResp) {
                        if (resp.extData.isNotEmpty()) {
                            val paymentModel = GsonUtils.parse(PaymentModel::class.java, resp.extData!!)
                            if (paymentModel.success_url.isNotEmpty()) {
                                PayUtil.onPaySuccess(this, paymentModel.success_url!!)
                            }
                        }
                    }
                    PayEvent(101)
                }
                else -> PayEvent(102)
            }
            EventBus.getDefault().post(stringId)
            finish()
        }
    }
}
