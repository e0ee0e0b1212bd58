package com.velmero.cikexinli.webview

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.im.activity.ChatPrivateActivity
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.cikexinli.loginThroughTheServer
import com.velmero.cikexinli.rtc.activity.RtcAudioActivity
import com.velmero.source.datas.RtcRoomBean
import com.velmero.cikexinli.webview.Page.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProtocolTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val page = "https://h5.app-host.example/page"

    @Test
    fun openUserLoginFromAPageAndFromAnIntentToMain() {
        val webView = Page.open(page).webView
        assertTrue(Page.navigate(webView, "cike://open_user_login?source_page=mine"))
        val login = Screens.awaitStarted()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The source_page query value is passed on unchanged as the login screen's source extra.
        assertEquals("mine", login.getStringExtra("intent_key_source"))

        // The link arrives as VIEW data on MainActivity; force_login=1 there leads to a login that
        // also finishes the launcher on exit.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("cike://open_user_login?force_login=1"), app, MainActivity::class.java)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        Screens.idle()
        val forced = Screens.awaitStarted()
        assertEquals(LoginActivity::class.java.name, forced.component?.className)
        assertTrue(forced.getBooleanExtra("intent_key_finish_launcher_on_exit", false))
    }

    @Test
    fun openTelPhoneDials() {
        val webView = Page.open(page).webView
        assertTrue(Page.navigate(webView, "cike://open_tel_phone?phone=4001234567"))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL only fills in the dialer with the number from the phone parameter, which
        // needs no call permission.
        assertEquals("tel:4001234567", dial.dataString)
    }

    @Test
    fun launchWXMiniProgramIsTakenEvenWhenItsParametersFail() {
        val webView = Page.open(page).webView
        assertTrue(Page.navigate(webView, "cike://launchWXMiniProgram?userName=gh_0001&path=pages/index"))
        // no userName: the handler throws, the navigation still stays out of the page
        assertTrue(Page.navigate(webView, "cike://launchWXMiniProgram"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun openTabOpensMainOnTheTabAndThenTheDecodedPage() {
        val webView = Page.open(page).webView
        val target = "https://h5.app-host.example/course?id=7"
        // The target is Base64-encoded without line breaks, then URI-encoded, because Base64
        // output can contain '+', '/' and '='; the asserts check it decodes back to the exact
        // target.
        val encoded = Uri.encode(Base64.encodeToString(target.toByteArray(), Base64.NO_WRAP))
        assertTrue(Page.navigate(webView, "cike://open_tab?index=1&url=$encoded"))
        val main = shadowOf(app).nextStartedActivity
        // index=1 selects the message tab.
        assertEquals(MainActivity.TAG_FRAGMENT_MESSAGE, main.getStringExtra(MainActivity.INTENT_KEY_FRAGMENT_TAG))
        assertEquals(target, main.getStringExtra(MainActivity.INTENT_KEY_URL))
        // Only once MainActivity is set up with that intent does it open the decoded page in its
        // own page screen.
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        Screens.idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(BaseWebViewActivity::class.java.name, opened.component?.className)
        assertEquals(target, opened.getStringExtra(BaseWebViewActivity.INTENT_KEY_URL))
    }

    @Test
    fun startCallFetchesTheRoomAndOpensTheAudioCall() {
        val webView = Page.open(page).webView
        loginThroughTheServer("13500000004")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The id is the appointment number; it reaches the audio screen in the room bean's
        // appointNo.
        assertTrue(Page.navigate(webView, "cike://start_call?id=AP1002"))
        val call = Screens.awaitStarted()
        assertEquals(RtcAudioActivity::class.java.name, call.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("AP1002", (call.getSerializableExtra("intent_key_room_bean") as RtcRoomBean).appointNo)

        Page.navigate(webView, "cike://start_call?id=AP9999")
        // An appointment the server does not know ends in a toast naming the number; the room is
        // fetched asynchronously, so the test polls for it.
        Screens.await("the server's message") { ShadowToast.getTextOfLatestToast()?.contains("AP9999") == true }
    }

    @Test
    fun openChatOpensTheConversationWithTheUser() {
        val webView = Page.open(page).webView
        assertTrue(Page.navigate(webView, "cike://open_chat?user_id=c2001&input_text=hi"))
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ChatPrivateActivity::class.java.name, chat.component?.className)
        assertEquals("c2001", chat.getStringExtra("targetId"))
        // Without user_id the link is still taken, but no chat screen starts.
        assertTrue(Page.navigate(webView, "cike://open_chat"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun processPaymentReachesThePayCode() {
        val webView = Page.open(page).webView
        // The order's data field is itself JSON escaped into a string, and the whole order is
        // URI-encoded into the data parameter.
        val order = "{\"payway\":\"weixin\",\"data\":\"{\\\"prepayid\\\":\\\"wx1\\\"}\",\"success_url\":\"$page\"}"
        assertTrue(Page.navigate(webView, "cike://process_payment?data=${Uri.encode(order)}"))
        // The toast comes from the WeChat payment path, which stops when no WeChat client is
        // installed, proving the weixin branch was reached.
        assertEquals("未安装微信客户端，请先安装", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherSchemesGoOutAndPagesStayInTheWebView() {
        val webView = Page.open(page).webView
        // Any scheme other than the page ones goes out as ACTION_VIEW and is taken from the web
        // view.
        assertTrue(Page.navigate(webView, "market://details?id=com.example.app"))
        val market = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.example.app", market.dataString)
        // Returning false leaves the https page to load in the web view itself, and no intent is
        // started.
        assertFalse(Page.navigate(webView, "https://h5.app-host.example/next"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theNativeFontIsServedFromTheApp() {
        val webView = Page.open(page).webView
        val client = shadowOf(webView).webViewClient
        // The font comes back with a wildcard CORS header, so a page from any origin can use it.
        val font = client.shouldInterceptRequest(webView, Page.request("zxszj://native/resource?type=font&name=sans-serif"))!!
        assertEquals("font/otf", font.mimeType)
        assertEquals("*", font.responseHeaders["Access-Control-Allow-Origin"])
        assertEquals(app.assets.open("fonts/SourceHanSerifCN-SemiBold.otf").readBytes().size, font.data.readBytes().size)
        // Any other font name returns null, leaving the request to the web view's normal loading.
        assertNull(client.shouldInterceptRequest(webView, Page.request("zxszj://native/resource?type=font&name=serif")))
    }
}
