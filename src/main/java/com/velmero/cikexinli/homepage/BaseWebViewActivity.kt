/*
 * Hosts one web page in a fragment and closes the app's web views to a single launch path. The
 * companion launch method packs the URL and flags into a bundle and starts the activity. Once
 * content is shown, the URL and title flag are read back from the intent and a fragment is built
 * into the container. Back presses and the paying flag go to that fragment when it exists.
 */
package com.velmero.cikexinli.homepage

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.velmero.cikexinli.R
import com.velmero.cikexinli.webview.ZXSWebViewFragment
import com.velmero.source.SourceBaseActivityV2

/**
 * @description:一个正常的网页 Activity
 */
class BaseWebViewActivity : SourceBaseActivityV2() {

    private var mWebViewFragment: ZXSWebViewFragment? = null

    override fun getContentViewId(): Int = R.layout.activity_base_web_view

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drops the saved fragment state before super restores it, so the web fragment is always
        // rebuilt from the intent rather than restored.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removed after super has written it, so this key is never in the saved bundle.
        outState.remove("android:support:fragments")
    }

    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)
        // Lets the layout draw under the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val url: String?
        val showTitle: Boolean

        intent.apply {
            url = getStringExtra(INTENT_KEY_URL)
            // Defaults to true, so the title shows unless a caller passes false.
            showTitle = getBooleanExtra(INTENT_KEY_SHOW_TITLE, true)
        }

        // With a null or empty URL no fragment is made, the container stays empty and back
        // handling falls through to super.
        if (!TextUtils.isEmpty(url)) {
            initWeb(url, showTitle)
        }
    }

    private fun initWeb(url: String?, showTitle: Boolean) {
        mWebViewFragment = ZXSWebViewFragment.createInstance(
            url,
            isShowTitle = showTitle
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.fr_webview_container, mWebViewFragment!!).commitNowAllowingStateLoss()
    }

    override fun onCustomBackPressed(): Boolean {
        // True means the fragment used the back press itself, so the activity stays open.
        if (mWebViewFragment != null && mWebViewFragment!!.onBackPressed()) {
            return true
        }
        return super.onCustomBackPressed()
    }

    fun setIsPaying(isPaying: Boolean) {
        // Does nothing until initWeb has created the fragment.
        mWebViewFragment?.mIsPaying = isPaying
    }

    companion object {
        const val INTENT_KEY_URL = "intent_key_url"
        const val INTENT_KEY_SHOW_TITLE = "intent_key_show_title"
        const val INTENT_KEY_NEED_TOKEN = "intent_key_need_token"

        fun launch(newUrl: String, showTitle: Boolean = true, needToken: Boolean = false) {
            val bundle = Bundle()
            bundle.putString(INTENT_KEY_URL, newUrl)
            bundle.putBoolean(INTENT_KEY_SHOW_TITLE, showTitle)
            bundle.putBoolean(INTENT_KEY_NEED_TOKEN, needToken)
            ActivityUtils.startActivity(bundle, BaseWebViewActivity::class.java)
        }
    }

}
