/*
 * Shows the home page as H5 while the privacy terms are not yet agreed. The page URL carries
 * showAgreementDialog=1, and a button lets the user open the privacy popup again.
 */
package com.velmero.cikexinli.homepage

import android.graphics.Color
import android.os.Bundle

import com.velmero.base.extension1.singleClick
import com.velmero.base.extension1.viewBindingActivity
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.databinding.ActivityUnAgreePrivacyBinding
import com.velmero.cikexinli.login.pop.PrivacyPopWindow
import com.velmero.cikexinli.webview.ZXSWebViewFragment
import com.velmero.source.SourceBaseActivityV2

/**
 * @description: 未同意隐私协议时用来显示 h5 的页面
 *
 */
class UnAgreePrivacyBaseBrowseActivity : SourceBaseActivityV2() {

    private val viewBinding: ActivityUnAgreePrivacyBinding by viewBindingActivity(ActivityUnAgreePrivacyBinding::bind)

    override fun getContentViewId(): Int = R.layout.activity_un_agree_privacy

    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)

        // Adds showAgreementDialog with value 1 to the home page URL.
        val url = H5UrlManager.appendUrlParams(H5UrlManager.getHomePageUrl(), "showAgreementDialog", "1")
        // No title bar, as the page fills the screen.
        val webFragment = ZXSWebViewFragment.createInstance(url, isShowTitle = false)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.web_container, webFragment)
            .commitNowAllowingStateLoss()

        viewBinding.tvShowAgreement.singleClick {
            val privacyPopWindow = PrivacyPopWindow(this)
            privacyPopWindow.setUnAgreeListener {
                // Declining only dismisses the popup, so the user stays on this page and can open
                // it again.
                it.dismiss()
            }
            privacyPopWindow.setBackgroundColor(Color.TRANSPARENT).showPopupWindow()
        }
    }
}
