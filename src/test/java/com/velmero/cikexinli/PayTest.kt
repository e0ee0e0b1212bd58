package com.velmero.cikexinli

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayResp
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.webview.Page
import com.velmero.cikexinli.webview.Page.webView
import com.velmero.cikexinli.webview.ZXSWebView
import com.velmero.cikexinli.wxapi.WXEntryActivity
import com.velmero.cikexinli.wxapi.WXPayEntryActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val page = "https://h5.app-host.example/order"
    private val successPage = "https://h5.app-host.example/paid"

    /**
     * The exact script the page should last have evaluated for status; the JSON travels inside
     * single quotes.
     */
    private fun activeStatus(status: String) =
        "javascript:appBecomeActiveStatus('{\"data\":{\"status\":\"$status\"},\"code\":\"10002\"}');"

    /** The order a page hands to cike://process_payment. */
    private fun order(payway: String, data: String) =
        JSONObject(mapOf("payway" to payway, "data" to data, "success_url" to successPage)).toString()

    /**
     * The order is URL-encoded into the data parameter, and navigate must report the url as
     * handled.
     */
    private fun pay(webView: ZXSWebView, order: String) =
        assertTrue(Page.navigate(webView, "cike://process_payment?data=${Uri.encode(order)}"))

    /** An intent as WeChat hands it to the app's wxapi screens: its token, the message checksum, the command and [fields]. */
    private fun fromWeChat(screen: Class<*>, command: Int, fields: Bundle): Intent {
        val content = "weixin://"
        val sdkVersion = 0x28000000
        val wechat = "com.tencent.mm"
        // The checksum comes from the SDK's own routine over content, SDK version and package, so
        // those three must match the extras put below.
        return Intent(app, screen).putExtras(fields)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", wechat)
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wechat))
            .putExtra("_wxapi_command_type", command)
    }

    @Test
    fun weChatPayResultsReachThePayingPageAndSuccessOpensTheSuccessPage() {
        val screen = Page.open(page)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Screens.idle()
        // Drains every start queued so far, so later reads see only what follows.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // a device with WeChat
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        val wxOrder = order("weixin", JSONObject(mapOf("appid" to "wx0", "partnerid" to "p1", "noncestr" to "n1",
            "package" to "Sign=WXPay", "timestamp" to "1700000000", "prepayid" to "wx1", "sign" to "s1", "signtype" to "MD5")).toString())

        // Each PayResp errCode maps to one page status: -2 to payCancel, -1 to payFailure, 0 to
        // paySuccess. Success runs last, and after it the paying screen is finishing.
        for ((code, status) in listOf(-2 to "payCancel", -1 to "payFailure", 0 to "paySuccess")) {
            pay(screen.webView, wxOrder)
            // PayResp writes its fields into the bundle; extData carries the order back.
            val answer = Bundle().also(PayResp().apply { errCode = code; extData = wxOrder }::toBundle)
            Robolectric.buildActivity(WXPayEntryActivity::class.java, fromWeChat(WXPayEntryActivity::class.java, ConstantsAPI.COMMAND_PAY_BY_WX, answer)).setup()
            Screens.idle()
            assertEquals(activeStatus(status), Page.evaluated(screen.webView))
        }
        assertTrue(screen.get().isFinishing)
        // Skips other starts until a BaseWebViewActivity one; opened!! fails the test if none
        // came.
        var opened: Intent?
        do opened = shadowOf(app).nextStartedActivity while (opened != null && opened.component?.className != BaseWebViewActivity::class.java.name)
        assertEquals(successPage, opened!!.getStringExtra(BaseWebViewActivity.INTENT_KEY_URL))
    }

    @Test
    fun alipaysRefusalReachesThePageAsAFailure() {
        val webView = Page.open(page).webView
        // No answer is injected here: the refusal comes back by itself.
        pay(webView, order("alipay", "app_id=2021000000000000&biz_content=%7B%7D&sign=x"))
        // Waits for any script carrying code 10002, then checks that it is the failure status.
        Screens.await("Alipay's answer") { Page.evaluated(webView)?.contains("10002") == true }
        assertEquals(activeStatus("payFailure"), Page.evaluated(webView))
    }

    @Test
    fun aMiniProgramOpeningTheAppRoutesItsPage() {
        // The page screen is opened and finished at once, so none is left running.
        Page.open(page).get().finish()
        val target = "https://h5.app-host.example/course?id=9"
        val request = Bundle().also(ShowMessageFromWX.Req().apply { message = WXMediaMessage().apply { messageExt = target } }::toBundle)
        val fromMiniProgram = fromWeChat(WXEntryActivity::class.java, ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX, request)
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(WXEntryActivity::class.java, fromMiniProgram).setup()
        Screens.idle()
        // With no MainActivity built yet, WXEntryActivity starts MainActivity and passes the
        // target as its URL extra.
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(target, main.getStringExtra(MainActivity.INTENT_KEY_URL))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        Screens.idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(WXEntryActivity::class.java, fromMiniProgram).setup()
        Screens.idle()
        // With a MainActivity built, the next start carries the target under BaseWebViewActivity's
        // URL key instead.
        assertEquals(target, shadowOf(app).nextStartedActivity.getStringExtra(BaseWebViewActivity.INTENT_KEY_URL))
    }
}
