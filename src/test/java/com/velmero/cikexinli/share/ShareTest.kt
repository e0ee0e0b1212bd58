/*
 * Drives the web page's shareReport and quickShare calls through a ZXSWebView under Robolectric.
 * It then checks the share dialog's visible channels, the toasts, the onShare callback evaluated
 * back into the page, and what ShareAction recorded as last shared. Each test starts with WeChat
 * and Xiaohongshu marked not installed and no recorded share, so a share reaches ShareAction only
 * after a test marks WeChat installed. topDialog takes the newest DialogFragment, so a test
 * dismisses one dialog and idles before opening the next, or the helpers would read the old one.
 */
package com.velmero.cikexinli.share

import android.content.ClipboardManager
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.velmero.cikexinli.DeviceMediaStore
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.webview.Page
import com.velmero.cikexinli.webview.Page.webView
import com.velmero.cikexinli.webview.ZXSWebView
import com.velmero.source.share.MultiPosterShareDialogFragment
import com.xingin.xhssharesdk.XhsShareSdkTools
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareTest {

    /**
     * A getter, so each use reads the application Robolectric built for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val page = "https://h5.app-host.example/report"

    @Before
    fun noShareClientsInstalled() {
        UMShareAPI.setInstalledForTest(SHARE_MEDIA.WEIXIN, false)
        XhsShareSdkTools.installedForTest = false
        // Clears the recorded share so that shared() sees only what this test sent.
        ShareAction.resetForTest()
    }

    /** The page asks for the share dialog with [fields] besides its title, link and callback. */
    private fun shareReport(webView: ZXSWebView, vararg fields: Pair<String, Any>) =
        Page.call(webView, "shareReport", JSONObject(mapOf("title" to "测评报告", "link" to page, "callbackName" to "onShare", *fields)).toString())

    /**
     * Unlike shareReport it passes no callbackName; the tests check only the shared media or the
     * toast it leads to.
     */
    private fun quickShare(webView: ZXSWebView, vararg fields: Pair<String, Any>) =
        Page.call(webView, "quickShare", JSONObject(mapOf("title" to "测评报告", "desc" to "结果", "link" to page, *fields)).toString())

    /**
     * Channel labels are the non-blank texts of the dialog's visible TextViews, in the order
     * Screens.visibleViews gives them; the expected lists depend on that order.
     */
    private fun channels(dialog: DialogFragment) = Screens.visibleViews(dialog.requireView())
        .mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() }

    /**
     * The most recently added DialogFragment; last() throws when the activity holds none.
     */
    private fun topDialog(webView: ZXSWebView) =
        webView.getActivity()!!.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()

    /**
     * The !! throws when nothing was shared since resetForTest.
     */
    private fun shared() = ShareAction.lastSharedForTest()!!

    @Test
    fun theGridShowsTheChannelsThePageAllows() {
        val webView = Page.open(page).webView
        shareReport(webView, "shareType" to "default")
        assertEquals(listOf("微信", "朋友圈", "复制链接"), channels(topDialog(webView)))
        topDialog(webView).dismissAllowingStateLoss().also { Screens.idle() }
        // With shareType shareImage and both hide flags at 0, the Xiaohongshu and save-image
        // entries appear and copy-link does not.
        shareReport(webView, "shareType" to "shareImage", "imgUrl" to Page.image("a.png"), "isHideRedNote" to 0, "isHideSaveImage" to 0)
        assertEquals(listOf("微信", "朋友圈", "小红书", "保存图片"), channels(topDialog(webView)))
        topDialog(webView).dismissAllowingStateLoss().also { Screens.idle() }
        // isHideWeixin 1 drops both WeChat entries, leaving only copy-link.
        shareReport(webView, "shareType" to "default", "isHideWeixin" to 1)
        assertEquals(listOf("复制链接"), channels(topDialog(webView)))
    }

    @Test
    fun weChatChannelsShareTheLinkOrTheImageOrSayWeChatIsMissing() {
        val webView = Page.open(page).webView
        shareReport(webView, "shareType" to "default")
        Screens.click("微信")
        // Without the client a toast says the app is missing, yet the page is still told which
        // channel was picked.
        assertEquals("暂未安装此应用", ShadowToast.getTextOfLatestToast())
        assertEquals("javascript:onShare('{\"shareChannel\":\"微信\"}');", Page.evaluated(webView))

        UMShareAPI.setInstalledForTest(SHARE_MEDIA.WEIXIN, true)
        Screens.click("朋友圈")
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared().platform)
        assertEquals(listOf(page, "测评报告"), (shared().media as UMWeb).let { listOf(it.toUrl(), it.title) })
        topDialog(webView).dismissAllowingStateLoss().also { Screens.idle() }

        val thumb = Page.image("thumb.png")
        val banner = Page.image("banner.png")
        // With a bannerUrl the shared image is the banner, and imgUrl only supplies its thumbnail.
        shareReport(webView, "shareType" to "shareImage", "imgUrl" to thumb, "bannerUrl" to banner)
        Screens.click("微信")
        val image = shared().media as UMImage
        assertEquals(SHARE_MEDIA.WEIXIN, shared().platform)
        assertEquals(listOf<Any>(banner, thumb), listOf(image.source, image.thumb.source))
    }

    @Test
    fun xiaohongshuWithoutTheAppOffersTheStore() {
        val webView = Page.open(page).webView
        shareReport(webView, "shareType" to "shareImage", "imgUrl" to Page.image("a.png"), "isHideRedNote" to 0, "redNoteCover" to Page.image("cover.png"))
        Screens.click("小红书")
        // The channel reaches the page before the install prompt shows.
        assertEquals("javascript:onShare('{\"shareChannel\":\"小红书\"}');", Page.evaluated(webView))
        assertTrue(Screens.texts().contains("请先安装小红书APP"))
        Screens.click("去安装")
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun saveImageSavesToTheAlbumAndCopyLinkFillsTheClipboard() {
        val webView = Page.open(page).webView
        // Installed before the share so the saved file lands in this album; single() also requires
        // exactly one save.
        val album = DeviceMediaStore.install()
        shareReport(webView, "shareType" to "shareImage", "imgUrl" to Page.image("a.png"), "isHideSaveImage" to 0)
        Screens.click("保存图片")
        // Saving completes later, so the test waits for the success toast instead of asserting at
        // once.
        Screens.await("the save") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertTrue(album.saved.single().length() > 0)
        topDialog(webView).dismissAllowingStateLoss().also { Screens.idle() }

        shareReport(webView, "shareType" to "default")
        Screens.click("复制链接")
        assertEquals(page, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePosterDialogRetriesAFailedPosterThenShares() {
        val webView = Page.open(page).webView
        val poster = File(app.cacheDir, "poster.png")
        // The poster file does not exist yet, so its first load fails and the dialog shows the
        // load-failed text.
        shareReport(webView, "shareType" to "shareAndShowImage", "imgUrl" to "file://${poster.path}", "redNoteCover" to Page.image("cover.png"))
        val dialog = topDialog(webView) as MultiPosterShareDialogFragment
        Screens.await("the failed poster") { Screens.texts().contains("图片加载失败") }
        Screens.click("微信")
        // A channel tapped while the poster is missing is refused with a please-wait toast.
        assertEquals("请稍等图片加载完成", ShadowToast.getTextOfLatestToast())

        Page.image("poster.png")
        Screens.click("重新加载")
        // The poster counts as shown once the iv_share ImageView has a drawable.
        val shown = { Screens.visibleViews(dialog.requireView()).any { it is ImageView && it.id == com.velmero.source.R.id.iv_share && it.drawable != null } }
        Screens.await("the poster") { shown() }
        Screens.click("微信")
        assertEquals("暂未安装此应用", ShadowToast.getTextOfLatestToast())
        assertEquals("javascript:onShare('{\"shareChannel\":\"微信\"}');", Page.evaluated(webView))
    }

    @Test
    fun quickShareSendsEachTypeToItsBuilder() {
        val webView = Page.open(page).webView
        // type 0 with platform 1 goes to WeChat Moments as a web link; with no client it only
        // toasts.
        quickShare(webView, "type" to 0, "platform" to 1)
        assertEquals("暂未安装此应用", ShadowToast.getTextOfLatestToast())

        UMShareAPI.setInstalledForTest(SHARE_MEDIA.WEIXIN, true)
        quickShare(webView, "type" to 0, "platform" to 1)
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared().platform)
        assertEquals(page, (shared().media as UMWeb).toUrl())

        // programId and programPath turn the type-0 WeChat share into a UMMin card.
        quickShare(webView, "type" to 0, "platform" to 0, "programId" to "gh_0001", "programPath" to "pages/report")
        val card = shared().media as UMMin
        assertEquals(listOf(SHARE_MEDIA.WEIXIN, "gh_0001", "pages/report"), listOf(shared().platform, card.userName, card.path))

        val image = Page.image("a.png")
        quickShare(webView, "type" to 3, "platform" to 0, "imgUrl" to image)
        assertEquals(image, (shared().media as UMImage).source)

        // type 3 shares an image; platform 14, with no Xiaohongshu client, brings up its install
        // prompt.
        quickShare(webView, "type" to 3, "platform" to 14, "imgUrl" to image)
        assertNotNull(Screens.texts().firstOrNull { it == "请先安装小红书APP" })
    }
}
