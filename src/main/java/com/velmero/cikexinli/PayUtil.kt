/*
 * Starts a payment from server-prepared order data and reports the outcome later. apply picks
 * WeChat or Alipay by payway and returns straight away. The WeChat path hands a request to the
 * WeChat app. The Alipay path runs the SDK call off the main thread in the activity's lifecycle
 * scope, then posts a PayEvent on EventBus. On status 9000 it also closes every activity but
 * MainActivity and routes to the success URL. Both paths mark a BaseWebViewActivity as paying
 * before the SDK takes over.
 */
package com.velmero.cikexinli

import android.app.Activity
import androidx.annotation.IntDef
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velmero.base.BaseApplication
import com.velmero.base.exception.ErrorCode
import com.velmero.base.exception.YXLException
import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.utils.android.ToastUtils
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.source.PayEvent
import com.velmero.source.datas.PaymentModel
import com.velmero.source.datas.WXPayReqWrapper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object PayUtil {
    const val PAY_RESULT_SUCCESS = 1
    const val PAY_RESULT_FAIL = 2
    const val PAY_RESULT_WAIT = 3

    /**
     * @return PAY_RESULT***
     */
    @Throws(YXLException::class)
    fun apply(activity: Activity, paymentModel: PaymentModel): Int {
        // Empty order data fails at once, before either SDK is touched.
        if (paymentModel.data.isEmpty()) {
            return PAY_RESULT_FAIL
        }
        // Any payway other than exactly PAY_WAY_WECHAT, including PAY_WAY_ALIPAY, goes to Alipay.
        if (paymentModel.payway == PAY_WAY_WECHAT) {
            applyWX(activity, paymentModel)
        } else {
            applyAlipay(activity, paymentModel)
        }
        // WAIT is returned whatever the launched coroutine or WeChat request later does, so
        // callers must learn the result from posted events.
        return PAY_RESULT_WAIT
    }

    @Synchronized
    private fun applyAlipay(activity: Activity, payParams: PaymentModel) {
        // Without a LifecycleOwner there is no scope to launch in, so no Alipay payment starts.
        if (activity !is LifecycleOwner) return
        // Binding the coroutine to the activity's lifecycle cancels it if the activity is
        // destroyed while waiting for the result.
        activity.lifecycleScope.launch {

            try {
                if (activity is BaseWebViewActivity) {
                    activity.setIsPaying(true)
                }
                // payV2 blocks until the Alipay flow ends, so it runs on the IO dispatcher. Only
                // the resultStatus entry of its result map is kept, and a missing entry becomes
                // "", which falls to the else branch.
                val resultData = withContext(Dispatchers.IO) {
                    val alipay = PayTask(activity)
                    val result = alipay.payV2(payParams.data!!, false)

                    result["resultStatus"] ?: ""
                }
                // For example, "9000" routes to success_url when set and then posts 101, "6001"
                // posts 103, and "" or any other status posts 102.
                when (resultData) {
                    "9000" -> {
                        if (payParams.success_url.isNotEmpty()) {
                            onPaySuccess(activity, payParams.success_url!!)
                        }
                        EventBus.getDefault().post(PayEvent(101))
                    }
                    "6001" -> {
                        EventBus.getDefault().post(PayEvent(103))
                    }
                    else -> {
                        EventBus.getDefault().post(PayEvent(102))
                    }
                }
            } catch (e: Exception) {
                // A thrown exception posts the same 102 event as an unrecognised status.
                EventBus.getDefault().post(PayEvent(102))
            }
        }
    }

    /**
     * Closes everything above MainActivity and routes from it; if no MainActivity is found,
     * nothing is routed.
     */
    fun onPaySuccess(activity: Activity, successUrl: String) {
        BaseApplication.INSTANCE.activitiesManager.finishAllButThis(MainActivity::class.java)
        (BaseApplication.INSTANCE.activitiesManager.getActivity(MainActivity::class.java))?.let {
            UrlRouteUtil.route(it, successUrl)
        }
    }

    @Throws(YXLException::class)
    private fun applyWX(activity: Activity, payParams: PaymentModel) {
        try {
            val wxapi = WXAPIFactory.createWXAPI(
                    activity.applicationContext,
                    "YOUR_WECHAT_APP_ID",
                    false
            )
            // A YXLException thrown here is caught below and shown as a toast, so it never reaches
            // callers of apply.
            checkSupport(wxapi)
            wxapi.registerApp("YOUR_WECHAT_APP_ID")
            // data must be WXPayReqWrapper JSON. The whole PaymentModel travels with the request
            // as JSON in extData.
            val wxReq = GsonUtils.parse(
                    WXPayReqWrapper::class.java,
                    payParams.data!!
            ).toWXPayReq()
            wxReq.extData = GsonUtils.stringify(payParams)
            // The paying flag is set only after the request is built, so a parse failure leaves it
            // unset.
            if (activity is BaseWebViewActivity) {
                activity.setIsPaying(true)
            }
            wxapi.sendReq(wxReq)
        } catch (e: Exception) {
            // For an exception with no message, toString() makes the toast read "null".
            ToastUtils.show(e.message.toString())
        }
    }

    @Throws(YXLException::class)
    private fun checkSupport(api: IWXAPI) {
        if (!api.isWXAppInstalled) {
            throw YXLException(
                    ErrorCode.ARGUMENT,
                    "未安装微信客户端，请先安装"
            )
        }
    }

    const val PAY_TYPE_ALIPAY = 0
    const val PAY_TYPE_WX = 1
    const val PAY_TYPE_NONE = -1
    const val PAY_WAY_ALIPAY = "alipay"
    /**
     * apply compares payway against this value.
     */
    const val PAY_WAY_WECHAT = "weixin"

    const val ALIPAY_SUCCESS_INCLUDE_STR1 = "resultStatus={9000}"
    const val ALIPAY_SUCCESS_INCLUDE_STR2 = "&success=\"true\""

    /**
     * Source-only lint check limiting annotated parameters to PAY_TYPE_ALIPAY or PAY_TYPE_WX;
     * PAY_TYPE_NONE is not accepted.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    @IntDef(PAY_TYPE_ALIPAY, PAY_TYPE_WX)
    annotation class PayTypeRef

    /**
     * Limits annotated return values and property accessors to the three PAY_RESULT constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @IntDef(PAY_RESULT_SUCCESS, PAY_RESULT_FAIL, PAY_RESULT_WAIT)
    annotation class PayResultRef

}
